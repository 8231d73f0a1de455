/*
 * Shows ModeSetting items as a grid of text cells. Each cell shows the item's own name, or, when
 * that name is empty, a fixed label chosen by the item's position in the list. A cell is marked
 * selected while its item is open.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式设置，适配1.1的
class ModeSetting1OneAdapter(data: MutableList<ModeSetting>) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {

    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // The label is looked up by list position, so reordering or inserting items changes
            // which default label an unnamed item shows.
            holder.setText(R.id.textEdit, getName(getItemPosition(item)))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        val textEdit = holder.getView<TextView>(R.id.textEdit)
        // This is set on every bind because a recycled view still carries the selected state of
        // the item it showed before.
        textEdit.isSelected = item.isOpen
    }

    private fun getName(i: Int): Int {
        when (i) {
            0 -> return R.string.green_grass
            1 -> return R.string.red_grass
            2 -> return R.string.polyculture
            3 -> return R.string.goldfish
            4 -> return R.string.arowana
            5 -> return R.string.explosive_algae
            else -> {}
        }
        // Any position outside 0 to 5 falls back to the first label.
        return R.string.green_grass
    }
}
