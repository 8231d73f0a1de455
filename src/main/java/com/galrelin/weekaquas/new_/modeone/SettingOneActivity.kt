/*
 * Hosts a three-page settings screen (mode, advanced, product center) for the device or devices
 * named in the launch intent, and sends device command strings through RoomViewOneModel when the
 * screen opens and when the user switches tabs. initData copies the intent extras into the view
 * model, sends the current-time command and the page-specific pair, then builds the pager. The
 * last selected page index is saved in SPUtils under the "time" extra and restored on the next
 * launch. An EventBus subscriber writes incoming channel values into matching advanced settings.
 */
package com.galrelin.weekaquas.new_.modeone

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.Gson
import com.dalleno.mybase.activity.BaseActivity
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivitySettingBinding
import com.galrelin.weekaquas.entity.EventCustom
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.fragment.ProductCenterFragment
import com.galrelin.weekaquas.model.RoomViewOneModel
import com.galrelin.weekaquas.tools.StringTools
import java.util.Calendar
import kotlin.math.roundToInt
import org.simple.eventbus.Subscriber

class SettingOneActivity : BaseActivity<ActivitySettingBinding, RoomViewOneModel>(),
    NavigationBarView.OnItemSelectedListener, View.OnClickListener {
    /**
     * These lazy extras are read only after the activity has its intent, which is first needed in
     * initData.
     */
    private val id by lazy { intent.getStringExtra("id").toString() }
    private val address by lazy { intent.getStringExtra("address").toString() }
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    private val voltage by lazy { intent.getStringExtra("Voltage") }
    private val app by lazy { application as MyApp }
    private val timeUuid by lazy { intent.getStringExtra("time") ?: "" }

    /**
     * The list order fixes the page indexes 0, 1 and 2 used by the title mapping, the saved
     * SPUtils value and the navigation handler.
     */
    private val fragments: MutableList<BaseFragment<*, *>> by lazy {
        mutableListOf(
            ModeSettingOneFragment.newInstance(),
            AdvancedSettingOneFragment.newInstance(),
            ProductCenterFragment.newInstance()
        )
    }

    companion object {
        /**
         * Each argument becomes the intent extra that the matching lazy property reads back under
         * the same key.
         */
        @JvmStatic
        fun startSettingActivity(
            mContext: Context,
            id: String,
            address: String,
            addresses: ArrayList<String>,
            voltage: String,
            time: String,
        ) {
            val intent = Intent(mContext, SettingOneActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time", time)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("Voltage", voltage)
            mContext.startActivity(intent)
        }
    }

    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.id = id
        viewModel.timeUuid = timeUuid
        viewModel.address = address
        viewModel.voltage = voltage
        // The list is cleared and refilled so it holds exactly the intent's addresses; a null
        // extra leaves it empty, and the writes then fall back to the single address.
        viewModel.addresses.clear()
        addresses?.forEach { viewModel.addresses.add(it) }
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)
        // Once the connection LiveData emits true, the screen closes.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    private fun setAdapter() {
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // Swiping is off, so pages change only through setCurrentItem from the bottom navigation
        // or the restore below.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = adapter
        // A limit equal to the page count keeps all three fragments alive offscreen.
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text = getString(
                    when (position) {
                        0 -> R.string.mode_setting
                        1 -> R.string.advanced_setting
                        else -> R.string.product_center
                    }
                )
                // The menu check is set here rather than by the navigation listener, which returns
                // false. Page 2 leaves the check on the previous tab.
                if (position != 2) {
                    bd.bottomNav.menu.getItem(position).isChecked = true
                }
                // isCenter lets the navigation handler act on a tab that is still checked after
                // leaving the product center.
                isCenter = position == 2
            }
        })

        // This restores the page saved for this timeUuid, defaulting to 0. The callback registered
        // above then updates the title.
        val p = SPUtils.getInstance().getInt(timeUuid, 0)
        bd.mViewPager.currentItem = p
    }

    /**
     * This flag is true only while page 2 is showing.
     */
    private var isCenter = false
    private fun setTime() {
        val time = Calendar.getInstance()
        val zhString = getTimeString(time.get(Calendar.HOUR_OF_DAY))
        val fString = getTimeString(time.get(Calendar.MINUTE))
        val miString = getTimeString(time.get(Calendar.SECOND))
        viewModel.setTimer(0)
        // The time parts are padded and joined in order. For example, 09:05:30 gives "ff090530"
        // followed by the fixed tail.
        val timeOrderStr = "ff" + zhString + fString + miString + "55555555"
        viewModel.writePowerDelayed(
            timeOrderStr,
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
        viewModel.writePowerDelayed(
            "F055555555555555",
            if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
        )
        // The saved page selects the same command pair that tapping that tab sends; a saved 2
        // sends neither pair.
        when (SPUtils.getInstance().getInt(timeUuid, 0)) {
            0 -> {
                viewModel.writePowerDelayed(
                    "FDF4555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
                viewModel.writePowerDelayed(
                    "FDF1555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
            }
            1 -> {
                viewModel.writePowerDelayed(
                    "FDF2555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
                viewModel.writePowerDelayed(
                    "FDF3555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
            }
        }
    }

    /**
     * This pads to two digits, so 7 becomes "07" and 12 stays "12".
     */
    private fun getTimeString(time: Int) =
        if (time > 9) "$time" else "0$time"

    override fun createViewModel(): RoomViewOneModel =
        RoomViewOneModel(this)

    override fun showEmptyView(isShow: Boolean) {
    }

    private var advancedSettingLiveData: LiveData<*>? = null

    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        // The previous LiveData's observers are removed first, so repeated events don't stack
        // observers.
        advancedSettingLiveData?.removeObservers(this)
        // The new LiveData is kept in advancedSettingLiveData so that the next event can detach
        // it.
        viewModel.getAdvancedSettingByKey()?.also { advancedSettingLiveData = it }?.observe(this) {
            // The app-wide changeData flag gates the update. It is cleared after a write, so later
            // emissions return early until the flag is set again.
            if (!app.changeData) return@observe
            for (a in it) {
                // Events carry One's six channels; index 5, the total power, is rounded into
                // power, e.g. 49.5 gives 50.
                if (a.modeId == eventCustom.id && eventCustom.values.size >= 6) {
                    a.power = (eventCustom.values[5] as SpectralSetting).percent.roundToInt()
                    // The channel values are converted to doubles and stored as a JSON string in
                    // spectralSettings.
                    val json = Gson().toJson(StringTools.getDoubles(eventCustom.values))
                    a.spectralSettings = json
                    viewModel.updateAddAdvancedSetting(a)
                    app.changeData = false
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.advancedSettingFragment -> {
                // The timer is set even when the tap is ignored below.
                viewModel.setTimer(300)
                // Re-tapping the checked tab on its own page sends nothing. From the product
                // center the check is stale, so the tap goes through.
                if (item.isChecked && !isCenter) return true
                // The page index is saved before the commands and page switch, so the next launch
                // reopens this tab.
                SPUtils.getInstance().put(timeUuid, 1)
                viewModel.writePowerDelayed(
                    "FDF2555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
                viewModel.writePowerDelayed(
                    "FDF3555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
                bd.mViewPager.setCurrentItem(1, false)
            }
            R.id.modeSettingFragment -> {
                viewModel.setTimer(300)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 0)
                viewModel.writePowerDelayed(
                    "FDF4555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
                viewModel.writePowerDelayed(
                    "FDF1555555555555",
                    if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses
                )
                bd.mViewPager.setCurrentItem(0, false)
            }
            R.id.productCenterFragment -> {
                // Unlike the other tabs, this tab sends no commands or timer change.
                if (item.isChecked) return true
                SPUtils.getInstance().put(timeUuid, 2)
                bd.mViewPager.setCurrentItem(2, false)
            }
        }
        // Returning false stops NavigationBarView from marking the item itself; onPageSelected
        // sets the check instead.
        return false
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the title bar's back image is handled here.
            bd.viewTitle.imageBack -> {
                finish()
            }
        }
    }

}
