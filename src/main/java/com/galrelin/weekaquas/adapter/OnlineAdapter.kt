/*
 * Renders the saved device list. Each row is shown as an edit panel, an add placeholder for
 * deviceType 0, or a device card. A card's Bluetooth icon and open-key icon depend on live BLE
 * connection state and on integers read from SPUtils under keys built from the item id. Child
 * clicks on the edit area, delete, rename and open-key views are registered so the owner can react
 * to them through the adapter's child click listener.
 */
package com.galrelin.weekaquas.adapter

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.BleManager
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.BluetoothList

class OnlineAdapter(data: MutableList<BluetoothList>) :
    BaseQuickAdapter<BluetoothList, BaseViewHolder>(R.layout.item_bluetooth, data) {

    /**
     * Without this registration, taps on these child views would not reach the adapter's child
     * click listener.
     */
    init {
        addChildClickViewIds(R.id.viewEdit, R.id.textDelete, R.id.textRename, R.id.imageOpenKey)
    }

    override fun convert(holder: BaseViewHolder, item: BluetoothList) {
        // Edit mode hides both the add placeholder and the info card, and shows only the edit
        // panel.
        if (item.isEdit) {
            holder.setGone(R.id.imageAdd, true)
            holder.setGone(R.id.viewInfo, true)
            holder.setGone(R.id.viewEdit, false)
        } else {
            holder.setGone(R.id.viewEdit, true)
            if (item.deviceType == 0) {
                holder.setGone(R.id.imageAdd, false)
                holder.setGone(R.id.viewInfo, true)
            } else {
                // This reads the per-device open state. A missing key reads as 0 and gives the
                // default icon, 1 gives the open icon, and any other value gives the close icon.
                val onlineOpen = SPUtils.getInstance().getInt("OnlineOpen${item.id}Online", 0)
                val resId = when (onlineOpen) {
                    0 -> R.mipmap.icon_default
                    1 -> R.mipmap.icon_open
                    else -> R.mipmap.icon_close
                }
                var isConnect = false
                holder.setImageResource(R.id.imageOpenKey, resId)
                holder.setGone(R.id.imageAdd, true)
                holder.setGone(R.id.viewInfo, false)
                holder.setImageResource(R.id.imageType, R.mipmap.icon_item_online)
                holder.setText(R.id.textName, item.deviceName)
                holder.setText(R.id.textInfo, item.deviceId)
                // A comma-separated deviceId stands for several devices. The row counts as
                // connected only when every id is connected, so two ids with only the first
                // connected show the offline icon.
                if (item.deviceId.contains(",")) {
                    var allConnect = true
                    val deviceId = item.deviceId.split(",")
                    deviceId.forEach {
                        if (!BleManager.getInstance().isConnected(it)) {
                            allConnect = false
                        }
                    }
                    isConnect = allConnect
                } else {
                    isConnect = BleManager.getInstance().isConnected(item.deviceId)
                }
                holder.setImageResource(
                    R.id.imageBluetooth,
                    if (isConnect) R.mipmap.icon_bluetooth_online else R.mipmap.icon_bluetooth_offline
                )
                // The open key is shown only when the device is connected and its stored hasData
                // value is non-zero. setVisible hides the key as invisible, so it keeps its space
                // in the row.
                holder.setVisible(
                    R.id.imageOpenKey,
                    isConnect && SPUtils.getInstance()
                        .getInt("hasData${item.id}Online", 0) != 0
                )
            }
        }
    }
}
