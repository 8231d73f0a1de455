/*
 * Asks for the location and Bluetooth permissions that a Bluetooth connection needs, choosing the
 * set by Android version: four permissions on Android 12 and above, fine location alone below
 * that. If the check reports them granted, the request runs at once; otherwise
 * PermissionRequestDialog is shown first, with the request passed to it as its action. The
 * caller's OnPermissionCallBack fires only when the whole set comes back granted, and denials show
 * a toast and, for permanent ones, open the app settings screen.
 */
package com.galrelin.weekaquas.tools

import android.Manifest
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.dialog.PermissionRequestDialog
import com.galrelin.weekaquas.interfaces.OnPermissionCallBack

/**
 * 蓝牙链接权限
 */
fun bluetoothPermission(context: AppCompatActivity, onPermissionCallBack: OnPermissionCallBack) {
    val utils: PermissionUtils =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.permissionGroup(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    val hasPermission: Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    // Even when the permissions are already granted the request still runs, because the callback
    // is reached only through onGranted.
    if (hasPermission) {
        requestPermission(utils, onPermissionCallBack, context)
    } else {
        PermissionRequestDialog {
            requestPermission(utils, onPermissionCallBack, context)
        }.show(context, "")
    }
}

private fun requestPermission(
    utils: PermissionUtils,
    onPermissionCallBack: OnPermissionCallBack,
    context: AppCompatActivity
) {
    utils.callback(object : PermissionUtils.FullCallback {
        override fun onGranted(granted: MutableList<String>) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The count must match the requested set, so three of four granted on Android 12
                // gives no callback.
                if (granted.size == 4) {
                    onPermissionCallBack.onPermission()
                }
            } else {
                if (granted.size == 1) {
                    onPermissionCallBack.onPermission()
                }
            }
        }

        override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
            if (deniedForever.isEmpty()) {
                ToastUtils.showShort(context.getString(R.string.tips03))
            } else {
                ToastUtils.showShort(context.getString(R.string.tips04))
                // A permission denied forever no longer shows a system prompt, so the user is sent
                // to app details to grant it by hand.
                PermissionUtils.launchAppDetailsSettings()
            }
        }
    }).request()
}
