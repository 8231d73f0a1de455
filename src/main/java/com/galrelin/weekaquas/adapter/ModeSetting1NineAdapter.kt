/*
 * Shows a mode grid like the other mode adapters. A cell uses the item's own name, or a default
 * label found from its index in the list when that name is empty. isOpen sets the selected state.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.tools.StringNineTools

class ModeSetting1NineAdapter(data: MutableList<ModeSetting>?) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {
    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // The default label comes from StringNineTools.getName, which takes the cell's context
            // and the item's index in the list. That index is -1 when the item is not found.
            holder.setText(R.id.textEdit, StringNineTools.getName(holder.itemView.context,getItemPosition(item)) )
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        // The selected state is set on every bind, because grid cells are reused between items.
        holder.getView<TextView>(R.id.textEdit).isSelected = item.isOpen
    }

    private fun getName(position: Int): Int {
        return when (position) {
            0 -> {
                R.string.item00
            }
            1 -> {
                R.string.item01
            }
            2 -> {
                R.string.item02
            }
            3 -> {
                R.string.item03
            }
            4 -> {
                R.string.item04
            }
            5 -> {
                R.string.item05
            }
            6 -> {
                R.string.item06
            }
            7 -> {
                R.string.item07
            }
            8 -> {
                R.string.item08
            }
            9 -> {
                R.string.item09
            }
            10 -> {
                R.string.item10
            }
            11 -> {
                R.string.item17
            }
            12 -> {
                R.string.explosive_algae
            }
            13 -> {
                R.string.item13
            }
            14 -> {
                R.string.item14
            }
            15 -> {
                R.string.item15
            }
            16 -> {
                R.string.item16
            }
            17 -> {
                R.string.item18
            }
            else -> {
                R.string.item00
            }
        }
    }
}
