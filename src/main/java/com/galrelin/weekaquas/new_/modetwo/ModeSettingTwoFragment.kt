/*
 * Shows eight stored ModeSetting rows in two lists, tracks which row is open, and writes power
 * frames to one or more device addresses through the view model. Data flows from the mode-setting
 * observer, which splits the rows into the two adapters and records the open index, into sendData.
 * sendData looks up spectral settings on IO and, if no newer send has started, calls
 * sendDataString on the main thread. sendDataString picks and writes a frame, stores it, resends
 * the times and writes the switch frame. A sendId counter shared by these coroutines drops stale
 * sends, and a ModeSettingTime observer registered on the first send feeds the seek bar and the
 * plus and minus buttons.
 */
package com.galrelin.weekaquas.new_.modetwo

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.ModeSetting1TwoAdapter
import com.galrelin.weekaquas.adapter.ModeSetting3Adapter
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.FragmentModeSettingTwoBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewTwoModel
import com.galrelin.weekaquas.tools.StringTwoTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModeSettingTwoFragment :
    BaseFragment<FragmentModeSettingTwoBinding, RoomViewTwoModel>(),
    View.OnClickListener {

    /**
     * Set only when a row at index 0 to 6 is open, and read by the edit-image clicks, so those
     * clicks need such a row first.
     */
    private lateinit var id: String
    private lateinit var name: String

    /**
     * 1 when the open row is index 0 or 1, 3 when it is index 2 to 6, otherwise 0; setImageEdit
     * uses it to show one edit icon.
     */
    private var pos = 0
    /**
     * Index of the open row among 0 to 6, passed to the spectral settings screen.
     */
    private var type = 0
    /**
     * Index of the last open row, including index 7; it picks the spectral key and the frame to
     * send. It keeps its old value when no row is open.
     */
    private var choosePos = 0

    private val m1Adapter = ModeSetting1TwoAdapter(ArrayList())
    private val m3Adapter = ModeSetting3Adapter(ArrayList())

    private var modeSettingTime: ModeSettingTime? = null
    private val modeSettings = ArrayList<ModeSetting>()
    private val modeSettings1 = ArrayList<ModeSetting>()
    private val modeSettings3 = ArrayList<ModeSetting>()
    private var sendDataString = ArrayList<SpectralSetting>()

    /**
     * Makes the loading overlay show only once per fragment instance, even if initData runs again.
     */
    private var showLoading = true
    /**
     * False while a row at index 2 or above is chosen, which blocks turning the radio on.
     */
    private var isChoose = true
    /**
     * Bumped by every sendData and sendDataString; a coroutine whose captured number no longer
     * matches does nothing.
     */
    private var sendId = 0
    /**
     * Lets the first send skip the setTimer(300) call.
     */
    private var isFirstSend = true
    private var timeObserved = false

    private val myApp: MyApp by lazy { requireActivity().application as MyApp }

    override fun createViewModel(): RoomViewTwoModel = RoomViewTwoModel(mContext)

    override fun initData() {
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            // The hide call is posted on a view, so it runs 1500 ms later on the UI thread.
            bd.imageAmAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 1500)
        }

        setAdapter()

        // Example: eight rows with index 4 open. modeSettings1 gets rows 0 and 1, and
        // modeSettings3 gets rows 2 to 7. pos becomes 3, and type and choosePos become 4. name is
        // the row's own name, or the StringTwoTools name when it is empty. If instead index 7 is
        // open, choosePos is 7 but pos stays 0, and id and name are not changed.
        viewModel.getModeSettingByKey()?.observe(this) { settings ->
            modeSettings.clear()
            modeSettings.addAll(settings)
            modeSettings1.clear()
            modeSettings3.clear()

            if (settings.size == 8) {
                pos = 0
                for (i in settings.indices) {
                    if (settings[i].isOpen) {
                        choosePos = i
                    }
                    if (i == 0 || i == 1) {
                        if (settings[i].isOpen) {
                            id = settings[i].id
                            pos = 1
                            name = StringTwoTools.getName(mContext, i)
                            type = i
                        }
                        modeSettings1.add(settings[i])
                    } else {
                        if (i < 7 && settings[i].isOpen) {
                            id = settings[i].id
                            pos = 3
                            type = i
                            name = if (!TextUtils.isEmpty(settings[i].name)) {
                                settings[i].name
                            } else {
                                StringTwoTools.getName(mContext, i)
                            }
                        }
                        modeSettings3.add(settings[i])
                    }
                }

                setImageEdit()
                m1Adapter.setList(modeSettings1)
                m3Adapter.setList(modeSettings3)
                sendData()
            } else {
                // Any count other than eight, including an empty list, asks the view model to add
                // settings and leaves the lists untouched.
                viewModel.addModeSetting()
            }
        }

        // Stops the parent from taking the drag. Returning false still lets the seek bar handle
        // the touch.
        bd.seekBar.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        // When turning on is blocked, check(radioOff) fires this listener again with the off id,
        // which stores 0 and sends.
        bd.radio.setOnCheckedChangeListener { _, id ->
            if (!isChoose && id == bd.radioOn.id) {
                ToastUtils.showShort(getString(R.string.tips09))
                bd.radio.check(bd.radioOff.id)
                return@setOnCheckedChangeListener
            }
            if (id == bd.radioOn.id) {
                // Stored under id, address, voltage and "switchTwo"; sendDataString reads the same
                // key to restore the radio and choose the frame.
                SPUtils.getInstance().put("${viewModel.id}${viewModel.address}${viewModel.voltage}switchTwo", 1)
            } else {
                SPUtils.getInstance().put("${viewModel.id}${viewModel.address}${viewModel.voltage}switchTwo", 0)
            }
            viewModel.setTimer(100)
            sendSwitch()
        }
    }

    private fun sendSwitch() {
        sendData()
    }

    private fun observeTime() {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getModeSettingTimeById()?.observe(this@ModeSettingTwoFragment) { setting ->
                if (setting != null) {
                    modeSettingTime = setting
                    sendTimes()
                } else {
                    viewModel.addModeSettingTime()
                }
            }
        }
    }

    private fun sendTimes() {
        modeSettingTime?.let { time ->
            lifecycleScope.launch(Dispatchers.Main) {
                // The seek bar works in units of time/5; a startTime of 300 becomes 60f, and the
                // seek-bar listener multiplies by 5 to get the time back.
                bd.seekBar.startFist(time.startTime / 5f)
                bd.seekBar.startEnd(time.endTime / 5f)
                bd.textStartTime.text = StringTwoTools.getPower(time.startTime)
                bd.textEndTime.text = StringTwoTools.getPower(time.endTime)

                val powerData = StringTwoTools.getModeSettingTime(time)
                // Writes only while SPUtils holds 0, or nothing, under timeUuid. The target is
                // addresses when it is non-empty, else a list holding only address, which must
                // then be non-null.
                if (SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) == 0) {
                    viewModel.writePowerDelayed(
                        powerData,
                        if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    )
                }
            }
        }
    }

    private fun setImageEdit() {
        // INVISIBLE keeps the icons' layout space, so the rows do not shift.
        bd.imageEditLandscaping.visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
        bd.imageCustom.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    private fun sendData() {
        val sendNumber = ++sendId
        // If the radio was on, check(radioOff) re-enters the radio listener, which calls sendData
        // again and bumps sendId. This call's coroutine then finds a stale number, and only the
        // inner send goes out.
        if (choosePos >= 2) {
            bd.radio.check(bd.radioOff.id)
            // This writes the "switch" key, not the "switchTwo" key that the radio and
            // sendDataString use.
            SPUtils.getInstance().put("${viewModel.id}${viewModel.address}${viewModel.voltage}switch", 0)
            isChoose = false
        } else {
            isChoose = true
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // The spectral key joins id, address, choosePos, voltage and "two", so each mode keeps
            // its own data. The frame goes out only if no newer send came and the timeUuid int is 0.
            viewModel.getSpectralSettingByKeyList("${viewModel.id}${viewModel.address}$choosePos${viewModel.voltage}two")?.let { data ->
                if (sendNumber == sendId && SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) == 0) {
                    // Every send after the first calls setTimer(300) before writing.
                    if (!isFirstSend) {
                        viewModel.setTimer(300)
                    }
                    isFirstSend = false

                    // Index 7 writes a fixed frame and skips sendDataString, so the radio, the
                    // stored frame and the times are not refreshed.
                    if (choosePos == 7) {
                        viewModel.writePowerDelayed(
                            "FAEF000000000000",
                            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                        )
                    } else {
                        // The shared list is refilled on the IO thread before the main-thread
                        // switch reads it.
                        sendDataString.clear()
                        sendDataString.addAll(data)
                        // sendDataString sets views, so it runs on the main thread, unless a send came first.
                        withContext(Dispatchers.Main) { if (sendNumber == sendId) sendDataString() }
                    }
                }
            }
        }

        // The time observer is registered only once, while no ModeSettingTime has arrived.
        if (modeSettingTime == null && !timeObserved) {
            timeObserved = true
            observeTime()
        }
    }

    /**
     * Checking the radio here can re-enter the radio listener when the stored state differs from
     * what is shown.
     */
    private fun sendDataString() {
        val onOff = SPUtils.getInstance().getInt("${viewModel.id}${viewModel.address}${viewModel.voltage}switchTwo", 0)
        bd.radio.check(if (onOff == 1) bd.radioOn.id else bd.radioOff.id)

        var str = ""
        // Custom data is used only when there are exactly seven spectral entries and the switch is
        // off, and only the first five percents go into the frame. Otherwise choosePos 0 or 1
        // picks a preset frame, and any other index sends the zero frame.
        if (sendDataString.size == 7 && onOff == 0) {
            val list = ArrayList<Double>()
            for (i in sendDataString.indices) {
                if (i < 5) {
                    list.add(sendDataString[i].percent)
                }
            }
            viewModel.writePowerDelayed(
                "FAEF${StringTwoTools.getPowerData(list)}",
                if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
            )
            str = "FAEF${StringTwoTools.getPowerData(list)}"
        } else {
            when (choosePos) {
                0 -> {
                    str = "FAEF50B0E0E03055"
                    viewModel.writePowerDelayed(
                        str,
                        if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    )
                }
                1 -> {
                    str = "FAEF50B0A9A9E055"
                    viewModel.writePowerDelayed(
                        str,
                        if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    )
                }
                else -> {
                    str = "FAEF000000000000"
                    viewModel.writePowerDelayed(
                        str,
                        if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    )
                }
            }
        }

        // Keeps the last frame sent for this device id under "timeMode" plus the id.
        SPUtils.getInstance().put("timeMode${viewModel.id}", str)
        // Bumping sendId stops a pending sendData coroutine from writing again.
        sendId++

        sendTimes()

        // Both stored values, 0 and 1, pass this check, so the switch frame follows every frame.
        // Any other stored int would skip it.
        if (onOff == 0 || onOff == 1) {
            val switchData = StringTwoTools.getModeSettingSwitchTime(onOff)
            viewModel.writePowerDelayed(
                switchData,
                if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
            )
        }
    }

    private fun setAdapter() {
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter

        // Clicking a closed row closes every open row in modeSettings, then opens and saves this
        // one. These are the same objects the adapters hold. Clicking the row that is already open
        // does nothing.
        m1Adapter.setOnItemClickListener { _, _, position ->
            val item = m1Adapter.getItem(position)
            if (!item.isOpen) {
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }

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

    private fun setModeState() {
        modeSettings.forEach { setting ->
            if (setting.isOpen) {
                setting.isOpen = false
                viewModel.updateModeSetting(setting)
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

        // Does nothing until a ModeSettingTime has loaded. Each move stores both ends ×5 and
        // resets rampTime to 0.
        bd.seekBar.addCircleClockBarListener { startFist, startEnd, _ ->
            modeSettingTime?.startTime = (startFist * 5).toInt()
            modeSettingTime?.endTime = (startEnd * 5).toInt()
            modeSettingTime?.rampTime = 0
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Takes the spectral list handed over through MyApp, then clears it and the flag so it is
        // applied only once. An empty list resends the previous sendDataString.
        if (myApp.toSet) {
            myApp.toSet = false
            if (myApp.spectralList.isNotEmpty()) {
                sendDataString.clear()
                sendDataString.addAll(myApp.spectralList)
                myApp.spectralList.clear()
            }
            viewModel.setTimer(100)
            sendDataString()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Both edit icons open the same screen for the open row, and viewModel.voltage must be
            // non-null.
            bd.imageEditLandscaping -> {
                SpectralSettingsTwoActivity.startSpectralSettingsActivity(
                    mContext, id,
                    if (viewModel.addresses.isEmpty()) arrayListOf(viewModel.address!!) else viewModel.addresses,
                    name, type, viewModel.voltage!!
                )
            }
            bd.imageCustom -> {
                SpectralSettingsTwoActivity.startSpectralSettingsActivity(
                    mContext, id,
                    if (viewModel.addresses.isEmpty()) arrayListOf(viewModel.address!!) else viewModel.addresses,
                    name, type, viewModel.voltage!!
                )
            }
            bd.viewAmAndPm -> {
                modeSettingTime?.let { time ->
                    time.type = if (time.type == 0) 1 else 0
                    viewModel.updateModeSettingTime(time)
                }
            }
            bd.imageAmReduce -> {
                modeSettingTime?.let { time ->
                    if (time.startTime > 0) {
                        time.startTime -= 1
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(time)
                }
            }
            bd.imageAmAdd -> {
                modeSettingTime?.let { time ->
                    if (time.startTime < time.endTime - 1) {
                        time.startTime += 1
                    } else {
                        ToastUtils.showShort(getString(R.string.tips01))
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(time)
                }
            }
            bd.imagePmAdd -> {
                modeSettingTime?.let { time ->
                    if (time.endTime < 1439) {
                        time.endTime += 1
                    }
                    viewModel.setTimer(0)
                    LogUtils.e(time.endTime)
                    viewModel.updateModeSettingTime(time)
                }
            }
            bd.imagePmReduce -> {
                modeSettingTime?.let { time ->
                    if (time.endTime > time.startTime + 1) {
                        time.endTime -= 1
                    } else {
                        ToastUtils.showShort(getString(R.string.tips05))
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(time)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ModeSettingTwoFragment()
    }
}
