/*
 * Works like the other mode grid but uses a different set of default labels. A cell shows the
 * item's name, or a label chosen by its index when the name is empty. isOpen sets the selected
 * state.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

class ModeSetting1FiveAdapter(data: MutableList<ModeSetting>?) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {
    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // The default label depends on the item's index in the list, which getItemPosition
            // returns.
            holder.setText(R.id.textEdit, getName(getItemPosition(item)))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        // The selected state is reset on every bind, since cells are reused.
        holder.getView<TextView>(R.id.textEdit).isSelected = item.isOpen
    }

    /**
     * Returns a string resource id. Positions 0 to 11 map to R.string.itemFive00 through
     * itemFive11 in order, and any other index, including -1, falls back to itemFive00.
     */
    private fun getName(position: Int): Int {
        return when (position) {
            0 -> {
                R.string.itemFive00
            }
            1 -> {
                R.string.itemFive01
            }
            2 -> {
                R.string.itemFive02
            }
            3 -> {
                R.string.itemFive03
            }
            4 -> {
                R.string.itemFive04
            }
            5 -> {
                R.string.itemFive05
            }
            6 -> {
                R.string.itemFive06
            }
            7 -> {
                R.string.itemFive07
            }
            8 -> {
                R.string.itemFive08
            }
            9 -> {
                R.string.itemFive09
            }
            10 -> {
                R.string.itemFive10
            }
            11 -> {
                R.string.itemFive11
            }
            else -> {
                R.string.itemFive00
            }
        }
    }

}
