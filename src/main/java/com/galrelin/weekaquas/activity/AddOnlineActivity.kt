/*
 * Shows the devices stored under the id passed in the intent, filtered to single devices whose
 * target is in a fixed set, and lets the user pick several of them and save them as one grouped
 * record. The Room view model's list for that id is observed, filtered and handed to the adapter.
 * Each tap on a row first goes through checkChoose, so every chosen row has the same target. Save
 * opens an input dialog for a name, then builds one record from the chosen rows, hands it to the
 * view model and closes.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.AddOnlineAdapter
import com.galrelin.weekaquas.databinding.ActivityAddOnlineBinding
import com.galrelin.weekaquas.entity.BluetoothList
import com.galrelin.weekaquas.model.RoomViewModel

class AddOnlineActivity: BaseActivity<ActivityAddOnlineBinding, RoomViewModel>(), View.OnClickListener {

    /**
     * Read from the intent in initData (0 if absent); it is used both to query the stored list and
     * as the id of the grouped record.
     */
    private var id: Long = 0
    private val aAdapter = AddOnlineAdapter(ArrayList())

    companion object {
        @JvmStatic
        fun startAddOnlineActivity(mContext: Context, id: Long) {
            val i = Intent(mContext, AddOnlineActivity::class.java)
            i.putExtra("id", id)
            mContext.startActivity(i)
        }
    }

    override fun initData() {
        bd.viewTitle.textTitle.text = getString(R.string.add_device)
        bd.viewTitle.textRight.visibility = View.VISIBLE
        bd.viewTitle.textRight.text = getString(R.string.save)
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.viewTitle.textRight.setOnClickListener(this)

        id = intent.getLongExtra("id", 0)
        setAdapter()
        // Each emission rebuilds the filtered list and replaces the adapter's data with it.
        viewModel.getBluetoothListById(id.toString())?.observe(this, Observer{

            val list = ArrayList<BluetoothList>()
            for (item in it) {

                // Fixed set of accepted target codes, compared as strings against each item's
                // target.
                val tList = listOf("5746","5747","5748","5749","5750","5751","5752")

                // only single devices with a supported target can be grouped
                if (tList.contains(item.target) && item.deviceType == 1 ) {
                    list.add(item)
                }
            }
            aAdapter.setList(list)
        })
    }

    override fun createViewModel(): RoomViewModel{
        return RoomViewModel(this)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    override fun onClick(v: View?) {
        if (v == bd.viewTitle.imageBack) {
           finish()
        } else if (v == bd.viewTitle.textRight && aAdapter.data.any { it.isChoose }) {
            XPopup.Builder(this)
                .asInputConfirm(getString(R.string.tip), getString(R.string.enter_name), null, null,
                    { value ->
                        if (value.isNullOrEmpty()) {
                            showToast(getString(R.string.name_empty))
                        } else {
                            val s = StringBuilder()
                            var tar = ""
                            val list = ArrayList<BluetoothList>()

                            for (item in aAdapter.data) {
                                if (item.isChoose) {
                                    list.add(item)
                                }
                            }
                            // Joins the chosen device ids with commas in adapter order, so rows A,
                            // B, C give "A,B,C" with no trailing comma, and takes the target from
                            // the first row.
                            for ((i,item) in list.withIndex()) {
                                if (i == 0) {
                                    tar = item.target
                                }
                                s.append(item.deviceId)

                                if (i != list.size -1) {
                                    s.append(",")
                                }
                            }
                            // At least one item was chosen before the dialog opened, so target
                            // and deviceId are not empty.
                            val online = BluetoothList()
                            online.id = id.toString()
                            // Type 2 marks the grouped record, which keeps it apart from the type
                            // 1 single devices this screen lists.
                            online.deviceType = 2
                            online.target = tar
                            online.deviceName = value
                            online.deviceId = s.toString()
                            // The key is set to the same comma-joined id string as deviceId.
                            online.key = s.toString()
                            online.time = System.currentTimeMillis()
                            viewModel.addBluetooth(online)
                            showToast(getString(R.string.saved_successfully))
                            finish()
                        }


                    }, null, R.layout.dialog_input_layout)
                .show()
        }
    }

    /**
     * Takes the target of the last chosen row (empty if none) and allows the tap when nothing is
     * chosen or the targets match. Example: with a "5747" row chosen, tapping a "5748" row returns
     * false, while tapping any "5747" row, chosen or not, returns true.
     */
    private fun checkChoose(tag: String): Boolean{
        var s = ""
        for (item in aAdapter.data) {
            if (item.isChoose) {
                s = item.target
            }

        }
        return if (s.isEmpty()) true else s == tag

    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        aAdapter.run {
            setOnItemClickListener { adapter, view, position ->

                if (!checkChoose(aAdapter.getItem(position).target)) {
                    showToast(getString(R.string.tips11))
                } else {
                    // Flips the row's choice and redraws only that row; this same path also
                    // unchoosing a row.
                    aAdapter.getItem(position).isChoose = !aAdapter.getItem(position).isChoose
                    aAdapter.notifyItemChanged(position)
                }
            }

            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {

                }
            }
        }
    }
}
