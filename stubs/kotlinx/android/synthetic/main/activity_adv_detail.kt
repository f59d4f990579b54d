// A written-out stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic),
// which Maven's Kotlin compiler does not have: one property per view id that AdvDetailActivity uses,
// looked up with findViewById in layout activity_adv_detail.

package kotlinx.android.synthetic.main.activity_adv_detail

import android.app.Activity
import android.widget.ImageView
import com.galvovex.lib_webview.QstWebView
import com.galvovex.product.R

val Activity.ivAdvWebBack: ImageView get() = findViewById<ImageView>(R.id.ivAdvWebBack)!!
val Activity.iv_AdvWebClose: ImageView get() = findViewById<ImageView>(R.id.iv_AdvWebClose)!!
val Activity.ivAdvWebShare: ImageView get() = findViewById<ImageView>(R.id.ivAdvWebShare)!!
val Activity.webView: QstWebView get() = findViewById<QstWebView>(R.id.webView)!!
