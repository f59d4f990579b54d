/*
 * Gives process-wide access to values kept in shared preferences and string resources: the
 * signed-in account, ad and hit file URLs, chosen font, location and device id. The URL setters
 * write both an in-memory field and a preference. The matching getters read the field first and
 * fall back to the stored value, so a URL survives a process restart. The stored account also
 * drives getCacheKey, which builds a per-user cache key. Every read goes through BaseApp.instance,
 * so the application object must exist before any member is used.
 */
package app.account

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.provider.Settings
import android.util.Log
import cache.CacheManager as SpUtils
import app.util3.FileUtils
import com.galvovex.lib_framework.R
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.product.memberCenter.beans.Account
import com.galvovex.lib_framework.bean.LocationInfo
import com.galvovex.lib_framework.utils.TaskSubmitUtil
import java.io.File

/**
 * Preference 保存的内容 用户信息 字体等
 */
@SuppressLint("HardwareIds")
object AppEngine {
    /**
     * One TaskSubmitUtil is created with the object, and getTaskSubmitUtil hands out that same
     * instance for the whole process.
     */
    private var taskSubmitUtil = TaskSubmitUtil()
    private var cacheKey = ""
    // 存放@Hit
    @JvmField
    var hitFileUrl = ""
    //广告地址
    @JvmField
    var glbAdvUrl_ = ""

    fun getAccountInfo(): Account? {
        // The key is suffixed with BaseApp.counter, so a different counter value reads a different
        // stored account.
        val accountStr = SpUtils.getInstance(BaseApp.instance).getString("login_siteID_" + BaseApp.counter)
        Log.i("AppEngine", "AppEngine-getAccountInfo")
        // A missing, empty or whitespace-only string gives null instead of being parsed. The trim
        // also strips control characters, since it drops every char up to the space character.
        return if (accountStr != null && accountStr.trim { it <= ' ' } != "") {
            Account.objectFromData(accountStr)
        } else null
    }

    /**
     * The field and the preference are set together, so advsUrl uses the field within this process
     * and the stored copy after a restart.
     */
    fun setAdvFileUrl(advFileUrl: String) {
        glbAdvUrl_ = advFileUrl
        SpUtils.getInstance(BaseApp.instance).putString("advsUrl", advFileUrl)
    }

    val advsUrl: String
        get() {
            // An empty field counts as unset, for example after a restart. The preference
            // "advsUrl" is then read, and a null or empty result there also gives "".
            if (glbAdvUrl_.length > 0) {
                Log.i("advRootUrl ", "getAdvsUrl advFileUrl $glbAdvUrl_")
                return glbAdvUrl_
            }
            val advFileUrl = SpUtils.getInstance(BaseApp.instance).getString("advsUrl")
            if (advFileUrl != null && advFileUrl.length != 0) {
                Log.i("advRootUrl ", "getAdvsUrl advFileUrl $advFileUrl")
                return advFileUrl
            }
            return ""
        }

    fun setHitFileUrl(hitFileUrl: String) {
        this.hitFileUrl = hitFileUrl
        SpUtils.getInstance(BaseApp.instance).putString("hitFileUrl", hitFileUrl)
    }

    /**
     * appid
     */
    val appId: String
        get() = BaseApp.instance.getString(R.string.app_Id)
    /**
     * Reads the same string resource as appGlobalAddress.
     */
    val globalAddress: String
        get() = BaseApp.instance.getString(R.string.app_global_address)

    /**
     * Reads the font name from "changeFontMsg". The default name loads from assets/fonts, and any
     * other name loads from FileUtils.getFontDir() plus the name. A missing file, or any exception
     * while creating the typeface, yields Typeface.DEFAULT.
     */
    fun getFontTypeface(): Typeface {
        val preferences =
            BaseApp.instance.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE)
        val path = preferences.getString("changeFont", "FZBiaoYS_GBK_YS.ttf")
        var face: Typeface
        try {
            if (path == "FZBiaoYS_GBK_YS.ttf") {
                face = Typeface.createFromAsset(BaseApp.instance.assets, "fonts/$path")
            } else {
                val fontPath = FileUtils.getFontDir() + path
                val file = File(fontPath)
                if (!file.exists()) {
                    return Typeface.DEFAULT
                }
                face = Typeface.createFromFile(fontPath)
            }
        } catch (e: Exception) {
            face = Typeface.DEFAULT
        }
        return face
    }

    /**
     * 获取设备id
     */
    val androidId: String
        get() {
            val androidId = Settings.System.getString(BaseApp.instance.contentResolver, Settings.Secure.ANDROID_ID)
            return androidId
        }

    fun getTaskSubmitUtil(): TaskSubmitUtil {
        return taskSubmitUtil
    }

    /**
     * 获取缓存路径
     */
    fun getCacheKey(): String {
        // Example: userid 42 gives "ACache_42". No account, or an account without a userid, gives
        // "ACache_-1", so every signed-out state shares one key.
        var key = "ACache_"
        val info = getAccountInfo()
        val userid = info?.member?.userid
        if (userid != null) {
            key += userid
        } else {
            key += "-1"
        }
        return key
    }

    fun getHitFileUrl(): String {
        // Same field-then-preference fallback as advsUrl, and it returns "" when neither is set.
        if (hitFileUrl.length > 0) return hitFileUrl
        val hitFileUrl = SpUtils.getInstance(BaseApp.instance).getString("hitFileUrl")
        return if (hitFileUrl == null || hitFileUrl.length == 0) "" else hitFileUrl
    }

    fun getLocationInfo(): LocationInfo {
        val preferences = BaseApp.instance.getSharedPreferences("locMsg", Context.MODE_PRIVATE) ?: return LocationInfo()
        // Missing entries default to the fixed city and 0.0 for both coordinates. The coordinates
        // are stored as floats, so their precision is float even after widening to double.
        return LocationInfo(preferences.getString("locCity", "广州").toString(), preferences.getFloat("latitude", 0f).toDouble(),
            preferences.getFloat("longitude", 0f).toDouble())
    }

    //是否启用新广告
    val isNewAdvEnabled: Boolean
        get() {
            val enableNewAdv = BaseApp.instance.getString(R.string.enableNewAdv)
            // Only the exact resource text "true" enables the feature; any other value returns
            // false.
            if ("true" == enableNewAdv) {
                BaseApp.instance.getString(R.string.app_global_address)
                return true
            }
            return false
        }

    //获取全局 app 地址
    val appGlobalAddress: String
        get() = BaseApp.instance.getString(R.string.app_global_address)

    /**
     * 是否安装了微信
     */
    fun isWeChatInstalled(context: Context): Boolean {
        // Scans every installed package (flags 0) for an exact match on the fixed package name,
        // and stops at the first hit.
        val pinfo = context.packageManager.getInstalledPackages(0)
        val pinfoSize = pinfo.size
        for (i in 0 until pinfoSize) {
            if (pinfo[i].packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }
}
