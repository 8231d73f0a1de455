/*
 * Hosts three settings pages in a ViewPager2 that the user cannot swipe, so only the bottom
 * navigation changes pages. initData copies the intent extras into the view model, then sends a
 * time-based string and fixed command strings to the target addresses through writePowerDelayed,
 * then shows the page index saved in SPUtils under timeUuid. Choosing the first or second tab
 * saves that index and sends its matching command; the third tab only saves its index. An EventBus
 * subscriber writes incoming values into the matching advanced setting as JSON.
 */
package com.galrelin.weekaquas.new_.modethree

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.Gson
import com.dalleno.mybase.activity.BaseActivity
import com.dalleno.mybase.fragment.BaseFragment
import com.dalleno.mybase.model.BaseViewModel
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivitySettingBinding
import com.galrelin.weekaquas.entity.EventCustom
import com.galrelin.weekaquas.fragment.ProductCenterFragment
import com.galrelin.weekaquas.model.RoomViewThreeModel
import com.galrelin.weekaquas.tools.StringTools
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import org.simple.eventbus.Subscriber
import java.util.Calendar
import kotlin.jvm.JvmStatic

class SettingThreeActivity : BaseActivity<ActivitySettingBinding, RoomViewThreeModel>(),
    NavigationBarView.OnItemSelectedListener, View.OnClickListener {

    companion object {
        @JvmStatic
        fun startSettingActivity(mContext: Context, id: String, address: String, addresses: ArrayList<String>, time: String) {
            val intent = Intent(mContext, SettingThreeActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time",time)
            intent.putStringArrayListExtra("addresses", addresses)
            mContext.startActivity(intent)
        }
    }

    private val id by lazy { intent.getStringExtra("id").toString() }
    private val address by lazy { intent.getStringExtra("address").toString() }
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    private val app by lazy { application as MyApp }        //全局
    private val timeUuid by lazy {intent.getStringExtra("time")?:""}

    /**
     * The view model fields must be set before setTime, because setTime reads viewModel.addresses
     * and viewModel.address.
     */
    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.id = id
        viewModel.timeUuid = timeUuid
        viewModel.address = address
        viewModel.addresses.clear()
        addresses?.let {
            for (index in it)
                viewModel.addresses.add(index)
        }
        //设置时间
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)

        // The activity closes as soon as this LiveData emits true.
        viewModel.connectLiveData()?.observe(this){
            if(it){
                finish()
            }
        }
    }


    /**
     * Created once, so createFragment hands back these same instances rather than building new
     * ones.
     */
    private val fragments: List<BaseFragment<out ViewBinding,out BaseViewModel>> by lazy {
        mutableListOf(
            ModeSettingThreeFragment.newInstance(),
            AdvancedSettingThreeFragment.newInstance(),
            ProductCenterFragment.newInstance()
        )
    }

    private fun setAdapter() {
        val adapter = object: FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment {
                return fragments[position] as Fragment
            }
        }
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = adapter
        // Equals the page count, so all three pages stay alive while the user switches between
        // them.
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text = when (position) {
                    0 -> getString(R.string.mode_setting)
                    1 -> getString(R.string.advanced_setting)
                    2 -> getString(R.string.product_center)
                    else -> getString(R.string.product_center)
                }
                // The bottom menu is marked for the first two pages only; on the third page the
                // previously checked item keeps its mark.
                if (position != 2) {
                    val menu = bd.bottomNav.menu
                    val menuItem = menu.getItem(position)
                    menuItem.isChecked = true
                }
                // Lets onNavigationItemSelected resend a command even when the tapped item is
                // already checked.
                isCenter = position == 2
            }
        })
        //读取状态
        val type = SPUtils.getInstance().getInt(timeUuid)
        bd.mViewPager.currentItem = type
    }

    private fun setTime() {
        val calender = Calendar.getInstance()
        val hour = getTimeString(calender.get(Calendar.HOUR_OF_DAY))
        val minute = getTimeString(calender.get(Calendar.MINUTE))
        val second = getTimeString(calender.get(Calendar.SECOND))
        viewModel.setTimer(0L)
        // The hour, minute and second are each padded to two digits, so 9:05:30 gives "ff090530"
        // followed by the fixed tail.
        val data = "ff" + hour + minute + second + "5555555555"
        // With no address list, this falls back to a one-element list holding the single address.
        // The same fallback is repeated before each write below.
        val addresses = if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        viewModel.writePowerDelayed(data, addresses)
        val addresses1 =
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        viewModel.writePowerDelayed("F95555555555555555", addresses1)

        // Sends the command for the saved page, defaulting to 0 when nothing is stored. Index 2
        // sends nothing extra.
        when (SPUtils.getInstance().getInt(timeUuid, 0)) {
            0 -> {
                val addresses2 =
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                viewModel.writePowerDelayed("FDF155555555555555", addresses2)
            }
            1 -> {
                val addresses2 =
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                viewModel.writePowerDelayed("FDF255555555555555", addresses2)
            }
        }
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    private fun getTimeString(time: Int): String {
        return if (time > 9) {
            time.toString()
        } else {
            "0$time"
        }
    }

    override fun createViewModel(): RoomViewThreeModel {
        return RoomViewThreeModel(this)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    /**
     * Holds the current observed source so the next event can detach it first.
     */
    private var advancedSettingLiveData: LiveData<*>? = null

    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        // Removes the previous observer so that repeated events do not stack several observers on
        // this activity.
        advancedSettingLiveData?.removeObservers(this)
        val liveData = viewModel.getAdvancedSettingByKey()
        advancedSettingLiveData = liveData
        liveData?.observe(this) {
            // Runs only while app.changeData is set. The flag is cleared after a write, so later
            // emissions skip writing until it is set again.
            if (app.changeData) {
                for (advancedSetting in it) {
                    // Requires a matching modeId and at least 8 values. The values are converted
                    // to doubles and stored as a JSON string in spectralSettings.
                    if (advancedSetting.modeId == eventCustom.id && eventCustom.values.size >= 8) {
                        val advancedSettings =
                            StringTools.getDoubles(eventCustom.values)
                        val str = Gson().toJson(advancedSettings)
                        advancedSetting.spectralSettings = str
                        viewModel.updateAddAdvancedSetting(advancedSetting)
                        app.changeData = false
                    }
                }
            }
        }
    }

    private var isCenter = false

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.modeSettingFragment -> {
                viewModel.setTimer(300L)
                // Tapping the already-checked item does nothing unless the third page is showing.
                // The timer call above still runs in that case.
                if (item.isChecked && !isCenter) return true
              SPUtils.getInstance().put(timeUuid,0)
                val addresses =
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                viewModel.writePowerDelayed("FDF155555555555555", addresses)
                bd.mViewPager.setCurrentItem(0, false)
            }
            R.id.advancedSettingFragment -> {
                viewModel.setTimer(300L)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid,1)
                val addresses =
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                viewModel.writePowerDelayed("FDF255555555555555", addresses)
                bd.mViewPager.setCurrentItem(1, false)
            }
            R.id.productCenterFragment -> {
                // Returns early only when the item is already checked. Otherwise the index is
                // saved as 2 and no command is sent.
                if (item.isChecked) {
                    return true
                }
                SPUtils.getInstance().put(timeUuid,2)
                bd.mViewPager.setCurrentItem(2, false)
            }
        }
        // Returns false for every item. The checked mark for the first two items is set by
        // onPageSelected instead.
        return false
    }

    override fun onClick(v: View) {
        when (v) {
            bd.viewTitle.imageBack -> {
                finish()
            }
        }
    }
}
