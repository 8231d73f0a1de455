/*
 * Hosts a three-page settings screen for one device or a group of devices, with the pages switched
 * from a bottom navigation bar. On start it copies the intent extras into the RoomViewModel and
 * sends a clock-sync string built from the current time. It then sends fixed command strings to
 * the target addresses and restores the page index saved in SPUtils under the time key. Choosing a
 * navigation item saves its index under the same key, sends that page's command and switches the
 * ViewPager2; the page callback keeps the title and checked item in step. An event-bus subscriber
 * writes incoming values into the matching advanced setting, and the activity finishes when the
 * connection LiveData emits true.
 */
package com.galrelin.weekaquas.old

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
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
import com.galrelin.weekaquas.model.RoomViewModel
import com.galrelin.weekaquas.tools.StringTools
import org.simple.eventbus.Subscriber
import java.util.Calendar

class SettingActivity : BaseActivity<ActivitySettingBinding, RoomViewModel>(),
    NavigationBarView.OnItemSelectedListener, View.OnClickListener {
    /**
     * True while page 2 is showing, so that re-choosing an already checked setting item still
     * resends its command after leaving the product center.
     */
    private var isCenter: Boolean = false
    /**
     * A missing extra gives the string "null" through toString() instead of throwing.
     */
    private val id: String by lazy { intent.getStringExtra("id").toString() }
    private val address: String by lazy { intent.getStringExtra("address").toString() }
    private val addresses: ArrayList<String>? by lazy { intent.getStringArrayListExtra("addresses") }
    private val app by lazy { application as MyApp }
    /**
     * Also serves as the SPUtils key under which the last chosen page index is stored.
     */
    private val timeUuid: String by lazy { intent.getStringExtra("time") ?: "" }
    /**
     * The list order fixes the page indices 0, 1 and 2 that the title, navigation and saved-page
     * logic all rely on.
     */
    private val fragments: List<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
        mutableListOf<BaseFragment<out ViewBinding, out BaseViewModel>>(
            ModeSettingFragment.newInstance(),
            AdvancedSettingFragment.newInstance(),
            ProductCenterFragment.newInstance(),
        )
    }

    companion object {
        /**
         * Each extra put here is read back lazily by the fields above; an empty addresses list
         * makes commands go to the single address only.
         */
        @JvmStatic
        fun startSettingActivity(
            mContext: Context,
            id: String,
            address: String,
            addresses: java.util.ArrayList<String>,
            time: String,
        ) {
            val intent = Intent(mContext, SettingActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time", time)
            intent.putStringArrayListExtra("addresses", addresses)
            mContext.startActivity(intent)
        }
    }

    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.id = id
        viewModel.timeUuid = timeUuid
        viewModel.address = address
        // Clearing first makes the list hold exactly the intent's addresses.
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }
        //设置定时器时间
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)
        val mode = viewModel.connectLiveData()
        mode?.observe(this@SettingActivity) { isConnect ->
            if (isConnect) {
                this@SettingActivity.finish()
            }
        }
    }

    private fun setAdapter() {
        val fragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position] as Fragment
            }
        }
        // Swiping is off, so pages change only through the navigation bar, which keeps the saved
        // index and the sent commands in step.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = fragmentStateAdapter
        // A limit equal to the page count keeps all three fragments alive off screen.
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text =
                    if (position == 0) getString(R.string.mode_setting) else if (position == 1) getString(
                        R.string.advanced_setting
                    ) else getString(R.string.product_center)
                // For page 2 the checked menu item is left as it is.
                if (position != 2) {
                    bd.bottomNav.menu.getItem(position).isChecked = true
                }
                isCenter = position == 2
            }
        })
        // The default of 0 opens the mode page when no index has been saved for this key.
        val i = SPUtils.getInstance().getInt(timeUuid, 0)
        bd.mViewPager.setCurrentItem(i, true)
    }

    private fun setTime() {
        val calendar = Calendar.getInstance()
        val hour = getTimeString(calendar[Calendar.HOUR_OF_DAY])
        val minute = getTimeString(calendar[Calendar.MINUTE])
        val second = getTimeString(calendar[Calendar.SECOND])
        //时间同步
        viewModel.setTimer(0)
        // Built as "ff" plus HHmmss plus a fixed suffix, so 9:05:07 gives "ff09050755555555".
        viewModel.writePowerDelayed(
            "ff$hour$minute${second}55555555", if (viewModel.addresses.isEmpty()) {
                mutableListOf(viewModel.address!!)
            } else {
                viewModel.addresses
            }
        )
        //读取开关灯时间
        viewModel.writePowerDelayed(
            "F955555555555555", if (viewModel.addresses.isEmpty()) {
                mutableListOf(viewModel.address!!)
            } else {
                viewModel.addresses
            }
        )
        // A saved index of 2, or any other value, sends no page command.
        when (SPUtils.getInstance().getInt(timeUuid, 0)) {
            0 -> {
                viewModel.writePowerDelayed(
                    "FDF1555555555555", if (viewModel.addresses.isEmpty()) {
                        mutableListOf(viewModel.address!!)
                    } else {
                        viewModel.addresses
                    }
                )
            }

            1 -> {
                viewModel.writePowerDelayed(
                    "FDF2555555555555", if (viewModel.addresses.isEmpty()) {
                        mutableListOf(viewModel.address!!)
                    } else {
                        viewModel.addresses
                    }
                )
            }

            else -> {}
        }
    }

    /**
     * Zero-pads to two digits: 7 becomes "07", 12 stays "12".
     */
    private fun getTimeString(time: Int): String {
        return if (time > 9) "$time" else {
            "0$time"
        }
    }

    override fun createViewModel(): RoomViewModel = RoomViewModel(this)

    override fun showEmptyView(isShow: Boolean) {
    }

    /**
     * Kept so the next event can drop the previous observer, otherwise each event would add
     * another observer to the list.
     */
    private var advancedSettingLiveData: LiveData<*>? = null

    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        advancedSettingLiveData?.removeObservers(this)
        val advancedSettingByKey = viewModel.getAdvancedSettingByKey()
        advancedSettingByKey?.also { advancedSettingLiveData = it }?.observe(this, Observer {
            // The flag is cleared after a write, so later emissions of the same LiveData caused by
            // that update write nothing more.
            if (app.changeData) {
                for (advancedSetting in it) {
                    // Only settings whose modeId matches the event are changed, and only when at
                    // least six values arrived.
                    if (advancedSetting.modeId == eventCustom.id && eventCustom.values.size >= 6) {
                        //赋值
                        val doubles = StringTools.getDoubles(eventCustom.values)
                        // The values are stored as a JSON array of doubles in spectralSettings.
                        val json = Gson().toJson(doubles)
                        advancedSetting.spectralSettings = json
                        viewModel.updateAddAdvancedSetting(advancedSetting)
                        app.changeData = false
                    }
                }
            }
        })
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.modeSettingFragment -> {
                // setTimer runs before the early return, so it is called even when the item is
                // re-chosen.
                viewModel.setTimer(300)
                // Re-choosing the current item does nothing more unless the product center page is
                // showing.
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 0)
                viewModel.writePowerDelayed("FDF1555555555555",
                    if (viewModel.addresses.isEmpty()) {
                        mutableListOf(viewModel.address!!)
                    } else {
                        viewModel.addresses
                    })
                bd.mViewPager.setCurrentItem(0, false)
            }

            R.id.advancedSettingFragment -> {
                viewModel.setTimer(300)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 1)
                viewModel.writePowerDelayed("FDF2555555555555",
                    if (viewModel.addresses.isEmpty()) {
                        mutableListOf(viewModel.address!!)
                    } else {
                        viewModel.addresses
                    })
                bd.mViewPager.setCurrentItem(1, false)
            }

            R.id.productCenterFragment -> {
                // Unlike the other items, this check ignores isCenter.
                if (item.isChecked) return true
                SPUtils.getInstance().put(timeUuid, 2)
                bd.mViewPager.setCurrentItem(2, false)
            }

            else -> {

            }
        }
        // Returning false means the bar does not mark the item itself; the checked state comes
        // from onPageSelected.
        return false
    }

    override fun onClick(v: View?) {
        when (v) {
            // The title's back image closes the screen; other views are ignored.
            bd.viewTitle.imageBack -> this.finish()
            else -> {

            }
        }
    }
}
