/*
 * Shows a device's 24 lighting mode entries as two lists (the first twelve and the last twelve),
 * lets the user make one entry the open one, and edits a start time, an end time and a ramp
 * choice. initData observes the mode rows. When exactly 24 arrive, it splits them into
 * modeSettings1 and modeSettings3, records the open entry's index, id, name and group, refreshes
 * the views and calls sendData. sendData, on an IO coroutine, builds a command from the open
 * mode's spectral rows or from a fixed table, writes it and stores it in shared preferences, then
 * calls sendTimes on the main thread, which redraws the time controls and writes the time command.
 * Clicks only change rows through updateModeSetting or updateModeSettingTime and call setTimer.
 * Writes are skipped while the preference keyed by viewModel.timeUuid holds a nonzero value.
 */
package com.galrelin.weekaquas.new_.modefive

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.ModeSetting1FiveAdapter
import com.galrelin.weekaquas.adapter.ModeSetting3FiveAdapter
import com.galrelin.weekaquas.adapter.ModeSettingTimeAdapter
import com.galrelin.weekaquas.databinding.FragmentModeSettingFiveBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.RampTime
import com.galrelin.weekaquas.model.RoomViewFiveModel
import com.galrelin.weekaquas.tools.StringFiveTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModeSettingFiveFragment :
    BaseFragment<FragmentModeSettingFiveBinding, RoomViewFiveModel>(),
    View.OnClickListener {

    /**
     * Index in the 24-row list of the last open entry. It picks the spectral key and the fixed
     * command in sendData and decides whether the first group's edit icon shows.
     */
    private var choosePos = 0
    /**
     * Id of the open entry. It is assigned only when some row of a 24-row update is open, and is
     * passed to the editor activity from onClick.
     */
    private lateinit var id: String
    /**
     * Whether the first group's list is expanded. It is toggled by clicks on textIsOpen.
     */
    private var isOpen = false
    private var isOpenCustom = false
    /**
     * Generation counter for sendData. It is only ever incremented.
     */
    private var sendId = 0
    /**
     * Name handed to the editor activity. First-group entries take it from
     * StringFiveTools.getName; second-group entries take their stored name unless it is empty.
     */
    private lateinit var name: String
    /**
     * 0 when no entry is open, 1 when the open entry is in the first twelve, 3 when it is in the
     * last twelve. setImageEdit reads it.
     */
    private var pos = 0
    /**
     * Index of the open entry, passed to the editor activity as its type.
     */
    private var type = 0
    private val m1Adapter = ModeSetting1FiveAdapter(java.util.ArrayList())
    private val m3Adapter = ModeSetting3FiveAdapter(java.util.ArrayList())
    /**
     * Full copy of the latest 24 rows. setModeState walks it to close every open entry.
     */
    private val modeSettings = java.util.ArrayList<ModeSetting>()
    private val modeSettings1 = java.util.ArrayList<ModeSetting>()
    private val modeSettings3 = java.util.ArrayList<ModeSetting>()
    /**
     * One-shot flag, so the loading overlay appears only on the first initData call.
     */
    private var showLoading = true
    /**
     * Null until the time observer delivers a row. Every time control goes through ?.let, so it
     * does nothing before then.
     */
    private var modeSettingTime: ModeSettingTime? = null
    companion object {
        /**
         * ModeSettingFiveFragment的实例构建
         */
        @JvmStatic
        fun newInstance(): ModeSettingFiveFragment {
            val fragment = ModeSettingFiveFragment()
            return fragment

        }
    }

    override fun createViewModel(): RoomViewFiveModel {
        return RoomViewFiveModel(mContext)
    }

    override fun initData() {
        // Shows the overlay for 1500 ms, using imageAmAdd's handler to post the hide.
        if (showLoading){
            showLoading = false
            viewModel.showLoadingView(true)
            bd.imageAmAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 1500)
        }
        setAdapter()
        // Each emission rebuilds both groups. If several rows are open, the last one wins for
        // choosePos, id, pos, name and type. Example: if only row 14 is open, then choosePos=14,
        // pos=3, type=14, and name is row 14's name or getName(14).
        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeSettings.addAll(it)
            modeSettings1.clear()
            modeSettings3.clear()
            // Any count other than 24 calls addModeSetting instead, leaving both group lists empty
            // and the views unchanged.
            if (it.size == 24){
                // Reset, so that when no row is open both edit icons become invisible.
                pos = 0
                for (i in it.indices){
                    if (it[i].isOpen){
                        choosePos = i
                    }
                    if (i < 12){
                        if (it[i].isOpen){
                            id = it[i].id
                            pos = 1
                            name = StringFiveTools.getName(mContext, i)
                            type = i
                        }
                        modeSettings1.add(it[i])
                    } else {
                        if (it[i].isOpen){
                            id = it[i].id
                            pos = 3
                            type = i
                            name = if (!TextUtils.isEmpty(it[i].name)){
                                it[i].name
                            } else {
                                StringFiveTools.getName(mContext, i)
                            }
                        }
                        modeSettings3.add(it[i])
                    }
                }
                setImageEdit()
                setMyAdapter()
                setMyAdapterCustom()
                sendData()
            } else {
                viewModel.addModeSetting()
            }

        }
        // Asks the parent not to intercept the gesture. Returning false still lets the seek bar
        // handle the touch itself.
        bd.seekBar.setOnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }


    }

    /**
     * Refills the first group's list, label and image02 from isOpen. Expanded shows all twelve
     * entries.
     */
    private fun setMyAdapter(){
        if (isOpen){
            bd.textIsOpen.text = getString(R.string.retract)
            m1Adapter.setList(modeSettings1)
            bd.image02.visibility = View.VISIBLE
        } else {
            bd.textIsOpen.text = getString(R.string.expand)
            // The collapsed view shows the first 6 entries, or fewer before the rows load. The
            // 24-entry check above gives 12.
            m1Adapter.setList(modeSettings1.subList(0, minOf(6, modeSettings1.size)))
            bd.image02.visibility = View.GONE
        }
    }

    /**
     * Same as setMyAdapter, but for the second group, driven by isOpenCustom and image04.
     */
    private fun setMyAdapterCustom(){
        if (isOpenCustom){
            bd.textIsOpenCustom.text = getString(R.string.retract)
            m3Adapter.setList(modeSettings3)
            bd.image04.visibility = View.VISIBLE
        } else {
            bd.textIsOpenCustom.text = getString(R.string.expand)
            // The custom group is cut to 6 entries the same way when collapsed.
            m3Adapter.setList(modeSettings3.subList(0, minOf(6, modeSettings3.size)))
            bd.image04.visibility = View.GONE
        }
    }

    /**
     * Observes the time row. A null row makes the view model add one, and a present row is stored
     * and sent. sendData guards it, so it is registered only once.
     */
    private fun observeTime(){
        viewModel.getModeSettingTimeById()?.observe(this){
            if (it!=null){
                modeSettingTime = it
                sendTimes()
            } else {
                viewModel.addModeSettingTime()
            }
        }
    }

    /**
     * Redraws the seek bar, labels and ramp list from modeSettingTime, then writes the time
     * command. It does nothing while modeSettingTime is null.
     */
    private fun sendTimes(){
        modeSettingTime?.let {
            // The bar works in units of a fifth of the stored value, so a startTime of 480 becomes
            // 96.0. The seek bar listener multiplies by 5 to convert back.
            bd.seekBar.startFist(it.startTime.toFloat()/5)
            bd.seekBar.startEnd(it.endTime.toFloat()/5)
            // Clears every ramp choice before marking the stored one. rampTime is used as an index
            // into the six-entry ramp list, so it must be 0 to 5.
            for (item in mtAdapter.data){
                item.isChoose = false
            }
            bd.textStartTime.text = StringFiveTools.getPower(it.startTime)
            bd.textEndTime.text = StringFiveTools.getPower(it.endTime)
            mtAdapter.getItem(it.rampTime).isChoose = true
            mtAdapter.notifyDataSetChanged()
            val timeMode = StringFiveTools.getModeSettingTime(it)
            // This return leaves sendTimes, because let is inline. The views stay updated, but
            // nothing is written while the timeUuid preference is nonzero.
            if (SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) != 0) return
            viewModel.writePowerDelayed(
                timeMode,
                viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
        }

    }

    /**
     * The first group's edit icon shows only when the open entry is in that group and its index is
     * below 9; choosePos 10 hides it. The custom icon shows whenever the open entry is in the
     * second group.
     */
    private fun setImageEdit(){
        bd.imageEditLandscaping.visibility =
            if (pos == 1 && choosePos < 9) View.VISIBLE else View.INVISIBLE
        bd.imageCustom.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    private fun sendData(){
        // A newer call bumps sendId, so this call's IO result is then dropped.
        val sendNumber = ++sendId
        // The spectral lookup runs on an IO thread. A null result sends nothing, and sendTimes is
        // then not called from here.
        lifecycleScope.launch(Dispatchers.IO) {
            // The key joins viewModel.id, viewModel.address and choosePos, so each mode index has
            // its own spectral list.
            viewModel.getSpectralSettingByKeyList("${viewModel.id}${viewModel.address}${choosePos}")?.apply {
                // Skipped when a later sendData call has started or when the timeUuid preference
                // is nonzero.
                if (sendNumber == sendId && SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) == 0) {
                    // Every send after the first calls setTimer(300). The first send skips it and
                    // instead writes an extra fixed command after sendTimes.
                    if (!isFirstSend)
                        viewModel.setTimer(300)
                    // With exactly 12 spectral rows, the percents of rows 0 to 9 are encoded after
                    // a 4-character prefix; rows 10 and 11 are not used. Indices 9, 10 and 11 each
                    // have their own prefix, and every other index shares one.
                    val msg = if (size == 12) {
                        val list = ArrayList<Double>()
                        for (i in indices) {
                            if (i < 10) {
                                list.add(this[i].percent)
                            }
                        }
                        var str = when (choosePos) {
                            9 -> {
                                "F7F1"
                            }
                            10 -> {
                                "F7F2"
                            }
                            11 -> {
                                "F7F3"
                            }
                            else -> {
                                "FBFD"
                            }
                        }
                        viewModel.writePowerDelayed(
                            str + StringFiveTools.getPowerData(list),
                            viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                        str + StringFiveTools.getPowerData(list)
                    } else {
                        when (choosePos) {
                            0 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDF0186C7CC7489C00CE18",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFDF0186C7CC7489C00CE18"
                            }
                            1 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD482424307CC9F078780C",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFD482424307CC9F078780C"
                            }
                            2 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDC0303078A07ACC24240E",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFDC0303078A07ACC24240E"
                            }
                            3 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDA83E6C849054621AF078",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFDA83E6C849054621AF078"
                            }
                            4 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDC0543C84346084F0F099",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFDC0543C84346084F0F099"
                            }
                            5 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD241A1834F0F030184830",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFD241A1834F0F030184830"
                            }
                            6 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD601818F01F1F18F0F0F0",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFD601818F01F1F18F0F0F0"
                            }
                            7 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD000000009024C9F0F0F0",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFD000000009024C9F0F0F0"
                            }
                            8 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDF0000000000000000000",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFDF0000000000000000000"
                            }
                            9 -> {
                                viewModel.writePowerDelayed(
                                    "F7F155555555555555555555",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "F7F155555555555555555555"
                            }
                            10 -> {
                                viewModel.writePowerDelayed(
                                    "F7F255555555555555555555",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "F7F255555555555555555555"
                            }
                            11 -> {
                                viewModel.writePowerDelayed(
                                    "F7F355555555555555555555",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "F7F355555555555555555555"
                            }
                            else -> {
                                viewModel.writePowerDelayed(
                                    "FBFD00000000000000000000",
                                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                "FBFD00000000000000000000"
                            }
                        }
                    }
                    LogUtils.e("timeMode${viewModel.id}${viewModel.address}")
                    // The command just written is kept under "timeMode" plus id plus address,
                    // which is the same key logged on the line before.
                    SPUtils.getInstance().put("timeMode${viewModel.id}${viewModel.address}", msg)
                    LogUtils.e(msg)
                    // sendTimes sets views, so it runs on the main thread.
                    withContext(Dispatchers.Main) { sendTimes() }
                    // Only the first gated send writes this extra command, and it does so after
                    // sendTimes has finished on the main thread.
                    if (isFirstSend) {
                        viewModel.writePowerDelayed(
                            "FDF155555555555555555555",
                            viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                    }
                    // Cleared only inside the gated branch, so a skipped or null send leaves the
                    // first-send path pending.
                    isFirstSend = false
                }
            }
        }
        // The time observer is registered only once, while no time setting has arrived.
        if (modeSettingTime == null && !timeObserved) {
            // Set on the main thread before the coroutine runs, so repeated sendData calls made
            // before any time row arrives add no more observers.
            timeObserved = true
            observeTime()
        }
    }

    /**
     * Attaches the three adapters and their click handlers. Mode clicks and ramp clicks only
     * persist changes through the view model.
     */
    private fun setAdapter(){
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter
        bd.RecyclerRampTime.adapter = mtAdapter
        mtAdapter.setList(timeList)
        mtAdapter.setOnItemClickListener { adapter, view, position ->
            if (!mtAdapter.getItem(position).isChoose){
                viewModel.setTimer(0)
                // The bar span converted back to stored units. A ramp at position p is accepted
                // only when the span exceeds p*60, or when the span is not positive.
                val time = (bd.seekBar.end - bd.seekBar.first) * 5F
                if (time > 0){
                    if (time > position * 60){
                        modeSettingTime?.rampTime = position
                        modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                    } else {
                        // The toast names the longest ramp that fits. For example, with a span of
                        // 100 and position 2: 100 > 120 is false, then the loop keeps entry 1 (100
                        // > 60) as pre.
                        var pre = ""
                        for (i in mtAdapter.data.indices){
                            if (time > i * 60){
                                pre = mtAdapter.data[i].time
                            }
                        }
                        showToast(getString(R.string.set_time_tips0) + pre)
                    }
                } else {
                    modeSettingTime?.rampTime = position
                    modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                }
            }
        }
        // Opening a first-group entry closes every open entry, marks this one open, calls
        // setTimer(0) and persists it. Clicking the entry that is already open is ignored.
        m1Adapter.setOnItemClickListener { adapter, view, position ->
            val item = m1Adapter.getItem(position)
            if (!item.isOpen){
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }
        // The same handling as the first group, for second-group entries.
        m3Adapter.setOnItemClickListener { adapter, view, position ->
            val item = m3Adapter.getItem(position)
            if (!item.isOpen){
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }
    }

    /**
     * Closes and persists each open entry in modeSettings, so at most one stays open after the
     * clicked item is saved.
     */
    private fun setModeState(){
        for (i in modeSettings){
            if (i.isOpen){
                i.isOpen = false
                viewModel.updateModeSetting(i)
            }
        }
    }

    /**
     * Registers click handling for eight views and the seek bar listener.
     */
    override fun initClick() {
        bd.imageEditLandscaping.setOnClickListener(this)
        bd.imageCustom.setOnClickListener(this)
        bd.imageAmReduce.setOnClickListener(this)
        bd.imageAmAdd.setOnClickListener(this)
        bd.imagePmReduce.setOnClickListener(this)
        bd.imagePmAdd.setOnClickListener(this)
        bd.textIsOpen.setOnClickListener(this)
        bd.textIsOpenCustom.setOnClickListener(this)
        // Each drag stores both ends multiplied by 5 and truncated; 96.4 becomes 482. It also
        // resets rampTime to 0 and persists the row.
        bd.seekBar.addCircleClockBarListener {
                startTime, endTime, _ ->
            modeSettingTime?.startTime = (startTime * 5).toInt()
            modeSettingTime?.endTime = (endTime * 5).toInt()
            modeSettingTime?.rampTime = 0
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
    }

    /**
     * True until the first gated send completes.
     */
    private var isFirstSend = true
    /**
     * Guards observeTime so it is registered once per fragment instance.
     */
    private var timeObserved = false
    override fun onClick(v: View) {
        if (v == bd.textIsOpen){
            // Flips the expansion state and redraws only the first group.
            isOpen = !isOpen
            setMyAdapter()
        } else if (v == bd.textIsOpenCustom){
            isOpenCustom = !isOpenCustom
            setMyAdapterCustom()
        } else if (v == bd.imageEditLandscaping){
            // Both edit icons open the same editor with the open entry's id, name and type. The
            // targets are the view model's address list, or the single address when the list is
            // empty.
            SpectralSettingsFiveActivity.startSpectralSettingsFiveActivity(
                mContext,
                id,
                viewModel.addresses.ifEmpty { arrayListOf(viewModel.address!!) },
                name, type)
        } else if (v == bd.imageCustom){
            SpectralSettingsFiveActivity.startSpectralSettingsFiveActivity(
                mContext,
                id,
                viewModel.addresses.ifEmpty { arrayListOf(viewModel.address!!) },
                name, type)
        } else if (v == bd.viewAmAndPm){
            modeSettingTime?.let {
                it.type = if (it.type == 0) 1 else 0
                viewModel.updateModeSettingTime(it)
            }
        } else if (v == bd.imageAmReduce){
            // The start time steps down by 1, and from 0 it wraps to 60*24. Both 0 and 1440 are
            // reachable values.
            modeSettingTime?.let {
                if (it.startTime > 0){
                    modeSettingTime?.startTime = modeSettingTime!!.startTime - 1
                } else {
                    modeSettingTime?.startTime = 60 * 24
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imageAmAdd){
            // The start time steps up by 1, and from 1440 it wraps to 0.
            modeSettingTime?.let {
                if (it.startTime < 60 * 24){
                    modeSettingTime?.startTime = modeSettingTime!!.startTime + 1
                } else {
                    modeSettingTime?.startTime = 0
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imagePmAdd){
            // The end time steps up by 1 and wraps from 1440 to 0. The reduce button below wraps
            // from 0 to 1440.
            modeSettingTime?.let {
                if (it.endTime < 60 * 24){
                    modeSettingTime?.endTime = modeSettingTime!!.endTime + 1
                } else {
                    modeSettingTime?.endTime = 0
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imagePmReduce){
            modeSettingTime?.let {
                if (it.endTime > 0){
                    modeSettingTime?.endTime = modeSettingTime!!.endTime - 1
                } else {
                    modeSettingTime?.endTime = 60 * 24
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        }
    }

    /**
     * Created on first use in setAdapter, once string resources are available. The order of the
     * six entries matches the index-times-60 check in the ramp click handler.
     */
    private val timeList by lazy {
        arrayListOf(
            RampTime(getString(R.string.hours0), false),
            RampTime(getString(R.string.hours_0_5), false),
            RampTime(getString(R.string.hours_1), false),
            RampTime(getString(R.string.hours1_5), false),
            RampTime(getString(R.string.hours_2), false),
            RampTime(getString(R.string.hours_2_5), false)
        )
    }


    /**
     * Ramp list adapter. sendTimes marks the entry at modeSettingTime.rampTime as chosen.
     */
    private val mtAdapter = ModeSettingTimeAdapter(java.util.ArrayList())
}
