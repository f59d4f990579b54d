/*
 * Lets subclasses ask for runtime permissions through EasyPermissions and react with a success or
 * a refusal lambda. checkPermission stores the permissions and lambdas in fields.
 * requestAppPermissions then either runs the success lambda or starts a request under code 180.
 * System results go to EasyPermissions, which reruns requestAppPermissions once all are granted or
 * calls onPermissionsDenied. Each checkPermission call replaces the stored state.
 */
package com.galvovex.lib_framework.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import app.util3.LogUtils

/**
 * 应用权限校验适配
 */
abstract class BasePermissionActivity : AppCompatActivity(), PermissionCallbacks {

    companion object {
        // 原始策略请求码
        private const val RC_APP_LOCATION_PERM = 180
    }

    /**
     * 检查权限
     */
    private var callback: () -> Unit = {}
    private var refuseCallback: () -> Unit = {}

    /**
     * 从设置页返回结果为 -3 时是否调用成员方法finish()
     */
    private var dependPermissions = false
    private var permissions: Array<out String>? = null

    /**
     * 检查权限是否被给予
     */
    open fun checkPermission(
        vararg permissions: String,
        dependPermissions: Boolean = false,
        callback: () -> Unit = {},
        refuseCallback: () -> Unit = {}
    ) {
        this.callback = callback
        this.refuseCallback = refuseCallback
        this.dependPermissions = dependPermissions
        // Every field is set before the request because the annotated rerun and onActivityResult
        // read them later.
        this.permissions = permissions

        requestAppPermissions()
    }

    /**
     * 权限校验
     */
    @AfterPermissionGranted(RC_APP_LOCATION_PERM)
    private fun requestAppPermissions() {
        val requestFor = permissions
        // If no permissions were given, neither lambda runs.
        if (requestFor == null || requestFor.isEmpty()) return
        if (EasyPermissions.hasPermissions(this, *requestFor)) {
            callback.invoke()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限",
                RC_APP_LOCATION_PERM,
                *requestFor
            )
        }
    }

    /**
     * 权限被授予
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogUtils.warn("已经获得权限" + perms)
    }

    /**
     * 权限被拒绝
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Every code except 102, including this class's 180, runs refuseCallback.
        if (requestCode != 102) {
            refuseCallback.invoke()
        }
    }

    override fun getResources(): Resources {
        // 始终使用默认配置（如不受系统字体缩放影响）
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        // This rewrite happens on every call, not once, so any configuration change applied
        // elsewhere is overwritten the next time resources are read.
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_APP_LOCATION_PERM) {
            // Result 0 runs the check again, which either succeeds or prompts again.
            if (resultCode == 0) {
                requestAppPermissions()
            } else if (resultCode == -3) {
                // If dependPermissions is false, a -3 result runs neither lambda.
                if (dependPermissions) {
                    finish()
                }
            } else {
                // Any other result code runs callback directly, with no hasPermissions check.
                callback.invoke()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
