/*
 * Lists tank sizes as selectable labels. The choosen entry is marked through the view's selected
 * state.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.AddTank

class AddTankAdapter (data: MutableList<AddTank>?) :
    BaseQuickAdapter<AddTank, BaseViewHolder>(R.layout.item_add_size, data) {

    override fun convert(holder: BaseViewHolder, item: AddTank) {
        holder.getView<TextView>(R.id.checkTitle).isSelected = item.isChoose
        // The label joins the dimensions with asterisks, for example length 60, width 30 and
        // height 40 give "60*30*40".
        holder.setText(R.id.checkTitle,"${item.length}*${item.width}*${item.height}")
    }
}
