/*
 * Lets the user edit up to five timed slots and sends them to one or more devices. Each slot has a
 * start and end time, a power level and a mode with a seven-value spectrum. Room data observed
 * through RoomViewTwoModel fills the adapter. On each non-empty emission the rows are sorted, and
 * for every slot (or only choosePos) a time command and then a power command are written, unless
 * sendData was cleared. Row clicks open pickers that change the adapter item in place and save it
 * with updateAddAdvancedSetting, which causes a new emission and so a new send. A second observer
 * fills the parallel modeSettings and modeName lists that the mode picker indexes.
 */
package com.galrelin.weekaquas.new_.modetwo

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
import com.galrelin.weekaquas.model.RoomViewTwoModel
import com.galrelin.weekaquas.tools.StringTwoTools
import com.galrelin.weekaquas.tools.TimeTools
import java.util.Calendar
import java.util.Collections

class AdvancedSettingTwoFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewTwoModel>(),
    View.OnClickListener {

    /**
     * Starts empty; every non-empty emission of the settings list replaces its data through
     * setList.
     */
    private val aAdapter: AdvancedSettingAdapter = AdvancedSettingAdapter(ArrayList())
    /**
     * Kept parallel with modeName, so a picker index selects the matching ModeSetting; both are
     * filled only from type-0 entries.
     */
    private val modeSettings = ArrayList<ModeSetting>()
    private val modeName = ArrayList<String>()
    /**
     * When false, the next non-empty settings emission updates the list but writes nothing to the
     * device; that emission sets it back to true.
     */
    private var sendData = true
    /**
     * Set to the clicked row on every row click and reset to -1 only by a delete of a non-last
     * row; while not -1, an emission sends only that row.
     */
    private var choosePos = -1
    /**
     * Makes the loading overlay appear only on the first initData call of this fragment instance.
     */
    private var showLoading = true

    override fun createViewModel(): RoomViewTwoModel {
        return RoomViewTwoModel(mContext)
    }

    override fun initData() {

        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            // Hides the overlay 1.5 seconds later, posted on a view so it runs on the main thread.
            bd.btnAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 1500)
        }

        setAdapter()

        viewModel.getAdvancedSettingByKey()?.observe(this) {
            // At five or more rows the add button is hidden, which caps how many rows the user can
            // create through it.
            bd.btnAdd.visibility = if (it.size >= 5) View.GONE else View.VISIBLE
            if (it.isNotEmpty()) {
                // Ascending by id; ids come from System.currentTimeMillis() at creation, so rows
                // keep creation order. The comparator never returns 0.
                Collections.sort(it) { o1, o2 -> if (o1.id < o2.id) -1 else 1 }
                aAdapter.setList(it)
                if (sendData) {
                    for (index in it.indices) {
                        if (choosePos != -1 && choosePos != index) continue
                        // spectralSettings must parse as a JSON array of exactly seven numbers; a
                        // null, malformed-size or missing spectrum clears that device slot
                        // instead.
                        val type = object : TypeToken<ArrayList<Double?>?>() {}.type
                        val nums =
                            Gson().fromJson<ArrayList<Double>>(
                                it[index].spectralSettings,
                                type
                            )
                        if (nums != null && nums.size == 7) {
                            if (it[index].modeName.isNotEmpty()) {
                                // The row index is the device slot. The time command goes out
                                // before the power command. The target is the addresses list, or
                                // the single address when that list is empty.
                                viewModel.writePowerDelayed(
                                    StringTwoTools.getAdvancedTime(
                                        index,
                                        it[index]
                                    ),
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                                // modeType 1 (custom modes) builds the command with getPower;
                                // preset modes use getPowerMode. Both take the same seven values
                                // and power.
                                viewModel.writePowerDelayed(
                                    if (it[index].modeType == 1) StringTwoTools.getPower(
                                        index,
                                        nums,
                                        it[index].power,
                                        it[index].modeType == 1
                                    ) else StringTwoTools.getPowerMode(
                                        index,
                                        nums,
                                        it[index].power
                                    ),
                                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                                )
                            } else clearData(index)
                        } else clearData(index)
                    }
                }
                // Deleting the last row, clear and start-time edits set sendData to false. This
                // resets it, so each of them skips the send for only one emission.
                sendData = true
            } else {
                // An empty list gets one blank row (no times, power 0, default mode name). Its key
                // uses the same format as the add button, built from id, address, voltage and
                // "two".
                val a = AdvancedSetting().apply {
                    id = System.currentTimeMillis()
                    keys = "" + viewModel.id + viewModel.address + viewModel.voltage + "two"
                    startTime = -1
                    endTime = -1
                    power = 0
                    modeName = getString(R.string.simple_model)
                }
                viewModel.addAdvancedSetting(a)
            }
        }

        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeName.clear()
            // The list is used only when it holds exactly eight entries; otherwise both picker
            // lists stay empty after the clear.
            if (it.size == 8) {
                for (index in it.indices) {
                    if (it[index].type == 0) {
                        modeSettings.add(it[index])
                        if (TextUtils.isEmpty(it[index].name))
                            // A blank name gets a default from getName, using the entry's index in
                            // the full eight-entry list, not its index in modeName.
                            modeName.add(StringTwoTools.getName(mContext, index))
                        else
                            modeName.add(it[index].name)
                    }
                }
            }
        }
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        aAdapter.setOnItemChildClickListener { _, view, position ->
            choosePos = position
            when (view.id) {
                R.id.imageDelete -> {
                    // Deleting shifts later rows up one slot. For a non-last row, choosePos is
                    // reset so every remaining row is resent. Example: with 3 rows, deleting row 0
                    // resends the two remaining rows as slots 1 and 2, and clearData(2) blanks the
                    // now-unused third slot. Deleting the last row only clears its slot and skips
                    // the send.
                    val lastPos = aAdapter.data.size - 1
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    viewModel.setTimer(0)
                    viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    clearData(lastPos)
                }

                R.id.textClear -> {
                    sendData = false
                    // A new object reuses the row's id and keys, so the update overwrites the row
                    // with blank values. sendData is false, so clearData alone updates the device
                    // slot.
                    val action = AdvancedSetting().apply {
                        id = aAdapter.getItem(position).id
                        keys = aAdapter.getItem(position).keys
                        startTime = -1
                        endTime = -1
                        power = 0
                        modeName = getString(R.string.simple_model)
                    }
                    viewModel.setTimer(0)
                    viewModel.updateAddAdvancedSetting(action)
                    clearData(position)
                }

                R.id.textEndTime -> {
                    // End time, power and start time all require a mode to be picked first.
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }

                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    // The wheels start at the current hour and minute only when those indexes
                    // exist in TimerData.
                    if (hour < data.hours.size && minute < data.minutes.size) {
                        picker.setDefaultValue(
                            data.hours[hour],
                            data.minutes[minute],
                            0
                        )
                    }
                    picker.setOnLinkagePickedListener { first, second, _ ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            showToast(getString(R.string.time_tips02))
                            return@setOnLinkagePickedListener
                        }
                        // Minutes since midnight; for example, picking 07 and 30 gives 7 * 60 + 30
                        // = 450. It must be later than the start and pass checkEndTime against the
                        // other rows.
                        val time =
                            first.toString().toInt() * 60 + second.toString().toInt()
                        if (time <= aAdapter.getItem(position).startTime) {
                            showToast(getString(R.string.end_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        // This is the adapter's own object, so the fields are changed in place
                        // before saving.
                        val action = aAdapter.getItem(position)
                        if (TimeTools.checkEndTime(
                                aAdapter.getItem(position).startTime, time, aAdapter.data, position
                            )
                        ) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        action.endTime = time
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(action)
                    }
                    picker.show()
                }

                R.id.textPower -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }

                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    // Power is chosen in steps of ten, from 10 to 100.
                    picker.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
                    picker.setOnOptionPickedListener { _, item ->
                        val action = aAdapter.getItem(position)
                        action.power = item.toString().toInt()
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(action)
                    }
                    picker.show()
                }

                R.id.textStartTime -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }

                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    if (hour < data.hours.size && minute < data.minutes.size)
                        picker.setDefaultValue(
                            data.hours[hour],
                            data.minutes[minute],
                            0
                        )
                    picker.setOnLinkagePickedListener { first, second, _ ->
                        val time =
                            first.toString().toInt() * 60 + second.toString().toInt()
                        // A start time that checkStartTime rejects against the other rows is
                        // refused.
                        val action = aAdapter.getItem(position)
                        if (TimeTools.checkStartTime(
                                time, aAdapter.data, position
                            )
                        ) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        action.startTime = time
                        // Changing the start resets the end, so the user must pick an end again.
                        // sendData is false, so this half-finished row is not sent; the later
                        // end-time save sends it.
                        action.endTime = -1
                        sendData = false
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(action)
                    }
                    picker.show()
                }

                R.id.viewMode -> {
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    // Option indexes line up with modeSettings because both lists are filled
                    // together.
                    picker.setData(modeName)
                    picker.setOnOptionPickedListener { index, item ->
                        val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[index].id)
                        modeSpectrum?.observe(this) {
                            // Once only: a later pick must not be undone when a spectrum changes.
                            modeSpectrum?.removeObservers(this)
                            val action = aAdapter.getItem(position)
                            action.modeName = item.toString()
                            action.modeId = modeSettings[index].id
                            // The first two entries are preset modes (type 0). Their spectrum
                            // comes from getPercent for each of the seven channels at the device
                            // voltage. Later entries are custom modes and copy their stored
                            // spectrum when it has at least seven values.
                            action.modeType = if (index < 2) 0 else 1
                            if (it.size >= 7) {
                                if (index < 2) {
                                    action.power = 100
                                    val data = ArrayList<Double>()
                                    for (i in 0..6)
                                        data.add(StringTwoTools.getPercent(index, i, viewModel.voltage))
                                    action.spectralSettings = Gson().toJson(data)
                                } else {
                                    action.power = 100
                                    action.spectralSettings = Gson().toJson(StringTwoTools.getDoubles(it))
                                }
                            } else {
                                // With fewer than seven stored values, the spectrum falls back to
                                // getPercent for any index. Power is set to 100 in every branch.
                                val data = ArrayList<Double>()
                                for (i in 0..6)
                                    data.add(StringTwoTools.getPercent(index, i, viewModel.voltage))
                                action.power = 100
                                action.spectralSettings = Gson().toJson(data)
                            }
                            viewModel.setTimer(0)
                            viewModel.updateAddAdvancedSetting(action)
                        }
                    }
                    picker.show()
                }
            }
        }
    }

    // Sends empty time and spectrum commands for the slot at the given index
    private fun clearData(index: Int) {
        // The slot number is index + 1 written as decimal into the command; for example, index 0
        // gives "FCF1…" and "FAF1…". Same address fallback as the sends in initData.
        viewModel.writePowerDelayed(
            "FCF${index + 1}000000005555",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
        viewModel.writePowerDelayed(
            "FAF${index + 1}000000000000",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
    }

    override fun initClick() {
        bd.btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == bd.btnAdd) {
            // A new row is added only when the last row has a mode, a start and an end. With no
            // rows, nothing happens.
            val action = aAdapter.data.lastOrNull() ?: return
            if (action.modeId.isEmpty() || action.endTime == -1 || action.startTime == -1) {
                showToast(getString(R.string.tips10))
                return
            }
            viewModel.setTimer(0)
            // Same blank defaults and key format as the row created for an empty list in initData.
            val a = AdvancedSetting().apply {
                id = System.currentTimeMillis()
                keys = "" + viewModel.id + viewModel.address + viewModel.voltage + "two"
                startTime = -1
                endTime = -1
                power = 0
                modeName = getString(R.string.simple_model)
            }
            viewModel.addAdvancedSetting(a)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingTwoFragment {
            return AdvancedSettingTwoFragment()
        }
    }
}
