/*
 * Shows and edits up to eight timed lighting rows for a device, and sends each complete row to the
 * device as command strings. Rows come from a LiveData list in RoomViewEightModel. The observer in
 * initData sorts them by id and shows them while the fragment is resumed. Unless sendData was
 * cleared, it turns each chosen row into a time command and a power-mode command and sends both
 * through writePowerDelayed. Row taps set choosePos and edit the row through pickers, then save it
 * through the view model, which fires the observer again. Mode templates from a second LiveData
 * fill modeSettings and modeName, and the template picker reads both by matching index.
 */
package com.galrelin.weekaquas.new_.modeleight

import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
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
import com.galrelin.weekaquas.model.RoomViewEightModel
import com.galrelin.weekaquas.tools.StringEightTools
import com.galrelin.weekaquas.tools.TimeTools
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

/**
 * Implements OnClickListener only for the add button; row controls go through the adapter's
 * child-click listener set in setAdapter.
 */
class AdvancedSettingEightFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewEightModel>(), OnClickListener{

    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingEightFragment {
            return AdvancedSettingEightFragment()
        }
    }

    /**
     * True between onResume and onPause; the settings observer refreshes the list and writes to
     * the device only while it is true.
     */
    private var isShow: Boolean = false
    /**
     * Starts empty and is filled by the observer; its data is also what TimeTools checks against
     * and what onClick and the delete branch read.
     */
    private val aAdapter: AdvancedSettingAdapter = AdvancedSettingAdapter(ArrayList(), true)
    /**
     * Filled in step with modeName, so index i of modeName is the display name of modeSettings[i]
     * and one picker index selects both.
     */
    private val modeSettings: ArrayList<ModeSetting> = ArrayList()
    private val modeName: ArrayList<String> = ArrayList()
    /**
     * When false, the next non-empty emission updates the list but sends nothing; the observer
     * sets it back to true afterwards, so only one emission is skipped.
     */
    private var sendData = true
    /**
     * -1 makes the observer send every row, any other value only the row at that index; set on
     * every row tap and reset to -1 only when a row other than the last is deleted.
     */
    private var choosePos = -1
    /**
     * Limits the loading overlay to the first initData call on this instance.
     */
    private var showLoading = true
    /**
     * Guards getModeSetting so repeated calls do not stack observers on the same LiveData.
     */
    private var modeSettingObserved = false

    override fun createViewModel(): RoomViewEightModel {
        return RoomViewEightModel(mContext)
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
            // The overlay is hidden after a fixed 2500 ms, whether or not data has arrived by
            // then.
            bd.btnAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 2500)
        }
        setAdapter()
        // If the view model returns null, no rows are observed at all; on each emission the add
        // button shows only below eight rows, e.g. seven rows show it and eight hide it.
        viewModel.getAdvancedSettingByKey()?.observe(this) { list ->
            bd.btnAdd.visibility = if (list.size < 8) View.VISIBLE else View.GONE
            if (list.isNotEmpty()) {
                // Ascending by id; ids are creation timestamps, so rows keep the order they were
                // added in, and each row's index is what the StringEightTools builders and
                // clearData receive.
                Collections.sort(list) { o1, o2 ->
                    if (o1.id < o2.id) -1
                    else 1
                }
                if (isShow) aAdapter.setList(list)
                if (sendData && isShow) {
                    // With choosePos 2 only the third row is sent; with -1 all rows are.
                    list.forEachIndexed { index, advancedSetting ->
                        if (choosePos == -1 || choosePos == index) {
                            val gson = Gson()
                            val type = object : TypeToken<ArrayList<Double?>?>() {
                            }.type
                            // spectralSettings holds a JSON array of numbers; a row is sent only
                            // when it decodes to exactly two values and has a mode name, otherwise
                            // its device slot is cleared.
                            val doubles: ArrayList<Double>? =
                                gson.fromJson(list[index].spectralSettings, type)
                            if (doubles != null) {
                                if (doubles.size == 2 && list[index].modeName.isNotEmpty()) {
                                    val s1: String = StringEightTools.getAdvancedTime(index, list[index])
                                    // Targets every entry in addresses, or the single address when
                                    // that list is empty; address must then be non-null or the !!
                                    // throws.
                                    viewModel.writePowerDelayed(s1,  viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                    // modeType is the template's index in modeName; 0 to 5 pick a
                                    // fixed prefix for the power command and any other value gives
                                    // an empty prefix.
                                    val headLight = when (list[index].modeType) {
                                        0 -> "F9"
                                        1 -> "FD"
                                        2 -> "FE"
                                        3 -> "FB"
                                        4 -> "FA"
                                        5 -> "FC"
                                        else -> ""
                                    }
                                    val s = StringEightTools.getPowerMode(
                                        index,
                                        list[index].power,
                                        headLight
                                    )
                                    viewModel.writePowerDelayed(s,  viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                                } else {
                                    clearData(index)
                                }
                            } else {
                                clearData(index)
                            }
                        }
                    }
                }
                // Re-arms sending after a suppressed emission, so the next change is sent
                // normally.
                sendData = true
            } else {
                // An empty list gets one default row so the screen always has at least one entry.
                // onClick does nothing while the list is still empty.
                val advancedSetting = AdvancedSetting()
                advancedSetting.id = System.currentTimeMillis()
                advancedSetting.keys = viewModel.id + viewModel.address
                advancedSetting.startTime = -1
                advancedSetting.endTime = -1
                advancedSetting.power = 0
                advancedSetting.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(advancedSetting)
            }
        }
        // Called on every initData, but the flag inside getModeSetting lets it subscribe only
        // once.
        getModeSetting()
    }

    private fun getModeSetting() {
        if (modeSettingObserved) return
        // The flag is set only when a LiveData is returned, so a null result lets a later call try
        // again.
        viewModel.getModeSettingByKey()?.apply { modeSettingObserved = true }?.observe(this) {
            modeSettings.clear()
            modeName.clear()
            // Templates are taken only when exactly six arrive; any other count leaves both lists
            // empty, so the template picker will not open.
            if (it.size == 6) {
                it.forEachIndexed { index, modeSetting ->
                    if (modeSetting.type == 0 ){
                        modeSettings.add(modeSetting)
                        if (TextUtils.isEmpty(modeSetting.name)) {
                            modeName.add(StringEightTools.getName(mContext, index))
                        } else {
                            modeName.add(modeSetting.name)
                        }
                    }
                }
            }
        }
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        aAdapter.setOnItemChildClickListener { adapter, view, position ->
            choosePos = position
            // choosePos is set before the branch, so even a rejected tap narrows later sends to
            // this row.
            when (view.id) {
                R.id.textStartTime -> {
                    // Time and power edits need a template first; modeId stays empty until one is
                    // picked.
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val intentData = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(intentData)
                    val instance = Calendar.getInstance()
                    val hours = instance[Calendar.HOUR_OF_DAY]
                    val minute = instance[Calendar.MINUTE]
                    // Presets the wheels to the current time only when TimerData has entries that
                    // far, so out-of-range values keep the picker defaults.
                    if (hours < intentData.hours.size && minute < intentData.minutes.size) {
                        picker.setDefaultValue(
                            intentData.hours[hours],
                            intentData.minutes[minute],
                            0
                        )
                    }
                    picker.setOnLinkagePickedListener {
                            first, second, _ ->
                        val time = first.toString().toInt() * 60 + second.toString().toInt()
                        //判断开始时间
                        if (TimeTools.checkStartTime(time, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        val item = aAdapter.getItem(position)
                        item.startTime = time
                        // A new start drops the old end, so the end must be picked again; sendData
                        // false keeps this half-filled row from being sent on the resulting
                        // emission.
                        item.endTime = -1
                        sendData = false
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(item)
                    }
                    picker.show()
                }

                R.id.viewMode -> { //选择模板
                    // With no templates loaded, the tap only subscribes if not yet subscribed and no picker opens;
                    // the user has to tap again after the data arrives.
                    if (modeName.isEmpty()) {
                        getModeSetting()
                        return@setOnItemChildClickListener
                    }
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    picker.setData(modeName)
                    picker.setOnOptionPickedListener { position2, item1 ->
                        val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[position2].id)
                        modeSpectrum?.observe(this) {
                            // Once only: a later pick must not be undone when a spectrum changes.
                            modeSpectrum?.removeObservers(this)
                            val item = aAdapter.getItem(position)
                            if (item1 == null) return@observe
                            item.modeName = item1.toString()
                            item.modeId = modeSettings[position2].id
                            // indexOf returns the first match, so duplicate template names give
                            // the first one's index.
                            item.modeType = modeName.indexOf(item1)

                            if (it.size >= 2) {
                                // The first three templates always use two fixed values from
                                // getPercent; later ones take their values from the stored
                                // spectrum via getDoubles.
                                if (position2 < 3) {
                                    item.power = 100
                                    val list = ArrayList<Double>()
                                    for (i in 0..1) {
                                        list.add(
                                            StringEightTools.getPercent(
                                                        position2,
                                                        i
                                                    )
                                        )
                                    }
                                    val toJson = Gson().toJson(list)
                                    item.spectralSettings = toJson
                                } else {
                                    item.power = 100
                                    val toJson = Gson().toJson(
                                        StringEightTools.getDoubles(
                                            it
                                        )
                                    )
                                    item.spectralSettings = toJson
                                }
                            } else {
                                // A spectrum with fewer than two entries falls back to the fixed
                                // values for this template index.
                                val list = ArrayList<Double>()
                                for (i in 0..1) {
                                    list.add(
                                        StringEightTools.getPercent(
                                            position2,
                                            i
                                        )
                                    )
                                }
                                item.power = 100
                                val toJson = Gson().toJson(list)
                                item.spectralSettings = toJson
                            }
                            // Saving fires the settings observer, which then sends this row
                            // because choosePos points at it.
                            viewModel.setTimer(0)
                            viewModel.updateAddAdvancedSetting(item)
                        }
                    }
                    picker.show()
                }

                R.id.textEndTime -> {
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val intentData = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(intentData)
                    val instance = Calendar.getInstance()
                    val hours = instance[Calendar.HOUR_OF_DAY]
                    val minute = instance[Calendar.MINUTE]
                    if (hours < intentData.hours.size && minute < intentData.minutes.size) {
                        picker.setDefaultValue(
                            intentData.hours[hours],
                            intentData.minutes[minute],
                            0
                        )
                    }
                    // An end needs a start and must be later on the same day, e.g. start 450 with
                    // end 450 is rejected, so ranges crossing midnight cannot be entered.
                    picker.setOnLinkagePickedListener { first, second, third ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            showToast(getString(R.string.time_tips02))
                            return@setOnLinkagePickedListener
                        }
                        val time = first.toString().toInt() * 60 + second.toString().toInt()
                        if (time <= aAdapter.getItem(position).startTime) {
                            showToast(getString(R.string.end_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        //判断并修复开始时间
                        if (TimeTools.checkEndTime(aAdapter.getItem(position).startTime, time, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        val item = aAdapter.getItem(position)
                        item.endTime = time
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(item)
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
                    // Power is picked in steps of ten from 10 to 100 and parsed back from the
                    // chosen item's text.
                    picker.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
                    picker.setOnOptionPickedListener { _, item ->
                        val item2 = aAdapter.getItem(position)
                        item2.power = item.toString().toInt()
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(item2)
                    }
                    picker.show()
                }

                R.id.imageDelete -> {
                    // Example with four rows: deleting index 1 resends the remaining three rows to
                    // indexes 0 to 2 and clears index 3; deleting index 3 sends nothing and only
                    // clears that slot.
                    val lastPos = aAdapter.data.size - 1
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    viewModel.setTimer(0)
                    viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    // The last device slot is cleared at once; after deleting any other row the
                    // emission resends the remaining rows to their shifted slots.
                    clearData(lastPos)
                }

                R.id.textClear -> {
                    sendData = false
                    // The replacement keeps id and keys so the update overwrites the same row,
                    // while modeId and spectralSettings stay at AdvancedSetting defaults; the slot
                    // is cleared directly because sendData false stops the observer from sending.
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

    private fun clearData(position: Int) {
        // The slot number in both commands is position+1, e.g. position 0 gives FEF1 and FBF1
        // prefixes, and both go to the same targets as normal sends.
        viewModel.writePowerDelayed("FEF${position + 1}000000005555", viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
        viewModel.writePowerDelayed("FBF${position + 1}000000000000", viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
    }

    override fun initClick() {
        // Only the add button is wired here; row controls are wired in setAdapter.
        bd.btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == bd.btnAdd) {

            // Nothing happens while the adapter has no rows.
            val item = aAdapter.data.lastOrNull() ?: return
            //当最后一条数据选择了模板和起始时间才能添加，否者不能添加
            if (item.modeId.isEmpty() || item.endTime == -1 || item.startTime == -1) {
                showToast(getString(R.string.tips10))
            } else {
                viewModel.setTimer(0)
                // A timestamp id places the new row last once the observer sorts by id, and its
                // empty fields make it fail the check above until it is filled in.
                val advancedSetting = AdvancedSetting()
                advancedSetting.id = System.currentTimeMillis()
                advancedSetting.keys = viewModel.id + viewModel.address
                advancedSetting.startTime = -1
                advancedSetting.endTime = -1
                advancedSetting.power = 0
                advancedSetting.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(advancedSetting)
            }
        }
    }

}
