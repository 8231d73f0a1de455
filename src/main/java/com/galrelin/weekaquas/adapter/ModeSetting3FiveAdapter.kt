/*
 * Shows ModeSetting items as text cells with a selector background. An unnamed item gets a custom
 * label numbered by its one-based position, and the cell reflects isOpen through its selected
 * state.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式3，自定义方案命名
class ModeSetting3FiveAdapter(data: MutableList<ModeSetting>) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {

    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // The position is shifted by one so that the first item is numbered 1. For example,
            // position 0 shows the custom string followed by 1.
            holder.setText(R.id.textEdit, getName(getItemPosition(item) + 1))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        holder.setBackgroundResource(R.id.textEdit, R.drawable.selector_edit_text)
        val textEdit = holder.getView<TextView>(R.id.textEdit)
        textEdit.isSelected = item.isOpen
    }

    /**
     * Numbers 1 to 12 are appended to the custom text. Any higher number shows the custom text
     * alone, with no number and no all-pass entry.
     */
    private fun getName(i: Int): String {
        when (i) {
            in 1..12 -> {
                return context.getString(R.string.custom) + i
            }
            else -> {
                return context.getString(R.string.custom)
            }
        }
    }
}
