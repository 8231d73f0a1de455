/*
 * Shows a device's list of spiles, keeps their schedule text and switch states in step with the
 * device, and polls a power total. Arguments from newInstance feed initData, which copies the
 * addresses into the SpileModel, sends a weekday-and-time command when an address list was given,
 * starts loading, wires the row clicks and starts the poll. Each emission of liveSpileData
 * rebuilds every spile's schedule text off the main thread, fills the adapter and then sends the
 * switch states. The adapter's data is the state that senSwitchState and onResume read, and
 * opening the edit screen sets a flag that makes onResume rebuild the text once.
 */
package com.galrelin.weekaquas.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleno.mybase.fragment.BaseFragment
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.SpileListAdapter
import com.galrelin.weekaquas.databinding.FragmentSpileBinding
import com.galrelin.weekaquas.entity.Spile
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.model.SpileModel
import com.galrelin.weekaquas.tools.StringTools
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpileFragment : BaseFragment<FragmentSpileBinding, SpileModel>() {

    companion object {
        /**
         * Puts the three values in the arguments bundle under the keys that the lazy properties
         * below read back.
         */
        fun newInstance(id: String, address: String, addresses: ArrayList<String>): SpileFragment {
            val fragment = SpileFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("address", address)
            bundle.putStringArrayList("addresses", addresses)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts empty; setAdapter's observer fills it, and senSwitchState and onResume read its data.
     */
    val adapter = SpileListAdapter(arrayListOf())

    private val id: String by lazy {
        arguments?.getString("id").toString()
    }

    private val address: String by lazy {
        arguments?.getString("address").toString()
    }

    private val addresses: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("addresses")
    }

    /**
     * Set when the edit screen is opened from a row, so the next onResume reloads each row's
     * schedule text; it is then cleared.
     */
    private var isNeedFresh = false

    override fun createViewModel(): SpileModel {
        return SpileModel()
    }

    override fun onResume() {
        super.onResume()
        if (isNeedFresh) {
            val data = adapter.data
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    data.forEach {
                        // Cleared first because the loop appends one segment per task, and without
                        // the reset the old text would stay in front.
                        it.timeStr = ""
                        val spileTaskList = viewModel.getSpileTaskNew(it.key, it.id)
                        spileTaskList?.forEach { spileTask ->
                            it.timeStr += getTimeString(spileTask)
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    adapter.notifyDataSetChanged()
                }
            }
            // Cleared right after the launch, not when the reload ends, so a second resume during
            // the load does not start another one.
            isNeedFresh = false
        }
    }

    override fun initData() {

        // The addresses go into the model before any write, because each command's target list is
        // read from viewModel.addresses.
        viewModel.address = address
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }

        if (addresses != null) {

            // Sync the device with the current weekday and time
            val week = when (Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1) {
                1 -> "01"
                2 -> "02"
                3 -> "03"
                4 -> "04"
                5 -> "05"
                6 -> "06"
                0 -> "07"
                else -> "00"
            }

            val calendar = Calendar.getInstance()
            val format = SimpleDateFormat("HH:mm:ss")
            val time = format.format(calendar.time).split(":")
            // For a Wednesday at 09:05:30 this builds "ff" + "03" + "09" + "05" + "30" + "555555",
            // giving "ff03090530555555".
            val command = "ff" + week + time[0] + time[1] + time[2] + "555555"
            // When the address list is empty, the command goes to the single address instead.
            val mList = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
            viewModel.writePower(command, mList)
        }

        // A group's address is "Online[...]"; the readings come from each of its lights.
        (if (addresses.isNullOrEmpty()) listOf(address) else addresses!!).forEach { viewModel.initBluRed(it) }
        viewModel.initSpileData(id + address)
        setAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val spile = adapter.data[position] as Spile
            when (view.id) {
                R.id.item -> {
                    context?.let {
                        // The flag is set only when a context exists, that is, when the edit
                        // screen is actually started.
                        SpileEditActivity.start(it, spile.id, spile.name, address, addresses!!, id)
                        isNeedFresh = true
                    }
                }
                R.id.imageEditLandscaping -> {
                    val dialog = XPopup.Builder(context)
                        .asInputConfirm(
                            getString(R.string.tip),
                            getString(R.string.enter_name),
                            null,
                            null,
                            { text ->
                                if (text.isNullOrEmpty()) {
                                    // An empty name leaves the spile unchanged and only shows a
                                    // toast.
                                    showToast(getString(R.string.name_empty))
                                    return@asInputConfirm
                                }
                                // The row is renamed and redrawn before updateSpile stores the
                                // change.
                                spile.name = text
                                adapter.notifyDataSetChanged()
                                viewModel.updateSpile(spile)
                            },
                            null,
                            R.layout.dialog_input_layout
                        )
                    dialog.show()
                }
            }
        }

        // After the toggled spile is saved, the whole six-slot state is resent, not only the slot
        // that changed.
        adapter.setOnSwitchChange { spile, b ->
            viewModel.updateSpile(spile)
            senSwitchState()
        }

        // Poll the power reading every 30 seconds
        lifecycleScope.launch {
            // Waits one second before the first reading; the loop runs in lifecycleScope, so it
            // ends when that lifecycle is destroyed.
            delay(1000)
            while (true) {
                freshKW()
                delay(30000)
            }
        }

        // The total from liveTotallKWData is shown as plain text in tvW.
        viewModel.liveTotallKWData.observe(this) {
            bd.tvW.text = "$it"
        }
    }

    private fun freshKW() {
        val mList = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        viewModel.writePower("F8F1555555555555", mList)
    }

    // Sends the on/off state of the first six spiles
    fun senSwitchState() {
        // Each slot defaults to "00" and becomes "01" only for an open spile at that position;
        // rows past the sixth are ignored, and missing rows stay "00".
        var m1 = "00"
        var m2 = "00"
        var m3 = "00"
        var m4 = "00"
        var m5 = "00"
        var m6 = "00"
        var count = 0
        adapter.data.forEach {
            count += 1
            val open = (it as Spile).isOpen
            when (count) {
                1 -> {
                    if (open) m1 = "01"
                }
                2 -> {
                    if (open) m2 = "01"
                }
                3 -> {
                    if (open) m3 = "01"
                }
                4 -> {
                    if (open) m4 = "01"
                }
                5 -> {
                    if (open) m5 = "01"
                }
                6 -> {
                    if (open) m6 = "01"
                }
            }
        }
        // With three spiles that are open, closed and open, this gives "F8F2010001000000".
        val command = "F8F2$m1$m2$m3$m4$m5$m6"
        val mList = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        viewModel.writePower(command, mList)
    }

    private fun setAdapter() {
        bd.recyclerView.layoutManager = LinearLayoutManager(context)
        bd.recyclerView.adapter = adapter
        viewModel.liveSpileData.observe(this) {
            lifecycleScope.launch {
                // The schedule text is rebuilt on the IO dispatcher because getSpileTaskNew is
                // called once for each spile.
                withContext(Dispatchers.IO) {
                    it.forEach {
                        // Stored rows keep the text saved with a switch or rename, so it is rebuilt here too.
                        it.timeStr = ""
                        val spileTaskList = viewModel.getSpileTaskNew(it.key, it.id)
                        spileTaskList?.forEach { spileTask ->
                            it.timeStr += getTimeString(spileTask)
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    adapter.setList(it)
                    // setList must come first because senSwitchState reads adapter.data; the short
                    // wait comes before the states are sent.
                    delay(500)
                    senSwitchState()
                }
            }
        }
    }

    override fun initClick() {

    }

    /**
     * Builds one schedule segment from the selected weekday names joined by "、", a colon, the
     * start and end values from StringTools.getPower, and the on or off label. Two trailing spaces
     * separate the segments when callers append several.
     */
    fun getTimeString(item: SpileTask): String {
        var info = ""
        if (item.week1) {
            info += resources.getString(R.string.week1)
        }
        if (item.week2) {
            info += "、" + resources.getString(R.string.week2)
        }
        if (item.week3) {
            info += "、" + resources.getString(R.string.week3)
        }
        if (item.week4) {
            info += "、" + resources.getString(R.string.week4)
        }
        if (item.week5) {
            info += "、" + resources.getString(R.string.week5)
        }
        if (item.week6) {
            info += "、" + resources.getString(R.string.week6)
        }
        if (item.week7) {
            info += "、" + resources.getString(R.string.week7)
        }
        // A leading separator appears when week1 is not set; for example, only week2 and week5
        // give "、" + week2 + "、" + week5, and this drops the first character.
        if (info.startsWith("、")) {
            info = info.substring(1, info.length)
        }
        val startTime = StringTools.getPower(item.startTime)
        val endTime = StringTools.getPower(item.endTime)
        // Picks the openStateOn or openStateoff string according to the task's isOpen.
        val openState = if (item.isOpen) {
            context?.resources?.getString(R.string.openStateOn)
        } else {
            context?.resources?.getString(R.string.openStateoff)
        }
        return "$info:$startTime-$endTime $openState  "
    }

}
