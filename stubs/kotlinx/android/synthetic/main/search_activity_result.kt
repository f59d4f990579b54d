// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that BaseSearchResultActivity uses,
// looked up with findViewById in layout search_activity_result.

package kotlinx.android.synthetic.main.search_activity_result

import android.app.Activity
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.galvovex.product.R

val Activity.etSearchKeyword: EditText get() = findViewById<EditText>(R.id.etSearchKeyword)!!
val Activity.tvClear: TextView get() = findViewById<TextView>(R.id.tvClear)!!
val Activity.tvCancel: TextView get() = findViewById<TextView>(R.id.tvCancel)!!
val Activity.loadingProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.loadingProgress)!!
