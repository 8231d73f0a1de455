/*
 * Binds each Spile to a row with its name, time text, a switch and an on/off icon. A toggle stores
 * isOpen in the item, passes the item and its current position to the callback from
 * setOnSwitchChange, and swaps the icon at once. Clicks on the item and on the edit image go
 * through the base adapter's child-click listener.
 */
package com.galrelin.weekaquas.adapter

import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.Spile

class SpileListAdapter(data:MutableList<Spile>): BaseQuickAdapter<Spile, BaseViewHolder>(
    R.layout.item_spile_list, data) {

    init {
        addChildClickViewIds(R.id.item,R.id.imageEditLandscaping)
    }

    override fun convert(holder: BaseViewHolder, item: Spile) {
        // The listener is cleared before isChecked is set, so a recycled row's old listener cannot
        // change another item.
        holder.getView<Switch>(R.id.switchBtn).setOnCheckedChangeListener(null)
        holder.getView<TextView>(R.id.tvName).setText(item.name)
        holder.getView<Switch>(R.id.switchBtn).isChecked = item.isOpen
        holder.getView<TextView>(R.id.time).setText(item.timeStr)
        holder.getView<Switch>(R.id.switchBtn).setOnCheckedChangeListener { buttonView, isChecked ->
            item.isOpen = isChecked
            callBack?.let {
                it(item,holder.absoluteAdapterPosition)

            }
            // The icon is also set here because a toggle does not rebind the row through convert.
            if(item.isOpen){
                holder.getView<ImageView>(R.id.img).setImageResource(R.mipmap.icon_spile_on)
            }else{
                holder.getView<ImageView>(R.id.img).setImageResource(R.mipmap.icon_spile_off)
            }
        }
        if(item.isOpen){
            holder.getView<ImageView>(R.id.img).setImageResource(R.mipmap.icon_spile_on)
        }else{
            holder.getView<ImageView>(R.id.img).setImageResource(R.mipmap.icon_spile_off)
        }
    }

    private  var callBack:((Spile,Int)->Unit)? = null
    fun setOnSwitchChange(callBack:(Spile,Int)->Unit){
        this.callBack = callBack
    }
}
