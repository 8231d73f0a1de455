/*
 * Shows ModeSetting items as a grid of text cells. An unnamed item gets one of eighteen labels
 * picked by its list position, and a named item shows its own name. The cell's selected state
 * follows isOpen, and it is set on every bind so recycled views don't keep the previous item's
 * state.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.ModeSetting

//模式.1.3
class ModeSetting1ThreeAdapter(data: MutableList<ModeSetting>) :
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

    /**
     * Maps a zero-based position to a label resource. Positions outside 0 to 17 get item00.
     */
    private fun getName(i: Int): Int {
        when (i) {
            0 -> return R.string.item00
            1 -> return R.string.item01
            2 -> return R.string.item02
            3 -> return R.string.item03
            4 -> return R.string.item04
            5 -> return R.string.item05
            6 -> return R.string.item06
            7 -> return R.string.item07
            8 -> return R.string.item08
            9 -> return R.string.item09
            10 -> return R.string.item10
            // The labels do not follow index order here. Position 11 shows item17, and position 17
            // shows item18.
            11 -> return R.string.item17
            12 -> return R.string.item12
            13 -> return R.string.item13
            14 -> return R.string.item14
            15 -> return R.string.item15
            16 -> return R.string.item16
            17 -> return R.string.item18

            else -> {}
        }
        return R.string.item00
    }
}
