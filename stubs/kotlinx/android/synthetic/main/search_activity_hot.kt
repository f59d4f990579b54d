// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that HotSearchActivity uses,
// looked up with findViewById in layout search_activity_hot.

package kotlinx.android.synthetic.main.search_activity_hot

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.product.R

val Activity.rlHot: RecyclerView get() = findViewById<RecyclerView>(R.id.rlHot)!!
