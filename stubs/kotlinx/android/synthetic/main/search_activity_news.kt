// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that NewsSearchActivity uses,
// looked up with findViewById in layout search_activity_news.

package kotlinx.android.synthetic.main.search_activity_news

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.product.R

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.etSearchKeyword: EditText get() = findViewById<EditText>(R.id.etSearchKeyword)!!
val Activity.tvClear: TextView get() = findViewById<TextView>(R.id.tvClear)!!
val Activity.tvSearch: TextView get() = findViewById<TextView>(R.id.tvSearch)!!
val Activity.llHotSearch: LinearLayout get() = findViewById<LinearLayout>(R.id.llHotSearch)!!
val Activity.llMore: LinearLayout get() = findViewById<LinearLayout>(R.id.llMore)!!
val Activity.ivClearAll: ImageView get() = findViewById<ImageView>(R.id.ivClearAll)!!
val Activity.rlHistory: RecyclerView get() = findViewById<RecyclerView>(R.id.rlHistory)!!
val Activity.rlHotColumn: RecyclerView get() = findViewById<RecyclerView>(R.id.rlHotColumn)!!
val Activity.rlSunshine: RecyclerView get() = findViewById<RecyclerView>(R.id.rlSunshine)!!
val Activity.loadingProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.loadingProgress)!!
