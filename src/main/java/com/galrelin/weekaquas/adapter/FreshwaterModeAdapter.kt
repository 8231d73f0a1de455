/*
 * Shows mode names as text, with at most one marked as selected.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R

class FreshwaterModeAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_freshwater_mode, data) {
    /**
     * A value of -1 means no row is selected. After changing it, the host has to refresh the rows,
     * because the value is read only when a row is bound.
     */
    var choosePos = -1
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.textEdit, item)
        holder.getViewOrNull<TextView>(R.id.textEdit)?.isSelected =
            choosePos == holder.absoluteAdapterPosition
    }
}
