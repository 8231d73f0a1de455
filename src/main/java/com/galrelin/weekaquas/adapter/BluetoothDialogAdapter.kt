package com.galrelin.weekaquas.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.BluetoothDialog

class BluetoothDialogAdapter(data: MutableList<BluetoothDialog>) :
    BaseQuickAdapter<BluetoothDialog, BaseViewHolder>(R.layout.item_scan_bluetooth, data) {

    override fun convert(holder: BaseViewHolder, item: BluetoothDialog) {
        // Rows without a device or with isShow false stay blank. setVisible(false) keeps the
        // icon's space, so the row height does not change. The text is cleared because holders are
        // reused.
        if (item.isShow) {
            if (item.bleDevice != null) {
                holder.setVisible(R.id.image, true)
                holder.setText(R.id.textName, item.bleDevice?.name)
            } else {
                holder.setVisible(R.id.image, false)
                holder.setText(R.id.textName, "")
            }
        } else {
            holder.setVisible(R.id.image, false)
            holder.setText(R.id.textName, "")
        }
    }


}
