/*
 * Shows a device's list of timed entries and sends device commands whenever the stored list
 * changes. The user picks a mode, power, start and end for each row. Each pick edits an adapter
 * item and saves it through the view model, and the observer on getAdvancedSettingByKey then
 * receives the new list, sorts and shows it, and writes commands for some slots. The click
 * handlers set sendData and choosePos, and the next emission reads them to decide which slots are
 * written, or whether any are. modeSettings and modeName are filled in parallel by the mode
 * observer so that the mode picker's index maps to a ModeSetting.
 */
package com.galrelin.weekaquas.old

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
import com.galrelin.weekaquas.model.RoomViewModel
import com.galrelin.weekaquas.tools.StringTools
import com.galrelin.weekaquas.tools.TimeTools
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

class AdvancedSettingFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewModel>(),
    View.OnClickListener {
    /**
     * True only between onResume and onPause. While it is false, an emission neither refreshes the
     * adapter nor writes commands.
     */
    private var isShow = false
    /**
     * Starts empty. Its data is the row order that click positions and slot numbers refer to.
     */
    private val aAdapter = AdvancedSettingAdapter(mutableListOf())

    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingFragment {
            return AdvancedSettingFragment()
        }
    }

    override fun createViewModel(): RoomViewModel {
        return RoomViewModel(mContext)
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    /**
     * showLoading is cleared at once, so the loading view is shown only on the first call and is
     * hidden 2500 ms later.
     */
    override fun initData() {
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            // btnAdd is used only as a handler for the delayed hide.
            bd.btnAdd.postDelayed(
                {
                    viewModel.showLoadingView(false)
                },
                2500
            )
        }
        setAdapter()
        // If the view model returns null here, no observer is registered and nothing below runs.
        viewModel.getAdvancedSettingByKey()?.observe(this) {
            // Eight or more entries hide the add button, so new rows stop at eight; seven or fewer
            // show it.
            if (it.size >= 8) bd.btnAdd.visibility = View.GONE
            else bd.btnAdd.visibility = View.VISIBLE
            if (it.isNotEmpty()) {
                // Sorting by id ascending gives creation order for rows made here, since ids come
                // from System.currentTimeMillis. List index i is then the slot number used in the
                // commands.
                Collections.sort(it) { p0, p1 -> if (p0.id < p1.id) -1 else 1 }
                if (isShow) aAdapter.setList(it)
                // sendData is false only after a start-time change, a last-entry delete or a clear.
                // In that case this one emission updates the list but writes nothing, and it is
                // reset to true below. choosePos of -1 writes every slot; otherwise only the slot
                // last tapped is written.
                if (sendData && isShow) {
                    for (i in it.indices) {
                        if (choosePos == -1 || choosePos == i) {
                            // spectralSettings is stored as a JSON array of doubles. Gson returns
                            // null for a null string, and that case clears the slot.
                            val type = object : TypeToken<ArrayList<Double>>() {}.type
                            val list =
                                Gson().fromJson<ArrayList<Double>>(it[i].spectralSettings, type)
                            if (list != null) {
                                // A slot is written only with exactly six values and a mode name.
                                // For example, five stored values lead to clearData(i) instead.
                                if (list.size == 6 && it[i].modeName.isNotEmpty()) {
                                    // The time command from getAdvancedTime goes first, then the
                                    // power command. Both go to every address in addresses, or to
                                    // the single address when that list is empty; address!! throws
                                    // if it is null then.
                                    viewModel.writePowerDelayed(
                                        StringTools.getAdvancedTime(i, it[i]), if (viewModel.addresses.isEmpty()) {
                                            mutableListOf(viewModel.address!!)
                                        } else viewModel.addresses
                                    )
                                    viewModel.writePowerDelayed(
                                        if (it[i].modeType == 1) {
                                            StringTools.getPower(
                                                i,
                                                list,
                                                it[i].power,
                                                it[i].modeType == 1
                                            )
                                        } else {
                                            StringTools.getPowerMode(
                                                i,
                                                list,
                                                it[i].power
                                            )
                                        }

                                        , if (viewModel.addresses.isEmpty()) {
                                            mutableListOf(viewModel.address!!)
                                        } else viewModel.addresses
                                    )
                                } else {
                                    clearData(i)
                                }
                            } else {
                                clearData(i)
                            }
                        }
                    }
                }
                // Reset after every non-empty emission, even one that arrived while the fragment
                // was hidden.
                sendData = true
            } else {
                // An empty list gets one default row, so the screen always has a row to edit.
                // Saving it causes a new emission that takes the non-empty branch. Times of -1
                // mean unset; keys joins the view model's id and address.
                val advancedSetting = AdvancedSetting()
                advancedSetting.id = System.currentTimeMillis()
                advancedSetting.keys = "${viewModel.id}${viewModel.address}"
                advancedSetting.startTime = -1
                advancedSetting.endTime = -1
                advancedSetting.power = 0
                advancedSetting.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(advancedSetting)
            }
        }
        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeName.clear()
            // Only a list of exactly 24 is used; any other size leaves both lists empty and the
            // mode picker shows no options. Only type 0 entries are kept. The default name uses i
            // from the full list, not the position in the filtered list.
            if (it.size == 24) {
                for (i in it.indices) {
                    if (it[i].type == 0) {
                        modeSettings.add(it[i])
                        if (TextUtils.isEmpty(it[i].name)) {
                            modeName.add(StringTools.getName(mContext, i))
                        } else {
                            modeName.add(it[i].name)
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置适配器
     */
    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        aAdapter.setOnItemChildClickListener { _, v, position ->
            choosePos = position
            when (v.id) {
                R.id.viewMode -> {
                    var picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    picker.setData(modeName)
                    picker.setOnOptionPickedListener { p0, p1 ->
                        val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[p0].id)
                        modeSpectrum?.observe(this) { lSettings ->
                                // Once only: a later pick must not be undone when a spectrum changes.
                                modeSpectrum?.removeObservers(this)
                                val advancedSetting = aAdapter.getItem(position)
                                advancedSetting.modeName = p1.toString()
                                advancedSetting.modeId = modeSettings[p0].id
                                // The first three options are treated as mode type 0. They always
                                // get six preset values from getPercent. Later options use the
                                // mode's own spectrum if it has at least six values, and otherwise
                                // fall back to the presets. Power is set to 100 in each case.
                                advancedSetting.modeType = if (p0 < 3) 0 else 1
                                if (lSettings.size >= 6) {
                                    if (p0 < 3) {
                                        advancedSetting.power = 100
                                        val arrayList: MutableList<Double> = mutableListOf()
                                        for (i in 0..5) {
                                            arrayList.add(StringTools.getPercent(p0, i))
                                        }
                                        val data = Gson().toJson(arrayList)
                                        advancedSetting.spectralSettings = data
                                    } else {
                                        advancedSetting.power = 100
                                        val data =
                                            Gson().toJson(StringTools.getDoubles(lSettings))
                                        advancedSetting.spectralSettings = data
                                    }
                                } else {
                                    val arrayList: MutableList<Double> = mutableListOf()
                                    for (i in 0..5) {
                                        arrayList.add(StringTools.getPercent(p0, i))
                                    }
                                    advancedSetting.power = 100
                                    val data = Gson().toJson(arrayList)
                                    advancedSetting.spectralSettings = data
                                }
                                // Called before each save in this fragment.
                                viewModel.setTimer(0)
                                // The save re-emits the list, and the observer then writes slot
                                // choosePos with the new mode.
                                viewModel.updateAddAdvancedSetting(advancedSetting)
                            }
                    }
                    picker.show()
                }
                R.id.textPower -> {
                    // Power and both times can be set only after a mode has been chosen for the
                    // row.
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    // Offers 10 to 100 in steps of 10; p1 is the value itself, parsed back from
                    // its string.
                    picker.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
                    picker.setOnOptionPickedListener { p0, p1 ->
                        val advancedSetting = aAdapter.getItem(position)
                        advancedSetting.power = p1.toString().toInt()
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(advancedSetting)
                    }
                    picker.show()
                }
                R.id.textStartTime -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val picker: LinkagePicker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    // TimerData supplies the hour and minute wheels. They start at the current
                    // time only if both indexes fall inside its lists.
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minutes = calendar.get(Calendar.MINUTE)
                    if (hour < data.hours.size && minutes < data.minutes.size) {
                        picker.setDefaultValue(
                            data.hours[hour],
                            data.minutes[minutes],
                            0
                        )
                    }
                    picker.setOnLinkagePickedListener { p0, p1, p2 ->
                        val start = p0.toString().toInt() * 60 + p1.toString().toInt()
                        val advancedSetting = aAdapter.getItem(position)
                        // A true result means the start time is rejected; the row is left
                        // unchanged and a toast is shown.
                        if (TimeTools.checkStartTime(start, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        advancedSetting.startTime = start
                        // A new start clears the end, so the row must get a new end before the add
                        // button works again. The save then writes nothing to the device, and the
                        // later end pick writes the slot.
                        advancedSetting.endTime = -1
                        sendData = false
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(advancedSetting)
                    }
                    picker.show()
                }
                R.id.textEndTime -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val picker: LinkagePicker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minutes = calendar.get(Calendar.MINUTE)
                    if (hour < data.hours.size && minutes < data.minutes.size) {
                        picker.setDefaultValue(
                            data.hours[hour],
                            data.minutes[minutes],
                            0
                        )
                    }
                    picker.setOnLinkagePickedListener { p0, p1, p2 ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            showToast(getString(R.string.time_tips02))
                            return@setOnLinkagePickedListener
                        }
                        val end = p0.toString().toInt() * 60 + p1.toString().toInt()
                        // The end must be strictly later on the same day, e.g. start 450 and end
                        // 450 is rejected, and no range crosses midnight.
                        if (end <= aAdapter.getItem(position).startTime) {
                            showToast(getString(R.string.end_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        val advancedSetting = aAdapter.getItem(position)
                        // A true result means the range is rejected; the same start-time toast is
                        // shown.
                        if (TimeTools.checkEndTime(
                                aAdapter.getItem(position).startTime,
                                end,
                                aAdapter.data,
                                position
                            )
                        ) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        advancedSetting.endTime = end
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(advancedSetting)
                    }
                    picker.show()
                }
                R.id.imageDelete -> {
                    // Deleting a middle row leaves sendData true with choosePos -1, so every
                    // remaining row is rewritten to its new slot and the old last slot is cleared.
                    // For example, with three rows, deleting row 0 writes slots 0 and 1 and clears
                    // slot 2.
                    val lastPos = aAdapter.data.size - 1
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    viewModel.setTimer(0)
                    // Only deleting the last entry skips the write on the next emission. The
                    // clearing commands go to the last slot, which is no longer used.
                    viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    clearData(lastPos)
                }
                R.id.textClear -> {
                    sendData = false
                    // Reuses the row's id and keys so the save replaces the row in place with
                    // unset times, power 0 and the default name. The clear commands for its slot
                    // are sent directly, and sendData false stops the next emission from sending
                    // anything.
                    val advancedSetting = AdvancedSetting()
                    advancedSetting.id = aAdapter.getItem(position).id
                    advancedSetting.keys = aAdapter.getItem(position).keys
                    advancedSetting.startTime = -1
                    advancedSetting.endTime = -1
                    advancedSetting.power = 0
                    advancedSetting.modeName = getString(R.string.simple_model)
                    viewModel.setTimer(0)
                    viewModel.updateAddAdvancedSetting(advancedSetting)
                    clearData(position)
                }
            }
        }
    }

    /**
     * 清空数据
     */
    private fun clearData(pos: Int) {
        // Sends two clear commands for slot pos, numbered from 1 in decimal: pos 0 gives
        // "FEF1000000005555" and "FBF1000000005555". From pos 9 on the number has two digits, so
        // the string is one character longer.
        viewModel.writePowerDelayed(
            "FEF${(pos + 1)}000000005555",
            if (viewModel.addresses.isEmpty()) {
                mutableListOf(viewModel.address!!)
            } else viewModel.addresses
        )
        viewModel.writePowerDelayed(
            "FBF${(pos + 1)}000000005555",
            if (viewModel.addresses.isEmpty()) {
                mutableListOf(viewModel.address!!)
            } else viewModel.addresses
        )
    }

    /**
     * Parallel lists: modeName[k] is the label shown for modeSettings[k].
     */
    private val modeSettings: MutableList<ModeSetting> = mutableListOf()
    private val modeName: MutableList<String> = mutableListOf()

    /**
     * Read and reset by the list observer; set by the click handlers before a save.
     */
    private var sendData: Boolean = true
    /**
     * -1 means every slot is written on the next emission; any other value names the only slot to
     * write.
     */
    private var choosePos: Int = -1
    private var showLoading = true

    override fun initClick() {
        bd.btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == bd.btnAdd) {
            // A new entry may be added only when the last one has a mode, a start and an end. With
            // an empty list the tap does nothing.
            val advancedSetting = aAdapter.data.lastOrNull() ?: return
            // A new row may be added only when the last row has a mode, a start and an end.
            if (advancedSetting.modeId.isNotEmpty() && advancedSetting.endTime != -1 && advancedSetting.startTime != -1) {
                viewModel.setTimer(0)
                val setting = AdvancedSetting()
                setting.id = System.currentTimeMillis()
                setting.keys = "${viewModel.id}${viewModel.address}"
                setting.startTime = -1
                setting.endTime = -1
                setting.power = 0
                setting.modeName = getString(R.string.simple_model)
                // Saving causes an emission. The new row has no spectral settings, so unless Gson
                // parses them into six values, a written slot for it is cleared.
                viewModel.addAdvancedSetting(setting)
            } else {
                showToast(getString(R.string.tips10))
            }
        }
    }
}
