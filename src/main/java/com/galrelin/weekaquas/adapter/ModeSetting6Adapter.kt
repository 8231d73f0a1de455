/*
 * Shows ModeSetting items as selectable text cells. An unnamed item gets one of three labels by
 * its list position, and a named item shows its own name.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式6
class ModeSetting6Adapter(data: MutableList<ModeSetting>) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {

    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // The default label depends on position, so the same unnamed item would show a
            // different label if it moved in the list.
            holder.setText(R.id.textEdit, getName(getItemPosition(item)))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        val textEdit = holder.getView<TextView>(R.id.textEdit)
        textEdit.isSelected = item.isOpen
    }

    private fun getName(i: Int): Int {
        when (i) {
            0 -> return R.string.itemSix01
            1 -> return R.string.itemSix02
            2 -> return R.string.itemSix03
            else -> {}
        }
        // Any position outside 0 to 2 falls back to the first label.
        return R.string.itemSix01
    }
}
