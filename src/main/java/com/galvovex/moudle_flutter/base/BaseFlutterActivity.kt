/*
 * Gives Flutter activities a permission flow built on EasyPermissions. requestPermissions stores
 * the permissions, the callback and whether a denial should close the page, then
 * checkAndRequestPermissions either runs the callback at once or asks the system with request code
 * 180. Results reach EasyPermissions through onRequestPermissionsResult. A denial opens a settings
 * dialog that also uses code 180, and on return onActivityResult checks the stored permissions
 * again, then runs the callback or finishes the activity.
 */
package com.galvovex.moudle_flutter.base

import android.content.Intent
import io.flutter.embedding.android.FlutterActivity
import app.util3.LogUtils
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFlutterActivity : FlutterActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Set on each request and read only in onActivityResult, so a denial in the system dialog
     * alone never finishes the page.
     */
    private var finishOnDenied: Boolean = false
    private var pendingPermissions: Array<String>? = null

    private var permissionCallback: () -> Unit = {}

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        AppSettingsDialog.Builder(this)
            .setTitle("权限缺失提示")
            .setRationale("应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限")
            .setRequestCode(180)
            .build()
            .show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtils.warn("已经获得权限" + perms)
    }

    /**
     * The annotation lets EasyPermissions call this method again once every permission of request
     * 180 is granted, so the callback then runs through the hasPermissions branch; a null or empty
     * array does nothing.
     */
    @AfterPermissionGranted(180)
    private fun checkAndRequestPermissions() {
        pendingPermissions?.run {
            if (isNotEmpty()) {
                if (EasyPermissions.hasPermissions(this@BaseFlutterActivity, *this)) {
                    permissionCallback()
                } else {
                    EasyPermissions.requestPermissions(
                        this@BaseFlutterActivity,
                        "应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限",
                        180, *this
                    )
                }
            }
        }
    }

    /**
     * 申请权限，如拍照权限等，主要已经包含了权限申请失败后跳转到设置中心授权的功能
     *
     * @param permissions       需要申请的所有权限
     * @param dependPermissions 该页面是否依赖于该权限，即用户将该权限拒绝后，是否销毁自身，true表示销毁
     * @param callback          权限申请成功后的回调
     */
    fun requestPermissions(
        permissions: Array<String>,
        dependPermissions: Boolean,
        callback: () -> Unit
    ) {
        // All three fields must be set before the check, which reads them; a later call overwrites
        // any earlier pending request and its callback.
        permissionCallback = callback
        finishOnDenied = dependPermissions
        pendingPermissions = permissions
        //申请权限
        checkAndRequestPermissions()
    }

    /**
     * 如果权限被拒绝且finishOnDenied为true，则销毁当前Activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 180) {
            // Back from the settings screen, whatever its result code: the permissions are
            // checked again, and the callback runs only if they are all granted now.
            if (!EasyPermissions.hasPermissions(this, *pendingPermissions.orEmpty())) {
                //权限申请失败
                if (finishOnDenied)
                    finish()
            } else {
                //权限申请成功
                permissionCallback()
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
