/*
 * Shows a list of eleven stored mode settings split over two adapters, lets the user open one, and
 * writes the matching light command and on/off time window to one device address or to a group
 * through the view model. initData observes the mode list, records the open entry in choosePos,
 * id, name, type and pos, then calls sendData. sendData loads that mode's spectral values off the
 * main thread and passes them to sendDataString, or writes a fixed command. sendDataString and
 * sendMode choose the command from the stored switch flag and choosePos, then sendTimes writes the
 * time window. sendId is shared by these calls so that only the latest send delivers its result.
 */
package com.galrelin.weekaquas.new_.modeone

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.ModeSetting1OneAdapter
import com.galrelin.weekaquas.adapter.ModeSetting3OneAdapter
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.FragmentModeSettingOneBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewOneModel
import com.galrelin.weekaquas.tools.StringOneTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModeSettingOneFragment : BaseFragment<FragmentModeSettingOneBinding, RoomViewOneModel>(),
    View.OnClickListener {
    /**
     * Shows indices 0 to 4 of the observed list, and m3Adapter shows indices 5 to 10.
     */
    private val m1Adapter = ModeSetting1OneAdapter(ArrayList())
    private val m3Adapter = ModeSetting3OneAdapter(ArrayList())
    /**
     * Set only when an open entry is found in the observed list, so onClick throws if no entry has
     * been opened yet.
     */
    private lateinit var id: String
    private lateinit var name: String
    private val modeSettings = ArrayList<ModeSetting>()
    private val modeSettings1 = ArrayList<ModeSetting>()
    private val modeSettings3 = ArrayList<ModeSetting>()
    private var modeSettingTime: ModeSettingTime? = null
    /**
     * Index of the last open entry in the list; it keeps its old value, starting at 0, when no
     * entry is open. It picks the spectral key and the preset in sendMode.
     */
    private var choosePos = 0
    /**
     * 1 when the open entry is in the first group, 3 when it is in the second, and 0 when none is
     * open; setImageEdit shows the edit icon that matches this value.
     */
    private var pos = 0
    private var type = 0
    /**
     * Counter bumped by each sendData call and by sendDataString; an IO load whose captured number
     * no longer matches is dropped.
     */
    private var sendId = 0
    private var showLoading = true
    /**
     * False when choosePos is 5 or more, and then the radio listener refuses the on position.
     */
    private var isChoose = true
    /**
     * Lets the first successful load skip setTimer(300); later loads call it.
     */
    private var isFirstSend = true;
    /**
     * Makes observeTime register its observer only once per fragment instance.
     */
    private var timeObserved = false
    /**
     * Spectral values waiting to be sent; filled from the IO load in sendData or from myApp in
     * onResume.
     */
    private var sendDataString = ArrayList<SpectralSetting>()
    override fun createViewModel(): RoomViewOneModel {
        return RoomViewOneModel(mContext)
    }

    override fun initData() {
        // The loading view is shown only on the first initData call of this instance and is hidden
        // 1500 ms later; the post goes through imageAmAdd only to get a delayed runnable.
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            bd.imageAmAdd.postDelayed(Runnable { viewModel.showLoadingView(false) }, 1500)
        }
        setAdapter()
        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeSettings.addAll(it)
            modeSettings1.clear()
            modeSettings3.clear()
            // Only a list of exactly eleven entries is used; any other size asks the view model to
            // add the mode settings instead.
            if (it.size == 11) {
                pos = 0

                // If several entries are open, the last one wins: for example, open flags at 2 and
                // 7 give choosePos 7, pos 3 and type 7.
                it.forEachIndexed() { index, modeSetting ->
                    if (modeSetting.isOpen) {
                        choosePos = index
                    }
                    if (index == 0 || index == 1 || index == 2 || index == 3 || index == 4) {
                        if (modeSetting.isOpen) {
                            id = modeSetting.id
                            pos = 1
                            name = StringOneTools.getName(mContext, index)
                            type = index
                        }
                        modeSettings1.add(modeSetting)
                    } else {
                        if (index < 11) {
                            if (modeSetting.isOpen) {
                                id = modeSetting.id
                                pos = 3
                                type = index
                                // Entries in the second group can carry a user name, and a blank
                                // name falls back to the index-based name.
                                if (!TextUtils.isEmpty(modeSetting.name)) {
                                    name = modeSetting.name
                                } else {
                                    name = StringOneTools.getName(mContext, index)
                                }
                            }
                        }
                        modeSettings3.add(modeSetting)
                    }
                }
                setImageEdit()
                m1Adapter.setList(modeSettings1)
                m3Adapter.setList(modeSettings3)
                // The adapters and the icon are refreshed before sending, so the screen matches
                // the mode whose command goes out.
                sendData()
            } else {
                viewModel.addModeSetting()
            }
        }
        bd.seekBar.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        bd.radio.setOnCheckedChangeListener { group, checkedId ->
            if (!isChoose && checkedId == bd.radioOn.id) {
                ToastUtils.showShort(getString(R.string.tips09))
                bd.radio.check(bd.radioOff.id)
                return@setOnCheckedChangeListener
            }
            if (checkedId == bd.radioOn.id) {
                // The switch flag is stored under id + address + voltage + "switch", the same key
                // sendData and sendDataString use.
                SPUtils.getInstance().put(viewModel.id + viewModel.address + viewModel.voltage + "switch", 1)
            } else {
                SPUtils.getInstance().put(viewModel.id + viewModel.address + viewModel.voltage + "switch", 0)
            }
            viewModel.setTimer(300)
            sendSwitch()
        }
    }

    private fun sendSwitch() {
        sendData()
    }

    private fun observeTime() {
        lifecycleScope.launch(Dispatchers.Main) {
            // A null value means no time row exists yet, so one is added.
            viewModel.getModeSettingTimeById()?.observe(this@ModeSettingOneFragment) {
                if (it != null) {
                    modeSettingTime = it
                    sendTimes()
                } else {
                    viewModel.addModeSettingTime()
                }
            }
        }
    }

    private fun sendTimes() {
        val time = modeSettingTime
        // Nothing is sent until observeTime has delivered a time row.
        if (time == null) return
        if (time == null) return

        lifecycleScope.launch(Dispatchers.Main) {
            // The bar works in units of five stored time steps, for example startTime 362 puts the
            // first handle at 72.4.
            bd.seekBar.startFist(time.startTime / 5f)
            bd.seekBar.startEnd(time.endTime / 5f)
            bd.textStartTime.text = StringOneTools.getPower(time.startTime)
            bd.textEndTime.text = StringOneTools.getPower(time.endTime)
            val timeDate = StringOneTools.getModeSettingTime(time)
            // When the stored value under timeUuid is non-zero, the labels are still updated but
            // no time command is written; sendData checks the same value.
            if (SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) != 0) return@launch
            var address: MutableList<String> = viewModel.addresses
            if (address.isEmpty()) {
                // Falls back to the single address when no group is set; the !! throws if that
                // address is null too.
                address = mutableListOf(viewModel.address!!)
            }
            viewModel.writePowerDelayed(timeDate, address)
        }
    }

    private fun setImageEdit() {
        val visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
        bd.imageEditLandscaping.visibility = visibility
        val visibility2 = if (pos == 2) View.VISIBLE else View.INVISIBLE
        bd.imageDisplay.visibility = visibility2
        val visibility3 = if (pos == 3) View.VISIBLE else View.INVISIBLE
        bd.imageCustom.visibility = visibility3
    }

    private fun sendData() {
        // For modes 5 and up, the switch is forced off here. If the radio was on, check() fires
        // its listener, which runs sendData again before this call takes its number. For example,
        // with sendId 4 the nested call takes 5 and this call takes 6, so the nested call's load
        // is dropped.
        if (choosePos < 5) {
            isChoose = true
        } else {
            isChoose = false
            bd.radio.check(bd.radioOff.id)
            SPUtils.getInstance().put(viewModel.id + viewModel.address + viewModel.voltage + "switch", 0)
        }
        // A newer call or sendDataString bumps sendId, so this call's IO result is then dropped.
        val sendNumber = ++sendId
        lifecycleScope.launch(Dispatchers.IO) {
            var data =
                viewModel.getSpectralSettingByKeyList(viewModel.id + viewModel.address + choosePos + viewModel.voltage)

            if (data != null) {
                // Results from an older call are dropped after the load, so quick mode changes
                // only send the latest mode.
                if (sendNumber != sendId) return@launch
                if (SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) != 0) return@launch
                if (!isFirstSend) {
                    viewModel.setTimer(300)
                }
                isFirstSend = false
                // Index 10 sends the fixed command that is also sendMode's default, without
                // reading the loaded values.
                if (choosePos == 10) {
                    var address: MutableList<String> = viewModel.addresses
                    if (address.isEmpty()) {
                        address = mutableListOf(viewModel.address!!)
                    }
                    viewModel.writePowerDelayed("FBEF000000000000", address)
                } else {
                    sendDataString.clear()
                    sendDataString.addAll(data)
                    // sendDataString sets views, so it runs on the main thread, unless a send came first.
                    withContext(Dispatchers.Main) { if (sendNumber == sendId) sendDataString() }
                }
            }
        }
        // The time observer starts only after the first send, so the time window follows the first
        // mode command.
        if (modeSettingTime == null && !timeObserved) {
            timeObserved = true
            observeTime()
        }
    }

    private fun sendDataString() {
        var switch = SPUtils.getInstance().getInt(viewModel.id + viewModel.address + viewModel.voltage + "switch", 0)
        // check() can fire the radio listener, which starts another sendData and bumps sendId.
        bd.radio.check(if (switch == 1) bd.radioOn.id else bd.radioOff.id)
        var date = ""
        var address: MutableList<String> = viewModel.addresses
        if (address.isEmpty()) {
            address = mutableListOf(viewModel.address!!)
        }
        // A six-entry list with the switch off is sent as custom values built from its first four
        // percents; any other case uses the preset from sendMode.
        if (sendDataString.size == 6) {
            if (switch == 0) {
                val list = ArrayList<Double>()
                for (i in sendDataString.indices) {
                    if (i < 4) {
                        list.add(sendDataString[i].percent)
                    }
                }
                date = "FBEF" + StringOneTools.getPowerData(list)
                viewModel.writePowerDelayed(date, address)
            } else {
                date = sendMode()
            }
        } else {
            date = sendMode()
        }
        // The last command is stored under "timeMode" + id, whichever branch built it.
        SPUtils.getInstance().put("timeMode" + viewModel.id, date)
        // Bumping sendId drops any IO load still running, so it cannot send over the values just
        // written.
        sendId++
        sendTimes()
        // The switch time command is written after the light and time commands, with 0 or 1 from
        // the stored flag.
        if (switch == 0) {
            var powerDataSwitch = StringOneTools.getModeSettingSwitchTime(0)
            viewModel.writePowerDelayed(powerDataSwitch, address)
        }
        if (switch == 1) {
            var powerDataSwitch = StringOneTools.getModeSettingSwitchTime(1)
            viewModel.writePowerDelayed(powerDataSwitch, address)
        }
    }

    // Writes the preset command of the chosen mode and returns it; other modes get the all-off command.
    private fun sendMode(): String {
        var data = "FBEF000000000000"
        var address: MutableList<String> = viewModel.addresses
        if (address.isEmpty()) {
            address = mutableListOf(viewModel.address!!)
        }
        when (choosePos) {
            0 -> {
                data = if ("V24" == viewModel.voltage) {
                    "FBEF90EB99EB5555"
                } else {
                    "FBEF6CE373EB5555"
                }
                viewModel.writePowerDelayed(data, address)
            }

            1 -> {
                data = if ("V24" == viewModel.voltage) {
                    "FBEFEAC09DEB5555"
                } else {
                    "FBEFA7B974EB5555"
                }
                viewModel.writePowerDelayed(data, address)
            }

            2 -> {
                data = if ("V24" == viewModel.voltage) {
                    "FBEF9BEB9BEB5555"
                } else {
                    "FBEF70DF70EB5555"
                }
                viewModel.writePowerDelayed(data, address)
            }

            3 -> {
                data = if ("V24" == viewModel.voltage) {
                    "FBEFE060EBEB5555"
                } else {
                    "FBEFCC65D9EB5555"
                }
                viewModel.writePowerDelayed(data, address)
            }

            4 -> {
                data = if ("V24" == viewModel.voltage) {
                    "FBEFE940B0EB5555"
                } else {
                    "FBEFEB5E94EB5555"
                }
                viewModel.writePowerDelayed(data, address)
            }

            else -> {
                viewModel.writePowerDelayed(data, address)
            }
        }
        return data
    }

    private fun setAdapter() {
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter
        // A tap on the open entry does nothing. Otherwise every open entry is closed and saved,
        // then the tapped one is opened and saved. The list observer in initData is where
        // choosePos is worked out again and the send happens.
        m1Adapter.setOnItemClickListener { adapter, view, position ->
            val item = m1Adapter.getItem(position)
            if (item.isOpen) return@setOnItemClickListener
            setModeState()
            item.isOpen = true
            viewModel.setTimer(0)
            viewModel.updateModeSetting(item)
        }
        m3Adapter.setOnItemClickListener { adapter, view, position ->
            val item = m3Adapter.getItem(position)
            if (item.isOpen) return@setOnItemClickListener
            setModeState()
            item.isOpen = true
            viewModel.setTimer(0)
            viewModel.updateModeSetting(item)
        }
    }

    /**
     * Goes over both groups through modeSettings, so only one entry stays open across the two
     * adapters.
     */
    private fun setModeState() {
        modeSettings.forEach {
            if (it.isOpen) {
                it.isOpen = false
                viewModel.updateModeSetting(it)
            }
        }
    }

    override fun initClick() {
        bd.imageEditLandscaping.setOnClickListener(this)
        bd.imageDisplay.setOnClickListener(this)
        bd.recyclerDisplay.setOnClickListener(this)
        bd.imageCustom.setOnClickListener(this)
        bd.imageAmReduce.setOnClickListener(this)
        bd.imageAmAdd.setOnClickListener(this)
        bd.imagePmReduce.setOnClickListener(this)
        bd.imagePmAdd.setOnClickListener(this)
        // Bar positions are turned back into stored times by multiplying by five, for example 72.4
        // becomes 362. The ramp time is reset to 0 on every drag update.
        bd.seekBar.addCircleClockBarListener { start, end, num ->
            modeSettingTime?.startTime = (start * 5).toInt()
            modeSettingTime?.endTime = (end * 5).toInt()
            modeSettingTime?.rampTime = 0;
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ModeSettingOneFragment {
            return ModeSettingOneFragment()
        }
    }

    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    private val myApp by lazy {
        requireActivity().application as MyApp
    }

    override fun onResume() {
        super.onResume()
        // toSet is cleared at once, so the resend happens only on the first resume after it was
        // set. A non-empty spectralList replaces the pending values and is emptied; otherwise the
        // last loaded values are sent again.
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
        // All three edit icons open the same settings screen with the open mode's id, name and
        // type; the !! on voltage throws if it is null.
        if (v === bd.imageEditLandscaping) {
            var address = viewModel.addresses
            if (address.isEmpty()) {
                address = arrayListOf(viewModel.address!!)
            }
            SpectralSettingsOneActivity.startSpectralSettingsActivity(mContext, id, address, name, type,viewModel.voltage!!)
        } else if (v === bd.imageDisplay) {
            var address = viewModel.addresses
            if (address.isEmpty()) {
                address = arrayListOf(viewModel.address!!)
            }
            SpectralSettingsOneActivity.startSpectralSettingsActivity(mContext, id, address, name, type,viewModel.voltage!!)
        } else if (v === bd.imageCustom) {
            var address = viewModel.addresses
            if (address.isEmpty()) {
                address = arrayListOf(viewModel.address!!)
            }
            SpectralSettingsOneActivity.startSpectralSettingsActivity(mContext, id, address, name, type,viewModel.voltage!!)
        } else if (v === bd.viewAmAndPm) {
            var time = modeSettingTime
            if (time == null) return
            time.type = if (time.type == 0) 1 else 0
            viewModel.updateModeSettingTime(time)
        } else if (v === bd.imageAmReduce) {
            var time = modeSettingTime
            if (time == null) return
            // The start time never goes below 0; the update is saved even when nothing changed.
            if (time.startTime > 0) time.startTime = time.startTime - 1
            viewModel.setTimer(0)
            viewModel.updateModeSettingTime(time)
        } else if (v === bd.imageAmAdd) {
            var time = modeSettingTime
            if (time == null) return
            // The start must stay at least one step below the end, for example start 599 and end
            // 600 is refused with a toast.
            if (time.startTime < time.endTime - 1) {
                time.startTime = time.startTime + 1
            } else {
                ToastUtils.showShort(getString(R.string.tips01))
            }
            viewModel.setTimer(0)
            viewModel.updateModeSettingTime(time)
        } else if (v === bd.imagePmAdd) {
            var time = modeSettingTime
            if (time == null) return
            // The end time stops at 1439; the return here skips the save as well.
            if (time.endTime >= 1439) return
            time.endTime = time.endTime + 1
            viewModel.setTimer(0)
            viewModel.updateModeSettingTime(time)
        } else if (v === bd.imagePmReduce) {
            var time = modeSettingTime
            if (time == null) return
            // Keeps the end at least one step after the start; a refused step still saves the
            // unchanged time.
            if (time.endTime > time.startTime + 1) {
                time.endTime = time.endTime - 1
            } else {
                ToastUtils.showShort(getString(R.string.tips05))
            }
            viewModel.setTimer(0)
            viewModel.updateModeSettingTime(time)
        }
    }
}
