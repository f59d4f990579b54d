package app.util2

import app.account.AppEngine
import app.upload.UploadManager
import com.galvovex.lib_framework.app.BaseApp

/**
 * Reports a tap on an advert to the ad server (the config's advsUrl): advert id, visitor and site.
 * Nothing is sent while no ad server is configured.
 */
object AdStatistics {

    fun record(advId: String?, visitor: String?) {
        val base = AppEngine.advsUrl
        if (base.isEmpty() || advId.isNullOrEmpty()) {
            return
        }
        UploadManager.getInstance().get(base + "advClick?advID=" + advId + "&visitor=" + (visitor ?: "") + "&siteID=" + BaseApp.counter, null)
    }
}
