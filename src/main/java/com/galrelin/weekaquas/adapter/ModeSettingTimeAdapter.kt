/*
 * Shows each RampTime as a title cell holding its time text. The cell is marked selected when the
 * entry is chosen, so a list of ramp times shows which one is picked.
 */
package com.galrelin.weekaquas.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.RampTime

class ModeSettingTimeAdapter(data: MutableList<RampTime>) :
    BaseQuickAdapter<RampTime, BaseViewHolder>(R.layout.item_ramp_time, data) {

    override fun convert(holder: BaseViewHolder, item: RampTime) {
        holder.setText(R.id.textTitle, item.time)
        val textTitle = holder.getView<TextView>(R.id.textTitle)
        // This is reset on every bind so a recycled view does not keep another entry's chosen
        // state.
        textTitle.isSelected = item.isChoose
    }

}
