/*
 * Shows ModeSetting items as text cells. An item with an empty name gets one of three labels by
 * list position, and the cell is marked selected while the item is open.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式2
class ModeSetting2Adapter(data: MutableList<ModeSetting>) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {

    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            holder.setText(R.id.textEdit, getName(getItemPosition(item)))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        val textEdit = holder.getView<TextView>(R.id.textEdit)
        textEdit.isSelected = item.isOpen
    }

    private fun getName(i: Int): Int {
        when (i) {
            0 -> return R.string.goldfish
            1 -> return R.string.arowana
            2 -> return R.string.explosive_algae
            else -> {}
        }
        // Any position past 2 reuses the first label, so a fourth unnamed item would show the same
        // label as the first.
        return R.string.goldfish
    }
}
