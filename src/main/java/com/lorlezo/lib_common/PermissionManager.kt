/*
 * Wraps runtime permission requests made through RxPermissions and routes each result to caller
 * callbacks. Each request method builds a PermissionDesWindow and shows it only while the needed
 * permissions are missing, then requests them. The emitted Boolean goes to the four-argument
 * subscribe, which either dismisses the popup and calls success or hands the still-open popup to
 * fail. Other subscribe overloads either show a toast and open the app settings on denial, or just
 * choose between two callbacks. Picture-in-picture is checked through AppOps instead of a runtime
 * request.
 */
package com.lorlezo.lib_common

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionManager {

    //永久拒绝权限后跳转设置页面授权

    fun subscribe(activity: Activity, permission: Permission, success: () -> Unit) {
        // Both denial branches act the same way, showing a toast and opening the app settings
        // page. This happens whether or not the system would still show the request dialog again.
        if (permission.granted) {
            // 用户已经同意该权限
            success.invoke()
        } else if (permission.shouldShowRequestPermissionRationale) {
            Toast.makeText(activity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show()
            SystemActivityManager.startAppSettings(activity)
            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
        } else {
            // 用户拒绝了该权限，并且选中『不再询问』
            Toast.makeText(activity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show()
            SystemActivityManager.startAppSettings(activity)
        }
    }

    fun subscribe(activity: Activity, isGranted: Boolean, success: () -> Unit) {
        if (isGranted) {
            // 用户已经同意该权限
            success.invoke()
        } else {
            // 用户拒绝了该权限
            Toast.makeText(activity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show()
            SystemActivityManager.startAppSettings(activity)
        }
    }

    fun subscribe(isGranted: Boolean, success: () -> Unit, fail: () -> Unit) {
        if (isGranted) {
            // 用户已经同意该权限
            success.invoke()
        } else {
            // 用户拒绝了该权限
            fail.invoke()
        }
    }
    /**
     * Shared by every RxPermissions request below. On grant the popup is dismissed before success
     * runs. On denial it stays visible and is passed to fail, which decides how to close it.
     */
    fun subscribe(isGranted: Boolean, pop: PermissionDesWindow, success: () -> Unit, fail: (PermissionDesWindow) -> Unit) {
        if (isGranted) {
            // 用户已经同意该权限
            pop.dismiss()
            success.invoke()
        } else {
            // 用户拒绝了该权限
            fail.invoke(pop)
        }
    }

    fun storage(activity: Activity, success: () -> Unit, fail: (PermissionDesWindow) -> Unit) {
        // Above Android Q, success runs at once with no popup and no request. On Q and lower the
        // flow matches storagePhoto.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.Q){
            success.invoke()
        }else{
            val pop = PermissionDesWindow(activity)
            val rxPermissions = RxPermissions(activity)
            // The popup appears only when neither storage permission is held, but the request runs
            // in every case.
            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pop.showPopupWindow()
            }
            // request emits a single Boolean that is true only when every listed permission is
            // granted.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    subscribe(it,pop, success, fail)
                }
        }
    }

    fun storagePhoto(activity: Activity, success: () -> Unit, fail: (PermissionDesWindow) -> Unit) {
        val pop = PermissionDesWindow(activity)
        val rxPermissions = RxPermissions(activity)
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pop.showPopupWindow()
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                subscribe(it,pop, success, fail)
            }

    }

    fun phoneState(activity: Activity, success: () -> Unit, fail: (PermissionDesWindow) -> Unit) {
        val pop = PermissionDesWindow(activity)
        val rxPermissions = RxPermissions(activity)
        if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            pop.showPopupWindow()
        }
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
            .subscribe {
                subscribe(it,pop, success, fail)
            }
    }

    fun camera(activity: Activity, success: () -> Unit, fail: (PermissionDesWindow) -> Unit) {

        val pop = PermissionDesWindow(activity)
        val rxPermissions = RxPermissions(activity)
        // changeCamera must run before showPopupWindow so that the camera text is already in place
        // when the popup appears.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            pop.changeCamera()
            pop.showPopupWindow()
        }
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe {
                    subscribe(it,pop, success, fail)
                }
    }

    /**
     * 画中画
     */
    fun pictureInPicture(activity: Activity, success: () -> Unit, fail: () -> Unit) {
        // Picture-in-picture needs API 26. On older versions, or when the system feature is
        // missing, only a toast appears and neither callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageManager = activity.packageManager
            // 不是所有设备都支持PIP模式
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                ToastUtils.showShort("设备不支持画中画")
            } else {
                val appOpsManager = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as
                // granted, so every other mode leads to fail.
                val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, activity.applicationInfo.uid, activity.packageName)
                val hasPip = mode == AppOpsManager.MODE_ALLOWED
                if (hasPip) {
                    success.invoke()
                } else {
                    fail.invoke()
                }
            }
        } else {
            ToastUtils.showShort("设备不支持画中画")
        }
    }

    /**
     * 定位
     */
    fun location(activity: Activity, success: () -> Unit, fail: (PermissionDesWindow) -> Unit) {
        val pop = PermissionDesWindow(activity)
        val rxPermissions = RxPermissions(activity)
        // The popup shows only if neither fine nor coarse location is held. The request asks for
        // both, so success needs both to be granted.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && !rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            pop.changeLocation()
            pop.showPopupWindow()
        }
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe {
                    subscribe(it,pop, success, fail)
                }
    }
}
