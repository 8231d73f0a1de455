/*
 * Edits a list of timed spectrum slots stored as AdvancedSetting rows and writes each slot to the
 * device as a time command and a power command. initData observes the stored rows: it shows them
 * sorted by id, then, while resumed and unless sendData was cleared, writes the row at choosePos
 * or every row to all target addresses, and seeds a blank row when the store is empty. It also
 * loads the single-mode list that the mode picker offers. Item clicks in setAdapter edit one row
 * through pickers, set choosePos and sendData for the next observer pass, and save through the
 * view model; clearData blanks one slot on the device by index.
 */
package com.galrelin.weekaquas.new_.modethree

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
import com.galrelin.weekaquas.model.RoomViewThreeModel
import com.galrelin.weekaquas.tools.StringThreeTools
import com.galrelin.weekaquas.tools.TimeTools
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Collections

class AdvancedSettingThreeFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewThreeModel>(),
    View.OnClickListener {

    /**
     * True only between onResume and onPause; the observer refreshes the list and sends commands
     * only while it is set, so emissions that arrive while paused are neither shown nor sent.
     */
    private var isShow: Boolean = false
    /**
     * Holds the rows in id order; a row's place in this list is the slot index used in its device
     * commands.
     */
    private val aAdapter = AdvancedSettingAdapter(arrayListOf())
    //模式数据
    private val modeSettings = ArrayList<ModeSetting>()

    //模式名称
    private val modeName = ArrayList<String>()
    /**
     * Cleared by edits that must not be pushed on their next emission (start time change, clear,
     * deleting the last row); the observer then skips sending for that one pass and sets it back
     * to true.
     */
    private var sendData = true
    /**
     * Row last clicked; the observer resends only that row, or every row while it is -1. Example:
     * after editing row 2, only data[2] is written.
     */
    private var choosePos = -1

    override fun createViewModel(): RoomViewThreeModel =
        RoomViewThreeModel(getMContext())


    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingThreeFragment = AdvancedSettingThreeFragment()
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
     * Lets the loading view appear only on the first initData call; it is hidden after 1500 ms
     * whether or not data has arrived.
     */
    private var showLoading = true
    override fun initData() {
        if (showLoading) {
            showLoading = false
            getViewModel().showLoadingView(true)
            //关闭加载提示
            getBd().btnAdd.postDelayed({
                getViewModel().showLoadingView(false)
            }, 1500L)
        }
        setAdapter()
        //获取房间的时间设置
        getViewModel().getAdvancedSettingByKey()
            ?.observe(this@AdvancedSettingThreeFragment) { data ->
                getBd().btnAdd.visibility = if (data.size >= 12) View.GONE else View.VISIBLE
                // An empty list never reaches the send loop: the else branch stores one blank row
                // instead. btnAdd hides from 12 rows up, matching the twelve slot codes in
                // clearData.
                if (data.isNotEmpty()) {
                    //排序
                    Collections.sort(data) { o1, o2 ->
                        return@sort if (o1.id < o2.id) -1 else 1
                    }
                    //显示当前的设置
                    if (isShow) {
                        // Skipped while paused, so the list can show older rows until the next
                        // emission after resuming.
                        aAdapter.setList(data)
                    }
                    if (sendData && isShow) {
                        //发送当前的设置
                        for ((i, advanced) in data.withIndex()) {
                            // Index i is the device slot, so sorting by id first keeps slots
                            // stable; new rows get time-based ids and therefore sort last.
                            if (choosePos == -1 || choosePos == i) {
                                // Parses the stored JSON list of channel percentages; a null
                                // result, a size other than 8, or an empty mode name clears that
                                // slot on the device instead.
                                val type1: Type = object : TypeToken<ArrayList<Double?>?>() {}.type
                                val percentData = Gson().fromJson<ArrayList<Double>>(advanced.spectralSettings, type1)
                                if (percentData != null) {
                                    // Both writes target every entry of addresses, or only address
                                    // when that list is empty, in which case address must be
                                    // non-null or !! throws. Power uses getPower for modeType 1
                                    // and getPowerMode otherwise.
                                    if (percentData.size == 8 && advanced.modeName.isNotEmpty()) {
                                        //设置时间
                                        getViewModel().writePowerDelayed(
                                            StringThreeTools.getAdvancedTime(i, advanced), if (getViewModel().addresses.isEmpty()) mutableListOf(
                                                getViewModel().address!!
                                            ) else getViewModel().addresses
                                        )
                                        //设置功率
                                        getViewModel().writePowerDelayed(
                                            if (advanced.modeType == 1) StringThreeTools.getPower(i, percentData, advanced.power, advanced.modeType == 1) else StringThreeTools.getPowerMode(
                                                i, percentData, advanced.power
                                            ), if (getViewModel().addresses.isEmpty()) mutableListOf(
                                                getViewModel().address!!
                                            ) else getViewModel().addresses
                                        )
                                    } else {
                                        //设置为空
                                        clearData(i)
                                    }
                                } else {
                                    //设置为空
                                    clearData(i)
                                }
                            }
                        }
                    }

                    // Reset after every non-empty emission so a suppressed send affects exactly
                    // one pass.
                    sendData = true

                } else {
                    //初始化第一条
                    val advanced = AdvancedSetting()
                    // The blank seed row: no times, power 0 and the default mode name; keys ties
                    // it to this view model's id and address.
                    advanced.id = System.currentTimeMillis()
                    advanced.keys =
                        "${getViewModel().id}${getViewModel().address}"
                    advanced.startTime = -1
                    advanced.endTime = -1
                    advanced.power = 0
                    advanced.modeName = getString(R.string.simple_model)
                    getViewModel().addAdvancedSetting(advanced)
                }
            }

        //获取所有单模式数据
        getViewModel().getModeSettingByKey()?.observe(this@AdvancedSettingThreeFragment) {
            modeSettings.clear()
            modeName.clear()
            // Only a full set of 27 entries is used; any other count leaves both lists empty and
            // the mode picker offers nothing.
            if (it.size == 27) {
                for ((i, setting) in it.withIndex()) {
                    // Only type 0 entries are kept; a blank name falls back to getName for
                    // position i among all 27, not among the kept ones.
                    if (setting.type == 0) {
                        // modeSettings and modeName are filled in step, so a picker index into
                        // modeName also indexes modeSettings.
                        modeSettings.add(setting)
                        if (TextUtils.isEmpty(setting.name)) {
                            modeName.add(StringThreeTools.getName(getMContext(), i))
                        } else {
                            modeName.add(setting.name)
                        }
                    }
                }
            }
        }
    }

    /**
     * Item的控件点击事件
     */
    private fun setAdapter() {
        getBd().mRecyclerView.adapter = aAdapter
        // Every child click records its row in choosePos first, so a later send pass resends just
        // that row.
        aAdapter.setOnItemChildClickListener { adapter, view, position ->
            choosePos = position
            when (view.id) {
                R.id.viewMode -> {
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    picker.setData(modeName)
                    picker.setOnOptionPickedListener { index, item ->
                        //查询光照数据
                        val modeSpectrum = getViewModel().getSpectralSettingByKey(modeSettings[index].id)
                        modeSpectrum?.observe(this@AdvancedSettingThreeFragment) { data ->
                                // Once only: a later pick must not be undone when a spectrum changes.
                                modeSpectrum?.removeObservers(this@AdvancedSettingThreeFragment)
                                val setting = aAdapter.getItem(position)
                                setting.modeName = item.toString()
                                setting.modeId = modeSettings[index].id
                                // Picks below index 18 become modeType 0 and always take eight
                                // default percentages from getPercent(index, channel); later picks
                                // become modeType 1 and use the stored spectrum when it has at
                                // least eight entries, otherwise the same defaults. Power resets
                                // to 100 in every case.
                                setting.modeType = if (index < 18) 0 else 1
                                if (data.size >= 8) {
                                    if (index < 18) {
                                        val defaultPercent = ArrayList<Double>();
                                        for (clo in 0 until 8) {
                                            defaultPercent.add(
                                                StringThreeTools.getPercent(
                                                    index,
                                                    clo
                                                )
                                            )
                                        }
                                        setting.power = 100
                                        setting.spectralSettings = Gson().toJson(defaultPercent)
                                    } else {
                                        setting.power = 100
                                        setting.spectralSettings =
                                            Gson().toJson(StringThreeTools.getDoubles(data))
                                    }
                                } else {
                                    val defaultPercent = ArrayList<Double>();
                                    for (clo in 0 until 8) {
                                        defaultPercent.add(
                                            StringThreeTools.getPercent(
                                                index,
                                                clo
                                            )
                                        )
                                    }
                                    setting.power = 100
                                    setting.spectralSettings = Gson().toJson(defaultPercent)
                                }

                                // This branch writes nothing to the device itself; the fragment
                                // sends slot commands only from the initData observer and
                                // clearData.
                                getViewModel().setTimer(0L)
                                getViewModel().updateAddAdvancedSetting(setting)

                            }
                    }
                    picker.show()
                }
                R.id.textStartTime -> {
                    val setting = aAdapter.getItem(position)
                    if (setting.modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    //时间选择
                    //更新时间
                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val currentHour = calendar[Calendar.HOUR_OF_DAY] //获取当前时间,精确到小时
                    val currentMinute = calendar[Calendar.MINUTE] //获取当前时间,精确到分钟

                    // Preselects the current clock time when TimerData has entries for that hour
                    // and minute; otherwise the picker keeps its own default.
                    if (currentHour < data.hours.size && currentMinute < data.minutes.size) {
                        val selectedHour = data.hours[currentHour]
                        val selectedMinute = data.minutes[currentMinute]
                        picker.setDefaultValue(selectedHour, selectedMinute, 0)
                    }

                    // Times are stored as minutes after midnight: 07:30 gives 7 * 60 + 30 = 450.
                    picker.setOnLinkagePickedListener { firstItem, secondItem, thirdItem ->
                        val selectedTime = Integer.valueOf(firstItem.toString()) * 60 + Integer.valueOf(secondItem.toString())
                        val data = aAdapter.getItem(position)
                        // A true result from checkStartTime rejects the time against the other
                        // rows, and nothing is saved.
                        if (TimeTools.checkStartTime(selectedTime, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        data.startTime = selectedTime
                        // Changing the start drops the end time, and sendData is cleared so the
                        // next pass does not push a slot with no end.
                        data.endTime = -1
                        sendData = false

                        getViewModel().setTimer(0L)
                        getViewModel().updateAddAdvancedSetting(data)
                    }
                    picker.show()
                }
                R.id.textEndTime -> {
                    val setting = aAdapter.getItem(position)
                    if (setting.modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    //时间选择
                    //更新时间
                    val picker = LinkagePicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    val data = TimerData()
                    picker.wheelLayout.setLabel(":", "", "")
                    picker.setData(data)
                    val calendar = Calendar.getInstance()
                    val currentHour = calendar[Calendar.HOUR_OF_DAY] //获取当前时间,精确到小时
                    val currentMinute = calendar[Calendar.MINUTE] //获取当前时间,精确到分钟

                    if (currentHour < data.hours.size && currentMinute < data.minutes.size) {
                        val selectedHour = data.hours[currentHour]
                        val selectedMinute = data.minutes[currentMinute]
                        picker.setDefaultValue(selectedHour, selectedMinute, 0)
                    }
                    picker.setOnLinkagePickedListener { firstItem, secondItem, thirdItem ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            showToast(getString(R.string.time_tips02))
                            return@setOnLinkagePickedListener
                        }
                        val selectedTime = Integer.valueOf(firstItem.toString()) * 60 + Integer.valueOf(secondItem.toString())
                        if (selectedTime <= aAdapter.getItem(position).startTime) {
                            showToast(getString(R.string.end_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        val data = aAdapter.getItem(position)
                        // checkEndTime tests the whole start-to-end range against the other rows
                        // before the end is stored; the same start-time message is shown on
                        // rejection.
                        if (TimeTools.checkEndTime(aAdapter.getItem(position).startTime, selectedTime, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        data.endTime = selectedTime

                        getViewModel().setTimer(0L)
                        getViewModel().updateAddAdvancedSetting(data)
                    }
                    picker.show()
                }
                R.id.textPower -> {
                    val setting = aAdapter.getItem(position)
                    if (setting.modeId.isEmpty()) {
                        showToast(getString(R.string.mode_tips01))
                        return@setOnItemChildClickListener
                    }
                    val p = OptionPicker(requireActivity())
                    p.cancelView.text = resources.getString(R.string.cancel)
                    p.okView.text = resources.getString(R.string.sure)
                    // Power is chosen in steps of ten from 10 to 100 and stored as the parsed
                    // integer.
                    p.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)

                    p.setOnOptionPickedListener { index, item ->
                        val setting = aAdapter.getItem(position)
                        setting.power = item.toString().toInt()
                        getViewModel().setTimer(0L)
                        getViewModel().updateAddAdvancedSetting(setting)

                    }
                    p.show()
                }
                R.id.imageDelete -> {
                    // Deleting row k shifts later rows down one slot, so unless k is last,
                    // choosePos is reset and the next pass resends all rows. Example with 5 rows,
                    // deleting row 1: rows 2 to 4 move to slots 1 to 3. In both cases
                    // clearData(lastPos) blanks the old last slot, here slot 4.
                    val lastPos = aAdapter.data.size - 1
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    getViewModel().setTimer(0L)
                    getViewModel().deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    //设置功率
                    clearData(lastPos)
                }
                R.id.textClear -> {
                    // Replaces the row with a blank one that keeps its id and keys, so it holds
                    // its place in the sorted list, and clears its slot directly instead of
                    // through the observer.
                    sendData = false
                    val setting = AdvancedSetting()
                    setting.id = aAdapter.getItem(position).id
                    setting.keys = aAdapter.getItem(position).keys
                    setting.startTime = -1
                    setting.endTime = -1
                    setting.power = 0
                    setting.modeName = getString(R.string.simple_model)
                    getViewModel().setTimer(0L)
                    getViewModel().updateAddAdvancedSetting(setting)
                    //设置功率
                    clearData(position)
                }
            }

        }
    }

    /**
     * Blanks one device slot with two writes, time then power, sent to the same targets the
     * observer uses.
     */
    private fun clearData(position: Int) {
        // Slot numbers are one-based and written as a single character, with 10 to 12 as A to C:
        // position 0 gives FEF1, position 9 gives FEFA. The power code reuses that last character,
        // so position 10 yields FEFB and FBFB.
        var positionI = "FEF${position + 1}"
        when (position + 1) {
            10 -> positionI = "FEFA"
            11 -> positionI = "FEFB"
            12 -> positionI = "FEFC"
        }

        // Empties the slot's time ("FEF" code), then its power ("FBF" code), each with 14 zero
        // digits after the code.
        getViewModel().writePowerDelayed(
            positionI + "00000000000000",
            if (getViewModel().addresses.isEmpty()) mutableListOf(getViewModel().address!!) else getViewModel().addresses
        )
        getViewModel().writePowerDelayed(
            "FBF${positionI.last()}00000000000000", if (getViewModel().addresses.isEmpty()) mutableListOf(
                getViewModel().address!!
            ) else getViewModel().addresses
        )
    }

    override fun initClick() {
        getBd().btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == getBd().btnAdd) {
            // Adding needs an existing last row with mode, start and end all set; an empty list
            // returns silently.
            val data = aAdapter.data.lastOrNull() ?: return
            if (data.modeId.isEmpty() || data.endTime == -1 || data.startTime == -1) {
                showToast(getString(R.string.tips10))
                return
            }
            //设置定时任务为0秒后发送
            getViewModel().setTimer(0L)
            // The new row matches the blank row the observer seeds, so it sorts last and is filled
            // in through the item pickers.
            val advanced = AdvancedSetting()
            advanced.id = System.currentTimeMillis()
            advanced.keys =
                "${getViewModel().id}${getViewModel().address}"
            advanced.startTime = -1
            advanced.endTime = -1
            advanced.power = 0
            advanced.modeName = getString(R.string.simple_model)
            getViewModel().addAdvancedSetting(advanced)
        }
    }

}
