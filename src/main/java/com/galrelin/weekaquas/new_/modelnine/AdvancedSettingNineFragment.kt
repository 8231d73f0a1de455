/*
 * Edits a list of timed slots, each holding a mode, a power level and start and end times in
 * minutes of the day, stores them through RoomViewNineModel and queues commands for the target
 * devices. The observer on the stored slots redraws the adapter and, unless sendData suppresses
 * it, sends each complete slot's time and spectrum commands, or a clear pair for an incomplete
 * slot; an empty list gets one blank slot inserted. Each item click records the row in choosePos,
 * opens a picker and saves the changed slot, and the resulting database update reaches that
 * observer. A second observer fills the mode names and settings that the mode picker offers.
 */
package com.galrelin.weekaquas.new_.modelnine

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
import com.galrelin.weekaquas.model.RoomViewNineModel
import com.galrelin.weekaquas.tools.StringNineTools
import com.galrelin.weekaquas.tools.TimeTools
import java.util.Calendar
import java.util.Collections

class AdvancedSettingNineFragment : BaseFragment<FragmentAdvancedSettingBinding, RoomViewNineModel>(), View.OnClickListener {
	
	/**
	 * Starts empty and is refilled from the slot observer only while the page is resumed.
	 */
	private val aAdapter = AdvancedSettingAdapter(ArrayList())
	
	/**
	 * Filled in step with modeName, so the picker index chosen from modeName also indexes the
	 * matching ModeSetting here.
	 */
	private val modeSettings = ArrayList<ModeSetting>()
	private val modeName = ArrayList<String>()
	/**
	 * Set to false before deleting the last row, a clear or a start-time change so the database
	 * update that follows does not resend every slot; the list observer sets it back to true.
	 */
	private var sendData = true
	/**
	 * -1 makes the slot observer resend every row; any other value limits the resend to that row
	 * index. Every item click sets it, and deleting a row other than the last resets it to -1.
	 */
	private var choosePos = -1
	override fun createViewModel(): RoomViewNineModel {
		return RoomViewNineModel(mContext)
	}
	
	// Target devices: the grouped addresses, or the current device alone when there are none
	private val addresses: List<String>
		get() = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
	
	private var isShow: Boolean = false//页面是否是显示的状态
	override fun onResume() {
		super.onResume()
		isShow = true
	}
	
	override fun onPause() {
		super.onPause()
		isShow = false
	}
	
	private var showLoading = true
	override fun initData() {
		// The loading view is shown only on the first initData of this instance and is hidden 1.5
		// s later by a task posted on the add button.
		if (showLoading) {
			showLoading = false
			viewModel.showLoadingView(true)
			bd.btnAdd.postDelayed({ viewModel.showLoadingView(false) }, 1500)
		}
		setAdapter()
		viewModel.getAdvancedSettingByKey()?.observe(this) { aList ->
			bd.btnAdd.visibility = if (aList.size >= 12) View.GONE else View.VISIBLE
			if (aList.isNotEmpty()) {
				// Ids are creation times from System.currentTimeMillis, so ascending id keeps
				// slots in the order they were added, and row i here matches adapter position i.
				Collections.sort(aList) { o1, o2 -> if (o1.id < o2.id) -1 else 1 }
				if (isShow) {
					aAdapter.setList(aList)
				}
				if (sendData && isShow) {
					val length = aList.size
					for (i in 0 until length) {
						if (choosePos == -1 || choosePos == i) {
							val power =
								Gson().fromJson<ArrayList<Double>>(aList[i].spectralSettings, object : TypeToken<ArrayList<Double?>?>() {}.type)
							if (power != null) {
								// A slot counts as complete only with exactly six spectrum values
								// and a mode name; anything else, including a null parse result,
								// sends the clear pair for index i.
								if (power.size == 6 && aList[i].modeName.isNotEmpty()) {
									viewModel.writePowerDelayed(StringNineTools.getAdvancedTime(i, aList[i]), addresses)
									// modeType 1 comes from the custom modes in the mode picker
									// and goes through getPower; the preset modes go through
									// getPowerMode.
									val sendSpectrum = if (aList[i].modeType == 1) {
										StringNineTools.getPower(i, power, aList[i].power, aList[i].modeType == 1)
									} else {
										StringNineTools.getPowerMode(i, power, aList[i].power)
									}
									viewModel.writePowerDelayed(sendSpectrum, addresses)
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
				// The insert triggers this observer again with one row, so the page never stays
				// empty; keys ties the slot to this device id and address.
				val value = AdvancedSetting().apply {
					id = System.currentTimeMillis()
					keys = viewModel.id + viewModel.address
					startTime = -1
					endTime = -1
					power = 0
					modeName = getString(R.string.simple_model)
				}
				viewModel.addAdvancedSetting(value)
			}
		}
		
		viewModel.getModeSettingByKey()?.observe(this) {
			modeSettings.clear()
			modeName.clear()
			// Mode names are loaded only when exactly 27 mode settings exist; type 0 entries are
			// kept, and an unnamed one takes a default name from its index in the full list.
			if (it.size == 27) {
				for (i in it.indices) {
					if (it[i].type == 0) {
						modeSettings.add(it[i])
						if (TextUtils.isEmpty(it[i].name)) {
							modeName.add(StringNineTools.getName(mContext, i))
						} else {
							modeName.add(it[i].name)
						}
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
				R.id.viewMode -> {
					val picker = OptionPicker(requireActivity())
					picker.cancelView.text = resources.getString(R.string.cancel)
					picker.okView.text = resources.getString(R.string.sure)
					picker.setData(modeName)
					picker.setOnOptionPickedListener { index, item ->
						
						val modeSpectrum = viewModel.getSpectralSettingByKey(modeSettings[index].id)
						modeSpectrum?.observe(this) { it ->
							// Once only: a later pick must not be undone when a spectrum changes.
							modeSpectrum?.removeObservers(this)
							val advancedSetting = aAdapter.getItem(position)
							advancedSetting.modeName = item.toString()
							advancedSetting.modeId = modeSettings[index].id
							// Picker indexes below 18 take six preset percentages from
							// getPercent(index, channel); higher indexes use the mode's stored
							// spectrum via getDoubles, unless it has fewer than six entries, in
							// which case the presets are used too. Power always resets to 100.
							advancedSetting.modeType = if (index < 18) 0 else 1
							if (it.size >= 6) {
								if (index < 18) {
									advancedSetting.power = 100
									val doubles = ArrayList<Double>()
									for (i in 0..5) {
										doubles.add(StringNineTools.getPercent(index, i))
									}
									advancedSetting.spectralSettings = Gson().toJson(doubles)
								} else {
									advancedSetting.power = 100
									val doubles = StringNineTools.getDoubles(it)
									advancedSetting.spectralSettings = Gson().toJson(doubles)
								}
							} else {
								val doubles = ArrayList<Double>()
								for (i in 0..5) {
									doubles.add(StringNineTools.getPercent(index, i))
								}
								advancedSetting.power = 100
								advancedSetting.spectralSettings = Gson().toJson(doubles)
							}
							viewModel.setTimer(0)
							viewModel.updateAddAdvancedSetting(advancedSetting)
						}
					}
					picker.show()
				}
				
				R.id.textPower -> {
					// Power and times can be set only after a mode is chosen for the row.
					if (aAdapter.getItem(position).modeId.isEmpty()) {
						showToast(getString(R.string.mode_tips01))
						return@setOnItemChildClickListener
					}
					val picker = OptionPicker(requireActivity())
					picker.cancelView.text = resources.getString(R.string.cancel)
					picker.okView.text = resources.getString(R.string.sure)
					picker.setData(10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
					picker.setOnOptionPickedListener { _, item ->
						val advancedSetting = aAdapter.getItem(position)
						// The options are 10 to 100 in steps of 10, so the picked item always
						// parses as an Int.
						advancedSetting.power = Integer.parseInt(item.toString())
						viewModel.setTimer(0)
						viewModel.updateAddAdvancedSetting(advancedSetting)
					}
					picker.show()
				}
				
				R.id.imageDelete -> {
					// Rows after a deleted one shift down one index, leaving the last index stale
					// on the device, so it is always cleared. Deleting the last row turns off the
					// resend; deleting an earlier row resends all rows at their new indices.
					val lastPos = aAdapter.data.size - 1
					sendData = position != lastPos
					if (sendData) choosePos = -1
					viewModel.setTimer(0)
					viewModel.deleteAddAdvancedSetting(aAdapter.getItem(position).id)
					clearData(lastPos)
				}
				
				R.id.textStartTime -> {
					if (aAdapter.getItem(position).modeId.isEmpty()) {
						showToast(getString(R.string.mode_tips01))
						return@setOnItemChildClickListener
					}
					val picker = LinkagePicker(requireActivity())
					picker.cancelView.text = resources.getString(R.string.cancel)
					picker.okView.text = resources.getString(R.string.sure)
					val config = TimerData()
					picker.wheelLayout.setLabel(":", "", "")
					picker.setData(config)
					val calendar = Calendar.getInstance()
					val hour = calendar[Calendar.HOUR_OF_DAY]
					val minute = calendar[Calendar.MINUTE]
					// Defaults the wheels to the current time when it falls inside the TimerData
					// ranges.
					if (hour < config.hours.size && minute < config.minutes.size) {
						picker.setDefaultValue(config.hours[hour], config.minutes[minute], 0)
					}
					picker.setOnLinkagePickedListener { hour, minute, _ ->
						val startTime = Integer.parseInt(hour.toString()) * 60 + Integer.parseInt(minute.toString())
						
						val value = aAdapter.getItem(position)
						
						// A true result means the new start conflicts with another row's times, so
						// nothing is saved.
						if (TimeTools.checkStartTime(startTime, aAdapter.data, position)) {
							showToast(getString(R.string.start_time_tips))
							return@setOnLinkagePickedListener
						} else {
							value.startTime = startTime
							// Changing the start discards the end, so the slot counts as
							// incomplete until an end is picked again.
							value.endTime = -1
							sendData = false
							viewModel.setTimer(0)
							viewModel.updateAddAdvancedSetting(value)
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
					val config = TimerData()
					picker.wheelLayout.setLabel(":", "", "")
					picker.setData(config)
					val calendar = Calendar.getInstance()
					val hour = calendar[Calendar.HOUR_OF_DAY]
					val minute = calendar[Calendar.MINUTE]
					if (hour < config.hours.size && minute < config.minutes.size) {
						picker.setDefaultValue(config.hours[hour], config.minutes[minute], 0)
					}
					picker.setOnLinkagePickedListener { hour, minute, _ ->
						if (aAdapter.getItem(position).startTime == -1) {
							showToast(getString(R.string.time_tips02))
							return@setOnLinkagePickedListener
						}
						val endTime = Integer.parseInt(hour.toString()) * 60 + Integer.parseInt(minute.toString())
						// The end must be strictly later than the start on the same day: with a
						// start of 450, an end of 450 or earlier is rejected, so a slot cannot
						// span midnight.
						if (endTime <= aAdapter.getItem(position).startTime) {
							showToast(getString(R.string.end_time_tips))
							return@setOnLinkagePickedListener
						}
						
						val value = aAdapter.getItem(position)
						
						// Checks the new start and end range against the other rows; a true result
						// blocks the save.
						if (TimeTools.checkEndTime(aAdapter.getItem(position).startTime, endTime, aAdapter.data, position)) {
							showToast(getString(R.string.start_time_tips))
							return@setOnLinkagePickedListener
						} else {
							value.endTime = endTime
							viewModel.setTimer(0)
							viewModel.updateAddAdvancedSetting(value)
						}
						
					}
					picker.show()
				}
				
				R.id.textClear -> {
					sendData = false
					// Rebuilds the row as a blank slot that keeps its id and keys, so its position
					// in the sorted list stays the same.
					val value = AdvancedSetting().apply {
						id = aAdapter.getItem(position).id
						keys = aAdapter.getItem(position).keys
						startTime = -1
						endTime = -1
						power = 0
						modeName = getString(R.string.simple_model)
					}
					viewModel.setTimer(0)
					viewModel.updateAddAdvancedSetting(value)
					clearData(position)
				}
				
				else -> {
				
				}
				
				
			}
		}
	}
	
	/**
	 * Builds two commands from the 1-based row number, each made of a prefix followed by s. Rows 1
	 * to 9 append their digit (i = 0 gives "FEF1" and "FBF1"), and rows 10 to 12 use fixed
	 * prefixes (i = 10 gives "FEFB" and "FBFB"). Both commands are queued to every target address,
	 * the time command first.
	 */
	private fun clearData(i: Int) {
		val s = "00000000000000"
		val order = when (i + 1) {
			10 -> "FEFA"
			11 -> "FEFB"
			12 -> "FEFC"
			else -> "FEF${i + 1}"
		}
		val clear = when (i + 1) {
			10 -> "FBFA"
			11 -> "FBFB"
			12 -> "FBFC"
			else -> "FBF${i + 1}"
		}
		
		val time = order + s
		val power = clear + s
		viewModel.writePowerDelayed(time, addresses)
		viewModel.writePowerDelayed(power, addresses)
	}
	
	override fun initClick() {
		bd.btnAdd.setOnClickListener(this)
	}
	
	override fun onClick(v: View) {
		when (v) {
			bd.btnAdd -> {
				// Does nothing when there are no rows; otherwise a new slot is added only once the
				// last row has a mode, a start and an end.
				val advancedSetting = aAdapter.data.lastOrNull() ?: return
				
				if (advancedSetting.modeId.isEmpty() || advancedSetting.endTime == -1 || advancedSetting.startTime == -1) {
					showToast(getString(R.string.tips10))
				} else {
					viewModel.setTimer(0)
					val value = AdvancedSetting().apply {
						id = System.currentTimeMillis()
						keys = viewModel.id + viewModel.address
						startTime = -1
						endTime = -1
						power = 0
						modeName = getString(R.string.simple_model)
					}
					viewModel.addAdvancedSetting(value)
				}
				
			}
			
			else -> {
			
			}
		}
	}
	
	companion object {
		@JvmStatic
		fun newInstance(): AdvancedSettingNineFragment {
			return AdvancedSettingNineFragment()
		}
	}
	
}
