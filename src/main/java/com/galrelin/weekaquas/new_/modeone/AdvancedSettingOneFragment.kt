/*
 * Shows a list of at most five timed schedule rows (AdvancedSetting) kept by the view model, lets
 * the user set each row's mode, start time, end time and power through wheel pickers, and saves
 * every change back through the view model. Each time the stored rows emit, the observer in
 * initData sorts them, shows them and writes each complete row's time and power frames to the
 * device or devices. Every edit path goes picker → updateAddAdvancedSetting → that observer. The
 * click handler sets sendData and choosePos beforehand, so the next emission writes only chosen
 * rows or none. Mode choices come from a second observer that fills modeSettings and modeName,
 * which the mode picker reads by index.
 */
package com.galrelin.weekaquas.new_.modeone

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.galrelin.weekaquas.model.RoomViewOneModel
import com.galrelin.weekaquas.tools.StringOneTools
import com.galrelin.weekaquas.tools.TimeTools
import java.util.Calendar
import java.util.Collections

class AdvancedSettingOneFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewOneModel>(),
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): AdvancedSettingOneFragment {
            return AdvancedSettingOneFragment()
        }
    }

    /**
     * Starts empty and is filled only by setList in the row observer; every getItem(position) in
     * the click handler reads the list shown at that moment.
     */
    private val aAdapter = AdvancedSettingAdapter(arrayListOf())
    /**
     * modeSettings and modeName are filled together in the same order, so one picker index selects
     * both a mode's name and its record.
     */
    private val modeSettings = ArrayList<ModeSetting?>()
    private val modeName = ArrayList<String>()
    private var sendData = true
    /**
     * -1 means the next emission writes every row; any other value limits writing to that index.
     * It is set on every item click.
     */
    private var choosePos = -1
    /**
     * True only for the first initData call, so the loading view is shown once and hidden 1500 ms
     * later by a runnable posted on btnAdd.
     */
    private var showLoading =true
    override fun createViewModel(): RoomViewOneModel {
        return RoomViewOneModel(mContext)
    }

    override fun initData() {
        if (showLoading){
            showLoading =false
            viewModel.showLoadingView(true)
            bd.btnAdd.postDelayed({
                viewModel.showLoadingView(false)
            },1500)
        }
        setAdapter()
        viewModel.getAdvancedSettingByKey()?.observe(this, { l: List<AdvancedSetting> ->
            bd.btnAdd.visibility = if (l.size >= 5) View.GONE else View.VISIBLE
            if (l.isNotEmpty()) {
                // Ids are creation timestamps, so ascending id is creation order. The sorted index
                // i is also the slot number passed to StringOneTools and clearData, which writes
                // slot i+1.
                Collections.sort(
                    l
                ) { o1: AdvancedSetting, o2: AdvancedSetting ->
                    if (o1.id < o2.id) -1 else 1
                }
                aAdapter.setList(l)
                // sendData is false for one emission after deleting the last row, a clear or a
                // start-time change, so that update writes nothing to the device.
                if (sendData) {
                    for (i in l.indices) {
                        // Example: after editing row 2, choosePos is 2, so rows 0, 1, 3 and 4 are
                        // skipped and only row 2 is rewritten.
                        if (choosePos == -1 || choosePos == i) {
                            val spectralSettings = l[i].spectralSettings
                            val type = object : TypeToken<ArrayList<Double>>() {}.type
                            val doubles: ArrayList<Double>? = Gson().fromJson(spectralSettings, type)
                            // A row is sent only with exactly six spectral values and a mode name.
                            // Any other row, such as a freshly seeded one, has its device slot
                            // cleared instead.
                            if (doubles != null && doubles.size == 6 && l[i].modeName.isNotEmpty()) {
                                val advancedTime = StringOneTools.getAdvancedTime(i, l[i])
                                // Two frames go out per row, time first and then power. Targets
                                // are viewModel.addresses, or the single viewModel.address when
                                // that list is empty.
                                viewModel.writePowerDelayed(
                                    advancedTime,
                                    if (viewModel.addresses.isEmpty()) mutableListOf(
                                        viewModel.address!!
                                    ) else viewModel.addresses
                                )
                                // modeType 1 (modes picked at index 5 or above) is encoded with
                                // getPower; all other rows use getPowerMode.
                                val power: String = if (l[i].modeType == 1) StringOneTools.getPower(i, doubles, l[i].power,l[i].modeType == 1)
                                    else StringOneTools.getPowerMode(i, doubles, l[i].power)
                                viewModel.writePowerDelayed(
                                    power,
                                    if (viewModel.addresses.isEmpty()) mutableListOf(
                                        viewModel.address!!
                                    ) else viewModel.addresses
                                )
                            } else {
                                clearData(i)
                            }
                        }
                    }
                }
                // Reset after every non-empty emission so that a suppression lasts for one update
                // only.
                sendData = true
            } else {
                // With no stored rows, one blank row is seeded. Inserting it causes a new
                // emission, and that one takes the non-empty branch.
                val addBean = AdvancedSetting()
                addBean.id = System.currentTimeMillis()
                addBean.keys = "" + viewModel.id + viewModel.address + viewModel.voltage
                // -1 marks a time as unset. onClick and the end-time picker both check for it.
                addBean.startTime = -1
                addBean.endTime = -1
                addBean.power = 0
                addBean.modeName = getString(R.string.simple_model)
                viewModel.addAdvancedSetting(addBean)
            }
        })
        viewModel.getModeSettingByKey()?.observe(this, { l: List<ModeSetting> ->
            modeSettings.clear()
            modeName.clear()
            // Modes are taken only when exactly 11 records arrive, and only those with type 0 are
            // kept; otherwise both lists stay empty and the mode picker has no options. A blank
            // name falls back to getName with i, the index in the full list of 11.
            if (l.size == 11) {
                for (i in l.indices) {
                    if (l[i]!!.type == 0) {
                        modeSettings.add(l[i])
                        if (TextUtils.isEmpty(l[i]!!.name)) {
                            modeName.add(StringOneTools.getName(mContext, i))
                        } else {
                            modeName.add(l[i]!!.name)
                        }
                    }
                }
            }
        })
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        aAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?,  view: View, position: Int ->
            choosePos = position
            when (view.id) {
                R.id.imageDelete -> {
                    // Removing a row shifts the later rows up, so the highest slot is always
                    // cleared. Example with 3 rows: deleting index 0 leaves sendData true and
                    // choosePos -1, so the 2 remaining rows are rewritten to slots 1–2 and slot 3
                    // is cleared. Deleting index 2 sets sendData false, so nothing is rewritten
                    // and slot 3 is cleared.
                    val lastPos = aAdapter.data.size - 1
                    sendData = position != lastPos
                    if (sendData) choosePos = -1
                    viewModel.setTimer(0)
                    viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
                    clearData(lastPos)
                }
                R.id.textClear -> {
                    sendData = false
                    // Reuses the row's id and keys so the update overwrites the same record with
                    // the seed values. sendData is false, so clearData here is the only device
                    // write.
                    val advancedBean = AdvancedSetting()
                    advancedBean.id = aAdapter.getItem(position).id
                    advancedBean.keys = aAdapter.getItem(position).keys
                    advancedBean.startTime = -1
                    advancedBean.endTime = -1
                    advancedBean.power = 0
                    advancedBean.modeName = getString(R.string.simple_model)
                    viewModel.setTimer(0)
                    viewModel.updateAddAdvancedSetting(advancedBean)
                    clearData(position)
                }
                R.id.textEndTime -> {
                    // A mode must be chosen before the time or power of a row can be edited; the
                    // start-time branch checks the same thing.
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
                    // The wheels open at the current time, but only when TimerData has entries at
                    // those indexes.
                    if (hour < data.hours.size && minute < data.minutes.size)
                        picker.setDefaultValue(data.hours[hour],data.minutes[minute] ,0)
                    picker.setOnLinkagePickedListener { firstWheel: Any, secondWheel: Any, thirdWheel: Any? ->
                        if (aAdapter.getItem(position).startTime == -1) {
                            showToast(getString(R.string.time_tips02))
                            return@setOnLinkagePickedListener
                        }
                        // The time is stored as minutes since midnight: 7:30 gives 7*60+30 = 450.
                        val currentTime = Integer.parseInt(firstWheel.toString()) * 60 +
                                Integer.parseInt(secondWheel.toString())
                        // The end must come strictly after the start on the same day. With start
                        // 450, picking 7:30 (450) or earlier is rejected.
                        if (currentTime <= aAdapter.getItem(position).startTime) {
                            showToast(getString(R.string.end_time_tips))
                            return@setOnLinkagePickedListener
                        }
                        val bean = aAdapter.getItem(position)
                        // checkEndTime gets this row's start, the picked end, all rows and this
                        // index; a true result rejects the pick.
                        if (TimeTools.checkEndTime(aAdapter.getItem(position).startTime, currentTime, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        } else {
                            // bean is the adapter's own object, so it is changed in place before
                            // being saved.
                            bean.endTime = currentTime
                        }
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(bean)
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
                    // Offers power in steps of 10 from 10 to 100; the picked item is parsed back
                    // to an Int.
                    picker.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
                    picker.setOnOptionPickedListener { _: Int, item: Any ->
                        val bean = aAdapter.getItem(position)
                        bean.power = item.toString().toInt()
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(bean)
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
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    if (hour < data.hours.size && minute < data.minutes.size)
                        picker.setDefaultValue(data.hours[hour], data.minutes[minute], 0)
                    picker.setOnLinkagePickedListener { firstWheel: Any, secondWheel: Any, thirdWheel: Any? ->
                        val currentTime = Integer.parseInt(firstWheel.toString()) * 60 +
                                Integer.parseInt(secondWheel.toString())
                        val bean = aAdapter.getItem(position)
                        // checkStartTime gets the picked time, all rows and this index; a true
                        // result rejects the pick.
                        if (TimeTools.checkStartTime(currentTime, aAdapter.data, position)) {
                            showToast(getString(R.string.start_time_tips))
                            return@setOnLinkagePickedListener
                        } else {
                            bean.startTime = currentTime
                            // A new start clears the end, so the row is incomplete again. sendData
                            // false keeps the update from writing anything to the device.
                            bean.endTime = -1
                        }
                        sendData = false
                        viewModel.setTimer(0)
                        viewModel.updateAddAdvancedSetting(bean)
                    }
                    picker.show()
                }
                R.id.viewMode -> {
                    val picker = OptionPicker(requireActivity())
                    picker.cancelView.text = resources.getString(R.string.cancel)
                    picker.okView.text = resources.getString(R.string.sure)
                    picker.setData(modeName)
                    picker.setOnOptionPickedListener { pos, item ->
                        val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[pos]!!.id)
                        modeSpectrum?.observe(this,
                            { l ->
                                // Once only: a later pick must not be undone when a spectrum changes.
                                modeSpectrum?.removeObservers(this)
                                val bean = aAdapter.getItem(position)
                                bean.modeName = item.toString()
                                bean.modeId = modeSettings[pos]!!.id
                                // The first five kept modes give modeType 0 and the rest give 1,
                                // which picks the encoding used in the row observer.
                                bean.modeType = if (pos < 5) 0 else 1
                                // Only a mode at index 5 or above with at least six stored
                                // spectrum values uses that stored spectrum (via getDoubles).
                                // Every other case builds six values from getPercent and the
                                // voltage. Power becomes 100 in every branch.
                                if (l.size >= 6) {
                                    if (pos < 5) {
                                        bean.power = 100
                                        val datas = ArrayList<Double>()
                                        for (j in 0..5) {
                                            datas.add(
                                                StringOneTools.getPercent(
                                                    pos, j,
                                                    viewModel.voltage
                                                )
                                            )
                                        }
                                        bean.spectralSettings = Gson().toJson(datas)
                                    } else {
                                        bean.power = 100
                                        bean.spectralSettings =
                                            Gson().toJson(StringOneTools.getDoubles(l))
                                    }
                                } else {
                                    val spectral = ArrayList<Double>()
                                    for (i in 0..5) {
                                        spectral.add(
                                            StringOneTools.getPercent(pos, i, viewModel.voltage)
                                        )
                                    }
                                    bean.power = 100
                                    bean.spectralSettings = Gson().toJson(spectral)
                                }
                                // Every edit path in this fragment, including adding a row, calls
                                // setTimer(0) before saving.
                                viewModel.setTimer(0)
                                viewModel.updateAddAdvancedSetting(bean)
                            })
                    }
                    picker.show()
                }

            }
        }
    }

    /**
     * Writes two frames for the 1-based slot position+1. For example, position 0 gives frames
     * starting "FEF1" and "FBF1". Targets are chosen the same way as in the row observer.
     */
    private fun clearData(position: Int) {
        viewModel.writePowerDelayed(
            "FEF" + (position+1) + "000000005555",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
        viewModel.writePowerDelayed(
            "FBF"+(position+1)+"000000000000",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
    }

    override fun initClick() {
        bd.btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v === bd.btnAdd) {
            // With no rows there is nothing to add after. A new row is allowed only once the last
            // row has a mode, a start and an end.
            val bean = aAdapter.data.lastOrNull() ?: return
            if (bean.modeId.isEmpty() || bean.endTime == -1 || bean.startTime == -1) {
                showToast(getString(R.string.tips10))
                return
            }
            viewModel.setTimer(0)
            val addBean = AdvancedSetting()
            addBean.id = System.currentTimeMillis()
            // Built the same way as the seed row in initData, so rows added here and seeded rows
            // share keys for this device and voltage.
            addBean.keys = "" + viewModel.id + viewModel.address + viewModel.voltage
            addBean.startTime = -1
            addBean.endTime = -1
            addBean.power = 0
            addBean.modeName = getString(R.string.simple_model)
            viewModel.addAdvancedSetting(addBean)
        }
    }
}
