/*
 * Hosts three settings pages in a ViewPager2 that the user moves between only through the bottom
 * navigation bar. On start it copies the intent extras into the RoomViewFiveModel, sends a clock
 * command and a fixed command, then sends the mode command for the page index saved under the time
 * key. It then restores that page from SPUtils. Choosing a nav item saves the new index under the
 * same key, sends the matching command and switches page. An EventBus subscriber watches the
 * advanced settings and writes the event's values into the one whose modeId matches.
 */
package com.galrelin.weekaquas.new_.modefive

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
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
import com.galrelin.weekaquas.model.RoomViewFiveModel
import com.galrelin.weekaquas.tools.StringFiveTools
import androidx.lifecycle.LiveData
import org.simple.eventbus.Subscriber
import java.util.Calendar

class SettingFiveActivity : BaseActivity<ActivitySettingBinding, RoomViewFiveModel>(),
    NavigationBarView.OnItemSelectedListener, View.OnClickListener {

    companion object {
        /**
         * The extra keys used here must match the ones the lazy properties below read back.
         */
        @JvmStatic
        fun startSettingActivity(
            mContext: Context, id: String, address: String, addresses: java.util.ArrayList<String>,
            time: String
        ) {
            val intent = Intent(mContext, SettingFiveActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time", time)
            intent.putStringArrayListExtra("addresses", addresses)
            mContext.startActivity(intent)
        }
    }

    private val id by lazy {
        intent.getStringExtra("id").toString()
    }

    private val address by lazy {
        intent.getStringExtra("address").toString()
    }

    private val addresses by lazy {
        intent.getStringArrayListExtra("addresses")
    }

    private val app by lazy {
        application as MyApp
    }
    /**
     * True while page 2 is shown, so the nav handler re-sends a command even when the tapped item
     * is still checked.
     */
    private var isCenter: Boolean = false

    /**
     * Keeps the LiveData last observed by onEvent, so the next event can drop its observers before
     * observing a fresh one.
     */
    private var advancedSettingLiveData: LiveData<*>? = null

    /**
     * Used as the SPUtils key for the saved page index; a missing extra becomes an empty key.
     */
    private val timeUuid by lazy {
        intent.getStringExtra("time") ?: ""
    }

    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.id = id
        viewModel.timeUuid = timeUuid
        viewModel.address = address
        // Clearing first makes the model's list match this intent's extras instead of adding to
        // earlier entries.
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }
        // setTime must run after addresses are filled, because it picks its target list from them.
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)
        // Closes the screen whenever the connection LiveData emits true.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    /**
     * The list order sets the page positions: 0 mode, 1 advanced, 2 product center, matching the
     * titles and the nav handler.
     */
    private val fragments: List<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
        mutableListOf<BaseFragment<out ViewBinding, out BaseViewModel>>(
            ModeSettingFiveFragment.newInstance(),
            AdvancedSettingFiveFragment.newInstance(), ProductCenterFragment.newInstance()
        )
    }

    private fun setAdapter() {
        val adapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Swiping is turned off, so pages change only through setCurrentItem.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = adapter
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text = when (position) {
                    0 -> getString(R.string.mode_setting)
                    1 -> getString(R.string.advanced_setting)
                    else -> getString(R.string.product_center)
                }
                // Only pages 0 and 1 check a bottom nav item from here; page 2 leaves the checked
                // item unchanged.
                if (position != 2) {
                    bd.bottomNav.menu.getItem(position).isChecked = true
                }
                isCenter = position == 2
            }
        })
        // A key with no saved value opens page 0.
        val index = SPUtils.getInstance().getInt(timeUuid, 0)
        bd.mViewPager.currentItem = index
    }

    private fun setTime() {
        val cal = Calendar.getInstance()
        val hour = cal[Calendar.HOUR_OF_DAY]
        val timeHour = getTimeString(hour)
        val minute = cal[Calendar.MINUTE]
        val timeMinute: String = getTimeString(minute)
        val second = cal[Calendar.SECOND]
        val timeSeconds: String = getTimeString(second)
        viewModel.setTimer(0L)

        // At 9:05:30 this builds "FF090530" followed by the fixed tail.
        val settingTime =
            "FF" + timeHour + timeMinute + timeSeconds + "5555555555555555"
        // The command goes to every stored address, or to the single address when the list is
        // empty; a null address then throws.
        viewModel.writePowerDelayed(
            settingTime,
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )

        viewModel.writePowerDelayed(
            "F95555555555555555555555",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
        // A saved index of 2 sends no mode command.
        when (SPUtils.getInstance().getInt(timeUuid, 0)) {
            0 -> {
                viewModel.writePowerDelayed(
                    "FDF155555555555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
            }
            1 -> {
                viewModel.writePowerDelayed(
                    "FDF255555555555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
            }
        }
    }


    private fun getTimeString(time: Int): String {
        // Pads to two digits: 7 gives "07", 12 gives "12".
        return if (time > 9) time.toString() else "0$time"
    }

    override fun createViewModel(): RoomViewFiveModel {
        return RoomViewFiveModel(this)
    }

    /**
     * Each event replaces the previous observer, so only the latest event's values are applied.
     */
    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        advancedSettingLiveData?.removeObservers(this)
        val liveData = viewModel.getAdvancedSettingByKey()
        advancedSettingLiveData = liveData
        liveData?.observe(this) {
            // Updates run only while app.changeData is true.
            if (!app.changeData) {
                return@observe
            }
            it.forEach { setting ->
                if (setting.modeId == eventCustom.id && eventCustom.values.size >= 12) {
                    setting.spectralSettings =
                        Gson().toJson(StringFiveTools.getDoubles(eventCustom.values))
                    viewModel.updateAddAdvancedSetting(setting)
                    // Clearing the flag makes later emissions of this LiveData skip, though the
                    // current loop still checks the remaining settings.
                    app.changeData = false
                }
            }
        }
    }

    /**
     * Returns false after switching pages, so the nav bar does not check the item itself;
     * onPageSelected checks it for pages 0 and 1. Returns true when nothing changes.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.modeSettingFragment -> {
                viewModel.setTimer(300L)
                // A checked item is acted on again only when coming back from page 2, where the
                // nav bar still shows it checked.
                if (!item.isChecked || isCenter) {
                    SPUtils.getInstance().put(timeUuid, 0)
                    viewModel.writePowerDelayed(
                        "FDF155555555555555555555",
                        if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    )
                    // Switching without animation still fires onPageSelected, which sets the title
                    // and isCenter.
                    bd.mViewPager.setCurrentItem(0, false)
                } else {
                    return true
                }
            }
            R.id.advancedSettingFragment -> {
                viewModel.setTimer(300L)
                if (!item.isChecked || isCenter) {
                    SPUtils.getInstance().put(timeUuid, 1)
                    viewModel.writePowerDelayed(
                        "FDF255555555555555555555",
                        if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                    )
                    bd.mViewPager.setCurrentItem(1, false)
                } else {
                    return true
                }
            }
            R.id.productCenterFragment -> {
                // The product center page sends no command and does not set the timer.
                if (!item.isChecked) {
                    SPUtils.getInstance().put(timeUuid, 2)
                    bd.mViewPager.setCurrentItem(2, false)
                } else {
                    return true
                }
            }
            else -> {

            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v) {
            bd.viewTitle.imageBack -> {
                finish()
            }
        }
    }

    override fun showEmptyView(isShow: Boolean) {

    }

}
