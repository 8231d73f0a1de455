/*
 * Shows and edits which light mode is active and the daily schedule for one device or a group, and
 * sends both out as hex frames. The view model emits 27 mode settings, which are split at index 18
 * into two lists on screen. The open entry (the last one if several are open) sets choosePos and
 * what the edit icons open. sendData then looks up that mode's spectral settings on the IO
 * dispatcher, writes a power frame, saves it in SPUtils and calls sendTimes, which draws the
 * stored schedule and writes its frame. Click handlers never write frames themselves: they change
 * an entity, call setTimer(0) and hand the entity to the view model to store.
 */
package com.galrelin.weekaquas.new_.modelnine

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.ModeSetting1NineAdapter
import com.galrelin.weekaquas.adapter.ModeSetting3ThreeAdapter
import com.galrelin.weekaquas.adapter.ModeSettingTimeAdapter
import com.galrelin.weekaquas.databinding.FragmentModeSettingThreeBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.RampTime
import com.galrelin.weekaquas.model.RoomViewNineModel
import com.galrelin.weekaquas.tools.StringNineTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModeSettingNineFragment : BaseFragment<FragmentModeSettingThreeBinding, RoomViewNineModel>(),
    View.OnClickListener {
    companion object {
     @JvmStatic
     fun newInstance():ModeSettingNineFragment{
       return   ModeSettingNineFragment()
     }
    }


    /**
     * name, id and type describe the open mode and are passed to SpectralSettingsNineActivity.
     * They are set only when an emitted list has an open entry and keep their old values
     * otherwise; because they are lateinit, reading them before any open entry has been seen
     * throws.
     */
    private lateinit var name: String
    private lateinit var id: String
    /**
     * The open entry's index in the 27-entry list, so 0 to 26.
     */
    private var type: Int = 0
    /**
     * Whether the first list is expanded; textIsOpen toggles it.
     */
    private var isOpen: Boolean = false
    /**
     * Counts sendData calls, so a coroutine can tell whether a newer call has started since it was
     * launched.
     */
    private var sendId: Int = 0

    override fun createViewModel(): RoomViewNineModel {
        return RoomViewNineModel(mContext)
    }


    /**
     * The schedule record last emitted in observeTime. It stays null until that happens, so every
     * schedule edit made before then does nothing.
     */
    private var modeSettingTime: ModeSettingTime? = null
    override fun initData() {
        // showLoading starts true, so the loading view is shown, and hidden 1500 ms later, only on
        // the first initData. The delayed hide is posted through imageAmAdd.
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            bd.imageAmAdd.postDelayed(object :Runnable{
                override fun run() {
                    viewModel.showLoadingView(false)
                }

            },1500L)
        }
        setAdapter()
        // Each emission rebuilds all lists from scratch. Indexes 0-17 go to modeSettings1 and
        // 18-26 to modeSettings3. For the open entry, pos becomes 1 or 3, and a custom entry uses
        // its stored name if it has one. If no entry is open, pos ends at 0 but choosePos keeps
        // its earlier value.
        viewModel.getModeSettingByKey()?.observe(this, {
            modeSettings.clear()
            modeSettings.addAll(it)
            modeSettings1.clear()
            modeSettings3.clear()
            // Only a full list of 27 is drawn. Any other size calls addModeSetting instead.
            if (it.size == 27) {
                pos = 0
                it.forEachIndexed { index, modeSetting ->
                    if (modeSetting.isOpen) {
                        choosePos = index
                    }
                    if (index < 18) {
                        if (modeSetting.isOpen) {
                            id = modeSetting.id
                            pos = 1
                            name = StringNineTools.getName(mContext, index)
                            type = index
                        }
                        modeSettings1.add(modeSetting)
                    } else {
                        if (index < 27 && modeSetting.isOpen) {
                            id = modeSetting.id
                            pos = 3
                            type = index
                            name = if (!TextUtils.isEmpty(modeSetting.name)) {
                                modeSetting.name
                            } else {
                                StringNineTools.getName(mContext, index)
                            }
                        }
                        modeSettings3.add(modeSetting)
                    }
                }
                // The order matters: setImageEdit reads pos and sendData reads choosePos, and both
                // were just set by the loop above.
                setImageEdit()
                setMyAdapter()
                m3Adapter.setList(modeSettings3)
                sendData()
            } else {
                viewModel.addModeSetting()
            }
        })
        // requestDisallowInterceptTouchEvent keeps a scrolling parent from taking over the drag.
        // Returning false lets the seek bar still handle the touch itself.
        bd.seekBar.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    /**
     * When expanded, every entry of modeSettings1 is shown. When collapsed, only the first min(6,
     * size) are shown; with 18 entries that is indexes 0-5. image02 is visible only while
     * expanded.
     */
    private fun setMyAdapter() {
        if (isOpen) {
            bd.textIsOpen.text = getString(R.string.retract)
            m1Adapter.setList(this.modeSettings1)
            bd.image02.visibility = View.VISIBLE
        } else {
            bd.textIsOpen.text = getString(R.string.expand)
            m1Adapter.setList(modeSettings1.subList(0, minOf(6, modeSettings1.size)))
            bd.image02.visibility = View.GONE
        }
    }

    /**
     * A null emission means no schedule record exists yet, so addModeSettingTime is called instead
     * of drawing anything.
     */
    private fun observeTime() {
        viewModel.getModeSettingTimeById()?.observe(this, Observer {
            if (it != null) {
                modeSettingTime = it
                sendTimes()
            } else {
                viewModel.addModeSettingTime()
            }
        })
    }


    /**
     * Schedule times are in minutes, and the seek bar takes 5-minute units, so startTime 480
     * becomes 96f. Every ramp item is cleared and the one at rampTime is marked, so rampTime must
     * be a valid index, 0 to 5, into timeList. The frame from getModeSettingTime is written only
     * while the SPUtils int stored under id + address is 0, which is the same check sendData
     * makes.
     */
    private fun sendTimes() {
        modeSettingTime?.let { time ->
            bd.seekBar.startFist(time.startTime / 5f)
            bd.seekBar.startEnd(time.endTime / 5f)
            mtAdapter.data.forEach {
                it.isChoose = false
            }
            bd.textStartTime.text = StringNineTools.getPower(time.startTime)
            bd.textEndTime.text = StringNineTools.getPower(time.endTime)
            mtAdapter.getItem(time.rampTime).isChoose = true
            mtAdapter.notifyDataSetChanged()
            val modeSettingTime = StringNineTools.getModeSettingTime(time)
            if (SPUtils.getInstance().getInt(viewModel.id + viewModel.address, 0) != 0) {
                return
            }
            // Frames go to addresses when that list is not empty, otherwise to the single address,
            // which must then be non-null. Every write in this class makes the same choice.
            viewModel.writePowerDelayed(
                modeSettingTime,
                if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
            )
        }
    }

    /**
     * pos is 1 when the open mode is in the first list, 3 when it is in the custom list, and 0
     * when no mode is open.
     */
    private var pos = 0
    private val m1Adapter = ModeSetting1NineAdapter(ArrayList())
    private val m3Adapter = ModeSetting3ThreeAdapter(ArrayList())
    /**
     * modeSettings holds all 27 entries. modeSettings1 and modeSettings3 hold the same objects
     * split at index 18, so setting isOpen on an item taken from an adapter also changes it here.
     */
    private val modeSettings = arrayListOf<ModeSetting>()
    private val modeSettings1 = arrayListOf<ModeSetting>()
    private val modeSettings3 = arrayListOf<ModeSetting>()
    private var showLoading = true
    /**
     * INVISIBLE hides an icon but keeps its space in the layout, so the row does not shift when
     * the open mode changes.
     */
    private fun setImageEdit() {
       bd.imageEditLandscaping.visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
       bd.imageCustom.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A position in this list is the rampTime value stored in the schedule. The list is built
     * lazily because getString needs the fragment to be attached.
     */
    private val timeList: ArrayList<RampTime> by lazy {
        arrayListOf(
            RampTime(getString(R.string.hours0) , false),
            RampTime( getString(R.string.hours_0_5), false),
            RampTime( getString(R.string.hours_1), false),
            RampTime( getString(R.string.hours1_5), false),
            RampTime( getString(R.string.hours_2), false),
            RampTime( getString(R.string.hours_2_5), false)
        )
    }
    /**
     * Index of the open mode. It picks both the spectral key and the fixed frame in sendData.
     */
    private var choosePos = 0

    private fun sendData() {
        // A newer call bumps sendId, so this call's IO result is then dropped.
        val sendNumber = ++sendId
        LogUtils.e("" + viewModel.id + viewModel.address + choosePos)
        lifecycleScope.launch(Dispatchers.IO) {
            // The key joins id, address and choosePos as text, so each mode of each target has its
            // own spectral settings.
            viewModel.getSpectralSettingByKeyList("" + viewModel.id + viewModel.address + choosePos)
                ?.let { it ->
                    if (sendNumber != sendId) {
                        return@launch
                    }
                    // A nonzero SPUtils int under id + address stops the whole send before
                    // anything is written.
                    if (SPUtils.getInstance().getInt(viewModel.id + viewModel.address, 0) != 0) {
                        return@launch
                    }
                    // Every send after the first one calls setTimer(300) before writing.
                    if (!isFirstSend) {
                        viewModel.setTimer(300)
                    }
                    val s: String?

                    if (it.size == 6) {

                        // With exactly six stored entries, only the percents at indexes 0-4 go
                        // into the frame, between the fixed prefix and suffix. The sixth entry is
                        // ignored.
                        val powerData = arrayListOf<Double>()
                        it.forEachIndexed { index, spectralSetting ->
                            if (index < 5) {
                                powerData.add(spectralSetting.percent)
                            }
                        }
                       s= "FBFD" + StringNineTools.getPowerData(powerData) + "5555"
                        viewModel.writePowerDelayed(
                            s,
                            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                        )
                    } else {
                         // Otherwise a fixed frame is chosen by choosePos. Only positions 0-17
                         // have their own frame, so the custom positions 18-26 fall to the else
                         // branch. Each branch writes its frame and also yields it as s.
                         s=when (choosePos) {
                            0 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDC94F7FF0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDC94F7FF0005555"
                            }
                            1 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDF06E05F05E5555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDF06E05F05E5555"
                            }
                            2 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDB6544FF0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDB6544FF0005555"
                            }
                            3 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD7824CCF0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD7824CCF0005555"
                            }
                            4 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD4A7A84F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD4A7A84F0005555"
                            }
                            5 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD8D6C78F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD8D6C78F0005555"
                            }
                            6 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDD37358F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDD37358F0005555"
                            }
                            7 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD7045A8F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD7045A8F0005555"
                            }
                            8 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDF03454F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDF03454F0005555"
                            }
                            9 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDCE6E60F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDCE6E60F0005555"
                            }
                            10 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD607A81F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD607A81F0005555"
                            }
                            11 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDA8AF37F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDA8AF37F0005555"
                            }
                            12 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDE4AF3200005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDE4AF3200005555"
                            }
                            13 -> {
                                viewModel.writePowerDelayed(
                                    "FBFD00000000F05555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD00000000F05555"
                            }
                            14 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDE9736200005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDE9736200005555"
                            }
                            15 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDF04A48F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDF04A48F0005555"
                            }
                            16 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDD03062F0435555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDD03062F0435555"
                            }
                            17 -> {
                                viewModel.writePowerDelayed(
                                    "FBFDF0A028F0005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFDF0A028F0005555"
                            }
                            else -> {
                                viewModel.writePowerDelayed(
                                    "FBFD00000000005555",
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                "FBFD00000000005555"
                            }
                        }
                    }
                    // The frame just sent is saved under "timeMode" + id + address.
                    SPUtils.getInstance().put("timeMode" + viewModel.id + viewModel.address, s)
                    // The schedule is written only after the mode frame has been queued.
                    // sendTimes sets views, so it runs on the main thread.
                    withContext(Dispatchers.Main) { sendTimes() }
                    // Only the first send that gets this far writes the extra fixed frame after
                    // the schedule. isFirstSend is cleared only here, so a send that is dropped or
                    // skipped earlier leaves it true.
                    if (isFirstSend) {
                        viewModel.writePowerDelayed(
                            "FDF155555555555555",
                            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                        )
                    }
                    isFirstSend = false
                }
        }
        // The schedule observer is attached only once, while no schedule has arrived yet.
        if (modeSettingTime == null && !timeObserved) {
            timeObserved = true
            observeTime()
        }
    }

    private val mtAdapter = ModeSettingTimeAdapter(ArrayList())
    /**
     * Attaches the three adapters and their click handlers. It is called on each initData before
     * the list observer is attached.
     */
    private fun setAdapter() {
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter
        bd.RecyclerRampTime.adapter = mtAdapter
        mtAdapter.setList(timeList)
        // A click on the ramp time that is already chosen does nothing. time is the window length
        // in minutes, taken from the seek bar. A positive window must be longer than p*60 minutes.
        // For example, with a 100-minute window and p = 2, 100 > 120 fails; the loop then keeps
        // the label of the last index whose index*60 is below 100, which is index 1, and that
        // label is shown in the toast. A window of 0 or less accepts any choice.
        mtAdapter.setOnItemClickListener { adapter, view, p ->
            if (!mtAdapter.getItem(p).isChoose) {
                viewModel.setTimer(0)
                val time: Float = (bd.seekBar.end - bd.seekBar.first) * 5
                if (time > 0) {
                    if (time > p * 60) {
                        modeSettingTime?.let {
                            it.rampTime = p
                        }
                        modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                    } else {
                        var s = ""
                        mtAdapter.data.forEachIndexed { index, rampTime ->
                            if (time > index * 60) {
                                s = mtAdapter.data[index].time
                            }
                        }
                        showToast(getString(R.string.set_time_tips0) + s)
                    }
                } else {
                    modeSettingTime?.let {
                        it.rampTime = p
                    }
                    modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                }
            }
        }
        // Only a closed item reacts to a click. setModeState runs first to close and store every
        // open entry, then the clicked item is marked open and stored, so one entry ends up open.
        m1Adapter.setOnItemClickListener { adapter, view, position ->
            val item = m1Adapter.getItem(position)
            if (!item.isOpen) {
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }
        // Custom list clicks follow the same steps as the first list.
        m3Adapter.setOnItemClickListener { adapter, view, position ->
            val item = m3Adapter.getItem(position)
            if (!item.isOpen) {
                setModeState()
                item.isOpen = true
                viewModel.setTimer(0)
                viewModel.updateModeSetting(item)
            }
        }
    }

    private var isFirstSend = true
    private var timeObserved = false

    /**
     * Each open entry is closed and stored through updateModeSetting. Entries that are already
     * closed are not written.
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
        bd.imageCustom.setOnClickListener(this)
        bd.imageAmReduce.setOnClickListener(this)
        bd.imageAmAdd.setOnClickListener(this)
        bd.imagePmReduce.setOnClickListener(this)
        bd.imagePmAdd.setOnClickListener(this)
        bd.textIsOpen.setOnClickListener(this)
        // Seek bar values are in 5-minute units, so multiplying by 5 gives minutes; 96 becomes
        // 480. Moving either point also resets rampTime to 0, because the old ramp may no longer
        // fit the new window.
        bd.seekBar.addCircleClockBarListener { firstPointValue, endPointValue, isSecondPointMove ->
            modeSettingTime?.let {
                it.startTime = (firstPointValue * 5).toInt()
            }
            modeSettingTime?.let {
                it.endTime = (endPointValue * 5).toInt()
            }
            modeSettingTime?.let {
                it.rampTime = 0
            }
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
    }

    override fun onClick(v: View) {

        // when (v) compares views with equals, which for views means the same object.
        when (v) {
              bd.textIsOpen -> {
                  isOpen = !isOpen
                  setMyAdapter()
            }
            // Both edit icons open the same activity with the open mode's id, target addresses,
            // name and type. The addresses are the list, or the single address when that list is
            // empty.
            bd.imageEditLandscaping -> {
                SpectralSettingsNineActivity.startSpectralSettingsActivity(mContext, id,viewModel.addresses.ifEmpty {
                    arrayListOf(viewModel.address!!)
                },name,type)
            }
            bd.imageCustom -> {
                SpectralSettingsNineActivity.startSpectralSettingsActivity(mContext, id,viewModel.addresses.ifEmpty {
                    arrayListOf(viewModel.address!!)
                },name,type)
            }
            bd.viewAmAndPm -> {
                modeSettingTime?.let {
                    it.type = if (it.type == 0) 1 else 0
                    viewModel.updateModeSettingTime(it)

                }
            }
            // startTime moves in one-minute steps and wraps between 0 and 24*60 = 1440. Going down
            // from 0 gives 1440, and going up from 1440 gives 0, so 1440 itself is a value it can
            // hold.
            bd.imageAmReduce -> {
                modeSettingTime?.let {
                    if (it.startTime > 0) {
                        it.startTime = it.startTime - 1
                    } else {
                        it.startTime = 24 * 60
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(it)
                }
            }
            bd.imageAmAdd -> {
                modeSettingTime?.let {
                    if (it.startTime < 24 * 60) {
                        it.startTime = it.startTime + 1
                    } else {
                        it.startTime = 0
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(it)
                }
            }
            // endTime wraps the same way as startTime: going up from 1440 gives 0, and going down
            // from 0 gives 1440.
            bd.imagePmAdd -> {
                modeSettingTime?.let {
                    if (it.endTime < 24 * 60) {
                        it.endTime = it.endTime + 1
                    } else {
                        it.endTime = 0
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(it)
                }
            }
            bd.imagePmReduce -> {
                modeSettingTime?.let {
                    if (it.endTime > 0) {
                        it.endTime = it.endTime - 1
                    } else {
                        it.endTime = 24 * 60
                    }
                    viewModel.setTimer(0)
                    viewModel.updateModeSettingTime(it)
                }
            }
        }
    }

}
