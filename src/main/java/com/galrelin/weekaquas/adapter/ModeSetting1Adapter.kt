/*
 * Shows a grid of modes. Each cell shows the item's own name or, if that is empty, a built-in
 * label chosen by the item's index in the list. The item's isOpen flag marks the cell as selected.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

class ModeSetting1Adapter(data: MutableList<ModeSetting>?) :
    BaseQuickAdapter<ModeSetting, BaseViewHolder>(R.layout.item_text_edit_grid, data) {
    override fun convert(holder: BaseViewHolder, item: ModeSetting) {
        if (item.name.isEmpty()) {
            // getItemPosition looks the item up in the data list. That index picks the default
            // label, so the same item gets a different label if its place in the list changes.
            holder.setText(R.id.textEdit, getName(getItemPosition(item)))
        } else {
            holder.setText(R.id.textEdit, item.name)
        }
        // Selection is set on every bind, so a reused cell does not keep the previous item's
        // state.
        holder.getView<TextView>(R.id.textEdit).isSelected = item.isOpen
    }


    /**
     * 加载名称
     */
    private fun getName(position: Int): Int {
        return when (position) {
            0 -> {
                R.string.green_grass
            }
            1 -> {
                R.string.red_grass
            }
            2 -> {
                R.string.polyculture
            }
            3 -> {
                R.string.goldfish
            }
            4 -> {
                R.string.arowana
            }
            5 -> {
                R.string.explosive_algae
            }
            6 -> {
                R.string.itemThree06
            }
            7 -> {
                R.string.itemThree07
            }
            8 -> {
                R.string.itemThree08
            }
            9 -> {
                R.string.itemThree09
            }
            10 -> {
                R.string.itemThree10
            }
            11 -> {
                R.string.itemThree11
            }
            else -> {
                R.string.green_grass
            }
        }
    }
}
