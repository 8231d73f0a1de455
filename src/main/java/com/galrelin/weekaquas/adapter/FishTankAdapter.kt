/*
 * Binds the equipment rows. The fields type and isChoose decide which parts of each row are
 * visible, and clicks on delete, add and rename reach the host as child clicks.
 */
package com.galrelin.weekaquas.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.FishTank

class FishTankAdapter(data: MutableList<FishTank>?) :
    BaseQuickAdapter<FishTank, BaseViewHolder>(R.layout.item_equipment, data) {
    init {
        addChildClickViewIds(R.id.textDelete, R.id.imageAdd, R.id.viewDelete, R.id.textRename)
    }

    override fun convert(holder: BaseViewHolder, item: FishTank) {
        // The delete area shows only for a chosen item.
        holder.setGone(R.id.viewDelete, item.isChoose.not())
        // Type 1 hides the info area and type 0 hides the add image. Any other type shows both.
        holder.setGone(R.id.viewInfo, item.type == 1)
        holder.setGone(R.id.imageAdd, item.type == 0)
        val name = item.name
        // An empty name falls back to the dimensions, such as "60*30*40".
        holder.setText(R.id.textTitle,if (name.isEmpty()) "${item.length}*${item.width}*${item.height}" else name )
    }
}
