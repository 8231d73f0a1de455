/*
 * Hands the owning EquipmentListActivity and its id to the Bluetooth scan screen once permission
 * is granted.
 */
package com.galrelin.weekaquas.activity

import com.galrelin.weekaquas.interfaces.OnPermissionCallBack

class BluetoothPermissionCallBack(private val activity: EquipmentListActivity) : OnPermissionCallBack {
    override fun onPermission() {
        ScanBluetoothActivity.startScanBluetoothActivity(activity,activity.id)
    }
}
