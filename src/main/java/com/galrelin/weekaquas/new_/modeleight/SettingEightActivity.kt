/*
 * Shows a settings screen for one device or a group of devices, whose target addresses come from
 * the launching Intent and are copied into RoomViewEightModel. It hosts three fragments in a
 * ViewPager2 that only the bottom navigation can switch. On start it sends a clock command and a
 * fixed command, then the command for the page last saved under the timeUuid key in SPUtils.
 * Tapping the mode or advanced tab saves that page index and sends its command before switching
 * pages. EventBus events update the matching advanced-setting record from the view model's
 * LiveData.
 */
package com.galrelin.weekaquas.new_.modeleight

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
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
import com.galrelin.weekaquas.model.RoomViewEightModel
import com.galrelin.weekaquas.tools.StringSixTools
import org.simple.eventbus.Subscriber
import java.util.Calendar

class SettingEightActivity : BaseActivity<ActivitySettingBinding, RoomViewEightModel>(),
    NavigationBarView.OnItemSelectedListener, View.OnClickListener {
    /**
     * A missing extra turns into the text "null" through Kotlin's nullable toString, not an empty
     * string.
     */
    private val id: String by lazy { intent.getStringExtra("id").toString() }
    private val address: String by lazy { intent.getStringExtra("address").toString() }
    private val addresses: ArrayList<String>? by lazy { intent.getStringArrayListExtra("addresses") }
    private val app: MyApp by lazy { application as MyApp }
    /**
     * Used as the SPUtils key for the saved page index (0, 1 or 2), so each timeUuid remembers its
     * own last page.
     */
    private val timeUuid: String by lazy { intent.getStringExtra("time") ?: "" }
    /**
     * The list order fixes the page indices: 0 mode settings, 1 advanced settings, 2 product
     * center, matching the titles and saved values below.
     */
    private val fragments: List<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
        arrayListOf(
            ModeSettingEightFragment.newInstance(),
            AdvancedSettingEightFragment.newInstance(),
            ProductCenterFragment.newInstance()
        )
    }
    /**
     * True only while page 2 is showing; set in onPageSelected and read by
     * onNavigationItemSelected.
     */
    private var isCenter = false
    /**
     * Holds the LiveData observed by the latest onEvent, so the next event can remove its
     * observers first.
     */
    private var advancedLiveData: LiveData<*>? = null

    companion object {
        @JvmStatic
        fun startSettingActivity(
            mContext: Context,
            id: String,
            address: String,
            addresses: ArrayList<String>,
            time: String
        ) {
            val intent = Intent(mContext, SettingEightActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time", time)
            intent.putStringArrayListExtra("addresses", addresses)
            mContext.startActivity(intent)
        }
    }

    /**
     * setTime must run after the addresses are copied, since it reads viewModel.addresses and
     * address to pick its targets.
     */
    override fun initData() {
        viewModel.setViewBg(bd.viewBg)
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.setId(id)
        viewModel.setTimeUuid(timeUuid)
        viewModel.address = address
        // Cleared first so the view model holds only this Intent's addresses.
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)
        // The screen closes as soon as the connection LiveData emits true.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    private fun setAdapter() {
        val adapter = object : FragmentStateAdapter(this@SettingEightActivity) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Swiping is off, so pages change only through setCurrentItem calls driven by the bottom
        // navigation.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = adapter
        // A limit equal to the page count keeps all three fragments alive.
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text =
                    if (position == 0) getString(R.string.mode_setting) else if (position == 1) getString(
                        R.string.advanced_setting
                    ) else getString(R.string.product_center)
                val menu = bd.bottomNav.menu
                val item = menu.getItem(position)
                item.isChecked = true
                // Runs for every page change, including the initial restore, so title, checked tab
                // and isCenter always follow the visible page.
                isCenter = position == 2
            }
        })
        // Opens on the saved page, falling back to page 0 when nothing is stored.
        val i = SPUtils.getInstance().getInt(timeUuid, 0)
        bd.mViewPager.setCurrentItem(i)
    }
    /**
     * Builds the time as two-digit hour, minute and second; at 9:05:07 the first command is
     * "ff090507" followed by "55555555". Each write targets addresses, or just address when that
     * list is empty, so address must then be non-null or the !! throws.
     */
    private fun setTime() {
        val instance = Calendar.getInstance()

        val time1 = instance.get(Calendar.HOUR_OF_DAY)
        val time2 = instance.get(Calendar.MINUTE)
        val time3 = instance.get(Calendar.SECOND)
        val s1 = getTimeString(time1)
        val s2 = getTimeString(time2)
        val s3 = getTimeString(time3)
        viewModel.setTimer(0)
        viewModel.writePowerDelayed("ff" + s1 + s2 + s3 + "55555555",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
        viewModel.writePowerDelayed("F955555555555555",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
        // A saved 2 (product center) matches neither branch, so no page command is sent.
        when (SPUtils.getInstance().getInt(timeUuid, 0)) {
            0 -> {
                viewModel.writePowerDelayed("FDF1555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
            }
            1 -> {
                viewModel.writePowerDelayed("FDF2555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
            }
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero: 7 becomes "07", 12 stays "12".
     */
    private fun getTimeString(time: Int) = if (time > 9) time.toString() else "0$time"

    override fun createViewModel(): RoomViewEightModel =
        RoomViewEightModel(this)

    override fun showEmptyView(isShow: Boolean) {

    }

    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        // Without this, every event would add another observer to a fresh LiveData.
        advancedLiveData?.removeObservers(this)
        val liveData = viewModel.getAdvancedSettingByKey()
        advancedLiveData = liveData
        liveData?.observe(this) {
            // app.changeData acts as a one-shot gate: the first record that matches and has at
            // least six values is saved, then the flag turns false and later emissions do nothing.
            if (!app.changeData) return@observe
            it.forEach { advanceSettingDaoBean ->
                if (advanceSettingDaoBean.modeId == eventCustom.id) {
                    if (eventCustom.values.size >= 6) {
                        val toJson = Gson().toJson(StringSixTools.getDoubles(eventCustom.values))
                        advanceSettingDaoBean.spectralSettings = toJson
                        viewModel.updateAddAdvancedSetting(advanceSettingDaoBean)
                        app.changeData = false
                    }
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.advancedSettingFragment -> {
                viewModel.setTimer(300)
                // The command is not sent again when the tapped tab is already checked and the
                // product center is not showing.
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 1)
                viewModel.writePowerDelayed("FDF2555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                bd.mViewPager.setCurrentItem(1, false)
            }
            R.id.modeSettingFragment -> {
                viewModel.setTimer(300)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 0)
                viewModel.writePowerDelayed("FDF1555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                bd.mViewPager.setCurrentItem(0, false)
            }
            R.id.productCenterFragment -> {
                // The product center sends no command, only saves index 2 and switches pages.
                if (item.isChecked)return true
                SPUtils.getInstance().put(timeUuid, 2)
                bd.mViewPager.setCurrentItem(2, false)

            }
        }
        // Returning false keeps the bar from checking the item itself; onPageSelected checks it
        // once the page changes.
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
