/*
 * Binds the rows of timed settings, each with a mode name, a power value and a start and end time.
 * Clicks on clear, delete, the two times, the power and the mode go to the host as child clicks.
 * isEight changes only the caption of the power field.
 */
package com.galrelin.weekaquas.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.AdvancedSetting
import com.galrelin.weekaquas.tools.StringTools

class AdvancedSettingAdapter(data: MutableList<AdvancedSetting>?,val isEight:Boolean=false) :
    BaseQuickAdapter<AdvancedSetting, BaseViewHolder>(R.layout.item_advanced_setting, data) {

    init {
        addChildClickViewIds(
            R.id.textClear,
            R.id.imageDelete,
            R.id.textStartTime,
            R.id.textEndTime,
            R.id.textPower,
            R.id.viewMode
        )
    }

    override fun convert(holder: BaseViewHolder, item: AdvancedSetting) {
        holder.setText(R.id.textTitle,item.modeName)
        holder.setText(R.id.textPower,item.power.toString())
        // A time of -1 means it is not set and is shown as "--". Any other value is formatted by
        // StringTools.getPower.
        holder.setText(R.id.textStartTime, if (item.startTime == -1)"--" else StringTools.getPower(item.startTime))
        holder.setText(R.id.textEndTime,if (item.endTime == -1)"--" else StringTools.getPower(item.endTime))
        // Delete shows only on the last row, and never on row 0. With 3 rows, position 2 gives 3
        // != 3 false and is shown. With 1 row, position 0 is hidden.
        holder.setGone(R.id.imageDelete,data.size != holder.absoluteAdapterPosition +1 || holder.absoluteAdapterPosition ==0)
        // When isEight is set, the caption reads R.string.liuliang instead of R.string.power.
        if (isEight){
            holder.setText(R.id.tvPower,context.resources.getString(R.string.liuliang))
        }else{
            holder.setText(R.id.tvPower,context.resources.getString(R.string.power))
        }
    }
}
