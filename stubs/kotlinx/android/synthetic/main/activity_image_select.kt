// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that ImageSelectActivity uses,
// looked up with findViewById in layout activity_image_select.

package kotlinx.android.synthetic.main.activity_image_select

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.product.R

val Activity.iv_sign: ImageView get() = findViewById<ImageView>(R.id.iv_sign)!!
val Activity.llBucket: LinearLayout get() = findViewById<LinearLayout>(R.id.llBucket)!!
val Activity.tvBucket: TextView get() = findViewById<TextView>(R.id.tvBucket)!!
val Activity.tvBack: TextView get() = findViewById<TextView>(R.id.tvBack)!!
val Activity.tvNext: TextView get() = findViewById<TextView>(R.id.tvNext)!!
val Activity.divider: View get() = findViewById<View>(R.id.divider)!!
val Activity.rlImages: RecyclerView get() = findViewById<RecyclerView>(R.id.rlImages)!!
