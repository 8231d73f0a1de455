/*
 * Edits a list of up to eight timed slots stored through RoomViewSixModel and sends matching
 * commands to one or more devices. initData observes the stored rows: on each emission it sorts
 * them, shows them and, while the screen is visible, writes a time command and a power command for
 * each slot to the devices. If the list is empty it seeds a default row instead. The click
 * handlers in setAdapter change a row through pickers and save it, which makes the observer emit
 * again. sendData and choosePos are shared between those handlers and the observer and decide
 * which rows that next emission sends.
 */
package com.galrelin.weekaquas.new_.modesix

import android.text.TextUtils
import android.view.View
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.AdvancedSettingAdapter
import com.galrelin.weekaquas.databinding.FragmentAdvancedSettingBinding
import com.galrelin.weekaquas.entity.AdvancedSetting
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.TimerData
import com.galrelin.weekaquas.model.RoomViewSixModel
import com.galrelin.weekaquas.tools.StringSixTools
import com.galrelin.weekaquas.tools.TimeTools
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Collections

class AdvancedSettingSixFragment :
    BaseFragment<FragmentAdvancedSettingBinding, RoomViewSixModel>(), View.OnClickListener {
    /**
     * True only between onResume and onPause; the observer updates the list and sends commands
     * only while it is set.
     */
    private var isShow = false
    private val aAdapter = AdvancedSettingAdapter(ArrayList())
    /**
     * Parallel to modeName: the index picked in the mode picker selects the entry at the same
     * index here.
     */
    private val modeSettings = ArrayList<ModeSetting>()
    private val modeName = ArrayList<String>()
    private var sendData = true
    /**
     * Index of the row last clicked; -1 makes the observer send every row. Every child click sets
     * it, and only deleting a row that is not the last resets it to -1.
     */
    private var choosePos = -1
    /**
     * Makes the loading overlay show on the first initData call only.
     */
    private var showLoading = true

    override fun createViewModel(): RoomViewSixModel {
        return RoomViewSixModel(mContext)
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    override fun initData() {
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            // The post on the add button hides the overlay 2500 ms later, whether or not data has
            // arrived.
            bd.btnAdd.postDelayed({ viewModel.showLoadingView(false) }, 2500)
        }
        setAdapter()
        viewModel.getAdvancedSettingByKey()?.observe(this) {
            // The add button is hidden once eight or more rows exist.
            bd.btnAdd.visibility = if (it.size >= 8) View.GONE else View.VISIBLE
            if (it.isNotEmpty()) {
                // Sorts by ascending id. Ids come from System.currentTimeMillis() when rows are
                // created, so rows keep the order they were added in. The comparator never returns
                // 0.
                Collections.sort(it) { item: AdvancedSetting, item2: AdvancedSetting ->
                    if (item.id < item2.id) -1 else 1
                }
                if (isShow) {
                    aAdapter.setList(it)
                }
                // Clearing a row, picking a start time and deleting the last row set sendData to
                // false, so the emission their own database write causes sends nothing. It is set
                // back to true after every emission.
                if (sendData && isShow) {
                    // The index in the sorted list is also the slot number sent to the device, so
                    // reordering or deleting rows renumbers the slots.
                    for (j in it.indices) {
                        if (choosePos == -1 || choosePos == j) {
                            // spectralSettings holds a JSON array of numbers. Only rows that parse
                            // to exactly two values and have a mode name are sent; any other row
                            // gets the reset commands for its slot.
                            val dataFormat: Type =
                                object : TypeToken<ArrayList<Double?>?>() {}.type
                            val data = Gson().fromJson<ArrayList<Double>>(
                                it[j].spectralSettings,
                                dataFormat
                            )
                            if (data != null && data.size == 2 && it[j].modeName.isNotEmpty()) {
                                // The time command for a slot is queued before its power command.
                                val cmd0 = StringSixTools.getAdvancedTime(j, it[j])
                                viewModel.writePowerDelayed(
                                    cmd0,
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!)
                                    else viewModel.addresses
                                )
                                // modeType 0 (the first three modes in the picker) uses getPower,
                                // and any other type uses getPowerMode.
                                val cmd = if (it[j].modeType == 0) {
                                    StringSixTools.getPower(j, data, it[j].power)
                                } else {
                                    StringSixTools.getPowerMode(j, data, it[j].power)
                                }
                                viewModel.writePowerDelayed(
                                    cmd,
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!)
                                    else viewModel.addresses
                                )
                            } else {
                                clearData(j)
                            }
                        }
                    }
                }
                // Reset after every non-empty emission, so a suppressed send skips one emission
                // only.
                sendData = true
            } else {
                // An empty list gets one default row. Its insert triggers a new emission, which
                // then shows and sends it.
                val mdata = AdvancedSetting()
                mdata.id = System.currentTimeMillis()
                // keys is built from viewModel.id and viewModel.address in the same way as in
                // onClick.
                mdata.keys = viewModel.id + viewModel.address
                mdata.startTime = -1
                mdata.endTime = -1
                mdata.power = 0
                mdata.modeType = 0
                mdata.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(mdata)
            }
        }

        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeName.clear()
            // Modes are collected only when exactly 15 mode settings exist; otherwise both lists
            // stay empty after the clear and the mode picker has no entries.
            if (it.size == 15) {
                for (k in it.indices) {
                    if (it[k].type == 0) {
                        modeSettings.add(it[k])
                        // An empty name falls back to StringSixTools.getName with k, the index in
                        // the full list of 15 rather than in the filtered list.
                        if (TextUtils.isEmpty(it[k].name)) modeName.add(
                            StringSixTools.getName(
                                mContext,
                                k
                            )
                        ) else modeName.add(it[k].name)
                    }
                }
            }
        }
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        // choosePos is set before any branch runs, so the emission caused by this edit sends only
        // this row unless the branch changes it.
        aAdapter.setOnItemChildClickListener { _, view, position ->
            choosePos = position
            when (view.id) {
                R.id.textClear -> {
                    sendData = false
                    // Builds a fresh row that keeps the id and keys; any fields not set here take
                    // the defaults from AdvancedSetting().
                    val mdata = AdvancedSetting()
                    mdata.id = aAdapter.getItem(position).id
                    mdata.keys = aAdapter.getItem(position).keys
                    mdata.startTime = -1
                    mdata.endTime = -1
                    mdata.power = 0
                    mdata.modeName = getString(R.string.simple_model)
                    viewModel.setTimer(0L)
                    viewModel.updateAddAdvancedSetting(mdata)
                    // The reset commands go out directly, because sendData is false and the
                    // resulting emission sends nothing.
                    clearData(position)
                }
                R.id.textEndTime -> {
                    // End time, start time and power all need a mode chosen first.
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        val message = getString(R.string.mode_tips01)
                        showToast(message)
                        return@setOnItemChildClickListener
                    }
                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    val defaultSecondIndex = 0
                    // Preselects the current hour and minute, using them as indices into the
                    // picker lists, but only when those lists are long enough.
                    if (hour < data.hours.size && minute < data.minutes.size) {
                        picker.setDefaultValue(
                            data.hours[hour],
                            data.minutes[minute],
                            defaultSecondIndex
                        )
                    }
                    picker.setOnLinkagePickedListener { firstItem: Any, secondItem: Any, _: Any? ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            val message = getString(R.string.time_tips02)
                            showToast(message)
                            return@setOnLinkagePickedListener
                        }
                        // Minutes since midnight; for example, 7 and 30 give 7 * 60 + 30 = 450.
                        val startTime =
                            firstItem.toString().toInt() * 60 + secondItem.toString().toInt()
                        // The end must be strictly after the start, so an equal time or a span
                        // past midnight is rejected.
                        if (startTime <= aAdapter.getItem(position).startTime) {
                            val message = getString(R.string.end_time_tips)
                            showToast(message)
                            return@setOnLinkagePickedListener
                        }
                        val mdata = aAdapter.getItem(position)
                        // A true result from checkEndTime means the new end time is rejected.
                        if (TimeTools.checkEndTime(
                                aAdapter.getItem(position).startTime,
                                startTime,
                                aAdapter.data,
                                position
                            )
                        ) {
                            val message = getString(R.string.start_time_tips)
                            showToast(message)
                            return@setOnLinkagePickedListener
                        }
                        // mdata is the adapter's own row object, changed in place before it is
                        // saved. sendData stays true here, so the emission sends this row.
                        mdata.endTime = startTime
                        viewModel.setTimer(0L)
                        viewModel.updateAddAdvancedSetting(mdata)
                    }
                    picker.show()
                }
                R.id.textStartTime -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        val message = getString(R.string.mode_tips01)
                        showToast(message)
                        return@setOnItemChildClickListener
                    }
                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    val defaultSecondIndex = 0
                    if (hour < data.hours.size && minute < data.minutes.size) {
                        picker.setDefaultValue(
                            data.hours[hour],
                            data.minutes[minute],
                            defaultSecondIndex
                        )
                    }
                    picker.setOnLinkagePickedListener { firstItem: Any, secondItem: Any, _: Any? ->
                        val startTime =
                            firstItem.toString().toInt() * 60 + secondItem.toString().toInt()
                        val mdata = aAdapter.getItem(position)
                        // A true result from checkStartTime means the new start time is rejected.
                        if (TimeTools.checkStartTime(
                                startTime,
                                aAdapter.data,
                                position
                            )
                        ) {
                            val message = getString(R.string.start_time_tips)
                            showToast(message)
                            return@setOnLinkagePickedListener
                        }
                        mdata.startTime = startTime
                        // A new start time clears the end time, so the row must get a new end time
                        // before the add button accepts it. Nothing is sent until then.
                        mdata.endTime = -1
                        sendData = false
                        viewModel.setTimer(0L)
                        viewModel.updateAddAdvancedSetting(mdata)
                    }
                    picker.show()
                }
                R.id.imageDelete -> {
                    // Deleting a row that is not the last sets sendData to true and choosePos to
                    // -1, so every remaining row is resent in its shifted slot. The highest slot,
                    // which no longer has a row, is reset. For example, with three rows, deleting
                    // row 0 moves rows 1 and 2 into slots 0 and 1, and slot index 2 is cleared.
                    // Deleting the last row only clears that slot.
                    val lastPos = aAdapter.data.size - 1
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    viewModel.setTimer(0L)
                    viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    clearData(lastPos)
                }
                R.id.viewMode -> {
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    picker.setData(modeName)
                    picker.setOnOptionPickedListener { position1: Int, item: Any ->
                        val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[position1].id)
                        // Reads the spectrum stored for the chosen mode before filling in the row.
                        modeSpectrum?.observe(this@AdvancedSettingSixFragment) {
                                // Once only: a later pick must not be undone when a spectrum changes.
                                modeSpectrum?.removeObservers(this@AdvancedSettingSixFragment)
                                val mdata = aAdapter.getItem(position)
                                mdata.modeName = item.toString()
                                mdata.modeId = modeSettings[position1].id
                                val number = position1
                                // Picker positions 0 to 2 become modeType 0 and always take two
                                // preset values from getPercent. Later positions use getDoubles on
                                // the stored spectrum when it has at least two entries, and the
                                // presets otherwise. Every case sets power to 100.
                                mdata.modeType = if (number < 3) 0 else 1
                                if (it.size >= 2) {
                                    if (number < 3) {
                                        val doubles = ArrayList<Double>()
                                        for (i in 0..1) {
                                            doubles.add(
                                                StringSixTools.getPercent(
                                                    number,
                                                    i
                                                )
                                            )
                                        }
                                        mdata.power = 100
                                        mdata.spectralSettings = Gson().toJson(doubles)
                                    } else {
                                        mdata.power = 100
                                        mdata.spectralSettings =
                                            Gson().toJson(StringSixTools.getDoubles(it))
                                    }
                                } else {
                                    val doubles = ArrayList<Double>()
                                    for (i in 0..1) {
                                        doubles.add(
                                            StringSixTools.getPercent(
                                                number,
                                                i
                                            )
                                        )
                                    }
                                    mdata.power = 100
                                    mdata.spectralSettings = Gson().toJson(doubles)
                                }
                                viewModel.setTimer(0L)
                                viewModel.updateAddAdvancedSetting(mdata)
                            }
                    }
                    picker.show()
                }
                R.id.textPower -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        val message = getString(R.string.mode_tips01)
                        showToast(message)
                        return@setOnItemChildClickListener
                    }
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    // Power is offered from 10 to 100 in steps of 10.
                    picker.setData(
                        10,
                        20,
                        30,
                        40,
                        50,
                        60,
                        70,
                        80,
                        90,
                        100
                    )
                    picker.setOnOptionPickedListener { position1: Int, item: Any ->
                        val mdata = aAdapter.getItem(position)
                        // The picked item's text is parsed back to an Int.
                        mdata.power = item.toString().toInt()
                        viewModel.setTimer(0L)
                        viewModel.updateAddAdvancedSetting(mdata)
                    }
                    picker.show()
                }
            }
        }
    }

    // Sends the reset commands for the slot at the given position to the target devices.
    private fun clearData(position: Int) {
        // The slot number is position + 1; for example, position 0 builds "FEF1000000005555".
        // Because there are at most eight rows, the slot number stays a single digit and the
        // command keeps a fixed length.
        var str1: String? = "FEF"
        str1 = str1 + (position + 1) + "00000000" + "5555"
        viewModel.writePowerDelayed(
            str1,
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!)
            else viewModel.addresses
        )
        // A second command is built the same way, with a different prefix and digits, and sent
        // right after the first.
        var str2: String? = "FBF"
        str2 = str2 + (position + 1) + "55550000" + "5555"
        viewModel.writePowerDelayed(
            str2,
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!)
            else viewModel.addresses
        )
    }

    override fun initClick() {
        bd.btnAdd.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view == bd.btnAdd) {
            // With no rows, the button does nothing.
            val aData = aAdapter.data.lastOrNull() ?: return
            // A new row is allowed only once the last row has a mode, a start time and an end
            // time.
            if (aData.modeId.isEmpty() || aData.endTime == -1 || aData.startTime == -1) {
                val message = getString(R.string.tips10)
                showToast(message)
                return
            }
            viewModel.setTimer(0L)
            val mdata = AdvancedSetting()
            // A new row's id is the current time, so it sorts after every existing row and takes
            // the next slot.
            mdata.id = System.currentTimeMillis()
            mdata.keys = viewModel.id + viewModel.address
            mdata.startTime = -1
            mdata.endTime = -1
            mdata.power = 0
            mdata.modeName = getString(R.string.simple_model)
            viewModel.addAdvancedSetting(mdata)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingSixFragment {
            return AdvancedSettingSixFragment()
        }
    }
}
