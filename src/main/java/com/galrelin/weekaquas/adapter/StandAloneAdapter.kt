/*
 * Renders a Bluetooth slot in one of three layouts. Edit mode shows only viewEdit. A deviceType of
 * 0 shows the add image. Any other type shows the device's name, id, a connection icon and an
 * openKey icon. Connection state is asked of BleManager on each bind, so a row shows changes only
 * once it is rebound.
 */
package com.galrelin.weekaquas.adapter

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.BleManager
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.BluetoothList

class StandAloneAdapter(data:MutableList<BluetoothList>?): BaseQuickAdapter<BluetoothList, BaseViewHolder>(
    R.layout.item_bluetooth, data) {

    init {
        addChildClickViewIds(R.id.viewEdit,R.id.textDelete,R.id.textRename,R.id.imageOpenKey)
    }

    override fun convert(holder: BaseViewHolder, item: BluetoothList) {
        // Edit mode hides imageAdd and viewInfo whatever the deviceType is.
        if(item.isEdit) {
            holder.setGone(R.id.imageAdd, true)
            holder.setGone(R.id.viewInfo, true)
            holder.setGone(R.id.viewEdit, false)
        }else{
            holder.setGone(R.id.viewEdit, true)
            if (item.deviceType == 0) {//无设备
                holder.setGone(R.id.imageAdd, false)
                holder.setGone(R.id.viewInfo, true)
            } else {//单机
                // The openKey icon shows only when the device is connected and the stored int
                // under "hasData" plus the key is non-zero. A missing entry reads as 0 and hides
                // it. For example, key 3 reads "hasData3".
                holder.setVisible(
                    R.id.imageOpenKey,
                    BleManager.getInstance().isConnected(item.deviceId) && SPUtils.getInstance().getInt(
                        "hasData" + item.key,
                        0
                    ) != 0
                )
                // Values 0, 1 and 2 pick the default, open and close icons. Any other value also
                // falls back to the close icon.
                holder.setImageResource(
                    R.id.imageOpenKey, when (item.openKey) {
                        0 -> R.mipmap.icon_default
                        1 -> R.mipmap.icon_open
                        2 -> R.mipmap.icon_close
                        else -> R.mipmap.icon_close
                    }
                )
                holder.setGone(R.id.imageAdd, true)
                holder.setGone(R.id.viewInfo, false)
                holder.setImageResource(R.id.imageType, R.mipmap.icon_stand_alone)
                holder.setText(R.id.textName, item.deviceName)
                holder.setText(R.id.textInfo, item.deviceId)
                holder.setImageResource(
                    R.id.imageBluetooth,
                    if (BleManager.getInstance().isConnected(item.deviceId))
                        R.mipmap.icon_bluetooth_online
                    else
                        R.mipmap.icon_bluetooth_offline
                )
            }
        }
    }
}
