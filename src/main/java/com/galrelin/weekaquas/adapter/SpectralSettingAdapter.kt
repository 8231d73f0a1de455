/*
 * Shows one row per spectral channel. Each row has a coloured seek bar, a channel name looked up
 * by position, and its percent value. Only items of type 1 can be changed, either by dragging or
 * through the add and reduce buttons, which are registered as child clicks for the owner to
 * handle. When a drag ends, the seek bar's integer progress is written back into the item's
 * percent.
 */
package com.galrelin.weekaquas.adapter

import android.widget.SeekBar
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.tools.StringTools
import kotlin.math.roundToInt

class SpectralSettingAdapter(data: MutableList<SpectralSetting>) :
    BaseQuickAdapter<SpectralSetting, BaseViewHolder>(
        R.layout.item_spectral_settings,
        data
    ) {

    init {
        addChildClickViewIds(R.id.imageAdd, R.id.imageReduce)
    }

    override fun convert(holder: BaseViewHolder, item: SpectralSetting) {
        val seekBar = holder.getView<SeekBar>(R.id.seekBar)
        seekBar.progressDrawable = context.getDrawable(item.color)
        // The name comes from the row position, not from the item, so reordering rows renames
        // them.
        holder.setText(R.id.textName, StringTools.getSpectralName(context, getItemPosition(item)))
        // percent is shown as a raw Double, so 42.0 is shown as "42.0%".
        holder.setText(R.id.textP, "${item.percent}%")
        holder.setVisible(R.id.imageReduce, item.type == 1)
        holder.setVisible(R.id.imageAdd, item.type == 1)
        // The seek bar only takes whole numbers, so 42.6 is shown as 43.
        seekBar.progress = item.percent.roundToInt()
        // Touch is consumed (dragging blocked) unless the item is of type 1
        seekBar.setOnTouchListener { view, motionEvent ->
            item.type != 1
        }
        // The listener is replaced on every bind, so it always writes to the item currently bound
        // to this view.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // The maximum track height is set to 10 dp each time the progress changes.
                p0!!.maxHeight = ConvertUtils.dp2px(10f)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // The stored percent becomes a whole number, for example 42.6 after a drag becomes
                // 43.0. The percent text is not refreshed until the row is bound again.
                item.percent = p0!!.progress.toDouble()
                LogUtils.e(p0.progress)
            }
        })
    }

}
