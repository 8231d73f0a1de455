/*
 * Shows ModeSetting items as text cells with a selector background. An unnamed item gets a custom
 * label numbered from its one-based position, and later positions get an all-pass label.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式3，自定义方案命名
class ModeSetting3OneAdapter(data: MutableList<ModeSetting>) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {

    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // The shift by one makes the labels count from 1. For example, position 8 becomes 9,
            // the last numbered custom label.
            holder.setText(R.id.textEdit, getName(getItemPosition(item) + 1))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        holder.setBackgroundResource(R.id.textEdit, R.drawable.selector_edit_text)
        val textEdit = holder.getView<TextView>(R.id.textEdit)
        textEdit.isSelected = item.isOpen
    }

    /**
     * Only 1 to 9 get a number. Position 9 and beyond, which become 10 or more, show the all-pass
     * text.
     */
    private fun getName(i: Int): String {
        when (i) {
            in 1..9 -> {
                return context.getString(R.string.custom) + i
            }
            else -> {
                return context.getString(R.string.all_pass)
            }
        }
    }
}
