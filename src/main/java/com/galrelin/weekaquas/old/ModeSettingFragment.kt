/*
 * Lets the user pick one of 24 stored light modes and edit a daily start/end time with a ramp
 * length, then pushes each choice to one or more devices through the view model. initData observes
 * the stored mode list. Each emission of 24 rows splits it into preset rows (first 12) and custom
 * rows (the rest), refreshes both lists and calls sendData. sendData loads spectral settings on
 * the IO dispatcher, writes a mode frame, then the time frame through sendTimes. Clicks and
 * clock-bar drags only update the stored entities, and the observers then re-run the send path.
 */
package com.galrelin.weekaquas.old

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.activity.SpectralSettingsActivity
import com.galrelin.weekaquas.adapter.ModeSetting1Adapter
import com.galrelin.weekaquas.adapter.ModeSetting3Adapter
import com.galrelin.weekaquas.adapter.ModeSettingTimeAdapter
import com.galrelin.weekaquas.databinding.FragmentModeSettingBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.RampTime
import com.galrelin.weekaquas.model.RoomViewModel
import com.galrelin.weekaquas.tools.StringTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModeSettingFragment : BaseFragment<FragmentModeSettingBinding, RoomViewModel>(),
    View.OnClickListener {
    /**
     * Index (0–23) in the full list of the open mode; it picks the spectral lookup key and the
     * fixed frame in sendData. It is not reset when no row is open.
     */
    private var choosePos = 0
    /**
     * Whether the preset list shows all rows or only the first six; the matching text click
     * toggles it, and isOpenCustom does the same for the custom list.
     */
    private var isOpen = false
    private var isOpenCustom = false
    private val m1Adapter = ModeSetting1Adapter(arrayListOf())
    private val m3Adapter = ModeSetting3Adapter(arrayListOf())
    /**
     * Full copy of the latest emission; setModeState walks it so that closing works across both
     * halves.
     */
    private val modeSettings = arrayListOf<ModeSetting>()
    private val modeSettings1 = arrayListOf<ModeSetting>()
    private val modeSettings3 = arrayListOf<ModeSetting>()
    private var modeSettingTime: ModeSettingTime? = null
    /**
     * Makes the loading overlay show only on the first initData of this instance.
     */
    private var showLoading = true
    /**
     * 1 when the open mode is a preset, 3 when it is custom, and 0 when none is open; setImageEdit
     * uses it to choose which edit icon to show.
     */
    private var pos = 0
    /**
     * id and name are assigned only when an open row is found, and both edit clicks read them, so
     * an open mode must exist before those icons are tapped.
     */
    private lateinit var id: String
    private lateinit var name: String
    private var type = 0

    /**
     * Six ramp choices. A row's position is the value stored as rampTime, and the click handler
     * compares position × 60 against the time span in minutes.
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
    override fun createViewModel(): RoomViewModel {
        return RoomViewModel(mContext)
    }

    /**
     * Stays true until the first send passes its checks; it decides the timer value and whether
     * the trailing frame is written.
     */
    private var isFirstSend = true
    /**
     * Incremented on each sendData call so that only the newest call acts on its IO result.
     */
    private var sendId = 0
    /**
     * Guards observeTime so the time record gets a single observer.
     */
    private var isTimeObserved = false
    /**
     * The overlay is hidden 1500 ms later whatever the load state, and the adapters are attached
     * before the first emission fills them.
     */
    override fun initData() {
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            bd.imageAmAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 1500)
        }
        setAdapter()
        // Only a list of exactly 24 rows is rendered and sent; any other size is handed to
        // addModeSetting instead.
        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeSettings.addAll(it)
            modeSettings1.clear()
            modeSettings3.clear()
            if (it.size == 24) {
                // Reset so that no edit icon shows if this emission has no open row.
                pos = 0
                // The first 12 entries are preset modes, the remaining ones custom modes
                for (i in it.indices) {
                    // If several rows are open, the last one in list order wins.
                    if (it[i].isOpen) {
                        choosePos = i
                    }
                    if (i < 12) {
                        if (it[i].isOpen) {
                            id = it[i].id
                            pos = 1
                            name = StringTools.getName(mContext, i)
                            type = i
                        }
                        modeSettings1.add(it[i])
                    } else {
                        if (it[i].isOpen) {
                            id = it[i].id
                            pos = 3
                            type = i
                            // A custom row's own name takes priority; a blank one falls back to
                            // the generated name for its index.
                            name = if (!TextUtils.isEmpty(it[i].name)) {
                                it[i].name
                            } else {
                                StringTools.getName(mContext, i)
                            }
                        }
                        modeSettings3.add(it[i])
                    }
                }
                setImageEdit()
                setMyAdapter()
                setMyAdapterCustom()
                // Every 24-row emission sends again, so each stored change reaches the device.
                sendData()
            } else {
                viewModel.addModeSetting(it.toMutableList())
            }
        }
        // Stops a scrolling parent from taking drags on the clock bar; returning false lets the
        // bar still handle the event itself.
        bd.seekBar.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    private fun setMyAdapter() {
        if (isOpen) {
            bd.textIsOpen.text = getString(R.string.retract)
            m1Adapter.setList(modeSettings1)
            bd.image02.visibility = View.VISIBLE
        } else {
            bd.textIsOpen.text = getString(R.string.expand)
            // Collapsed view shows the first 6 rows, or fewer before the rows load; with 24
            // rows each half holds 12.
            m1Adapter.setList(modeSettings1.subList(0, minOf(6, modeSettings1.size)))
            bd.image02.visibility = View.GONE
        }
    }

    private fun setMyAdapterCustom() {
        if (isOpenCustom) {
            bd.textIsOpenCustom.text = getString(R.string.retract)
            m3Adapter.setList(modeSettings3)
            bd.image04.visibility = View.VISIBLE
        } else {
            bd.textIsOpenCustom.text = getString(R.string.expand)
            m3Adapter.setList(modeSettings3.subList(0, minOf(6, modeSettings3.size)))
            bd.image04.visibility = View.GONE
        }
    }

    /**
     * A null record triggers addModeSettingTime; a non-null one is cached and sent.
     */
    private fun observeTime() {
        if (isTimeObserved) return
        isTimeObserved = true
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getModeSettingTimeById()?.observe(this@ModeSettingFragment) {
                if (it != null) {
                    modeSettingTime = it
                    sendTimes()
                } else {
                    viewModel.addModeSettingTime()
                }
            }
        }
    }

    /**
     * Clock positions are minutes divided by 5. For example, startTime 480 puts the first handle
     * at 96. rampTime indexes the ramp list, so it must lie in 0..5.
     */
    private fun sendTimes() {
        modeSettingTime ?: return
        modeSettingTime?.let {
            // The clock bar works in steps of 5 minutes
            bd.seekBar.startFist(it.startTime / 5f)
            bd.seekBar.startEnd(it.endTime / 5f)
            // Only the stored ramp row is left marked, and the labels are redrawn from the minute
            // values.
            for (mt in mtAdapter.data) {
                mt.isChoose = false
            }
            bd.textStartTime.text = StringTools.getPower(it.startTime)
            bd.textEndTime.text = StringTools.getPower(it.endTime)
            mtAdapter.getItem(it.rampTime).isChoose = true
            mtAdapter.notifyDataSetChanged()
            val modeSettingTime = StringTools.getModeSettingTime(it)
            // A nonzero int stored under the timeUuid key suppresses the write. A null timeUuid
            // reads an empty key.
            if (SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) == 0) {
                // With no address list, the single current address is the target; that address
                // must be non-null.
                val list = if (viewModel.addresses.isEmpty()) {
                    mutableListOf(viewModel.address!!)
                } else {
                    viewModel.addresses
                }
                viewModel.writePowerDelayed(modeSettingTime, list)
            }
        }
    }

    private fun setImageEdit() {
        // INVISIBLE rather than GONE keeps the layout fixed when the icon is hidden.
        bd.imageEditLandscaping.visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
        bd.imageCustom.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    private fun sendData() {
        // A newer call bumps sendId, so this call's IO result is then dropped.
        val sendNumber = ++sendId
        lifecycleScope.launch {
            // The lookup key joins the view-model id, the address and choosePos. For example, with
            // choosePos 3 the key ends in "3".
            val list = withContext(Dispatchers.IO) { viewModel.getSpectralSettingByKeyList("${viewModel.id}${viewModel.address}${choosePos}") }
            if (list != null) {
                // The write is skipped when a newer call has started or when the timeUuid
                // preference is nonzero.
                if (sendNumber == sendId && SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) == 0) {
                    // Later sends set the timer to 300; the first send leaves it as the caller set
                    // it.
                    if (!isFirstSend)
                        viewModel.setTimer(300)
                    val addressList = if (viewModel.addresses.isEmpty()) {
                        mutableListOf(viewModel.address!!)
                    } else {
                        viewModel.addresses
                    }
                    var mode = ""
                    // A six-entry spectral list is encoded from its first four percents (indices
                    // 0–3) after the FBF9 prefix.
                    if (list.size == 6) {
                        val modeList = arrayListOf<Double>()
                        for (i in list.indices) {
                            if (i < 4)
                                modeList.add(list[i].percent)
                        }
                        mode = "FBF9${StringTools.getPowerData(modeList)}"
                        viewModel.writePowerDelayed(mode, addressList)
                        mode = "FBF9${StringTools.getPowerData(modeList)}"
                    } else {
                        when (choosePos) {
                            0 -> {
                                viewModel.writePowerDelayed("FBF96CE373EB5555", addressList)
                                mode = "FBF96CE373EB5555"
                            }
                            1 -> {
                                viewModel.writePowerDelayed("FBF9A7B974EB5555", addressList)
                                mode = "FBF9A7B974EB5555"
                            }
                            2 -> {
                                viewModel.writePowerDelayed("FBF979DF74EB5555", addressList)
                                mode = "FBF979DF74EB5555"
                            }
                            3 -> {
                                viewModel.writePowerDelayed("FBF9C15EBCEB5555", addressList)
                                mode = "FBF9C15EBCEB5555"
                            }
                            4 -> {
                                viewModel.writePowerDelayed("FBF9EB5E94EB5555", addressList)
                                mode = "FBF9EB5E94EB5555"
                            }
                            5 -> {
                                viewModel.writePowerDelayed("FBF9A3EB70005555", addressList)
                                mode = "FBF9A3EB70005555"
                            }
                            6 -> {
                                viewModel.writePowerDelayed("FBF977EB77005555", addressList)
                                mode = "FBF977EB77005555"
                            }
                            7 -> {
                                viewModel.writePowerDelayed("FBF983EB85005555", addressList)
                                mode = "FBF983EB85005555"
                            }
                            8 -> {
                                viewModel.writePowerDelayed("FBF95EEB5E005555", addressList)
                                mode = "FBF95EEB5E005555"
                            }
                            9 -> {
                                viewModel.writePowerDelayed("FBF959EB60005555", addressList)
                                mode = "FBF959EB60005555"
                            }
                            10 -> {
                                viewModel.writePowerDelayed("FBF96EEB65005555", addressList)
                                mode = "FBF96EEB65005555"
                            }
                            11 -> {
                                viewModel.writePowerDelayed("FBF97EEB69005555", addressList)
                                mode = "FBF97EEB69005555"
                            }
                            else -> {
                                viewModel.writePowerDelayed("FBF9000000005555", addressList)
                                mode = "FBF9000000005555"
                            }
                        }
                    }
                    LogUtils.e("timeMode${viewModel.id}${viewModel.address}")
                    // The last mode frame is kept in preferences per device id and address.
                    SPUtils.getInstance().put("timeMode${viewModel.id}${viewModel.address}", mode)
                    LogUtils.e(mode)
                    // The time frame is sent after the mode frame.
                    // sendTimes sets views, so it runs on the main thread.
                    withContext(Dispatchers.Main) { sendTimes() }
                    // On the first send only, an extra frame follows the mode and time frames.
                    if (isFirstSend) {
                        viewModel.writePowerDelayed("FDF1555555555555", addressList)
                    }
                    isFirstSend = false
                }
            }
            // Runs whether or not a frame was sent, so the time observer starts after the first
            // sendData completes.
            if (modeSettingTime == null)
                observeTime()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ModeSettingFragment {
            return ModeSettingFragment()
        }
    }

    /**
     * Ramp clicks compare the span between the handles in minutes. For example, handles at 96 and
     * 120 give 24 × 5 = 120. Position 1 passes (120 > 60) and is saved. Position 2 fails (120 >
     * 120 is false), so a toast names the largest choice i with 120 > i × 60, which is row 1. A
     * span of 0 or less accepts any ramp.
     */
    private fun setAdapter() {
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter
        bd.RecyclerRampTime.adapter = mtAdapter
        mtAdapter.setList(timeList)
        mtAdapter.setOnItemClickListener { _, _, position ->
            if (!mtAdapter.getItem(position).isChoose) {
                viewModel.setTimer(0)
                val time = (bd.seekBar.end - bd.seekBar.first) * 5f
                if (time > 0) {
                    if (time > position * 60) {
                        modeSettingTime?.rampTime = position
                        modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                    } else {
                        var carrier = ""
                        for (i in mtAdapter.data.indices) {
                            if (time > i * 60) {
                                carrier = mtAdapter.data[i].time
                            }
                        }
                        showToast(getString(R.string.set_time_tips0) + carrier)
                    }
                } else {
                    modeSettingTime?.rampTime = position
                    modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                }
            }
        }
        // A tap on an already open row does nothing. Otherwise every open row is closed and saved,
        // this row is opened and saved, and the list observer then re-renders and resends.
        m1Adapter.setOnItemClickListener { _, _, position ->
            val data = m1Adapter.getItem(position)
            if (!data.isOpen) {
                setModeState()
                data.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(data)
            }
        }
        m3Adapter.setOnItemClickListener { _, _, position ->
            val data = m3Adapter.getItem(position)
            if (!data.isOpen) {
                setModeState()
                data.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(data)
            }
        }
    }

    /**
     * Each row found open is saved closed individually, so several open rows are all cleared.
     */
    private fun setModeState() {
        for (d in modeSettings) {
            if (d.isOpen) {
                d.isOpen = false
                viewModel.updateModeSetting(d)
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
        bd.textIsOpenCustom.setOnClickListener(this)
        // Bar values are converted back to minutes (96.0 → 480), and any ramp choice is reset to 0
        // because the span may have shrunk.
        bd.seekBar.addCircleClockBarListener { firstValue, secondValue, _ ->
            modeSettingTime?.startTime = (firstValue * 5).toInt()
            modeSettingTime?.endTime = (secondValue * 5).toInt()
            modeSettingTime?.rampTime = 0
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
    }

    override fun onClick(v: View?) {
        if (v == bd.textIsOpen) {
            isOpen = !isOpen
            setMyAdapter()
        } else if (v == bd.textIsOpenCustom) {
            isOpenCustom = !isOpenCustom
            setMyAdapterCustom()
        } else if (v == bd.imageEditLandscaping) {
            // Both edit icons open the same editor with the open mode's id, name and index,
            // targeting the address list or the single address.
            val addressList = if (viewModel.addresses.isEmpty()) {
                arrayListOf(viewModel.address!!)
            } else {
                viewModel.addresses
            }
            SpectralSettingsActivity.startSpectralSettingsActivity(
                mContext,
                id, addressList, name, type
            )
        } else if (v == bd.imageCustom) {
            val addressList = if (viewModel.addresses.isEmpty()) {
                arrayListOf(viewModel.address!!)
            } else {
                viewModel.addresses
            }
            SpectralSettingsActivity.startSpectralSettingsActivity(
                mContext,
                id, addressList, name, type
            )
        } else if (v == bd.viewAmAndPm) {
            // Flips type between 0 and 1; any nonzero value becomes 0.
            modeSettingTime?.let {
                it.type = (if (it.type != 0) 0 else 1)
                viewModel.updateModeSettingTime(it)
            }
        } else if (v == bd.imageAmReduce) {
            // Start time steps by one minute within 0..1440 inclusive; stepping down from 0 wraps
            // to 1440.
            modeSettingTime?.let {
                if (it.startTime > 0) {
                    modeSettingTime?.startTime = modeSettingTime?.startTime!! - 1
                } else {
                    modeSettingTime?.startTime = 24 * 60
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imageAmAdd) {
            // Stepping up from 1440 wraps the start time to 0.
            modeSettingTime?.let {
                if (it.startTime < 24 * 60) {
                    modeSettingTime?.startTime = modeSettingTime?.startTime!! + 1
                } else {
                    modeSettingTime?.startTime = 0
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imagePmAdd) {
            // End time follows the same one-minute steps and wrap as the start time.
            modeSettingTime?.let {
                if (it.endTime < 24 * 60) {
                    modeSettingTime?.endTime = modeSettingTime?.endTime!! + 1
                } else {
                    modeSettingTime?.endTime = 0
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imagePmReduce) {
            modeSettingTime?.let {
                if (it.endTime > 0) {
                    modeSettingTime?.endTime = modeSettingTime?.endTime!! - 1
                } else {
                    modeSettingTime?.endTime = 24 * 60
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        }
    }
}
