/*
 * Shows a device's fifteen mode rows, split into three fixed entries and a collapsible list of
 * custom ones, together with an on/off time range and a ramp duration, and writes the chosen
 * settings to one or more addresses through the view model. initData observes the mode rows. When
 * exactly fifteen arrive, it splits them, records which row is open, refreshes both lists and
 * calls sendData. sendData reads the chosen row's spectral rows on the IO dispatcher, builds a hex
 * frame, stores and writes it, then calls sendTimes on the main thread to show and write the time
 * record. Taps only change records through the view model. Writes are skipped while SPUtils holds
 * a non-zero int under the view model's timeUuid.
 */
package com.galrelin.weekaquas.new_.modesix

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.ModeSetting3Adapter
import com.galrelin.weekaquas.adapter.ModeSetting6Adapter
import com.galrelin.weekaquas.adapter.ModeSettingTimeAdapter
import com.galrelin.weekaquas.databinding.FragmentModeSettingSexBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.RampTime
import com.galrelin.weekaquas.model.RoomViewSixModel
import com.galrelin.weekaquas.tools.StringSixTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles its own clicks as a View.OnClickListener; initClick registers the views.
 */
class ModeSettingSixFragment : BaseFragment<FragmentModeSettingSexBinding, RoomViewSixModel>(),
    View.OnClickListener {
    /**
     * Lists the three fixed rows.
     */
    private val m1Adapter = ModeSetting6Adapter(ArrayList())
    /**
     * Lists the custom rows, either all of them or the first six.
     */
    private val m3Adapter = ModeSetting3Adapter(ArrayList())

    /**
     * Holds all rows from the last observed list; setModeState walks it to close whichever row is
     * open.
     */
    private val modeSettings = java.util.ArrayList<ModeSetting>()
    /**
     * Holds rows 0 to 2 of the observed list.
     */
    private val modeSettings1 = java.util.ArrayList<ModeSetting>()
    /**
     * Holds rows 3 to 14 of the observed list.
     */
    private val modeSettings3 = java.util.ArrayList<ModeSetting>()
    private var isOpen = false
    /**
     * Toggled by textIsOpenCustom; decides whether every custom row shows.
     */
    private var isOpenCustom = false
    /**
     * Index of the open row, used in sendData's lookup key and to pick its fallback frame; if no
     * row is open it keeps its previous value.
     */
    private var choosePos: Int = 0
    /**
     * Is 1 when the open row is fixed, 3 when it is custom, 0 when none is open; setImageEdit
     * reads it.
     */
    private var pos: Int = 0
    private var type: Int = 0
    /**
     * id and name are set only when an open row is seen; the edit icons that use them are made
     * visible in the same pass.
     */
    private lateinit var id: String
    private lateinit var name: String


    override fun createViewModel(): RoomViewSixModel {
        return RoomViewSixModel(mContext)
    }

    override fun initData() {
        bd.image02.visibility = View.GONE
        bd.textIsOpen.visibility = View.GONE
        // Runs only on the first initData: the loading view shows for 1500 ms, and imageAmAdd's
        // postDelayed supplies the delay.
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            bd.imageAmAdd.postDelayed({ viewModel.showLoadingView(false) }, 1500)
        }
        setAdapter()
        // The observer runs again on every new list; a null LiveData means nothing is observed.
        viewModel.getModeSettingByKey()?.observe(this) { list ->
            modeSettings.clear()
            modeSettings.addAll(list)
            modeSettings1.clear()
            modeSettings3.clear()
            // Fifteen rows are three fixed and twelve custom; any other count goes to
            // addModeSetting instead of the screen.
            if (list.size == 15) {
                pos = 0
                // If several rows are open, the last one wins: rows 1 and 5 open give choosePos 5,
                // pos 3, type 5.
                list.forEachIndexed { i, modeSetting ->
                    if (modeSetting.isOpen) {
                        choosePos = i
                    }
                    if (i <= 2) {
                        if (modeSetting.isOpen) {
                            id = modeSetting.id
                            pos = 1
                            // Fixed rows always take their name from StringSixTools by index;
                            // custom rows use their stored name unless it is empty.
                            name = StringSixTools.getName(mContext, i)
                            type = i
                        }
                        modeSettings1.add(modeSetting)
                    } else {
                        if (modeSetting.isOpen) {
                            id = modeSetting.id
                            pos = 3
                            type = i
                            name =
                                if (TextUtils.isEmpty(modeSetting.name)) StringSixTools.getName(
                                    mContext,
                                    i
                                ) else modeSetting.name
                        }
                        modeSettings3.add(modeSetting)
                    }
                }
                // setImageEdit needs pos from the loop, and sendData runs last so that choosePos
                // is final.
                setImageEdit()
                setMyAdapter()
                setMyAdapterCustom()
                sendData()
            } else {
                viewModel.addModeSetting(list.toMutableList())
            }
        }
        bd.seekBar.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

    }

    /**
     * subList(0, 3) needs the three fixed rows, which the fifteen-row split always provides.
     */
    private fun setMyAdapter() {
        bd.image02.visibility = View.GONE
        bd.textIsOpen.visibility = View.GONE
        m1Adapter.setList(modeSettings1.subList(0, 3))
    }

    private fun setMyAdapterCustom() {
        if (isOpenCustom) {
            bd.textIsOpenCustom.text = getString(R.string.retract)
            m3Adapter.setList(modeSettings3)
            bd.image04.visibility = View.VISIBLE
        } else {
            bd.textIsOpenCustom.text = getString(R.string.expand)
            // Collapsed, only the first 6 of the 12 entries show, or fewer before the rows load.
            m3Adapter.setList(modeSettings3.subList(0, minOf(6, modeSettings3.size)))
            bd.image04.visibility = View.GONE
        }
    }

    /**
     * A null record asks the view model to add one; a non-null one is kept and sent.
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
     * The seek bar works in units of five, so a startTime of 450 becomes 90f. All ramp rows are
     * cleared, then only the one at rampTime, which must be 0 to 5, is marked.
     */
    private fun sendTimes() {
        if (modeSettingTime != null) {
            bd.seekBar.startFist(modeSettingTime?.startTime!!.toFloat() / 5)
            bd.seekBar.startEnd(modeSettingTime?.endTime!!.toFloat() / 5)
            for (time in mtAdapter.data) {
                time.isChoose = false
            }
            bd.textStartTime.text = StringSixTools.getPower(modeSettingTime?.startTime!!)
            bd.textEndTime.text = StringSixTools.getPower(modeSettingTime?.endTime!!)
            mtAdapter.getItem(modeSettingTime?.rampTime!!).isChoose = true
            mtAdapter.notifyDataSetChanged()
            val hex = StringSixTools.getModeSettingTime(modeSettingTime!!)
            // The views above update in any case; the frame is not written while the SPUtils int
            // under timeUuid, or under "" when it is null, is non-zero.
            if (SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) != 0) return
            // The target is the addresses list when it is non-empty, otherwise the single address,
            // which must then be non-null.
            val list = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
            viewModel.writePowerDelayed(hex, list)
        }
    }

    private fun setImageEdit() {
        bd.imageEditLandscaping.visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
        bd.imageCustom.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The first successful send skips setTimer(300) and afterwards writes an extra frame; every
     * later send does the reverse.
     */
    private var isFirstSend = true
    /**
     * Guards against registering observeTime twice.
     */
    private var timeObserved = false

    /**
     * Called after each fifteen-row load.
     */
    private fun sendData() {
        // A newer call bumps sendId, so this call's IO result is then dropped.
        val sendNumber = ++sendId
        lifecycleScope.launch(Dispatchers.IO) {
            // The key joins id, address and choosePos as text; a null result ends the coroutine
            // with no write. This local list hides the field of the same name.
            val modeSettings =
                viewModel.getSpectralSettingByKeyList("" + viewModel.id + viewModel.address + choosePos)
                    ?: return@launch
            if (sendNumber == sendId && SPUtils.getInstance().getInt(viewModel.timeUuid ?: "", 0) == 0) {
                if (!isFirstSend) {
                    viewModel.setTimer(300)
                }
                var hex = "FBF95555" + "00EB" + "5555"
                // With three or more spectral rows, only the first two percent values go into the
                // frame; otherwise choosePos picks a fixed middle part, with 0, 1 and 2 each
                // having their own and every higher index sharing one.
                if (modeSettings.size >= 3) {
                    val list = ArrayList<Double>()
                    modeSettings.forEachIndexed { index, modeSetting ->
                        if (index < 2) {
                            list.add(modeSetting.percent)
                        }
                    }
                    hex = "FBF95555" + StringSixTools.getPowerData(list) + "5555"
                    val list2 = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    viewModel.writePowerDelayed(hex, list2)
                } else {
                    when (choosePos) {
                        0 -> {
                            hex = "FBF95555" + "EB00" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        1 -> {
                            hex = "FBF95555" + "7676" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        2 -> {
                            hex = "FBF95555" + "00EB" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        3 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        4 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        5 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        6 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        7 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        8 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        9 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        10 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        11 -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                        else -> {
                            hex = "FBF95555" + "0000" + "5555"
                            viewModel.writePowerDelayed(hex, if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                        }
                    }
                }
                LogUtils.e("timeMode" + viewModel.id + viewModel.address)
                // Whichever branch built it, the frame is stored under "timeMode" plus id plus
                // address.
                SPUtils.getInstance().put("timeMode" + viewModel.id + viewModel.address, hex)
                LogUtils.e(hex)
                // sendTimes sets views, so it runs on the main thread.
                withContext(Dispatchers.Main) { sendTimes() }
                if (isFirstSend) {
                    viewModel.writePowerDelayed("FDF1555555555555", if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                }
                isFirstSend = false
            }
        }
        // The time observer is registered here only once, while no time record has arrived yet.
        if (modeSettingTime == null && !timeObserved) {
            // This check runs on the main thread right after launch, so the first sendData
            // registers the observer while its coroutine still runs.
            timeObserved = true
            observeTime()
        }

    }

    /**
     * Binds the three lists and their clicks; called once from initData before the rows arrive.
     */
    private fun setAdapter() {
        bd.recyclerLandscaping.adapter = m1Adapter
        bd.recyclerCustom.adapter = m3Adapter
        bd.RecyclerRampTime.adapter = mtAdapter
        mtAdapter.setList(timeList)
        // Only a ramp that fits the span is accepted.
        mtAdapter.setOnItemClickListener { _, _, position ->
            val item = mtAdapter.getItem(position)
            // Tapping the already chosen ramp does nothing.
            if (item.isChoose) return@setOnItemClickListener
            viewModel.setTimer(0)
            // The span is measured on the same five-unit scale as sendTimes. Ramp p needs a span
            // above p*60: a span of 100 allows 0 and 1, and picking 2 shows the toast with row 1's
            // label, the last one that fits.
            val i = (bd.seekBar.end - bd.seekBar.first) * 5.toFloat()
            if (i > 0) {
                if (i > position * 60) {
                    modeSettingTime?.rampTime = position
                    modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
                } else {
                    var text = ""
                    mtAdapter.data.forEachIndexed { index, _ ->
                        if (i > index * 60)
                            text = mtAdapter.data[index].time
                    }
                    showToast(getString(R.string.set_time_tips0) + text)
                }
            } else {
                modeSettingTime?.rampTime = position
                modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
            }
        }
        // Tapping a closed row closes every open one, then opens and saves this one; tapping the
        // open row is ignored.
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

    /**
     * Each row it closes is saved separately before the new row is saved.
     */
    private fun setModeState() {
        for (modeSetting in modeSettings) {
            if (modeSetting.isOpen) {
                modeSetting.isOpen = false
                viewModel.updateModeSetting(modeSetting)
            }
        }
    }


    /**
     * Registers the click handlers and the seek bar listener.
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
        // Scales the seek bar values back by five (90f becomes 450), and any drag resets the ramp
        // to 0.
        bd.seekBar.addCircleClockBarListener { first, end, _ ->
            modeSettingTime?.startTime = (first * 5).toInt()
            modeSettingTime?.endTime = (end * 5).toInt()
            modeSettingTime?.rampTime = 0
            viewModel.setTimer(0)
            modeSettingTime?.let { viewModel.updateModeSettingTime(it) }
        }
    }

    /**
     * Null until the first time record arrives, so edits made through ?. before then do nothing.
     */
    private var modeSettingTime: ModeSettingTime? = null

    /**
     * Index in this list is the stored rampTime; lazy, so getString runs only when setAdapter
     * first uses it.
     */
    private val timeList: ArrayList<RampTime> by lazy {
        arrayListOf(
            RampTime(getString(R.string.hours0), false),
            RampTime(getString(R.string.hours_0_5), false),
            RampTime(getString(R.string.hours_1), false),
            RampTime(getString(R.string.hours1_5), false),
            RampTime(getString(R.string.hours_2), false),
            RampTime(getString(R.string.hours_2_5), false),
        )
    }

    private val mtAdapter = ModeSettingTimeAdapter(ArrayList())

    /**
     * Each time edit calls setTimer(0) and saves the whole record.
     */
    override fun onClick(v: View?) {
        if (v == bd.textIsOpen) {
            isOpen = !isOpen
            setMyAdapter()

        } else if (v == bd.textIsOpenCustom) {
            isOpenCustom = !isOpenCustom
            setMyAdapterCustom()
        } else if (v == bd.imageEditLandscaping) {
            val list = if (viewModel.addresses.isEmpty()) arrayListOf(viewModel.address!!) else viewModel.addresses
            SpectralSettingsSixActivity.startSpectralSettingsActivity(
                mContext, id, list, name, type
            )
        } else if (v == bd.imageCustom) {
            val list = if (viewModel.addresses.isEmpty()) arrayListOf(viewModel.address!!) else viewModel.addresses
            SpectralSettingsSixActivity.startSpectralSettingsActivity(
                mContext, id, list, name, type
            )
        } else if (v == bd.viewAmAndPm) {
            modeSettingTime?.let {
                modeSettingTime?.type = if (it.type == 0) 1 else 0
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }

        } else if (v == bd.imageAmReduce) {
            modeSettingTime?.let {
                // startTime steps by one within 0 to 1440 and wraps: below 0 it goes to 1440, and
                // above 1440 it goes to 0.
                if (it.startTime > 0) {
                    modeSettingTime?.apply {
                        startTime -= 1
                    }
                } else {
                    modeSettingTime?.startTime = 1440
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imageAmAdd) {
            modeSettingTime?.let {
                if (it.startTime < 1440) {
                    modeSettingTime?.apply {
                        startTime += 1
                    }
                } else {
                    modeSettingTime?.startTime = 0
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imagePmAdd) {
            // endTime follows the same 0 to 1440 wrap as startTime.
            modeSettingTime?.let {
                if (it.endTime < 1440) {
                    modeSettingTime?.apply {
                        endTime += 1
                    }
                } else {
                    modeSettingTime?.endTime = 0
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        } else if (v == bd.imagePmReduce) {
            modeSettingTime?.let {
                if (it.endTime > 0) {
                    modeSettingTime?.apply {
                        endTime -= 1
                    }
                } else {
                    modeSettingTime?.endTime = 1440
                }
                viewModel.setTimer(0)
                viewModel.updateModeSettingTime(modeSettingTime!!)
            }
        }
    }

    /**
     * Raised on each sendData call; a coroutine whose number no longer matches skips its write.
     */
    private var sendId: Int = 0
    /**
     * Cleared after the first loading view is shown.
     */
    private var showLoading: Boolean = true

    companion object {
        @JvmStatic
        fun newInstance(): ModeSettingSixFragment {
            return ModeSettingSixFragment()
        }
    }
}
