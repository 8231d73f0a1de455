/*
 * Binds each SpileTask to a row that shows its start-end time, an on/off state label, the enabled
 * weekdays joined into one line, and a switch. Flipping the switch writes isOpen straight into the
 * item and then reports the row's position through the callback set with setChangeCallBack. The
 * callback is optional and is read only when a switch changes, so it can be set at any time.
 */
package com.galrelin.weekaquas.adapter

import android.widget.Switch
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.tools.StringTools

class SpileEditListAdapter(data:MutableList<SpileTask>): BaseQuickAdapter<SpileTask, BaseViewHolder>(
    R.layout.item_spile_edit, data) {

    init {
        // Registering these ids sends their clicks to the base adapter's child-click listener, so
        // the host handles item taps and deletes.
        addChildClickViewIds(R.id.item,R.id.delete)
    }
    override fun convert(holder: BaseViewHolder, item: SpileTask) {
        // The old listener is removed before isChecked is set further down. Otherwise a recycled
        // row would fire the previous item's listener and overwrite that item's isOpen.
        holder.getView<Switch>(R.id.switchBtn).setOnCheckedChangeListener(null)
        holder.getView<TextView>(R.id.tvTime).setText(StringTools.getPower(item.startTime) + "-" + StringTools.getPower(item.endTime) )
        if(item.isOpen){//开启
            holder.getView<TextView>(R.id.tvState).setText(context.resources.getString(R.string.openStateOn))

        }else{//关闭
            holder.getView<TextView>(R.id.tvState).setText(context.resources.getString(R.string.openStateoff))
        }
        // Each later weekday adds a "、" before its name. For example, with week3 and week5 set but
        // not week1, the string is "、<w3>、<w5>" until the leading separator is cut below. With no
        // day set, the label stays empty.
        var  str = ""
        if(item.week1) str = str +context.resources.getString(R.string.week1)
        if(item.week2) str = str +"、"+context.resources.getString(R.string.week2)
        if(item.week3) str = str +"、"+context.resources.getString(R.string.week3)
        if(item.week4) str = str +"、"+context.resources.getString(R.string.week4)
        if(item.week5) str = str +"、"+context.resources.getString(R.string.week5)
        if(item.week6) str = str +"、"+context.resources.getString(R.string.week6)
        if(item.week7) str = str +"、"+context.resources.getString(R.string.week7)
        if(str.startsWith("、")){
            str = str.substring(1,str.length)
        }
        holder.getView<TextView>(R.id.tvWeek).setText(str)
        holder.getView<Switch>(R.id.switchBtn).isChecked = item.isOpen
        holder.getView<Switch>(R.id.switchBtn).setOnCheckedChangeListener { buttonView, isChecked ->
            item.isOpen = isChecked
            callBack?.let {
                // The position is read when the switch changes, not when the row is bound, so it
                // matches the row's place at the time of the toggle.
                it(holder.absoluteAdapterPosition)
            }
        }

    }

    /**
     * While this is null, a toggle only updates the item.
     */
    private  var callBack:((Int)->Unit)? = null
    fun setChangeCallBack(callBack:(Int)->Unit){
        this.callBack = callBack
    }

}
