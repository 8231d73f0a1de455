/*
 * Shows three spectral channel rows (index 0, 1 and a third row whose views end in 7), each with a
 * seek bar, a percent label and plus/minus buttons, for the mode whose id arrives in the intent.
 * The settings for that id come from the view model; if fewer than three exist, the model is asked
 * to create them. Each edit goes to viewModel.verification, and its result returns through
 * verificationLiveData. That result replaces spectralList, redraws the rows and, when the derived
 * power string changes, writes it to the given addresses. isFirst lets only the first full
 * settings emission, or the first one after a reset, load the list, so later emissions don't
 * overwrite edits.
 */
package com.galrelin.weekaquas.new_.modesix

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsSixBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewSixModel
import com.galrelin.weekaquas.tools.StringSixTools
import kotlin.math.roundToInt

class SpectralSettingsSixActivity : BaseActivity<ActivitySpectralSettingsSixBinding, RoomViewSixModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private val id by lazy { intent.getStringExtra("id") }
    private val name by lazy { intent.getStringExtra("name") }
    private val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * These lists are index-aligned with spectralList: index 2 maps to the views suffixed 7, and
     * setData indexes them by spectralList position, so a list longer than three would throw.
     */
    private val textNames by lazy { arrayListOf(bd.textName0, bd.textName1, bd.textName7) }
    private val imageAdd by lazy { arrayListOf(bd.imageAdd0, bd.imageAdd1, bd.imageAdd7) }
    private val imageReduce by lazy { arrayListOf(bd.imageReduce0,bd.imageReduce1,bd.imageReduce7) }
    private val textP by lazy { arrayListOf(bd.textP0, bd.textP1, bd.textP7) }
    private val seekBar by lazy { arrayListOf(bd.seekBar0, bd.seekBar1, bd.seekBar7) }
    private lateinit var modeSetting: ModeSetting
    /**
     * Holds the third bar's progress as of the last setData call.
     */
    private var allPower = 0
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    private val spectralList = ArrayList<SpectralSetting>()
    /**
     * Last power string sent to the devices. It starts null, so the first verification result
     * always writes.
     */
    private var mPower: String? = null
    private var isFirst = true

    companion object {
        @JvmStatic
        fun startSpectralSettingsActivity(
            mContext: Context, id: String, addresses: ArrayList<String>,
            name: String, type: Int
        ) {
            // The extra keys here must match those read by the lazy properties above.
            val intent = Intent(mContext, SpectralSettingsSixActivity::class.java).apply {
                putExtra("id", id)
                putStringArrayListExtra("addresses", addresses)
                putExtra("name", name)
                putExtra("type", type)
            }
            mContext.startActivity(intent)
        }
    }

    override fun createViewModel(): RoomViewSixModel {
        return RoomViewSixModel(this)
    }

    override fun showEmptyView(isShow: Boolean) {
    }

    override fun initData() {
        bd.viewTitle.textTitle.text = name
        // A type below 3 hides renaming, backfills oldPercent and picks the first hint text.
        bd.viewTitle.imageEdit.visibility = if (type < 3) View.GONE else View.VISIBLE
        bd.viewTitle.imageBack.visibility = View.GONE
        bd.viewTitle.imageEdit.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)
        bd.btnReset.setOnClickListener(this)
        imageReduce.forEach { it.setOnClickListener(this) }
        imageAdd.forEach { it.setOnClickListener(this) }
        seekBar.forEach { it.setOnSeekBarChangeListener(this) }
        // id!! throws if the activity was started without an "id" extra.
        viewModel.getSpectralSettingByKey(id!!)?.observe(this) {
            if (it.size >= 3) {
                if(!isFirst) return@observe
                spectralList.clear()
                spectralList.addAll(it)
                if (type < 3) {
                    for (spectralSetting in spectralList) {
                        // Each entry whose oldPercent is exactly 0.0 triggers addOldPercent on the
                        // whole list, so two such entries call it twice.
                        if (spectralSetting.oldPercent == 0.0) {
                            viewModel.addOldPercent(spectralList, type)
                        }
                    }
                }
                setData()
                isFirst = false
            } else {
                // With fewer than three entries, the model is asked to create the settings for
                // this id and type; only an emission of three or more reaches the branch above.
                viewModel.addSpectralSetting(id!!, type)
            }
        }
        viewModel.getModeSettingById(id!!)?.observe(this) { modeSetting = it }
        viewModel.verificationLiveData()?.observe(this) {
            if (it.size < 2) return@observe
            for (i in it.indices) {
                // set does not grow an ArrayList, so every index in the result must already exist
                // in spectralList.
                spectralList[i] = it[i]
            }
            if(spectralList.size < 2) return@observe
            setData()
            // The power is recomputed from the updated list and written only when it differs from
            // mPower.
            val power = StringSixTools.getPower(spectralList)
            if (mPower != power) {
                mPower = power
                addresses?.let { it1 -> viewModel.writePower(power, it1) }
            }
        }
        viewModel.connectLiveData()?.observe(this) {
            // A true connection flag closes the screen.
            if (it) finish()
        }
    }

    private fun setData() {
        for (i in spectralList.indices) {
            textNames[i].text = StringSixTools.getSpectralName(this, i)
            imageAdd[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else View.INVISIBLE
            imageReduce[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else View.INVISIBLE
            // Percents are rounded half up, for example 42.5 shows as 43%.
            textP[i].text = "${spectralList[i].percent.roundToInt()}%"
            seekBar[i].progress = spectralList[i].percent.roundToInt()
            // Bounds are carried over so the per-channel colored drawable keeps the old size
            // without waiting for a relayout.
            val bounds = seekBar[i].progressDrawable.bounds
            seekBar[i].progressDrawable = ContextCompat.getDrawable(this, spectralList[i].color)
            seekBar[i].progressDrawable.bounds = bounds
            // Channels that are not adjustable swallow touches and show a hint instead
            seekBar[i].setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (spectralList[i].type == 0) {
                        if (type < 3) showToast(getString(R.string.slide_tips00))
                        else showToast(getString(R.string.slide_tips01))
                    }
                }
                // Returning true consumes the touch, so only type 1 bars can be dragged. The hint
                // appears only for type 0; other non-1 types are blocked silently.
                spectralList[i].type != 1
            }
        }
        allPower = bd.seekBar7.progress
    }

    override fun onClick(v: View?) {
        when (v) {
            bd.imageAdd0 -> {
                // The limit is checked against the shown progress, and the size guard keeps the
                // indexing below in range.
                if(bd.seekBar0.progress == 100) return
                if(spectralList.size != 3) return
                // The target is the current percent plus one, rounded; for example 41.6 becomes
                // 42.6, then 43.
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent + 1).roundToInt(),
                    false, spectralList)
            }
            bd.imageReduce0 -> {
                if(bd.seekBar0.progress == 0) return
                if(spectralList.size != 3) return
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent - 1).roundToInt(),
                    false, spectralList)
            }
            bd.imageAdd1 -> {
                if(bd.seekBar1.progress == 100) return
                if(spectralList.size != 3) return
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent + 1).roundToInt(),
                    false, spectralList)
            }
            bd.imageReduce1 -> {
                if(bd.seekBar1.progress == 0) return
                if(spectralList.size != 3) return
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent - 1).roundToInt(),
                    false, spectralList)
            }
            bd.imageAdd7 -> {
                if(bd.seekBar7.progress == 100) return
                if(spectralList.size != 3) return
                // The third channel passes oldPercent as its base and always true as the flag,
                // unlike the first two rows.
                viewModel.verification(2, spectralList[2].oldPercent, (spectralList[2].percent + 1).roundToInt(),
                    true, spectralList)
            }
            bd.imageReduce7 -> {
                if(bd.seekBar7.progress == 0) return
                if(spectralList.size != 3) return
                viewModel.verification(2, spectralList[2].oldPercent, (spectralList[2].percent - 1).roundToInt(),
                    true, spectralList)
            }
            bd.viewTitle.imageBack -> finish()
            bd.viewTitle.imageEdit -> {
                // Renaming needs modeSetting from the observer registered in initData; if it
                // hasn't arrived, the lateinit access throws.
                XPopup.Builder(this)
                    .asInputConfirm(
                        getString(R.string.tip),
                        getString(R.string.enter_name),
                        null, null,
                        { text ->
                            if (text.isNullOrEmpty()) showToast(getString(R.string.name_empty))
                            else {
                                modeSetting.name = text
                                bd.viewTitle.textTitle.text = text
                                viewModel.updateModeSetting(modeSetting)
                            }
                        }, null,
                        R.layout.dialog_input_layout
                    ).show()
            }
            bd.btnSave -> {
                // Save calls reset with false, then closes the screen.
                viewModel.resetSpectralSetting(spectralList, type, false, id!!)
                showToast(getString(R.string.saved_successfully))
                finish()
            }
            bd.btnReset -> {
                // isFirst is re-armed so the next settings emission reloads spectralList and
                // redraws.
                isFirst = true
                viewModel.resetSpectralSetting(spectralList, type, true, id!!)
                showToast(getString(R.string.saved_successfully))
            }
        }
    }

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set in code, as setData does, is ignored so a redraw doesn't feed back into
        // verification.
        if (!fromUser) return
        if (spectralList.size != 3) return
        when (bar) {
            bd.seekBar0 -> viewModel.verification(0, spectralList[0].percent, bar.progress,
                false, spectralList)
            bd.seekBar1 -> viewModel.verification(1, spectralList[1].percent, bar.progress,
                false, spectralList)
            bd.seekBar7 -> {
                if (spectralList.size == 3)
                    // Here the flag is type < 3, whereas the plus/minus buttons for this row
                    // always pass true.
                    viewModel.verification(2, spectralList[2].oldPercent, bar.progress,
                        type < 3, spectralList)
            }
        }
    }

    /**
     * Tracking start and stop need no handling; onProgressChanged handles each drag step.
     */
    override fun onStartTrackingTouch(bar: SeekBar?) {
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
    }
}
