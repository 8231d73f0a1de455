/*
 * Shows a three-page settings screen for one device or a group of devices and sends hex command
 * strings to them through RoomViewNineModel. The device id, address, group addresses and a time
 * key arrive as intent extras, and initData copies them into the view model before setTime and
 * setAdapter read them. The bottom navigation and the ViewPager2 stay in step. Navigation taps
 * switch pages and save the page index in SPUtils under timeUuid, and each page change sets the
 * title and checks the matching menu item. An EventBus subscriber writes new spectral values into
 * the advanced setting whose mode matches an incoming event.
 */
package com.galrelin.weekaquas.new_.modelnine

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import androidx.lifecycle.LiveData
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.Gson
import com.dalleno.mybase.activity.BaseActivity
import com.dalleno.mybase.fragment.BaseFragment
import com.dalleno.mybase.model.BaseViewModel
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivitySettingBinding
import com.galrelin.weekaquas.entity.AdvancedSetting
import com.galrelin.weekaquas.entity.EventCustom
import com.galrelin.weekaquas.fragment.ProductCenterFragment
import com.galrelin.weekaquas.model.RoomViewNineModel
import com.galrelin.weekaquas.tools.StringTools
import java.util.Calendar
import org.simple.eventbus.Subscriber

class SettingNineActivity : BaseActivity<ActivitySettingBinding, RoomViewNineModel>(),
    NavigationBarView.OnItemSelectedListener,
    View.OnClickListener {
    private val id by lazy {
        // A missing extra does not give null here, because Kotlin's toString on null returns the
        // text "null".
        intent.getStringExtra("id").toString()
    }

    /*设备地址*/
    private val address by lazy {
        intent.getStringExtra("address").toString()
    }

    /*当前组集合地址*/
    private val addresses by lazy {
        intent.getStringArrayListExtra("addresses")
    }
    /**
     * This is true while the product-center page is shown. It lets a tap on a menu item that is
     * still checked switch pages again.
     */
    private var isCenter = false
    /**
     * This keeps the LiveData observed by the last onEvent, so the next event can detach its
     * observers before attaching a new one.
     */
    private var advancedLiveData: LiveData<*>? = null
    private val app by lazy {
        getApplication() as MyApp
    }
    private val timeUuid by lazy {
        // This is the SPUtils key under which the last page index is stored, or an empty string if
        // the extra is missing.
        intent.getStringExtra("time") ?: ""
    }

    /**
     * The order here must match the titles in onPageSelected, the menu positions and the saved
     * indices 0, 1 and 2.
     */
    private val fragments: MutableList<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
        mutableListOf(ModeSettingNineFragment.newInstance(),
            AdvancedSettingNineFragment.newInstance(),
            ProductCenterFragment.newInstance(),
        )
    }

    override fun createViewModel(): RoomViewNineModel {
        return RoomViewNineModel(this)
    }

    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.let {
            it.id = id
            it.timeUuid = timeUuid
            it.address = address
            // The list is cleared first so that addresses already in the view model are not kept
            // alongside the new ones.
            it.addresses.clear()
            addresses?.let { list -> list.forEach { address -> it.addresses.add(address) } }
        }
        // This must run after the assignments above, because setTime sends commands to
        // viewModel.addresses or viewModel.address.
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)
        // The screen closes when this LiveData emits true. The safe call means nothing is observed
        // if the view model returns null.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    private fun setAdapter() {
        //页面适配器
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                //传入所有的fragment数量
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                //传入选中的fragment
                return fragments[position]
            }
        }
        // Swiping is disabled, so pages change only through the navigation handler or the restored
        // index.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = adapter
        // With the limit set to the page count, all three fragments stay alive while the user
        // switches pages.
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text = when (position) {
                    0 -> getString(R.string.mode_setting)
                    1 -> getString(R.string.advanced_setting)
                    else -> getString(R.string.product_center)
                }
                // On page 2 the checked menu item is left unchanged, and isCenter records that the
                // product center is showing.
                if (position != 2) {
                    bd.bottomNav.menu.getItem(position).isChecked = true
                }
                isCenter = position == 2
            }
        })
        // This restores the page last saved by onNavigationItemSelected for this time key.
        val position = SPUtils.getInstance().getInt(timeUuid)
        bd.mViewPager.currentItem = position
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    companion object {
        @JvmStatic
        fun startSettingActivity(
            mContext: Context,
            id: String,
            address: String,
            addresses: ArrayList<String>,
            time: String,
        ) {
            val intent = Intent(mContext, SettingNineActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time", time)
            intent.putStringArrayListExtra("addresses", addresses)
            mContext.startActivity(intent)
        }
    }


    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        // Observers on the previous LiveData are removed so that repeated events do not stack
        // observers.
        advancedLiveData?.removeObservers(this)
        viewModel.getAdvancedSettingByKey()?.also { advancedLiveData = it }?.observe(
            this
        ) { settings: List<AdvancedSetting> ->
            if (!app.changeData) return@observe
            for (advancedSetting in settings) {
                if (advancedSetting.modeId == eventCustom.id) {
                    // Events with fewer than 6 values (Nine's channels) are ignored.
                    if (eventCustom.values.size >= 6) {
                        advancedSetting.spectralSettings =
                            Gson().toJson(StringTools.getDoubles(eventCustom.values))
                        viewModel.updateAddAdvancedSetting(advancedSetting)
                        app.changeData = false
                    }
                }
            }
        }
    }

    // 同步当前时间，并按保存的页面发送模式指令
    private fun setTime() {
        Calendar.getInstance().apply {
            // Each field is padded to two digits, so 9:05:07 gives "ff090507" followed by the
            // fixed suffix.
            val hour = getTimeString(this[Calendar.HOUR_OF_DAY])
            val minute = getTimeString(this[Calendar.MINUTE])
            val second = getTimeString(this[Calendar.SECOND])

            viewModel.setTimer(0L)
            // If the group list is empty, the command goes to the single device address instead.
            viewModel.writePowerDelayed("ff${hour}${minute}${second}5555555555", viewModel.addresses.ifEmpty {  mutableListOf(viewModel.address!!) })
            viewModel.writePowerDelayed("F95555555555555555", viewModel.addresses.ifEmpty {  mutableListOf(viewModel.address!!) })
            // The saved index starts at 0 when absent, and index 2 sends no page command.
            when(SPUtils.getInstance().getInt(timeUuid,0)){
                0->viewModel.writePowerDelayed("FDF155555555555555", viewModel.addresses.ifEmpty {  mutableListOf(viewModel.address!!) })
                1->viewModel.writePowerDelayed("FDF255555555555555", viewModel.addresses.ifEmpty {  mutableListOf(viewModel.address!!) })
            }


        }
    }

    /**
     * Values above 9 are kept as they are, and smaller ones get a leading zero, so 7 becomes "07"
     * and 0 becomes "00".
     */
    private fun getTimeString(time: Int): String {
        var timeString = ""
        timeString =  if (time > 9) {
            time.toString()
        } else {
            "0$time"
        }
        return timeString
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.modeSettingFragment -> {
                // The timer is set before the early return, so it runs even when the user taps the
                // item that is already checked.
                viewModel.setTimer(300L)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 0)
                viewModel.writePowerDelayed("FDF155555555555555", viewModel.addresses.ifEmpty {  mutableListOf(viewModel.address!!) })
                bd.mViewPager.setCurrentItem(0, false)
            }
            R.id.advancedSettingFragment -> {
                viewModel.setTimer(300L)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 1)
                viewModel.writePowerDelayed("FDF255555555555555", viewModel.addresses.ifEmpty {  mutableListOf(viewModel.address!!) })
                bd.mViewPager.setCurrentItem(1, false)
            }
            R.id.productCenterFragment -> {
                // This item returns early only when it is checked and does not depend on isCenter.
                if (item.isChecked) return true
                SPUtils.getInstance().put(timeUuid, 2)
                bd.mViewPager.setCurrentItem(2, false)
            }
        }
        // Returning false leaves the menu's checked state to onPageSelected, which sets it for
        // pages 0 and 1.
        return false
    }

    override fun onClick(v: View?) {
        when (v) {
            bd.viewTitle.imageBack -> {
                finish()
            }
        }
    }
}
