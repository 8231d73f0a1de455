/*
 * Shows ModeSetting items as selectable text cells. An unnamed item is labelled by its position as
 * either coral or sea fish, and a named item keeps its own name.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式1.2
class ModeSetting1TwoAdapter(data: MutableList<ModeSetting>) :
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
        // Only position 0 gets the coral label. Every other position, including any beyond 1, gets
        // the sea fish label.
        return if (i == 0) R.string.coral_model else R.string.sea_fish_model
    }
}
