/*
 * Shows a three-page settings screen for one device address or a list of them. Launch extras are
 * copied into RoomViewTwoModel, setTime sends a clock string and a pair of page commands through
 * writePowerDelayed, and a ViewPager2 that cannot be swiped shows the mode, advanced and
 * product-center fragments. The bottom navigation and the page callback keep the title, the
 * checked item and isCenter in step. The selected page index is saved in SPUtils under timeUuid,
 * so the next launch reopens that page and resends its commands. An EventBus subscriber writes
 * power and spectral values from EventCustom into the matching advanced setting.
 */
package com.galrelin.weekaquas.new_.modetwo

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.core.view.get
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
import com.galrelin.weekaquas.model.RoomViewTwoModel
import com.galrelin.weekaquas.tools.StringTools
import java.util.Calendar
import kotlin.math.roundToInt
import org.simple.eventbus.Subscriber

class SettingTwoActivity : BaseActivity<ActivitySettingBinding, RoomViewTwoModel>(),
    NavigationBarView.OnItemSelectedListener,
    View.OnClickListener {
    /**
     * True only while page 2 is shown. It lets a tap on an item that still looks checked resend
     * that page's commands when returning from the product center.
     */
    private var isCenter: Boolean = false
    /**
     * Calling toString on a missing extra gives the text "null", so this value and address are
     * never Kotlin null.
     */
    private val id by lazy {
        intent.getStringExtra("id").toString()
    }
    private val address by lazy {
        intent.getStringExtra("address").toString()
    }
    /**
     * Null when the extra is absent, and then initData leaves viewModel.addresses empty.
     */
    private val addresses by lazy {
        intent.getStringArrayListExtra("addresses")
    }

    private val voltage by lazy {
        intent.getStringExtra("Voltage")
    }
    private val app by lazy {
        application as MyApp
    }
    /**
     * Used as the SPUtils key for the saved page index, so each launch value keeps its own page.
     */
    private val timeUuid by lazy {
        intent.getStringExtra("time") ?: ""
    }

    /**
     * The base fields must be set before setTime, because setTime reads viewModel.addresses and
     * address.
     */
    override fun initData() {
        viewModel.setViewBg(bd.viewBg)
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        //保存基础数据
        viewModel.id = id
        viewModel.timeUuid = timeUuid
        viewModel.address = address
        viewModel.voltage = voltage
        // Cleared first so that repeated runs do not append duplicate addresses.
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }

        setTime()

        setAdapter()

        bd.viewTitle.imageBack.setOnClickListener(this@SettingTwoActivity)
        bd.bottomNav.setOnItemSelectedListener(this)
        //监听是否连接错误
        viewModel.connectLiveData()?.observe(this, Observer {
            if (it) finish()
        })
    }

    private fun setAdapter() {
        val mainAdapter = object : FragmentStateAdapter(this@SettingTwoActivity) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // With swiping off, pages change only through the bottom navigation, which also sends the
        // commands and saves the index.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = mainAdapter
        // All three fragments stay alive while the user moves between pages.
        bd.mViewPager.offscreenPageLimit = fragments.size
        //监听pagerPosition
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text = when (position) {
                    0 -> getString(R.string.mode_setting)
                    1 -> getString(R.string.advanced_setting)
                    else -> getString(R.string.product_center)
                }
                // Page 2 leaves the menu check state as it was and only sets isCenter.
                if (position != 2) {
                    bd.bottomNav.menu[position].isChecked = true
                }
                isCenter = position == 2
            }
        })
        val mSPUtils = SPUtils.getInstance()
        // Restores the saved page, with 0 as the default. For example, a saved 1 opens the
        // advanced page and onPageSelected sets its title.
        val int = mSPUtils.getInt(timeUuid, 0)
        bd.mViewPager.setCurrentItem(int)
    }

    /**
     * At 14:07:05 the first command is "ff140705" followed by the fixed suffix. The saved index
     * then picks the same command pair that onNavigationItemSelected sends for that page, and
     * index 2 sends no pair.
     */
    private fun setTime() {
        val calendar = Calendar.getInstance()
        val h = getTimeString(calendar[Calendar.HOUR_OF_DAY])
        val m = getTimeString(calendar[Calendar.MINUTE])
        val s = getTimeString(calendar[Calendar.SECOND])
        viewModel.setTimer(0)
        viewModel.writePowerDelayed("ff${h}${m}${s}55555555",
            viewModel.addresses.ifEmpty {
                mutableListOf(viewModel.address!!)
            })
        viewModel.writePowerDelayed("F055555555555555",
            viewModel.addresses.ifEmpty {
                mutableListOf(viewModel.address!!)
            })
        val mSPUtils = SPUtils.getInstance()
        when (mSPUtils.getInt(timeUuid, 0)) {
            0 -> {
                viewModel.writePowerDelayed("F5F4555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
                viewModel.writePowerDelayed("FDF1555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
            }
            1 -> {
                viewModel.writePowerDelayed("FDF2555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
                viewModel.writePowerDelayed("F5F3555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
            }
        }
    }

    /**
     * Pads to two digits, so 7 gives "07" and 12 stays "12".
     */
    private fun getTimeString(time: Int): String {
        return if (time > 9) time.toString() else "0$time"
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    override fun createViewModel(): RoomViewTwoModel {
        return RoomViewTwoModel(this)
    }

    /**
     * Holds the last observed LiveData so the next event can remove its observers before adding
     * one, which stops observers from stacking up.
     */
    private var advancedSettingLiveData: LiveData<*>? = null

    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        advancedSettingLiveData?.removeObservers(this)
        viewModel.getAdvancedSettingByKey()?.also { advancedSettingLiveData = it }?.observe(this, Observer {
            // Only writes while app.changeData is set. It is cleared after a match, so later
            // emissions from the same LiveData change nothing.
            if (!app.changeData) return@Observer
            it.forEach { advancedSetting ->
                if (advancedSetting.modeId == eventCustom.id && eventCustom.values.size >= 7) {
                    // Index 6 supplies the power, which is why at least 7 values are required. For
                    // example, a percent of 42.6 is stored as 43.
                    advancedSetting.power = eventCustom.values[6].percent.roundToInt()
                    //存入数据库
                    advancedSetting.spectralSettings =
                        Gson().toJson(StringTools.getDoubles(eventCustom.values))
                    viewModel.updateAddAdvancedSetting(advancedSetting)
                    app.changeData = false
                    return@forEach
                }
            }
        })
    }

    /**
     * setTimer(300) runs before the early return, so it runs even when the tap changes nothing. A
     * false return leaves the item unmarked, and the check is set by onPageSelected instead.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.modeSettingFragment -> {
                viewModel.setTimer(300)
                // Re-tapping the current page sends nothing, unless the user is coming back from
                // the product center.
                if (item.isChecked && !isCenter) {
                    return true
                }
                SPUtils.getInstance().put(timeUuid, 0)
                viewModel.writePowerDelayed("F5F4555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
                viewModel.writePowerDelayed("FDF1555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
                bd.mViewPager.setCurrentItem(0, false)
            }
            R.id.advancedSettingFragment -> {
                viewModel.setTimer(300)
                if (item.isChecked && !isCenter) {
                    return true
                }
                SPUtils.getInstance().put(timeUuid, 1)
                viewModel.writePowerDelayed("FDF2555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
                viewModel.writePowerDelayed("F5F3555555555555",
                    viewModel.addresses.ifEmpty {
                        mutableListOf(viewModel.address!!)
                    })
                bd.mViewPager.setCurrentItem(1, false)
            }
            R.id.productCenterFragment -> {
                // The product center sends no device commands and does not touch the timer.
                if (item.isChecked) return true
                SPUtils.getInstance().put(timeUuid, 2)
                bd.mViewPager.setCurrentItem(2, false)
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v == bd.viewTitle.imageBack) {
            finish()
        }
    }

    /**
     * The list order must match indices 0, 1 and 2 used by onPageSelected, setTime and the
     * navigation handler.
     */
    private val fragments: List<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
        mutableListOf(
            ModeSettingTwoFragment.newInstance(),
            AdvancedSettingTwoFragment.newInstance(),
            ProductCenterFragment.newInstance(),
        )
    }

    companion object {
        @JvmStatic
        fun startSettingActivity(
            mContext: Context,
            id: String,
            address: String,
            addresses: ArrayList<String>,
            voltage: String,
            time: String,
        ) {
            // These keys must match the ones read by the lazy properties, including the
            // capitalised "Voltage".
            mContext.startActivity(Intent(mContext, SettingTwoActivity::class.java).apply {
                putExtra("id", id)
                putExtra("address", address)
                putExtra("time", time)
                putStringArrayListExtra("addresses", addresses)
                putExtra("Voltage", voltage)
            })
        }
    }
}
