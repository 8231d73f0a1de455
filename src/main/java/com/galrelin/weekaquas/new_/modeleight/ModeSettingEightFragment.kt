/*
 * Lets the user pick one of six modes for a device and turns each choice into a hex command string
 * that the view model writes to the stored addresses. Type1 to Type5 share one percentage seek
 * bar, and each of them keeps its own percent in SPUtils. Type6 ignores the percent and uses a row
 * of minute buttons instead. A circular clock bar and the AM/PM buttons edit the start and end
 * times of a ModeSettingTime row, which the view model delivers through LiveData and receives back
 * through updateModeSettingTime. The handlers share modeType, mode2SelectMin and modeSettingTime,
 * and every SPUtils key is prefixed with viewModel.timeUuid. initData restores the saved mode and
 * minutes first, and the view is applied 600 ms later.
 */
package com.galrelin.weekaquas.new_.modeleight

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.FragmentModeSettingEightBinding
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.model.RoomViewEightModel
import com.galrelin.weekaquas.tools.StringEightTools
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.toHexString

/**
 * Implements View.OnClickListener so that the twelve minute buttons and the four AM/PM buttons
 * share the single onClick dispatcher at the end of the class, while the other views use inline
 * lambdas.
 */
class ModeSettingEightFragment : BaseFragment<FragmentModeSettingEightBinding, RoomViewEightModel>(),
    View.OnClickListener {

    /**
     * Holds the time row last delivered by observeTime. It stays null until the first non-null
     * emission, so every time-editing handler checks it before changing startTime or endTime.
     */
    private var modeSettingTime: ModeSettingTime? = null

    /**
     * Assigned in initData from the name stored in SPUtils, and reassigned by the tab buttons. It
     * is read by almost every handler to choose between percent behaviour and minute behaviour.
     */
    private lateinit var modeType: ModeType

    /**
     * The enum names are stored as strings in SPUtils, both as the selected mode and inside the
     * per-mode percent keys. Renaming a constant therefore orphans the values already stored under
     * the old name.
     */
    enum class ModeType {
        Type1, Type2, Type3, Type4, Type5, Type6
    }

    /**
     * Builds the view model from the base class context. All device writes and database access go
     * through this one instance.
     */
    override fun createViewModel(): RoomViewEightModel = RoomViewEightModel(mContext)

    /**
     * Labels each minute button with its number of minutes followed by the localized unit string.
     * The numbers are the same 5 to 60 steps that onClick assigns to mode2SelectMin.
     */
    override fun initData() {
        bd.tvM5.text = "5${context?.getString(R.string.min)}"
        bd.tvM10.text = "10${context?.getString(R.string.min)}"
        bd.tvM15.text = "15${context?.getString(R.string.min)}"
        bd.tvM20.text = "20${context?.getString(R.string.min)}"
        bd.tvM25.text = "25${context?.getString(R.string.min)}"
        bd.tvM30.text = "30${context?.getString(R.string.min)}"
        bd.tvM35.text = "35${context?.getString(R.string.min)}"
        bd.tvM40.text = "40${context?.getString(R.string.min)}"
        bd.tvM45.text = "45${context?.getString(R.string.min)}"
        bd.tvM50.text = "50${context?.getString(R.string.min)}"
        bd.tvM55.text = "55${context?.getString(R.string.min)}"
        bd.tvM60.text = "60${context?.getString(R.string.min)}"

        // Subscribes only while no time row is held, so a repeated initData with a row already
        // loaded does not attach a second observer.
        if (modeSettingTime == null) {
            observeTime()
        }

        // Reads the last selected mode for this timeUuid. On first use nothing is stored, so Type4
        // is the default.
        val selectModel = SPUtils.getInstance()
            .getString("${viewModel.timeUuid}saveSelectModel", ModeType.Type4.name)
        // Maps the stored string back to the enum by comparing it with each constant's name, the
        // same form that setViewByModeType writes.
        when (selectModel) {
            ModeType.Type1.name -> modeType = ModeType.Type1
            ModeType.Type2.name -> modeType = ModeType.Type2
            ModeType.Type3.name -> modeType = ModeType.Type3
            ModeType.Type4.name -> modeType = ModeType.Type4
            ModeType.Type5.name -> modeType = ModeType.Type5
            ModeType.Type6.name -> modeType = ModeType.Type6
        }
        // Reads the same key that setMode2BySelectMin writes, so the Type6 minutes survive a
        // restart. The default is 5, the first minute button.
        mode2SelectMin =
            SPUtils.getInstance().getInt("${viewModel.timeUuid}${ModeType.Type6.name}SelectMin", 5)
        // Applies the restored mode after 600 ms inside lifecycleScope, so it is dropped if the
        // lifecycle ends first. Applying a mode also sends its command, either through the seek
        // bar listener or through setMode2BySelectMin.
        lifecycleScope.launch {
            delay(600)
            setViewByModeType()
        }

        // Any mode-setting list whose size is not exactly 6, including an empty one, is handed to
        // addModeSetting as a mutable copy. A list of exactly six entries is left alone.
        viewModel.getModeSettingByKey()?.observe(this@ModeSettingEightFragment) {
            if (it.size != 6) {
                viewModel.addModeSetting(it.toMutableList())
            }
        }

    }

    /**
     * On each emission, a non-null row replaces modeSettingTime and is pushed to the UI and the
     * device by sendTimes. A null row asks the view model to add a time row.
     */
    private fun observeTime() {
        viewModel.getModeSettingTimeById()?.observe(this@ModeSettingEightFragment) {
            if (it != null) {
                modeSettingTime = it
                sendTimes()
            } else {
                viewModel.addModeSettingTime()
            }
        }
    }

    override fun initClick() {
        // Stops the parent from intercepting the gesture so that dragging the circular bar does
        // not scroll the container. Returning false lets the bar still receive the touch.
        bd.seekBar.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        // Scales the bar values by 5 into startTime and endTime, which sendTimes divides by 5
        // again when placing the handles. For example, progress 96 gives startTime 480, and 480 /
        // 5f puts the handle back at 96. The product is truncated with toInt.
        bd.seekBar.addCircleClockBarListener { progress, startAngle, sweepAngle ->
            modeSettingTime?.startTime = (progress * 5).toInt()
            modeSettingTime?.endTime = (startAngle * 5).toInt()
            modeSettingTime?.rampTime = 0
            // Resets rampTime and the timer before the row is saved. The AM/PM buttons in onClick
            // reset the timer in the same order.
            viewModel.setTimer(0)
            // Requires the time row to have arrived through observeTime. Nothing is written while
            // modeSettingTime is still null.
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
        // Type6 has no percentage, so the minus and plus buttons only show a toast there. In every
        // other mode they step seekBar0 by one.
        bd.imageReduce.setOnClickListener {
            if (modeType == ModeType.Type6) {
                ToastUtils.showShort(context?.resources?.getString(R.string.mode))
            } else {
                updateMode1Percent(false)
            }

        }
        bd.imageAdd.setOnClickListener {
            if (modeType == ModeType.Type6) {
                ToastUtils.showShort(context?.resources?.getString(R.string.mode))
            } else {
                updateMode1Percent(true)
            }
        }
        // Tapping the tab that is already selected does nothing, so the same command is not sent
        // twice. Any other tab switches modeType and reapplies the view, which also sends that
        // mode's command.
        bd.textName01.setOnClickListener {
            if (modeType != ModeType.Type1) {
                modeType = ModeType.Type1
                setViewByModeType()
            }
        }
        bd.textName02.setOnClickListener {
            if (modeType != ModeType.Type2) {
                modeType = ModeType.Type2
                setViewByModeType()
            }
        }
        bd.textName03.setOnClickListener {
            if (modeType != ModeType.Type3) {
                modeType = ModeType.Type3
                setViewByModeType()
            }
        }
        bd.textName04.setOnClickListener {
            if (modeType != ModeType.Type4) {
                modeType = ModeType.Type4
                setViewByModeType()

            }
        }
        bd.textName05.setOnClickListener {
            if (modeType != ModeType.Type5) {
                modeType = ModeType.Type5
                setViewByModeType()
            }
        }

        // This tab selects Type6, the minute-based mode.
        bd.textName21.setOnClickListener {
            if (modeType != ModeType.Type6) {
                modeType = ModeType.Type6
                setViewByModeType()
            }
        }
        // The minute buttons are routed to onClick, which sets mode2SelectMin before
        // setMode2BySelectMin checks whether Type6 is active.
        bd.tvM5.setOnClickListener(this)
        bd.tvM10.setOnClickListener(this)
        bd.tvM15.setOnClickListener(this)
        bd.tvM20.setOnClickListener(this)
        bd.tvM25.setOnClickListener(this)
        bd.tvM30.setOnClickListener(this)
        bd.tvM35.setOnClickListener(this)
        bd.tvM40.setOnClickListener(this)
        bd.tvM45.setOnClickListener(this)
        bd.tvM50.setOnClickListener(this)
        bd.tvM55.setOnClickListener(this)
        bd.tvM60.setOnClickListener(this)

        // The AM/PM buttons are also routed to onClick, where they step startTime or endTime by
        // one and wrap at 0 and 1440.
        bd.imageAmReduce.setOnClickListener(this)
        bd.imageAmAdd.setOnClickListener(this)
        bd.imagePmReduce.setOnClickListener(this)
        bd.imagePmAdd.setOnClickListener(this)

        // A local variable captured by the touch lambda below. It limits the Type6 toast to at
        // most one per 1000 ms while the user keeps touching the bar.
        var lastShowToastTime = 0L
        // In Type6 the touch is consumed and the seek bar never moves, so user dragging cannot
        // change a percent that this mode ignores.
        bd.seekBar0.setOnTouchListener { _, _ ->
            if (modeType == ModeType.Type6) {
                if (System.currentTimeMillis() - lastShowToastTime > 1000) {
                    lastShowToastTime = System.currentTimeMillis()
                    ToastUtils.showShort(context?.resources?.getString(R.string.mode))
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        bd.seekBar0.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so programmatic progress changes from setPercentByModelType
            // and updateMode1Percent also run this listener. Every change of progress is therefore
            // stored and sent.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                bd.textP0.text = "$progress%"

                savePercentByModel0()
                updateMode0PercentValue()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * The key is timeUuid followed by the enum name and "percent", for example timeUuid +
     * "Type2percent". Type6 never writes a percent.
     */
    private fun savePercentByModel0() {
        if (modeType != ModeType.Type6) {
            SPUtils.getInstance()
                .put("${viewModel.timeUuid}${modeType}percent", bd.seekBar0.progress)
        }
    }

    /**
     * Restores the stored percent of the current mode, defaulting to 100. It only acts when
     * isUpdateSeekbar is true, so the call with false from updateMode0PercentValue changes
     * nothing.
     */
    private fun setPercentByModelType(isUpdateSeekbar: Boolean = true) {
        if (modeType != ModeType.Type6) {
            val modePercent = SPUtils.getInstance().getInt("${viewModel.timeUuid}${modeType}percent", 100)
            if (isUpdateSeekbar) {
                // Assigning the progress a seek bar already has does not trigger
                // onProgressChanged. When the stored value equals the current one, the save and
                // the send are therefore called directly so that switching modes still sends a
                // command.
                if (bd.seekBar0.progress == modePercent) {
                    savePercentByModel0()
                    updateMode0PercentValue()
                } else {
                    bd.seekBar0.progress = modePercent
                }
            }
        }
    }

    /**
     * Stores the mode first, so a restart restores it even before any command is sent. It then
     * highlights exactly one of the six tabs and applies the settings of that mode.
     */
    private fun setViewByModeType() {
        SPUtils.getInstance().put("${viewModel.timeUuid}saveSelectModel", modeType.name)
        when (modeType) {
            ModeType.Type1 -> {
                bd.textName01.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.textName02.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName03.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName04.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName05.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName21.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                // For the percent modes, the stored percent is reapplied, which sends the command.
                // The minute highlights are then cleared because they belong only to Type6.
                setPercentByModelType()
                setAllMinUnselect()
            }
            ModeType.Type2 -> {
                bd.textName02.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.textName01.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName03.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName04.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName05.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName21.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                setPercentByModelType()
                setAllMinUnselect()
            }
            ModeType.Type3 -> {
                bd.textName03.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.textName01.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName02.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName04.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName05.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName21.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                setPercentByModelType()
                setAllMinUnselect()
            }
            ModeType.Type4 -> {
                bd.textName04.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.textName01.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName02.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName03.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName05.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName21.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                setPercentByModelType()
                setAllMinUnselect()
            }
            ModeType.Type5 -> {
                bd.textName05.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.textName01.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName02.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName03.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName04.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName21.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                setPercentByModelType()
                setAllMinUnselect()
            }
            // Type6 skips the percent entirely and instead highlights and sends the stored minutes
            // through setMode2BySelectMin.
            ModeType.Type6 -> {
                bd.textName05.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName01.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName02.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName03.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName04.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.textName21.setBackgroundResource(R.drawable.bg_text_menu_select)
                setMode2BySelectMin()
            }
        }
    }

    /**
     * Resets every minute button to the unselected background. It is used when leaving Type6 so
     * that no minute appears active in a percent mode.
     */
    private fun setAllMinUnselect() {
        bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
        bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
    }

    /**
     * Skips Type6 entirely, so the percent command is never sent while the minute mode is active.
     */
    private fun updateMode0PercentValue() {
        if (modeType != ModeType.Type6) {
            setPercentByModelType(false)
            sendMode0OrMode1Hex()
        }
    }

    /**
     * Builds the command string from a four-character header chosen by modeType, the two-character
     * power value and a fixed ten-character tail. Type6 falls into the empty-header branch, but
     * updateMode0PercentValue never calls this method in Type6.
     */
    private fun sendMode0OrMode1Hex() {
        val modeHeader = when (modeType) {
            ModeType.Type1 -> "FBFB"
            ModeType.Type2 -> "FBFD"
            ModeType.Type3 -> "FBFE"
            ModeType.Type4 -> "FBF9"
            ModeType.Type5 -> "FBFA"
            else -> ""
        }
        // The power value comes from the current seekBar0 progress, not from SPUtils, so the value
        // sent is always the one on screen.
        val powerHex = getPowerHex(bd.seekBar0.progress)
        val lightList = viewModel.addresses
        // For Type2 at 50 %, the result is "FBFD" + "90" + "5555555555", which is 16 characters.
        val setString = modeHeader + powerHex + "5555555555"
        // Writes to every address in viewModel.addresses. When that list is empty, it falls back
        // to the single viewModel.address, which must then be non-null.
        viewModel.writePower(
            setString,
            lightList.ifEmpty { mutableListOf(viewModel.address!!) })
    }

    /**
     * These are the power bytes that getPowerHex uses for the lowest and highest non-zero percent:
     * 0x31 at 1 % and 0xF0 at 100 %.
     */
    private val minHex = 0x30
    private val maxHex = 0xF0

    /**
     * Sends the Type6 command, or returns immediately in any other mode. It is reached only from
     * setMode2BySelectMin.
     */
    private fun sendMode2Hex() {
        if (modeType != ModeType.Type6) {
            return
        }
        // A value of 0 sends one fixed string in place of the minute digits. Every other value
        // goes through the header, minutes and tail form below.
        if (mode2SelectMin == 0) {
            val lightList = viewModel.addresses
            val setString = "FBFC055555555555"
            viewModel.writePower(
                setString,
                lightList.ifEmpty { mutableListOf(viewModel.address!!) })
        } else {
            val modeHeader = "FBFC"
            // The minutes are written as zero-padded decimal digits and are not converted to hex.
            // For example, 5 gives "05" and 30 gives "30", so 30 minutes becomes
            // "FBFC305555555555".
            val timeHex = if (mode2SelectMin < 10) {
                "0$mode2SelectMin"
            } else {
                "$mode2SelectMin"
            }
            val lightList = viewModel.addresses
            val setString = modeHeader + timeHex + "5555555555"
            viewModel.writePower(
                setString,
                lightList.ifEmpty { mutableListOf(viewModel.address!!) })
        }
    }

    // Maps 1..100 % onto the minHex..maxHex power range; 0 % is sent as "00".
    private fun getPowerHex(percent: Int): String {
        if (percent == 0) return "00"
        // The step uses integer arithmetic, with the multiplication done before the division. At
        // 50 % the value is 48 + 192 * 50 / 100 = 144, which is "90". At 1 % it is 49, which is
        // "31". At 100 % it is 240, which is "f0" because toHexString gives lowercase digits.
        // Every percent from 1 to 100 therefore yields two characters.
        val power = minHex + (maxHex - minHex) * percent / 100
        return power.toHexString()
    }

    /**
     * Steps the seek bar by one and keeps it within 0 to 100. At a bound the progress is
     * unchanged, so onProgressChanged does not fire and nothing is sent.
     */
    private fun updateMode1Percent(isAdd: Boolean) {
        var percent = bd.seekBar0.progress
        if (isAdd) {
            val tempCount = percent + 1
            if (tempCount <= 100) {
                percent = tempCount
            }
        } else {
            val tempCount = percent - 1
            if (tempCount >= 0) {
                percent = tempCount
            }
        }
        // Assigning the progress triggers onProgressChanged, which updates the label, stores the
        // percent and sends the command.
        bd.seekBar0.progress = percent
    }

    /**
     * The Type6 minute count. It is set by onClick before validation and reloaded from SPUtils
     * when the current mode rejects it.
     */
    private var mode2SelectMin = 5
    private fun setMode2BySelectMin() {
        // Minute buttons act only in Type6, and in other modes they only show a toast. The value
        // that onClick has already set is taken back to the stored Type6 one.
        if (modeType != ModeType.Type6) {
            ToastUtils.showLong(context?.resources?.getString(R.string.plesae_select_weiyu))
            mode2SelectMin =
                SPUtils.getInstance().getInt("${viewModel.timeUuid}${ModeType.Type6.name}SelectMin", 5)
            return
        }
        // Stores the value only after the Type6 check has passed, so the stored minutes always
        // come from a Type6 selection.
        SPUtils.getInstance()
            .put("${viewModel.timeUuid}${ModeType.Type6.name}SelectMin", mode2SelectMin)
        // Exactly one minute button is highlighted for the twelve 5-minute steps from 5 to 60. Any
        // other value leaves the highlights as they were but is still sent.
        when (mode2SelectMin) {
            5 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            10 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            15 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            20 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            25 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            30 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            35 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            40 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            45 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            50 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            55 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_un_select)
            }
            60 -> {
                bd.tvM5.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM10.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM15.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM20.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM25.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM30.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM35.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM40.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM45.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM50.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM55.setBackgroundResource(R.drawable.bg_text_menu_un_select)
                bd.tvM60.setBackgroundResource(R.drawable.bg_text_menu_select)
            }
        }

        // The command is sent after the highlight changes, and on every call, even when the same
        // minute button is tapped again.
        sendMode2Hex()
    }

    /**
     * Runs on each non-null emission of the time row. It first places both clock handles and
     * labels from the row, and only then decides whether to write anything to the device.
     */
    private fun sendTimes() {
        if (modeSettingTime != null) {
            val currentData = modeSettingTime!!
            // The stored minutes are divided by 5 to get handle positions, which reverses the
            // multiplication by 5 in the clock bar listener. For example, endTime 1080 puts the
            // end handle at 216.
            bd.seekBar.startFist(currentData.startTime / 5f)
            bd.seekBar.startEnd(currentData.endTime / 5f)
            bd.textStartTime.text = StringEightTools.getPower(currentData.startTime)
            bd.textEndTime.text = StringEightTools.getPower(currentData.endTime)
            val timeHex = StringEightTools.getModeSettingTime(currentData)
            // The key is timeUuid by itself, or an empty string when timeUuid is null. When
            // nothing is stored the value defaults to 0.
            val currentId = SPUtils.getInstance()
                .getInt(viewModel.timeUuid ?: "", 0)
            // Any non-zero stored id stops the method here, so the UI is refreshed but the time
            // command is not written. The device is written to only while that value is 0.
            if (currentId != 0) {
                return
            }
            val lightList = viewModel.addresses
            // Uses the delayed write, and the same fallback to viewModel.address when the address
            // list is empty.
            viewModel.writePowerDelayed(
                timeHex,
                lightList.ifEmpty { mutableListOf(viewModel.address!!) })
        }
    }


    /**
     * The minute buttons set mode2SelectMin before setMode2BySelectMin checks the mode, and that
     * check restores the stored value when the mode is not Type6. The AM/PM buttons edit the time
     * row only once it has loaded.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Every minute button follows the same two steps, and only the assigned value differs.
            R.id.tvM5 -> {
                mode2SelectMin = 5
                setMode2BySelectMin()
            }
            R.id.tvM10 -> {
                mode2SelectMin = 10
                setMode2BySelectMin()
            }
            R.id.tvM15 -> {
                mode2SelectMin = 15
                setMode2BySelectMin()
            }
            R.id.tvM20 -> {
                mode2SelectMin = 20
                setMode2BySelectMin()
            }
            R.id.tvM25 -> {
                mode2SelectMin = 25
                setMode2BySelectMin()
            }
            R.id.tvM30 -> {
                mode2SelectMin = 30
                setMode2BySelectMin()
            }

            R.id.tvM35 -> {
                mode2SelectMin = 35
                setMode2BySelectMin()
            }
            R.id.tvM40 -> {
                mode2SelectMin = 40
                setMode2BySelectMin()
            }
            R.id.tvM45 -> {
                mode2SelectMin = 45
                setMode2BySelectMin()
            }
            R.id.tvM50 -> {
                mode2SelectMin = 50
                setMode2BySelectMin()
            }
            R.id.tvM55 -> {
                mode2SelectMin = 55
                setMode2BySelectMin()
            }
            R.id.tvM60 -> {
                mode2SelectMin = 60
                setMode2BySelectMin()
            }
            // Decrements startTime and wraps from 0 to 1440. The range 0 to 1440 is inclusive at
            // both ends, so one step down from 0 lands on 1440 and not on 1439.
            R.id.imageAmReduce -> {
                if (modeSettingTime != null) {
                    if (modeSettingTime!!.startTime > 0) {
                        modeSettingTime!!.startTime = modeSettingTime!!.startTime - 1
                    } else {
                        modeSettingTime!!.startTime = 1440
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }

            // Increments startTime and wraps from 1440 back to 0. This mirrors imageAmReduce, so
            // repeated taps cycle through all 1441 values.
            R.id.imageAmAdd -> {
                if (modeSettingTime != null) {
                    if (modeSettingTime!!.startTime < 1440) {
                        modeSettingTime!!.startTime = modeSettingTime!!.startTime + 1
                    } else {
                        modeSettingTime!!.startTime = 0
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
            // Increments endTime and applies the same inclusive 0 to 1440 wrap as the start
            // buttons. As with the clock bar, the timer is reset before the row is saved.
            R.id.imagePmAdd -> {
                if (modeSettingTime != null) {
                    if (modeSettingTime!!.endTime < 1440) {
                        modeSettingTime!!.endTime = modeSettingTime!!.endTime + 1
                    } else {
                        modeSettingTime!!.endTime = 0
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
            // Decrements endTime and wraps from 0 to 1440.
            R.id.imagePmReduce -> {
                if (modeSettingTime != null) {
                    if (modeSettingTime!!.endTime > 0) {
                        modeSettingTime!!.endTime = modeSettingTime!!.endTime - 1
                    } else {
                        modeSettingTime!!.endTime = 1440
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
        }
    }

    private fun checkModel() {
    }

    /**
     * newInstance passes no arguments. The fragment rebuilds all of its state from SPUtils and the
     * view model in initData.
     */
    companion object {

        @JvmStatic
        fun newInstance() = ModeSettingEightFragment()
    }
}
