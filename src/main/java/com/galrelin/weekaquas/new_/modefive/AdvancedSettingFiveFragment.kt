/*
 * Shows and edits up to twelve timed lighting rows for one device key, stores them through the
 * RoomViewFiveModel, and writes each changed row to the device as hex command strings. initData
 * starts two observers. One re-sorts the stored rows and sends them out. The other caches the
 * preset mode names that the mode picker offers. Row taps update a row through the view model,
 * which makes the first observer fire again. The sendData and choosePos fields tell that next
 * emission which rows, if any, to send.
 */
package com.galrelin.weekaquas.new_.modefive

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
import com.galrelin.weekaquas.model.RoomViewFiveModel
import com.galrelin.weekaquas.tools.StringFiveTools
import com.galrelin.weekaquas.tools.TimeTools
import java.util.Calendar
import java.util.Collections

class AdvancedSettingFiveFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewFiveModel>(),
    View.OnClickListener {
    /**
     * True between onResume and onPause, and also set by initData; rows are only shown in the list
     * and sent to the device while it is true.
     */
    private var isShow = false
    private val aAdapter = AdvancedSettingAdapter(ArrayList())
    private val modeSettings = ArrayList<ModeSetting>()
    private val modeName = ArrayList<String>()
    /**
     * One-shot flag read by the next settings emission; the observer sets it back to true after
     * every non-empty emission.
     */
    private var sendData = true
    /**
     * Index of the last tapped row; -1 means the next emission sends every row instead of just
     * that one.
     */
    private var choosePos = -1
    /**
     * Lets the 1500 ms loading overlay appear only on the first initData call of this instance.
     */
    private var showLoading = true
    override fun createViewModel(): RoomViewFiveModel {
        return RoomViewFiveModel(mContext)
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
        isShow = true
        if (showLoading) {
            showLoading = false
            viewModel.showLoadingView(true)
            // 延时隐藏加载框
            bd.btnAdd.postDelayed({
                viewModel.showLoadingView(false)
            }, 1500)
        }
        setAdapter()
        viewModel.getAdvancedSettingByKey()?.observe(this) {
            // The add button is hidden once there are twelve or more rows, which is the most that
            // clearData can give a slot prefix to.
            bd.btnAdd.visibility = if (it.size >= 12) View.GONE else View.VISIBLE
            if (it.isNotEmpty()) {
                //刷新RecyclerView
                Collections.sort(it) { o1, o2 -> if (o1!!.id < o2!!.id) -1 else 1 }
                if (isShow) {
                    aAdapter.setList(it)
                }
                // Deleting the last row, reset and start-time edits set sendData to false, so the
                // emission they cause is not resent. It is set back to true after every emission.
                if (sendData && isShow) {
                    for (i in it.indices) {
                        if (choosePos == -1 || choosePos == i) {
                            // A row is sent only if its spectralSettings JSON parses to exactly
                            // twelve values and it has a mode name; any other row has its slot
                            // cleared instead.
                            val type1 = object : TypeToken<ArrayList<Double?>?>() {}.type
                            val double = Gson().fromJson<ArrayList<Double>>(it[i].spectralSettings, type1)
                            if (double != null) {
                                if (double.size == 12 && it[i].modeName.isNotEmpty()) {
                                    // Two writes per row, times first and then power, both to
                                    // every address in addresses or to the single address when
                                    // that list is empty; address must then be non-null.
                                    val times = StringFiveTools.getAdvancedTime(i, it[i])
                                    viewModel.writePowerDelayed(times, if (viewModel.addresses.isEmpty()) arrayOf(viewModel.address!!).toMutableList() else viewModel.addresses)
                                    // modeType 1 (custom modes, see the picker) uses getPower; the
                                    // preset modeType 0 uses getPowerMode.
                                    val power = if (it[i].modeType==1)StringFiveTools.getPower(i, double, it[i].power,it[i].modeType == 1) else StringFiveTools.getPowerMode(i, double, it[i].power)
                                    viewModel.writePowerDelayed(power, if (viewModel.addresses.isEmpty()) arrayOf(viewModel.address!!).toMutableList() else viewModel.addresses)
                                } else {
                                    clearData(i)
                                }
                            } else {
                                clearData(i)
                            }
                        }
                    }
                }
                sendData = true
            } else {
                // With no stored rows, one empty default row is inserted under the id+address key;
                // its insert triggers this observer again with a one-row list.
                val advanced = AdvancedSetting()
                advanced.id = System.currentTimeMillis()
                advanced.keys = "${viewModel.id}${viewModel.address}"
                advanced.startTime = -1
                advanced.endTime = -1
                advanced.power = 0
                advanced.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(advanced)
            }
        }
        viewModel.getModeSettingByKey()?.observe(this) {
            modeSettings.clear()
            modeName.clear()
            // Mode names are rebuilt only when exactly 24 mode settings arrive; only type 0
            // entries are kept. A blank name falls back to getName using the entry's index in the
            // full list of 24.
            if (it.size == 24) {
                for (i in it.indices) {
                    if (it[i].type == 0) {
                        modeSettings.add(it[i])
                        if (TextUtils.isEmpty(it[i].name)){
                            modeName.add(StringFiveTools.getName(mContext, i))
                        }else{
                            modeName.add(it[i].name)
                        }
                    }
                }
            }
        }
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        aAdapter.setOnItemChildClickListener { _, v: View?, position ->
            choosePos = position
            when (v!!.id) {
                R.id.viewMode -> {
                    val newArray:ArrayList<String> = ArrayList()
                    modeName.forEachIndexed { index, s ->
                        if (index<9||index>11){
                            newArray.add(s)
                        }
                    }
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    picker.setData(newArray)
                    picker.setOnOptionPickedListener { index, item ->
                        var newIndex=index
                        if (newIndex>=9){
                            // Maps the picker index back past the three skipped entries: picking
                            // item 9 gives newIndex 12, and item 8 stays 8.
                            newIndex+=3
                        }
                        val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[newIndex].id)
                        modeSpectrum?.observe(this) { doubles ->
                            // Once only: a later pick must not be undone when a spectrum changes.
                            modeSpectrum?.removeObservers(this)
                            aAdapter.getItem(position).let {
                                it.modeName = item.toString()
                                it.modeId = modeSettings[newIndex].id
                                // Indices below 12 are preset modes (type 0) whose twelve channel
                                // values come from getPercent. From 12 up the mode is custom (type
                                // 1) and uses its stored spectrum.
                                it.modeType = if (newIndex < 12) 0 else 1
                                if (doubles.size >= 12) {
                                    if (newIndex < 12) {
                                        it.power = 100
                                        val list = ArrayList<Double>()
                                        for (j in 0 until 12) {
                                            list.add(StringFiveTools.getPercent(newIndex, j))
                                        }
                                        it.spectralSettings = Gson().toJson(list)
                                    } else {
                                        it.power = 100
                                        it.spectralSettings = Gson().toJson(StringFiveTools.getDoubles(doubles))
                                    }
                                } else {
                                    val list = ArrayList<Double>()
                                    for (j in 0 until 12) {
                                        list.add(StringFiveTools.getPercent(newIndex, j))
                                    }
                                    it.power = 100
                                    it.spectralSettings = Gson().toJson(list)
                                }
                                // setTimer(0) is called before every row update, delete and add in
                                // this fragment.
                                viewModel.setTimer(0)
                                viewModel.updateAddAdvancedSetting(it)
                            }
                        }


                    }
                    picker.show()
                }
                R.id.imageDelete -> {
                    //删除
                    val lastPos = aAdapter.data.size - 1
                    // Deleting the last row needs no resend, so the emission is skipped. Any other
                    // delete shifts later rows down one slot, so choosePos -1 makes every
                    // remaining row resend. Example: with three rows, deleting row 0 rewrites
                    // slots 0 and 1.
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    viewModel.setTimer(0)
                    viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    // The row count drops by one, so the old last slot is the one left unused on
                    // the device, whatever row was deleted.
                    clearData(lastPos)
                }
                R.id.textClear -> {
                    //重置
                    sendData = false
                    // The row keeps its id and keys, so the update overwrites it in place with an
                    // empty default, and its device slot is cleared right away.
                    val advanced = AdvancedSetting()
                    advanced.id = aAdapter.getItem(position).id
                    advanced.keys = aAdapter.getItem(position).keys
                    advanced.startTime = -1
                    advanced.endTime = -1
                    advanced.power = 0
                    advanced.modeName = getString(R.string.simple_model)
                    viewModel.setTimer(0)
                    viewModel.updateAddAdvancedSetting(advanced)
                    clearData(position)
                }
                R.id.textStartTime -> {
                    //开始时间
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
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    // The picker starts at the current hour and minute, but only if TimerData
                    // offers that many hour and minute entries.
                    if (hour < data.hours.size && minute < data.minutes.size) {
                        picker.setDefaultValue(data.hours[hour], data.minutes[minute], 0)
                    }
                    picker.setOnLinkagePickedListener { options1: Any, options2: Any, _: Any? ->
                        val time = (options1.toString().toInt() * 60 + options2.toString().toInt())
                        // A true result from checkStartTime is taken as a clash with the other
                        // rows, and the pick is rejected.
                        if (TimeTools.checkStartTime(time, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        aAdapter.getItem(position).let {
                            it.startTime = time
                            // A new start clears the end, so the row cannot be sent until a valid
                            // end is picked again.
                            it.endTime = -1
                            sendData = false
                            viewModel.setTimer(0)
                            viewModel.updateAddAdvancedSetting(it)
                        }
                    }
                    picker.show()
                }
                R.id.textEndTime -> {
                    //结束时间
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
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    if (hour < data.hours.size && minute < data.minutes.size) {
                        picker.setDefaultValue(data.hours[hour], data.minutes[minute], 0)
                    }
                    picker.setOnLinkagePickedListener { options1: Any, options2: Any, _: Any? ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            showToast(getString(R.string.time_tips02))
                            return@setOnLinkagePickedListener
                        }
                        val time = (options1.toString().toInt() * 60 + options2.toString().toInt())

                        // The end must fall strictly after the start on the same day. With start
                        // 510 (08:30), picking 08:00 (480) or 08:30 (510) is rejected, so a row
                        // cannot run past midnight.
                        if (time <= aAdapter.getItem(position).startTime) {
                            showToast(getString(R.string.end_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        val item = aAdapter.getItem(position)
                        // A true result from checkEndTime is a clash with another row's range; it
                        // shows the same message as a start clash.
                        if (TimeTools.checkEndTime(
                                aAdapter.getItem(position).startTime,
                                time,
                                aAdapter.data,
                                position
                            )
                        ) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }

                        item.endTime = time
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(item)
                    }
                    picker.show()
                }
                R.id.textPower -> {
                    //功率
                    if (aAdapter.getItem(position).modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    // Power is offered in steps of ten from 10 to 100.
                    picker.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
                    picker.setOnOptionPickedListener { _: Int, item: Any ->
                        aAdapter.getItem(position).let {
                            it.power = item.toString().toInt()
                            viewModel.setTimer(0)
                            viewModel.updateAddAdvancedSetting(it)
                        }
                    }
                    picker.show()
                }
            }
        }
    }

    /**
     * Sends two writes that blank the device slot pos on the same targets as a normal send. The
     * hex digit after the prefix is pos + 1, and slots 10 to 12 use A to C. For example, pos 0
     * gives FEF1 and FBF1, and pos 11 gives FEFC and FBFC.
     */
    private fun clearData(pos: Int) {
        val assic = when (pos + 1) {
            10 -> "FEFA"
            11 -> "FEFB"
            12 -> "FEFC"
            else -> "FEF${pos + 1}"
        }
        viewModel.writePowerDelayed(assic + "00000000555555555555", if (viewModel.addresses.isEmpty()) arrayOf(viewModel.address!!).toMutableList() else viewModel.addresses)
        val fbfassic = when (pos + 1) {
            10 -> "FBFA"
            11 -> "FBFB"
            12 -> "FBFC"
            else -> "FBF${pos + 1}"
        }
        viewModel.writePowerDelayed(fbfassic + "00000000000000000000", if (viewModel.addresses.isEmpty()) arrayOf(viewModel.address!!).toMutableList() else viewModel.addresses)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingFiveFragment {
            return AdvancedSettingFiveFragment()
        }
    }

    override fun initClick() {
        bd.btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            bd.btnAdd -> {
                // With no rows there is nothing to add after; the settings observer creates the
                // first row itself.
                val item = aAdapter.data.lastOrNull() ?: return
                // A new row may be added only after the last row has a mode, a start time and an
                // end time.
                if (item.modeId.isEmpty() || item.endTime == -1 || item.startTime == -1) {
                    showToast(getString(R.string.tips10))
                    return
                }
                viewModel.setTimer(0)
                val advanced = AdvancedSetting()
                advanced.id = System.currentTimeMillis()
                advanced.keys = "${viewModel.id}${viewModel.address}"
                advanced.startTime = -1
                advanced.endTime = -1
                advanced.power = 0
                advanced.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(advanced)
            }
        }
    }
}
