/*
 * Shows a set of lighting modes, lets the user switch which one is open, and sends the chosen
 * spectrum and a daily on/off schedule to one or more device addresses. initData observes the mode
 * rows through the view model. Once exactly 27 rows arrive, it splits them into two lists, records
 * the open row's id, name, type and position, and calls sendData. sendData loads that mode's
 * spectral rows off the main thread, writes a power command, stores it in SPUtils, and then calls
 * sendTimes to write the schedule held in modeSettingTime. Clicks, seek bar drags and ramp picks
 * only change rows through the view model and do not write commands themselves.
 */
package com.galrelin.weekaquas.new_.modethree

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.ModeSetting1ThreeAdapter
import com.galrelin.weekaquas.adapter.ModeSetting3ThreeAdapter
import com.galrelin.weekaquas.adapter.ModeSettingTimeAdapter
import com.galrelin.weekaquas.databinding.FragmentModeSettingThreeBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.RampTime
import com.galrelin.weekaquas.model.RoomViewThreeModel
import com.galrelin.weekaquas.tools.StringThreeTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述：模式
 */
class ModeSettingThreeFragment : BaseFragment<FragmentModeSettingThreeBinding, RoomViewThreeModel>(),
    View.OnClickListener {
    /**
     * Which edit icon setImageEdit shows: 0 when no row is open, 1 when the open row is among the
     * first 18, 3 when it is among the last 9.
     */
    private var pos = 0//选中哪个
    /**
     * Index, within all 27 rows, of the last open row. It ends the spectral key in sendData and
     * picks the fixed command when that key has no 8-row spectrum.
     */
    private var choosePos = 0//光谱列表中选中哪个
    /**
     * Whether the first list is expanded to all its rows or collapsed to at most six.
     */
    private var isOpen = false
    /**
     * Schedule row from observeTime. It stays null until the observer delivers a row, and every
     * schedule handler does nothing while it is null.
     */
    private var modeSettingTime: ModeSettingTime? = null

    /**
     * Set only when the observer finds an open row, and passed to the spectral settings screen by
     * both edit icons.
     */
    private lateinit var id: String
    private lateinit var name: String
    /**
     * Index of the open row within the 27, passed along with id and name.
     */
    private var type = 0

    private val m1Adapter = ModeSetting1ThreeAdapter(arrayListOf())
    private val m3Adapter = ModeSetting3ThreeAdapter(arrayListOf())

    /**
     * All 27 rows from the latest emission. setModeState scans this list to close whichever row is
     * open.
     */
    private val modeSettings = arrayListOf<ModeSetting>()

    /**
     * Rows 0 to 17 feed m1Adapter and rows 18 to 26 feed m3Adapter. They hold the same objects as
     * modeSettings, so changing isOpen on an item changes it in both.
     */
    private val modeSettings1 = arrayListOf<ModeSetting>()
    private val modeSettings3 = arrayListOf<ModeSetting>()
    /**
     * Makes the loading view appear only on the first initData of this instance.
     */
    private var showLoading = true

    /**
     * Six ramp choices. The list index is the value stored in rampTime, and setAdapter allows
     * index i only when the on-window is longer than i * 60 minutes.
     */
    private val timeList: ArrayList<RampTime> by lazy {
        arrayListOf(
            RampTime(getString(R.string.hours0), false),
            RampTime(getString(R.string.hours_0_5), false),
            RampTime(getString(R.string.hours_1), false),
            RampTime(getString(R.string.hours1_5), false),
            RampTime(getString(R.string.hours_2), false),
            RampTime(getString(R.string.hours_2_5), false)
        )
    }

    private val mtAdapter = ModeSettingTimeAdapter(arrayListOf())
    /**
     * Until the first write succeeds, sendData skips setTimer(300) and afterwards sends one extra
     * fixed command.
     */
    private var isFirstSend = true
    /**
     * Ensures observeTime registers its observer at most once, however often sendData runs.
     */
    private var timeObserved = false
    override fun createViewModel(): RoomViewThreeModel {
        return RoomViewThreeModel(mContext)
    }

    /**
     * Wires the adapters before observing, so the first emission can fill lists that are already
     * attached to their views.
     */
    override fun initData() {
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            // The loading view is hidden 1.5 seconds later through a post on one of the bound
            // views, not when data arrives.
            bd.imageAmAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 1500)
        }
        setAdapter()
        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeSettings.addAll(it)
            modeSettings1.clear()
            modeSettings3.clear()
            // Only a complete set of 27 rows is shown and sent. Any other count asks the view
            // model to add mode rows instead.
            if (it.size == 27) {
                // Reset before the scan, so when no row is open both edit icons end up hidden.
                pos = 0
                for ((i, modeSetting) in it.withIndex()) {
                    if (modeSetting.isOpen) {
                        // Later open rows overwrite earlier ones, so the last open index wins.
                        // With no open row, choosePos keeps its previous value.
                        choosePos = i
                    }
                    if (i < 18) {
                        if (modeSetting.isOpen) {
                            id = modeSetting.id
                            pos = 1
                            name = StringThreeTools.getName(mContext, i)
                            type = i
                        }
                        modeSettings1.add(modeSetting)
                    } else {
                        if (i in 18..26) {
                            if (modeSetting.isOpen) {
                                id = modeSetting.id
                                pos = 3
                                type = i
                                // For the last nine, a stored name takes priority. For example, if
                                // row 20 is open with an empty name, then pos becomes 3, type
                                // becomes 20, and name comes from
                                // StringThreeTools.getName(mContext, 20).
                                name = if (TextUtils.isEmpty(modeSetting.name)) {
                                    StringThreeTools.getName(mContext, i)
                                } else {
                                    modeSetting.name
                                }
                            }
                        }
                        modeSettings3.add(modeSetting)
                    }
                }
                // Views update first. sendData then writes to the device using the choosePos just
                // found.
                setImageEdit()
                setMyAdapter()
                m3Adapter.setList(modeSettings3)
                sendData()
            } else {
                viewModel.addModeSetting()
            }
        }
        // Stops a scrolling parent from taking the drag away from the seek bar. Returning false
        // lets the seek bar still handle the touch.
        bd.seekBar.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    /**
     * When collapsed, shows only the head of the first list. With 18 rows, subList(0, 6) shows
     * six; with fewer than six, it shows them all.
     */
    private fun setMyAdapter() {
        if (isOpen) {
            bd.textIsOpen.text = getString(R.string.retract)
            m1Adapter.setList(modeSettings1)
            bd.image02.visibility = View.VISIBLE
        } else {
            bd.textIsOpen.text = getString(R.string.expand)
            m1Adapter.setList(modeSettings1.subList(0, minOf(6, modeSettings1.size)))
            bd.image02.visibility = View.GONE
        }
    }

    /**
     * A null emission means no schedule row exists yet, so the view model is asked to add one. The
     * observer is expected to fire again with it.
     */
    private fun observeTime() {
        viewModel.getModeSettingTimeById()?.observe(this) {
            if (it != null) {
                modeSettingTime = it
                sendTimes()
            } else {
                viewModel.addModeSettingTime()
            }
        }
    }

    /**
     * The seek bar works in units of five minutes, so the stored minutes are divided by 5:
     * startTime 480 becomes 96. The drag listener in initClick multiplies by 5 to convert back.
     */
    private fun sendTimes() {
        if (null != modeSettingTime) {
            bd.seekBar.startFist(modeSettingTime!!.startTime.toFloat() / 5)
            bd.seekBar.startEnd(modeSettingTime!!.endTime.toFloat() / 5)

            for (time in mtAdapter.data) {
                time.isChoose = false
            }
            bd.textStartTime.text = StringThreeTools.getPower(modeSettingTime!!.startTime)
            bd.textEndTime.text = StringThreeTools.getPower(modeSettingTime!!.endTime)

            // rampTime is used directly as an adapter position, so it must lie in 0..5 to match
            // timeList.
            mtAdapter.getItem(modeSettingTime!!.rampTime).isChoose = true
            mtAdapter.notifyDataSetChanged()

            val modeSettingTime2 = StringThreeTools.getModeSettingTime(modeSettingTime!!)
            // A nonzero SPUtils int under id+address blocks this schedule write. sendData checks
            // the same key before any spectrum write.
            if (SPUtils.getInstance().getInt("${viewModel.id}${viewModel.address}", 0) != 0) return
            // Like every write here, this goes to the address list when it is not empty and
            // otherwise to the single address.
            viewModel.writePowerDelayed(modeSettingTime2,
                if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
        }
    }

    /**
     * INVISIBLE keeps each icon's layout space, so the row does not shift when the open mode
     * changes.
     */
    private fun setImageEdit() {
        bd.imageEditLandscaping.visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
        bd.imageCustom.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Incremented by each sendData call. Only the call holding the latest number may write.
     */
    private var sendId = 0

    private fun sendData() {
        // A newer call bumps sendId, so this call's IO result is then dropped.
        val sendNumber = ++sendId
        LogUtils.e("${viewModel.id}${viewModel.address}$choosePos")
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO. The key is id, address and choosePos joined with no
            // separator, so choosePos 4 adds "4" to the end.
            val spectralSettingByKeyList =
                viewModel.getSpectralSettingByKeyList("${viewModel.id}${viewModel.address}${choosePos}")
            if (null != spectralSettingByKeyList) {
                if (sendNumber == sendId && SPUtils.getInstance()
                        .getInt("${viewModel.id}${viewModel.address}", 0) == 0
                ) {
                    if (!isFirstSend) {
                        // Every send after the first calls setTimer(300). The user actions in this
                        // class call setTimer(0) before they change a row.
                        viewModel.setTimer(300)
                    }

                    var str = ""
                    // A spectrum of exactly 8 rows is sent as the percents of its first seven; the
                    // eighth is ignored. Any other size falls back to a fixed command per
                    // choosePos: indexes 0 to 17 each have their own, and any other index uses the
                    // last one.
                    if (spectralSettingByKeyList.size == 8) {
                        val powers = arrayListOf<Double>()
                        spectralSettingByKeyList.forEachIndexed { index, spectralSetting ->
                            if (index < 7) {
                                powers.add(spectralSetting.percent)
                            }
                        }
                        str = "FBFD${StringThreeTools.getPowerData(powers)}"
                        viewModel.writePowerDelayed("FBFD${StringThreeTools.getPowerData(powers)}",
                            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                    } else {

                        when (choosePos) {
                            0 -> {
                                str = "FBFDC94F7FF0000000"
                                viewModel.writePowerDelayed("FBFDC94F7FF0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            1 -> {
                                str = "FBFD000000F0D34500"
                                viewModel.writePowerDelayed("FBFD000000F0D34500",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            2 -> {
                                str = "FBFD345437F0730000"
                                viewModel.writePowerDelayed("FBFD345437F0730000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            3 -> {
                                str = "FBFD7824CCF0000000"
                                viewModel.writePowerDelayed("FBFD7824CCF0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            4 -> {
                                str = "FBFD4A7A84F0000000"
                                viewModel.writePowerDelayed("FBFD4A7A84F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            5 -> {
                                str = "FBFD8D6C78F0000000"
                                viewModel.writePowerDelayed("FBFD8D6C78F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            6 -> {
                                str = "FBFDD37358F0000000"
                                viewModel.writePowerDelayed("FBFDD37358F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            7 -> {
                                str = "FBFD7045A8F0000000"
                                viewModel.writePowerDelayed("FBFD7045A8F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            8 -> {
                                str = "FBFDF03454F0000000"
                                viewModel.writePowerDelayed("FBFDF03454F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            9 -> {
                                str = "FBFDCE6E60F0000000"
                                viewModel.writePowerDelayed("FBFDCE6E60F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            10 -> {
                                str = "FBFD607A81F0000000"
                                viewModel.writePowerDelayed("FBFD607A81F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            11 -> {
                                str = "FBFDA8AF37F0000000"
                                viewModel.writePowerDelayed("FBFDA8AF37F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            12 -> {
                                str = "FBFD00000000F00000"
                                viewModel.writePowerDelayed("FBFD00000000F00000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            13 -> {
                                str = "FBFD0000000000F000"
                                viewModel.writePowerDelayed("FBFD0000000000F000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            14 -> {
                                str = "FBFD000000000000F0"
                                viewModel.writePowerDelayed("FBFD000000000000F0",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            15 -> {
                                str = "FBFDF04A48F0000000"
                                viewModel.writePowerDelayed("FBFDF04A48F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            16 -> {
                                str = "FBFDD03062F01A1A1A"
                                viewModel.writePowerDelayed("FBFDD03062F01A1A1A",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            17 -> {
                                str = "FBFDF0A028F0000000"
                                viewModel.writePowerDelayed("FBFDF0A028F0000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                            else -> {
                                str = "FBFD00000000000000"
                                viewModel.writePowerDelayed("FBFD00000000000000",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            }
                        }
                    }
                    // Stores the power command just sent under a key built from "timeMode", id and
                    // address.
                    SPUtils.getInstance().put("timeMode${viewModel.id}${viewModel.address}", str)
                    // Time settings are resent after every spectrum write.
                    // sendTimes sets views, so it runs on the main thread.
                    withContext(Dispatchers.Main) { sendTimes() }
                    // Sent only once, directly after the first successful spectrum write.
                    if (isFirstSend) {
                        viewModel.writePowerDelayed("FDF155555555555555",
                            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                    }
                    isFirstSend = false
                }
            }
        }
        // The time observer is registered only once, while no time row has been loaded.
        if (null == modeSettingTime && !timeObserved) {
            timeObserved = true
            observeTime()
        }
    }

    /**
     * Attaches the three adapters and installs the item handlers. The ramp list always shows the
     * six fixed entries.
     */
    private fun setAdapter() {
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter
        bd.RecyclerRampTime.adapter = mtAdapter
        mtAdapter.setList(timeList)

        mtAdapter.setOnItemClickListener { _, _, position ->
            if (!mtAdapter.getItem(position).isChoose) {
                viewModel.setTimer(0)
                // On-window length in minutes, taken from the seek bar's five-minute units. If end
                // is not after start, the result is zero or negative and any ramp is accepted.
                val timer = (bd.seekBar.end - bd.seekBar.first) * 5f
                if (timer > 0) {//有渐关渐开
                    // A ramp is accepted only if the window is longer than position * 60 minutes.
                    // For example, a 150-minute window rejects position 3, which needs more than
                    // 180.
                    if (timer > position * 60) {
                        modeSettingTime?.rampTime = position
                        modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                    } else {
                        var s = ""
                        // Finds the largest index i with timer > i * 60 and puts its label in the
                        // toast. For 150 minutes that is i = 2.
                        for (i in 0 until mtAdapter.data.size) {
                            if (timer > i * 60) {
                                s = mtAdapter.data[i].time
                            }
                        }
                        showToast(getString(R.string.set_time_tips0) + s)
                    }
                } else {//无渐关渐开
                    modeSettingTime?.rampTime = position
                    modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                }
            }
        }
        // Tapping a closed mode first closes the open one through setModeState and then opens the
        // tapped one. Tapping the mode that is already open is ignored.
        m1Adapter.setOnItemClickListener { _, _, position ->
            val item = m1Adapter.getItem(position)
            if (!item.isOpen) {
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }
        // Same switch for the second list. Both lists share setModeState because it scans all 27
        // rows.
        m3Adapter.setOnItemClickListener { _, _, position ->
            val item = m3Adapter.getItem(position)
            if (!item.isOpen) {
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }
    }

    /**
     * Closes and saves every open row, not just the first one found, so at most the newly tapped
     * row stays open afterwards.
     */
    private fun setModeState() {
        for (modeSetting in modeSettings) {
            if (modeSetting.isOpen) {
                modeSetting.isOpen = false
                viewModel.updateModeSetting(modeSetting)
            }
        }
    }

    override fun initClick() {

        bd.imageEditLandscaping.setOnClickListener(this)
        bd.imageCustom.setOnClickListener(this)

        bd.imageAmReduce.setOnClickListener(this)
        bd.imageAmAdd.setOnClickListener(this)
        bd.imagePmReduce.setOnClickListener(this)
        bd.imagePmAdd.setOnClickListener(this)

        bd.textIsOpen.setOnClickListener(this)

        // The listener's values are in seek bar units, so multiplying by 5 gives minutes. Moving
        // either end resets the ramp to the first entry, index 0.
        bd.seekBar.addCircleClockBarListener { startTime, finishTime, _ ->
            modeSettingTime?.startTime = (startTime * 5).toInt()
            modeSettingTime?.endTime = (finishTime * 5).toInt()
            modeSettingTime?.rampTime = 0
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }

    }

    override fun onClick(v: View) {
        when (v) {
            bd.textIsOpen -> {
                // Flips between the full first list and its first six rows, and relabels the
                // toggle text to match.
                isOpen = !isOpen
                setMyAdapter()
            }
            bd.imageEditLandscaping -> {
                // Both edit icons open the same screen with the open row's id, name and type plus
                // the target addresses.
                SpectralSettingsThreeActivity.startSpectralSettingsActivity(mContext,
                    id,
                    if (viewModel.addresses.isEmpty()) arrayListOf(viewModel.address!!) else viewModel.addresses,
                    name,
                    type)
            }
            bd.imageCustom -> {
                SpectralSettingsThreeActivity.startSpectralSettingsActivity(mContext,
                    id,
                    if (viewModel.addresses.isEmpty()) arrayListOf(viewModel.address!!) else viewModel.addresses,
                    name,
                    type)
            }
            bd.viewAmAndPm -> {
                if (null != modeSettingTime) {
                    // Toggles the schedule type between 0 and 1 and saves the row.
                    modeSettingTime!!.type = if (modeSettingTime!!.type == 0) 1 else 0
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
            bd.imageAmReduce -> {
                if (null != modeSettingTime) {
                    // Start time steps by one minute within 0..1440 and wraps around: reducing
                    // from 0 gives 1440.
                    if (modeSettingTime!!.startTime > 0) {
                        modeSettingTime!!.startTime = modeSettingTime!!.startTime - 1
                    } else {
                        modeSettingTime!!.startTime = 24 * 60
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
            bd.imageAmAdd -> {
                if (null != modeSettingTime) {
                    // Adding at 1440 wraps back to 0. All four buttons call setTimer(0) before
                    // saving.
                    if (modeSettingTime!!.startTime < 24 * 60) {
                        modeSettingTime!!.startTime = modeSettingTime!!.startTime + 1
                    } else {
                        modeSettingTime!!.startTime = 0
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
            bd.imagePmReduce -> {
                if (null != modeSettingTime) {
                    // End time follows the same one-minute steps and the same 0..1440 wrap as the
                    // start time.
                    if (modeSettingTime!!.endTime > 0) {
                        modeSettingTime!!.endTime = modeSettingTime!!.endTime - 1
                    } else {
                        modeSettingTime!!.endTime = 24 * 60
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
            bd.imagePmAdd -> {
                if (null != modeSettingTime) {
                    if (modeSettingTime!!.endTime < 24 * 60) {
                        modeSettingTime!!.endTime = modeSettingTime!!.endTime + 1
                    } else {
                        modeSettingTime!!.endTime = 0
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(modeSettingTime!!)
                }
            }
        }
    }

    /**
     * Factory returning a fresh fragment with no arguments. All state is filled later from the
     * view model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ModeSettingThreeFragment()
    }
}
