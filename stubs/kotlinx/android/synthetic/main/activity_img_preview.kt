// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that ImgPreviewActivity uses,
// looked up with findViewById in layout activity_img_preview.

package kotlinx.android.synthetic.main.activity_img_preview

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galvovex.product.R

val Activity.tvBack: TextView get() = findViewById<TextView>(R.id.tvBack)!!
val Activity.tvPosition: TextView get() = findViewById<TextView>(R.id.tvPosition)!!
val Activity.tvNext: TextView get() = findViewById<TextView>(R.id.tvNext)!!
val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
val Activity.llSelect: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelect)!!
val Activity.ivSelect: ImageView get() = findViewById<ImageView>(R.id.ivSelect)!!
val Activity.rlSelectedImgs: RecyclerView get() = findViewById<RecyclerView>(R.id.rlSelectedImgs)!!
