/*
 * Binds the rows of a Bluetooth device list, which have two layouts. In edit mode a row shows only
 * its edit controls. Otherwise it shows the choose mark, the type icon, the name, the device id
 * and the connection icon. Clicks on the edit, add, delete and rename views reach the host through
 * the adapter's child-click listener.
 */
package com.galrelin.weekaquas.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.BleManager
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.BluetoothList

class AddOnlineAdapter(data: MutableList<BluetoothList>?) :
    BaseQuickAdapter<BluetoothList, BaseViewHolder>(R.layout.item_bluetooth, data) {

    init {
        // Registering these ids is what makes clicks on these child views reach the item
        // child-click listener.
        addChildClickViewIds(R.id.viewEdit, R.id.imageAdd, R.id.textDelete, R.id.textRename)
    }

    override fun convert(holder: BaseViewHolder, item: BluetoothList) {
        // setGone(id, true) hides a view. imageAdd is hidden in both branches.
        when (item.isEdit) {
            true -> {
                holder.setGone(R.id.imageChoose, true)
                holder.setGone(R.id.imageAdd, true)
                holder.setGone(R.id.viewInfo, true)
                holder.setGone(R.id.viewEdit, false)
            }
            else -> {
                holder.setGone(R.id.imageChoose, false)
                holder.setGone(R.id.viewEdit, true)
                holder.setGone(R.id.imageAdd, true)
                holder.setGone(R.id.viewInfo, false)
                holder.setImageResource(
                    R.id.imageType,
                    if (item.isChoose) R.mipmap.icon_item_online else R.mipmap.icon_stand_alone
                )
                holder.setImageResource(
                    R.id.imageChoose,
                    if (item.isChoose) R.mipmap.icon_choose else R.mipmap.icon_unchoose
                )
                holder.setText(R.id.textName, item.deviceName)
                holder.setText(R.id.textInfo, item.deviceId)
                // The connection state is checked by deviceId only when the row is bound. A
                // connect or disconnect is shown only after the row is bound again.
                holder.setImageResource(
                    R.id.imageBluetooth,
                    if (BleManager.getInstance().isConnected(item.deviceId)) R.mipmap.icon_bluetooth_online else R.mipmap.icon_bluetooth_offline
                )
            }
        }
    }
}
