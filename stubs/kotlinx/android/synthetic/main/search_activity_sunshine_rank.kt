// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that SunShineRankActivity uses,
// looked up with findViewById in layout search_activity_sunshine_rank.

package kotlinx.android.synthetic.main.search_activity_sunshine_rank

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.product.R

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.etSearchKeyword: EditText get() = findViewById<EditText>(R.id.etSearchKeyword)!!
val Activity.tvClear: TextView get() = findViewById<TextView>(R.id.tvClear)!!
val Activity.tvShare: TextView get() = findViewById<TextView>(R.id.tvShare)!!
val Activity.tvRule: TextView get() = findViewById<TextView>(R.id.tvRule)!!
val Activity.tvTime: TextView get() = findViewById<TextView>(R.id.tvTime)!!
val Activity.loadingProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.loadingProgress)!!
val Activity.rlSunshine: RecyclerView get() = findViewById<RecyclerView>(R.id.rlSunshine)!!
