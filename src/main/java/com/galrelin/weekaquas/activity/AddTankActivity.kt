/*
 * Creates a fish tank from three typed sizes (length, width, height), with six preset sizes that
 * fill those fields when tapped. A text watcher on each field clears any highlighted preset as
 * soon as a size is edited. Save checks the fields, builds a tank whose id is the current time in
 * milliseconds, passes it to the view model, and closes after a short loading pause.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.AddTankAdapter
import com.galrelin.weekaquas.databinding.ActivityAddTankBinding
import com.galrelin.weekaquas.entity.AddTank
import com.galrelin.weekaquas.entity.FishTank
import com.galrelin.weekaquas.model.RoomViewModel

class AddTankActivity: BaseActivity<ActivityAddTankBinding, RoomViewModel>(), View.OnClickListener {

    /**
     * The length, width and height fields, in that order; the same list drives the text watchers
     * and the save checks.
     */
    private val edits = ArrayList<EditText>()
    private val aAdapter = AddTankAdapter(ArrayList())
    companion object {
        @JvmStatic
        fun startAddTankActivity(mContext: Context) {
            val i = Intent(mContext, AddTankActivity::class.java)
            mContext.startActivity(i)
        }
    }

    override fun initData() {
        bd.includeTitle.imageBack.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)

        edits.add(bd.editLength)
        edits.add(bd.editWide)
        edits.add(bd.editHigh)

        setAdapter()

        // Any change to a size field unmarks every chosen preset, so a highlighted preset never
        // stays chosen once the typed sizes could differ from it.
        edits.forEach {text ->
            text.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    for (i in 0 until aAdapter.data.size) {
                        if (aAdapter.getItem(i).isChoose) {
                            aAdapter.getItem(i).isChoose = false
                            aAdapter.notifyItemChanged(i)
                        }
                    }
                }
            })
        }
    }

    override fun createViewModel(): RoomViewModel {
        return RoomViewModel(this)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    override fun onClick(v: View?) {
        if (v == bd.includeTitle.imageBack) {
            finish()
        } else if (v == bd.btnSave) {
            // Fields are checked in list order and the first empty or zero one stops the save with
            // its own toast, so a tank is only built when all three values are non-zero.
            for (e in edits) {
                if (e.text.toString().isEmpty()) {
                    showToast(getString(R.string.complete_edit))
                    return
                } else if (e.text.toString().toInt() == 0) {
                    showToast(getString(R.string.tip01))
                    return
                }
            }
            val tank = FishTank()
            tank.length = bd.editLength.text.toString().toInt()
            tank.width = bd.editWide.text.toString().toInt()
            tank.height = bd.editHigh.text.toString().toInt()
            // The current time in milliseconds serves as the tank's id.
            tank.id = System.currentTimeMillis()
            viewModel.addTank(tank)
            showLoadingView(true)
            // The screen closes after a fixed 300 ms delay behind a loading view, not on any
            // result from addTank.
            bd.btnSave.postDelayed(Runnable {
                showLoadingView(false)
                showToast(getString(R.string.tips02))
                finish()
            }, 300)
        }
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = aAdapter
        val list = ArrayList<AddTank>()
        // Builds the six presets in order: 30×30×30, 45×30×30, 60×40×40, 90×45×45, 120×50×50 and
        // 150×50×50.
        for (i in 0 until 6) {
            val item = AddTank()
            item.isChoose = false

            when (i) {
                0 -> {
                    item.length = 30
                    item.width = 30
                    item.height = 30
                }
                1 -> {
                    item.length = 45
                    item.width = 30
                    item.height = 30
                }
                2 -> {
                    item.length = 60
                    item.width = 40
                    item.height = 40
                }
                3 -> {
                    item.length = 90
                    item.width = 45
                    item.height = 45
                }
                4 -> {
                    item.length = 120
                    item.width = 50
                    item.height = 50
                }
                5 -> {
                    item.length = 150
                    item.width = 50
                    item.height = 50
                }
                else -> {
                    item.length = 30
                    item.width = 30
                    item.height = 30
                }
            }
            list.add(item)
        }
        aAdapter.setList(list)

        aAdapter.run {
            setOnItemClickListener { adapter, view, position ->
                if (!aAdapter.getItem(position).isChoose) {
                    // setText runs the text watchers, which unmark every preset, so the tapped row
                    // has to be marked only after all three fields are set. Example: tapping the
                    // third preset fills 60, 40 and 40; the watchers clear all choices, and then
                    // the loop marks that one row as chosen.
                    bd.editLength.setText(aAdapter.getItem(position).length.toString())
                    bd.editWide.setText(aAdapter.getItem(position).width.toString())
                    bd.editHigh.setText(aAdapter.getItem(position).height.toString())
                    // Walks every row, clearing any chosen one and marking the tapped position,
                    // and redraws each row it changes.
                    for (i in 0 until aAdapter.data.size) {
                        if (aAdapter.getItem(i).isChoose) {
                            aAdapter.getItem(i).isChoose = false
                            aAdapter.notifyItemChanged(i)
                        }
                        if (i == position) {
                            aAdapter.getItem(i).isChoose = true
                            aAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }
}
