/*
 * Drives a lighting-mode screen with seven stored presets of six channel settings, six sliders
 * with +/- buttons, and an on/off timer with start and end times. Changes become command strings,
 * which are passed with the address list to viewModel.writePower. Startup is a timed chain:
 * initData writes the clock, initSpectral walks keys 0 to 6 creating missing presets, setData
 * copies them into spectralLists, and setFreshwater01 loads or inserts the stored record and sends
 * the chosen preset. After that, item clicks, buttons, sliders and the time pickers edit
 * freshwater01 or spectralList, persist through the view model and write again; channel 5 writes a
 * fan command directly, while the other channels go through viewModel.verification, whose result
 * returns on verificationLiveData.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.FreshwaterModeAdapter
import com.galrelin.weekaquas.databinding.ActivityFreshwaterModeBinding
import com.galrelin.weekaquas.entity.Freshwater01
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.entity.TimerData
import com.galrelin.weekaquas.model.FreshwaterModeModel
import com.galrelin.weekaquas.tools.StringTools
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * 淡水模式 的logic
 */
class FreshwaterModeActivity : BaseActivity<ActivityFreshwaterModeBinding, FreshwaterModeModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Read lazily from the launch intent; a missing extra becomes the text "null" because toString
     * is called on a nullable value. The id only forms SharedPreferences keys, "timeId" + id and
     * "timeMode" + id.
     */
    private val id: String by lazy { intent.getStringExtra("id").toString() }

    private val address: String by lazy { intent.getStringExtra("address").toString() }
    /**
     * Target list for every write; initData adds the single address when this list is empty, so
     * later writes have at least that address.
     */
    private val addresses: ArrayList<String>? by lazy { intent.getStringArrayListExtra("addresses") }

    /**
     * time (0 when absent) and voltage are concatenated into every storage key: with time 5 and
     * voltage "24", preset 2 is stored under "5242" and the schedule record under "524".
     */
    private val time: Long by lazy { intent.getLongExtra("time", 0L) }
    private val voltage: String? by lazy { intent.getStringExtra("Voltage") }
    /**
     * The six channel settings currently shown and edited; setDate, the buttons and the sliders
     * index it 0 to 5, which is why most actions first check size == 6.
     */
    private val spectralList = ArrayList<SpectralSetting>()
    /**
     * One list per preset index, filled from storage by setData and overwritten by verification
     * results; initData creates eight slots so indexes 0 to 7 exist, while the loading passes fill
     * 0 to 6.
     */
    private val spectralLists = ArrayList<ArrayList<SpectralSetting>>()
    private var freshData = false

    /**
     * Schedule record for this time and voltage; lateinit, so it must not be read before
     * setFreshwater01 assigns it, which is why the item click handler checks isInitialized.
     */
    private lateinit var freshwater01: Freshwater01

    /**
     * Last mode power command sent; the verification observer compares against it so an unchanged
     * result writes nothing.
     */
    private var mPower: String? = null

    /**
     * The five per-channel view lists share one order, so index i in textNames, imageAdd,
     * imageReduce, textP and seekBar all address the same channel and spectralList[i].
     */
    private val textNames by lazy {
        arrayListOf(
            bd.textName1,
            bd.textName2,
            bd.textName3,
            bd.textName4,
            bd.textName5,
            bd.textName6
        )
    }

    private val imageAdd by lazy {
        arrayListOf(
            bd.imageAdd1,
            bd.imageAdd2,
            bd.imageAdd3,
            bd.imageAdd4,
            bd.imageAdd5,
            bd.imageAdd6
        )
    }

    private val imageReduce by lazy {
        arrayListOf(
            bd.imageReduce1,
            bd.imageReduce2,
            bd.imageReduce3,
            bd.imageReduce4,
            bd.imageReduce5,
            bd.imageReduce6
        )
    }

    private val textP by lazy {
        arrayListOf(
            bd.textP1,
            bd.textP2,
            bd.textP3,
            bd.textP4,
            bd.textP5,
            bd.textP6
        )
    }

    private val seekBar by lazy {
        arrayListOf(
            bd.seekBar1,
            bd.seekBar2,
            bd.seekBar3,
            bd.seekBar4,
            bd.seekBar5,
            bd.seekBar6
        )
    }

    /**
     * Seven presets in adapter position order. Positions 3 and 6 are the two custom entries, which
     * setDate relies on when picking its hint text. The selected position is stored as
     * freshwater01.chooseId and used as the index into spectralLists.
     */
    private val fmAdapter: FreshwaterModeAdapter by lazy {
        FreshwaterModeAdapter(mutableListOf(getString(R.string.green_grass),
            getString(R.string.red_grass),
            getString(R.string.polyculture),
            getString(R.string.custom),
            getString(R.string.goldfish),
            getString(R.string.arowana),
            getString(R.string.custom)))
    }

    /**
     * isFirst lets the record observer keep acting until a stored record has been found once;
     * choosePos mirrors the adapter selection and stays -1 until setFreshwater01 or an item click
     * sets it.
     */
    private var isFirst = true
    private var choosePos = -1

    override fun initData() {

        viewModel.setVoltage(voltage)
        viewModel.setBgView(bd.viewBg)
        val addresses1 = addresses
        if (addresses1!!.isEmpty()) {
            addresses1.add(address)
        }
        imageReduce.forEach { it.setOnClickListener(this) }
        imageAdd.forEach { it.setOnClickListener(this) }
        seekBar.forEach { it.setOnSeekBarChangeListener(this) }

        bd.textStartTime.setOnClickListener(this)
        bd.textEndTime.setOnClickListener(this)
        bd.viewTitle.imageBack.setOnClickListener(this)

        bd.mRecyclerView.adapter = fmAdapter
        // Only registers the click handler here; clicks do nothing until freshwater01 exists.
        setAdapter()
        // The clock command is written before any preset or schedule command.
        seedStartTime()

        // The eight empty slots must exist before the observers below and the loading passes index
        // into spectralLists.
        for (i in 0..7) {
            spectralLists.add(ArrayList())
        }
        initSpectral(0)

        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }

        // Each entry of a verification result overwrites the same index of the selected preset, so
        // that preset list must already hold at least as many entries as the result. spectralList
        // is then rebuilt from the first six, so the screen and later edits use the verified
        // values.
        viewModel.verificationLiveData()?.observe(this) { spectral ->
            if (spectral.size >= 6) {
                for (i in spectral.indices) {
                    spectralLists[choosePos][i] = spectral[i]
                }
                spectralList.clear()
                for (i in 0..5) {
                    spectralList.add(spectralLists[choosePos][i])
                }
                if (spectralList.size >= 6) {
                    setDate()
                    val modePower = StringTools.getModePower(spectralList)
                    // Writes only when the computed power differs from mPower; this path sets a
                    // 300 delay before writing, whereas user-driven writes elsewhere set 0.
                    if (mPower != modePower) {
                        mPower = modePower
                        viewModel.setDelayed(300)
                        addresses?.let { viewModel.writePower(modePower, it) }
                    }
                }
            }
        }
        // Any check, including bd.radio.check in setFreshwater01, stores timeOpen, persists the
        // record and sends the on or off command.
        bd.radio.setOnCheckedChangeListener { _, id ->
            freshwater01.timeOpen = (id == bd.radioOn.id)
            viewModel.updateFishTank(freshwater01)
            viewModel.setDelayed(0)
            sendOnOff()
        }
    }

    /**
     * 设置时间
     */
    private fun seedStartTime() {
        // Builds "ff" + hhmmss + a fixed trailer from the current local time; at 8:05:30 this
        // gives "ff080530" followed by "55555555".
        val calendar: Calendar = Calendar.getInstance()
        val hour = getTimeString(calendar.get(Calendar.HOUR_OF_DAY))
        val min = getTimeString(calendar.get(Calendar.MINUTE))
        val sec = getTimeString(calendar.get(Calendar.SECOND))
        val time = "ff" + hour + min + sec + "55555555"
        viewModel.writePower(time, addresses!!)
    }

    /**
     * Pads clock fields to two digits: 7 gives "07", 10 gives "10".
     */
    private fun getTimeString(position: Int): String {
        return if (position > 9) {
            position.toString()
        } else "0$position"
    }

    /**
     * Keys whose defaults initSpectral has already requested, so a repeated emission for the same
     * key does not add a second default.
     */
    private val keys = ArrayList<String>()

    /**
     * Steps through preset keys 0 to 6, one observer per index, 200 ms apart, and asks the view
     * model to add defaults for any key whose stored list does not hold exactly six entries. The
     * observer that sees i == 7 ends the chain and starts setData(0) after 600 ms.
     */
    private fun initSpectral(index: Int) {
        showLoadingView(true)
        // the observer keeps the shared counter, so later emissions see the advanced value
        var i = index
        viewModel.getSpectralSettingByKey("" + time + voltage + i)?.observe(this) { spectral ->
            if (i < 7) {
                if (spectral.size != 6 && !keys.contains("" + time + voltage + i)) {
                    keys.add("" + time + voltage + i)
                    viewModel.addSpectralSetting("" + time + voltage + i,
                        i,
                        voltage!!,
                        bd.viewBg
                        )
                }
                bd.radio.postDelayed(
                    {
                        i++
                        initSpectral(i)
                    }, 200
                )
            } else {
                // isFirstLoad makes the hand-off to setData happen once, even if this terminal
                // observer fires again.
                if (isFirstLoad) {
                    isFirstLoad = false
                    bd.radio.postDelayed({
                        setData(0)
                    }, 600)
                }
            }
        }
    }

    /**
     * Second pass over keys 0 to 6, 10 ms apart, copying each stored six-entry list into
     * spectralLists. The copy targets index, not i, so it always fills the slot this call was
     * started for. At i == 7 it hides the loading view and calls setFreshwater01 once, after 100
     * ms.
     */
    private fun setData(index: Int) {
        var i = index
        viewModel.getSpectralSettingByKey("" + time + voltage + i)?.observe(this) { spectral ->
            if (i < 7) {
                // A list that already sits in a slot, or that lacks six entries, is skipped and
                // the slot keeps its contents.
                if (!spectralLists.contains(spectral) && spectral.size == 6) {
                    spectralLists[index].clear()
                    spectralLists[index].addAll(spectral)
                }
                bd.radio.postDelayed(
                    {
                        i++
                        setData(i)
                    }, 10
                )
            } else {
                if (isFirstLoad1) {
                    isFirstLoad1 = false
                    bd.radio.postDelayed({
                        showLoadingView(false)
                        setFreshwater01()
                    }, 100)

                }
            }
        }
    }

    /**
     * Saves the storage prefix under "timeId" + id, then observes the schedule record for that
     * prefix. While no record exists, it inserts a default with both times at -1, preset 0 and the
     * timer off. Once a record arrives, it shows the times and selection and sends the schedule,
     * the chosen preset and the on/off state.
     */
    private fun setFreshwater01() {
        LogUtils.e("timeId" + id)
        SPUtils.getInstance().put("timeId" + id, "" + time + voltage)
        viewModel.getFreshwater01BySuperId("" + time + voltage).observe(this) { fr ->
            if (isFirst) {
                if (fr == null) {
                    val freshwater = Freshwater01()
                    freshwater.id = SystemClock.currentThreadTimeMillis()
                    freshwater.startTime = -1
                    freshwater.endTime = -1
                    freshwater.superId = "" + time + voltage
                    freshwater.chooseId = 0
                    freshwater.timeOpen = false
                    viewModel.insertFreshwater01(freshwater)
                } else {
                    isFirst = false
                    // freshwater01 is assigned before bd.radio.check because the check can fire
                    // the radio listener, which reads and writes freshwater01.
                    freshwater01 = fr
                    seedTime()
                    bd.radio.check(if (fr.timeOpen) R.id.radioOn else R.id.radioOff)
                    fmAdapter.choosePos = fr.chooseId
                    choosePos = fr.chooseId
                    fmAdapter.notifyDataSetChanged()
                    // -1 means no time chosen and shows "--"; other values are minutes after
                    // midnight as produced by the pickers (hour * 60 + minute), formatted by
                    // StringTools.getPower.
                    bd.textStartTime.text = if (fr.startTime == -1) "--" else
                        StringTools.getPower(fr.startTime)

                    bd.textEndTime.text = if (fr.endTime == -1) "--" else
                        StringTools.getPower(fr.endTime)

                    // A chooseId of -1 sends no preset; otherwise the stored preset is written on
                    // load.
                    if (fr.chooseId > -1) {
                        freshData = true
                        sendData()
                    }
                    sendOnOff()
                }
            }
        }
    }

    /**
     * Writes the schedule command only when both start and end are set, so picking just one time
     * sends nothing yet.
     */
    private fun seedTime() {
        if (freshwater01.startTime != -1) {
            if (freshwater01.endTime != -1) {
                val modeTime = StringTools.getModeTime(freshwater01)
                addresses?.let { viewModel.writePower(modeTime, it) }
            }
        }
    }

    /**
     * Fixed on or off command chosen by timeOpen; sent on load and after every radio change.
     */
    private fun sendOnOff() {
        val power = if (freshwater01.timeOpen) "fc55555555555555" else
            "fd55555555555555"
        addresses?.let {
            viewModel.writePower(power, it)
        }
    }

    /**
     * Loads the selected preset into spectralList, redraws the sliders, then writes the power
     * command and the fan command built from entry 4. The power string is also saved under
     * "timeMode" + id and kept in mPower. A preset without exactly six entries is only logged and
     * nothing is sent.
     */
    private fun sendData() {
        if (spectralLists[choosePos].size == 6) {
            spectralList.clear()
            spectralList.addAll(spectralLists[choosePos])
            LogUtils.json(spectralList)
            setDate()
            val modePower = StringTools.getModePower(spectralList)
            val modeFan = StringTools.getModeFanString(spectralList[4].percent)
            SPUtils.getInstance().put("timeMode" + id, modePower)
            mPower = modePower
            addresses?.let {
                viewModel.writePower(modePower, it)
                viewModel.writePower(modeFan, it)
            }
        } else {
            LogUtils.json(spectralLists[choosePos])
        }
    }

    /**
     * Selecting a preset stores its position in the record, persists it and sends it at once.
     */
    private fun setAdapter() {
        fmAdapter.setOnItemClickListener { _, _, position ->
            if (!::freshwater01.isInitialized) return@setOnItemClickListener
            freshwater01.chooseId = position
            fmAdapter.choosePos = position
            fmAdapter.notifyDataSetChanged()
            choosePos = position
            viewModel.updateFishTank(freshwater01)
            viewModel.setDelayed(0)
            freshData = true
            sendData()
        }
    }

    /**
     * 设置数据。
     */
    private fun setDate() {
        // Redraws the first six entries; only type 1 entries show the +/- buttons and accept touch
        // on their slider. Progress set here is not fromUser, so onProgressChanged ignores it and
        // no verification loop starts.
        for (i in spectralList.indices) {
            if (i < 6) {
                textNames[i].text = StringTools.getModeSpectralName(this, i)
                imageAdd[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else
                    View.INVISIBLE
                imageReduce[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else
                    View.INVISIBLE
                textP[i].text = "${spectralList[i].percent.roundToInt()}%"
                seekBar[i].progress = spectralList[i].percent.roundToInt()
                // The old bounds are copied onto the new drawable so the bar keeps its size
                // without waiting for a new layout.
                val mDrawable = seekBar[i].progressDrawable.bounds
                seekBar[i].progressDrawable = ContextCompat.getDrawable(this, spectralList[i]
                    .color)
                seekBar[i].progressDrawable.bounds = mDrawable
                // Reinstalled on every redraw and reads spectralList[i] at touch time. Returning
                // true for any type other than 1 consumes the event, so the slider cannot be
                // dragged. A press on a type 0 entry shows one hint for the custom positions 3 and
                // 6 and another for the rest.
                seekBar[i].setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN && spectralList[i].type == 0) {
                        if (choosePos != 3 && choosePos != 6) {
                            showToast(getString(R.string.slide_tips00))
                        } else {
                            showToast(getString(R.string.slide_tips01))
                        }
                    }
                    spectralList[i].type != 1
                }
            }
        }
    }

    override fun createViewModel(): FreshwaterModeModel {
        return FreshwaterModeModel(this)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    override fun onClick(v: View) {
        when (v) {
            bd.viewTitle.imageBack -> finish()
            bd.textStartTime -> {

                // Preselects the current time when hour and minute fall inside the TimerData
                // ranges. The picked value is hour * 60 + minute, so 7 and 30 give 450; it is
                // stored, persisted and passed to seedTime.
                val picker = LinkagePicker(this)
                picker.cancelView.text = resources.getString(R.string.cancel)
                picker.okView.text = resources.getString(R.string.sure)
                val data = TimerData()
                picker.wheelLayout.setLabel(":", "", "")
                picker.setData(data)
                val calendar: Calendar = Calendar.getInstance()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val min = calendar.get(Calendar.MINUTE)
                if (hour < data.hours.size && min < data.minutes.size) {
                    picker.setDefaultValue(data.hours[hour], data.minutes[min], 0)
                }
                picker.setOnLinkagePickedListener { p0, p1, _ ->
                    val value = p0.toString().toInt() * 60 + p1.toString().toInt()
                    bd.textStartTime.text = if (value == -1) "--" else
                        StringTools.getPower(value)
                    freshwater01.startTime = value
                    viewModel.updateFishTank(freshwater01)
                    viewModel.setDelayed(0)
                    seedTime()
                }
                picker.show()
            }
            bd.textEndTime -> {
                // Same flow as the start picker, writing endTime instead.
                val picker = LinkagePicker(this)
                picker.cancelView.text = resources.getString(R.string.cancel)
                picker.okView.text = resources.getString(R.string.sure)
                val data = TimerData()
                picker.wheelLayout.setLabel(":", "", "")
                picker.setData(data)
                val calendar: Calendar = Calendar.getInstance()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val min = calendar.get(Calendar.MINUTE)
                if (hour < data.hours.size && min < data.minutes.size) {
                    picker.setDefaultValue(data.hours[hour], data.minutes[min], 0)
                }
                picker.setOnLinkagePickedListener { p0, p1, _ ->
                    val value = p0.toString().toInt() * 60 + p1.toString().toInt()
                    bd.textEndTime.text = if (value == -1) "--" else
                        StringTools.getPower(value)
                    freshwater01.endTime = value
                    viewModel.updateFishTank(freshwater01)
                    viewModel.setDelayed(0)
                    seedTime()
                }
                picker.show()
            }

            // Channels 1 to 4 request the current percent plus one, rounded: 42.6 requests 44. The
            // answer arrives in the verificationLiveData observer, which redraws and writes power.
            bd.imageAdd1 -> {
                if (bd.seekBar1.progress != 100 && spectralList.size == 6) {
                    viewModel.verification(0,
                        spectralList[0].percent,
                        (spectralList[0].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageAdd2 -> {
                if (bd.seekBar2.progress != 100 && spectralList.size == 6) {
                    viewModel.verification(1,
                        spectralList[1].percent,
                        (spectralList[1].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageAdd3 -> {
                if (bd.seekBar3.progress != 100 && spectralList.size == 6) {
                    viewModel.verification(2,
                        spectralList[2].percent,
                        (spectralList[2].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageAdd4 -> {
                if (bd.seekBar4.progress != 100 && spectralList.size == 6) {
                    viewModel.verification(3,
                        spectralList[3].percent,
                        (spectralList[3].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            // The sixth slider is verified as index 4 with flag true, passing entry 5's oldPercent
            // as the starting value while the target comes from its current percent.
            bd.imageAdd6 -> {
                if (bd.seekBar6.progress != 100 && spectralList.size == 6) {
                    viewModel.verification(4,
                        spectralList[5].oldPercent,
                        (spectralList[5].percent + 1).roundToInt(),
                        true,
                        spectralList
                    )
                }
            }
            // Channel 5 skips verification: it moves its own slider up by one, capped at 100,
            // stores the value in entry 4 and writes the fan command at once. Progress set here is
            // not fromUser, so onProgressChanged sends no second command.
            bd.imageAdd5 -> {
                if (bd.seekBar5.progress != 100 && spectralList.size == 6) {
                    if (bd.seekBar5.progress <= 99) {
                        bd.seekBar5.progress = bd.seekBar5.progress + 1
                    }
                    bd.textP5.text = "${bd.seekBar5.progress}%"
                    spectralList[4].percent = bd.seekBar5.progress.toDouble()
                    val modeFan = StringTools.getModeFanString(spectralList[4].percent)
                    addresses?.let {
                        viewModel.setDelayed(0)
                        viewModel.writePower(modeFan, it)
                    }
                }

            }

            // Minus one, rounded: 42.6 requests 42, since 41.6 rounds up.
            bd.imageReduce1 -> {
                if (bd.seekBar1.progress != 0 && spectralList.size == 6) {
                    viewModel.verification(0,
                        spectralList[0].percent,
                        (spectralList[0].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce2 -> {
                if (bd.seekBar2.progress != 0 && spectralList.size == 6) {
                    viewModel.verification(1,
                        spectralList[1].percent,
                        (spectralList[1].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce3 -> {
                if (bd.seekBar3.progress != 0 && spectralList.size == 6) {
                    viewModel.verification(2,
                        spectralList[2].percent,
                        (spectralList[2].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce4 -> {
                if (bd.seekBar4.progress != 0 && spectralList.size == 6) {
                    viewModel.verification(3,
                        spectralList[3].percent,
                        (spectralList[3].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            // Same index 4, flag and oldPercent arrangement as the sixth add button.
            bd.imageReduce6 -> {
                if (bd.seekBar6.progress != 0 && spectralList.size == 6) {
                    viewModel.verification(4,
                        spectralList[5].oldPercent,
                        (spectralList[5].percent - 1).roundToInt(),
                        true,
                        spectralList
                    )
                }
            }
            // Mirror of the channel 5 add button, stepping down with a floor of 0.
            bd.imageReduce5 -> {
                if (bd.seekBar5.progress != 0 && spectralList.size == 6) {
                    if (bd.seekBar5.progress >= 1) {
                        bd.seekBar5.progress = bd.seekBar5.progress - 1
                    }
                    bd.textP5.text = "${bd.seekBar5.progress}%"
                    spectralList[4].percent = bd.seekBar5.progress.toDouble()
                    val modeFan = StringTools.getModeFanString(spectralList[4].percent)
                    addresses?.let {
                        viewModel.setDelayed(0)
                        viewModel.writePower(modeFan, it)
                    }
                }
            }
        }
    }

    /**
     * All eight preset lists are passed to resetSpectralSetting when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        spectralLists.forEach { viewModel.resetSpectralSetting(it) }
    }

    /**
     * Only user drags act. Channels 1 to 4 and 6 send the new progress to verification with the
     * same arguments as their buttons, and channel 5 writes the fan command directly.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        // The branches below index up to entry 5; the sixth slider passes this check without six
        // entries only to show the size in a toast.
        if (spectralList.size != 6 && seekBar != bd.seekBar6) return

        when (seekBar) {
            bd.seekBar1 -> {
                viewModel.verification(0, spectralList[0].percent, seekBar.progress, false,
                    spectralList)
            }
            bd.seekBar2 -> {
                viewModel.verification(1, spectralList[1].percent, seekBar.progress, false,
                    spectralList)
            }
            bd.seekBar3 -> {
                viewModel.verification(2, spectralList[2].percent, seekBar.progress, false,
                    spectralList)
            }
            bd.seekBar4 -> {
                viewModel.verification(3, spectralList[3].percent, seekBar.progress, false,
                    spectralList)
            }
            bd.seekBar6 -> {
                if (spectralList.size == 6) {
                    viewModel.verification(4, spectralList[5].oldPercent, seekBar.progress, true,
                        spectralList)
                } else {
                    showToast("${spectralList.size}123")
                }
            }
            bd.seekBar5 -> {
                bd.textP5.text = "${seekBar.progress}%"
                spectralList[4].percent = seekBar.progress.toDouble()
                val modeFan = StringTools.getModeFanString(spectralList[4].percent)
                addresses?.let {
                    viewModel.setDelayed(0)
                    viewModel.writePower(modeFan, it)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

    companion object {

        /**
         * 启动淡水模式界面
         */
        @JvmStatic
        fun startFreshwaterModeActivity(
            mContext: Context, id: String, address: String, addresses: ArrayList<String>,
            voltage: String, time: Long
        ) {
            // The extra keys match the lazy readers above, including "Voltage" with a capital V.
            val intent = Intent(mContext, FreshwaterModeActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("Voltage", voltage)
            intent.putExtra("time", time)
            mContext.startActivity(intent)

        }
    }

    /**
     * One-shot flags for the two loading passes: once cleared, the terminal observers of
     * initSpectral and setData no longer start the next stage.
     */
    var isFirstLoad = true
    private var isFirstLoad1 = true
}
