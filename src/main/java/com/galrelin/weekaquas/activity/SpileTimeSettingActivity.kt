/*
 * Edits one SpileTask's time window and weekday flags, then hands the task back to the screen that
 * opened it. start packs ids, an address, an address list and an optional existing task into the
 * intent. initData loads them into the view model and the spileTask field, building a default task
 * when none was passed, then draws it through setTime and setWeekData. Seek bar drags, the plus
 * and minus buttons and the weekday labels all change spileTask in place and redraw it. The
 * confirm button returns the task under "taskData" with RESULT_OK only when hasSet() is true.
 */
package com.galrelin.weekaquas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpileTimeSettingBinding
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.model.SpileModel
import com.galrelin.weekaquas.tools.StringTools

class SpileTimeSettingActivity :
    BaseActivity<ActivitySpileTimeSettingBinding, SpileModel>(),
    View.OnClickListener {

    /**
     * toString() on a missing extra gives the text "null" rather than a Kotlin null, so this and
     * the next two fields are never null.
     */
    private val spileId: String by lazy {
        intent.getStringExtra("id").toString()
    }
    private val taskId: String by lazy {
        intent.getStringExtra("taskId").toString()
    }

    private val address: String by lazy {
        intent.getStringExtra("address").toString()
    }
    /**
     * Unlike the string extras, this stays nullable, and initData only copies it when present.
     */
    private val addresses: ArrayList<String>? by lazy {
        intent.getStringArrayListExtra("addresses")
    }

    /**
     * Shared by every handler; each handler reads it through ?.let, so a null task turns clicks
     * and redraws into no-ops.
     */
    private var spileTask: SpileTask? = null

    companion object {
        /**
         * Opens the screen with request code 100, so the caller's onActivityResult must match 100
         * to read the "taskData" result.
         */
        fun start(
            mContext: Activity,
            taskId: String,
            spileId: String,
            address: String,
            addresses: ArrayList<String>,
            spileTask: SpileTask? = null
        ) {
            val intent = Intent(mContext, SpileTimeSettingActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("id", spileId)
            intent.putExtra("address", address)
            intent.putStringArrayListExtra("addresses", addresses)
            val bundle = Bundle()
            // A null task is still written under "taskData", and initData then builds a default
            // task.
            bundle.putParcelable("taskData", spileTask)
            intent.putExtras(bundle)
            mContext.startActivityForResult(intent, 100)
        }
    }

    override fun initData() {
        viewModel.address = address
        // Cleared before refilling so the view model holds exactly this intent's list, with no
        // earlier entries left over.
        viewModel.addresses.clear()
        addresses?.let {
            for (s in it) {
                viewModel.addresses.add(s)
            }
        }
        // With ?. nothing is observed when connectLiveData() returns null; a true emission closes
        // this screen without setting a result.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }

        bd.viewTitle.imageBack.setOnClickListener {
            finish()
        }
        bd.viewTitle.textTitle.text = getString(R.string.spile)

        // Read from the same "taskData" key that start writes.
        spileTask = intent?.extras?.getParcelable("taskData")
        if (spileTask == null) {
            spileTask = SpileTask()
            spileTask!!.id = taskId
            spileTask!!.spileId = spileId
            spileTask!!.key = address
            // Default window of 60 to 23 * 60; the seek bar shows these as 12 and 276, since
            // setTime divides by 5.
            spileTask?.startTime = 60
            spileTask?.endTime = 23 * 60
        }

        // Runs only after spileTask is non-null; both calls do nothing on a null task.
        setTime()
        setWeekData()

        bd.seekBar.setOnTouchListener { v, _ ->
            // 告知父控件，请不要拦截
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the event unconsumed, so the seek bar still receives the
            // drag.
            false
        }

        bd.seekBar.addCircleClockBarListener { currentTime1: Float, currentTime2: Float, _ ->
            spileTask?.let {
                // Bar positions are multiplied by 5 and truncated: a position of 12.6 becomes 63,
                // so dragging only lands on multiples of 5 when the position is a whole number.
                it.startTime = (5 * currentTime1).toInt()
                it.endTime = (5 * currentTime2).toInt()
                setTime()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bd.imageAmReduce.setOnClickListener(this)
        bd.imageAmAdd.setOnClickListener(this)
        bd.imagePmReduce.setOnClickListener(this)
        bd.imagePmAdd.setOnClickListener(this)
        bd.tvWeek1.setOnClickListener(this)
        bd.tvWeek2.setOnClickListener(this)
        bd.tvWeek3.setOnClickListener(this)
        bd.tvWeek4.setOnClickListener(this)
        bd.tvWeek5.setOnClickListener(this)
        bd.tvWeek6.setOnClickListener(this)
        bd.tvWeek7.setOnClickListener(this)
        bd.btn.setOnClickListener(this)
    }

    override fun showEmptyView(isShow: Boolean) {
    }

    override fun onClick(v: View?) {
        if (v == bd.imageAmReduce) {
            spileTask?.let {
                // Steps the start down by 1 while it is above 0; at 0 the toast shows and the
                // start stays 0.
                if (it.startTime!! > 0) {
                    if (it.endTime!! >= it.startTime!! - 1)
                        it.startTime = it.startTime!! - 1
                    else {
                        ToastUtils.showShort(getString(R.string.end_time_tips))
                        it.startTime = 0
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.end_time_tips))
                    it.startTime = 0
                }
                setTime()
            }
        } else if (v == bd.imageAmAdd) {
            spileTask?.let {
                // Steps the start up by 1 while it stays at or below the end; when start equals
                // end, say both 300, the start drops to 0 instead of rising.
                if (it.startTime!! + 1 <= it.endTime!!)
                    it.startTime = it.startTime!! + 1
                else {
                    ToastUtils.showShort(resources?.getString(R.string.end_time_tips))
                    it.startTime = 0
                }
                setTime()
            }
        } else if (v == bd.imagePmAdd) {
            spileTask?.let {
                // Steps the end up by 1 until it reaches 23 * 60 + 59 (1439); one more press shows
                // the toast and sets it to 24 * 60 (1440).
                if (it.endTime!! < 23 * 60 + 59) {
                    if (it.endTime!! + 1 >= it.startTime!!)
                        it.endTime = it.endTime!! + 1
                    else {
                        ToastUtils.showShort(getString(R.string.end_time_tips))
                        it.endTime = 24 * 60
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.end_time_tips))
                    it.endTime = 24 * 60
                }
                setTime()
            }
        } else if (v == bd.imagePmReduce) {
            spileTask?.let {
                // Steps the end down by 1 while it stays at or above the start; when end equals
                // start, the end jumps to 24 * 60 instead.
                if (it.endTime!! - 1 >= it.startTime!!) {
                    it.endTime = it.endTime!! - 1
                } else {
                    ToastUtils.showShort(getString(R.string.end_time_tips))
                    it.endTime = 24 * 60
                }
                setTime()

            }
        } else if (v == bd.btn) {
            // hasSet() decides whether the task can be returned; otherwise only the tips10 toast
            // shows and the screen stays open.
            if (spileTask == null || !spileTask!!.hasSet()) {
                showToast(R.string.tips10)
            } else {
                val bundle = Bundle()
                // Uses the "taskData" key so the caller reads the result the same way initData
                // reads its input.
                bundle.putParcelable("taskData", spileTask)
                val intent = Intent()
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                finish()
            }
        } else if (v == bd.tvWeek1) {
            // Each weekday label passes true in only its own position, so one click toggles
            // exactly one day.
            setWeekClick(true, false, false, false, false, false, false)
        } else if (v == bd.tvWeek2) {
            setWeekClick(false, true, false, false, false, false, false)
        } else if (v == bd.tvWeek3) {
            setWeekClick(false, false, true, false, false, false, false)
        } else if (v == bd.tvWeek4) {
            setWeekClick(false, false, false, true, false, false, false)
        } else if (v == bd.tvWeek5) {
            setWeekClick(false, false, false, false, true, false, false)
        } else if (v == bd.tvWeek6) {
            setWeekClick(false, false, false, false, false, true, false)
        } else if (v == bd.tvWeek7) {
            setWeekClick(false, false, false, false, false, false, true)
        }
    }

    override fun createViewModel(): SpileModel {
        return SpileModel()
    }

    /**
     * Flips each day whose argument is true and leaves the others, then repaints all seven labels
     * from the task.
     */
    private fun setWeekClick(
        week1: Boolean,
        week2: Boolean,
        week3: Boolean,
        week4: Boolean,
        week5: Boolean,
        week6: Boolean,
        week7: Boolean
    ) {
        spileTask?.let {
            if (week1) {
                it.week1 = !it.week1
            }
            if (week2) {
                it.week2 = !it.week2
            }
            if (week3) {
                it.week3 = !it.week3
            }
            if (week4) {
                it.week4 = !it.week4
            }
            if (week5) {
                it.week5 = !it.week5
            }
            if (week6) {
                it.week6 = !it.week6
            }
            if (week7) {
                it.week7 = !it.week7
            }
            setWeekData()
        }
    }

    /**
     * Repaints every weekday label on each call: a set flag gets bg_week_select with white text,
     * and a cleared one gets bg_week_un_select with dark grey text.
     */
    private fun setWeekData() {
        spileTask?.let {
            if (it.week1) {
                bd.tvWeek1.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek1.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek1.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek1.setTextColor(Color.parseColor("#333333"))
            }
            if (it.week2) {
                bd.tvWeek2.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek2.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek2.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek2.setTextColor(Color.parseColor("#333333"))
            }
            if (it.week3) {
                bd.tvWeek3.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek3.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek3.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek3.setTextColor(Color.parseColor("#333333"))
            }
            if (it.week4) {
                bd.tvWeek4.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek4.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek4.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek4.setTextColor(Color.parseColor("#333333"))
            }
            if (it.week5) {
                bd.tvWeek5.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek5.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek5.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek5.setTextColor(Color.parseColor("#333333"))
            }
            if (it.week6) {
                bd.tvWeek6.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek6.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek6.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek6.setTextColor(Color.parseColor("#333333"))
            }
            if (it.week7) {
                bd.tvWeek7.setBackgroundResource(R.drawable.bg_week_select)
                bd.tvWeek7.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bd.tvWeek7.setBackgroundResource(R.drawable.bg_week_un_select)
                bd.tvWeek7.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    /**
     * startTime and endTime must be non-null here, since !! throws otherwise. The bar positions
     * are the values divided by 5f, so 23 * 60 shows as 276.0, and the labels come from
     * StringTools.getPower.
     */
    private fun setTime() {
        spileTask?.let {
            bd.seekBar.startFist(it.startTime!! / 5f)
            bd.seekBar.startEnd(it.endTime!! / 5f)
            bd.textStartTime.text = StringTools.getPower(it.startTime!!)
            bd.textEndTime.text = StringTools.getPower(it.endTime!!)
        }
    }
}
