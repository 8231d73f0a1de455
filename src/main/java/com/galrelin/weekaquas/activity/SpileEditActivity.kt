/*
 * Shows the timed tasks stored for one spile, lets the user add, change or delete them, and sends
 * the whole schedule out as hex commands. start packs the identifiers into Intent extras, and lazy
 * properties read them back. initData copies the addresses into SpileModel, requests the task list
 * and wires the listeners. Each time liveSpileTaskData emits, the list is shown and sendListData
 * sends one command per slot through writePower. Adapter edits, delete clicks and activity results
 * with request code 100 are stored through the model, then the data is reloaded.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.SpileEditListAdapter
import com.galrelin.weekaquas.databinding.ActivitySpileEditBinding
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.model.SpileModel
import com.galrelin.weekaquas.tools.StringTools
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpileEditActivity : BaseActivity<ActivitySpileEditBinding, SpileModel>(), View.OnClickListener {
    private val aAdapter = SpileEditListAdapter(arrayListOf())
    /**
     * A missing extra comes back as null, and toString turns it into the text "null" rather than
     * failing.
     */
    private val spileId: String by lazy { intent.getStringExtra("spileId").toString() }
    private val address: String by lazy { intent.getStringExtra("address").toString() }
    private val addresses: ArrayList<String>? by lazy { intent.getStringArrayListExtra("addresses") }
    private val spileTitle: String by lazy { intent.getStringExtra("title").toString() }
    private val id: String by lazy { intent.getStringExtra("id").toString() }

    companion object {
        fun start(mContext: Context, spileId: String, title: String, address: String, addresses: ArrayList<String>, id: String) {
            mContext.startActivity(Intent(mContext, SpileEditActivity::class.java).also {
                it.putExtra("id", id)
                it.putExtra("spileId", spileId)
                it.putExtra("address", address)
                it.putStringArrayListExtra("addresses", addresses)
                it.putExtra("title", title)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.liveSpileTaskData.observe(this) {
            aAdapter.setList(it)
            sendListData(it)
            // Six tasks is the most this screen lets the user add, so the add button hides once
            // the list reaches six.
            if (it.size == 6) {
                bd.btnAdd.visibility = View.GONE
            } else {
                bd.btnAdd.visibility = View.VISIBLE
            }
        }
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    override fun initData() {
        viewModel.address = address
        // Clearing first keeps repeated initData calls from piling up duplicate addresses in the
        // model.
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }
        viewModel.connectLiveData()?.observe(this) {
            if (it) finish()
        }
        bd.viewTitle.imageBack.setOnClickListener { finish() }
        bd.viewTitle.textTitle.text = spileTitle
        // The task list is keyed by the id and address joined together, for example id "3" and
        // address "A" give "3A".
        viewModel.getSpileTask("$id$address", spileId)
        setAdapter()

        bd.btnAdd.setOnClickListener {
            SpileTimeSettingActivity.start(
                this, (aAdapter.data.size + 1).toString(), spileId,
                "$id$address", addresses!!, null
            )
        }

        aAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.delete -> {
                    val spileTask = aAdapter.data[position]
                    viewModel.deleteSpileTask(spileTask)
                    // After the delete, waits 100 ms and then reruns initData, which requests the
                    // task list again through getSpileTask.
                    lifecycleScope.launch {
                        delay(100)
                        initData()
                    }
                }

                R.id.item -> {
                    val spileTask = aAdapter.data[position]
                    SpileTimeSettingActivity.start(
                        this, spileTask.id, spileId,
                        address, addresses!!, spileTask
                    )
                }
            }
        }
    }

    private fun sendListData(spileTask: List<SpileTask>) {
        val taskList = ArrayList<SpileTask>()
        taskList.addAll(spileTask)
        // Pad to six tasks so every slot gets a command
        while (taskList.size < 6) {
            val task = SpileTask()
            taskList.add(task)
        }
        // Commands go out one at a time, 150 ms apart, on the activity's lifecycle scope.
        lifecycleScope.launch {
            taskList.forEachIndexed { index, task ->
                sendData(task, index)
                delay(150)
            }
        }
    }

    // Command: spile code, task slot, weekday bitmask, start hh mm, end hh mm, on/off flag
    fun sendData(spileTask: SpileTask, position: Int) {
        // An unlisted spileId gives an empty code, so the command starts with the slot code
        // instead.
        val funcHex = when (spileId) {
            "1" -> "FE"
            "2" -> "FD"
            "3" -> "FC"
            "4" -> "FB"
            "5" -> "FA"
            "6" -> "F9"
            else -> ""
        }
        // Slot code for positions 0 to 5; any other position also leaves an empty code.
        val dateHex = when (position + 1) {
            1 -> "F1"
            2 -> "F2"
            3 -> "F3"
            4 -> "F4"
            5 -> "F5"
            6 -> "F6"
            else -> ""
        }

        val week1 = if (spileTask.week1) "1" else "0"
        val week2 = if (spileTask.week2) "1" else "0"
        val week3 = if (spileTask.week3) "1" else "0"
        val week4 = if (spileTask.week4) "1" else "0"
        val week5 = if (spileTask.week5) "1" else "0"
        val week6 = if (spileTask.week6) "1" else "0"
        val week7 = if (spileTask.week7) "1" else "0"

        // week7 is the high bit and week1 the low bit. With only week1 and week3 set, "0000101" is
        // 5, which gives "05".
        val binaryString = "$week7$week6$week5$week4$week3$week2$week1"
        val intValue = binaryString.toInt(2)
        val hexWeek = Integer.toHexString(intValue).let {
            // Pads single hex digits to two characters. Letters come out lowercase, so all seven
            // days give "7f".
            if (it.length == 1) {
                "0$it"
            } else {
                it
            }
        }
        val startPower = StringTools.getPower(spileTask.startTime)
        val endPower = StringTools.getPower(spileTask.endTime)
        // Each time from StringTools.getPower is split on ":", and indexes 0 and 1 must exist, or
        // the lookup throws.
        val startPowers = startPower.split(":")
        val endPowers = endPower.split(":")
        val startHour = startPowers[0]
        val startMinute = startPowers[1]
        val endHour = endPowers[0]
        val endMinute = endPowers[1]
        val isOpen = if (spileTask.isOpen) "01" else "00"

        val resultString = "$funcHex$dateHex$hexWeek$startHour$startMinute$endHour$endMinute$isOpen"

        // With no address list, the command goes to the single address only.
        val data = if (viewModel.addresses.isEmpty()) {
            mutableListOf(viewModel.address!!)
        } else {
            viewModel.addresses
        }

        viewModel.writePower(resultString, data)
    }

    private fun setAdapter() {
        bd.recyclerView.layoutManager = LinearLayoutManager(this)
        bd.recyclerView.adapter = aAdapter

        // The callback passes the position of the changed row. That task is saved, and the list is
        // reloaded after 100 ms.
        aAdapter.setChangeCallBack {
            val spileTask = aAdapter.data[it]
            viewModel.insertSpileTask(spileTask)
            lifecycleScope.launch {
                delay(100)
                initData()
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun createViewModel(): SpileModel {
        return SpileModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 100 that carries extras is handled, and the
        // task is read from the "taskData" parcelable.
        if (requestCode == 100 && resultCode == RESULT_OK
            && data != null && data.extras != null
        ) {
            val spileTask = data.extras!!.getParcelable<SpileTask>("taskData")
            spileTask?.let { task ->
                viewModel.insertSpileTask(task)
                lifecycleScope.launch {
                    delay(100)
                    initData()
                }
            }
        }
    }
}
