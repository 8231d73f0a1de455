/*
 * Hosts a three-page settings screen for one or more devices, opened through startSettingActivity,
 * which puts an id, an address, an address list and a key into the intent. initData copies these
 * extras into the shared RoomViewSixModel, sends the clock and the stored mode commands, and then
 * builds the pager. The pager starts on the page index that SPUtils holds under that key. Bottom
 * navigation taps write the matching command, store the new index under the same key and move the
 * pager, and the page callback keeps the title, the checked item and isCenter in step. EventCustom
 * events rewrite the spectral settings of a matching advanced setting while the app's changeData
 * flag is set.
 */
package com.galrelin.weekaquas.new_.modesix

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
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivitySettingBinding
import com.galrelin.weekaquas.entity.EventCustom
import com.galrelin.weekaquas.fragment.ProductCenterFragment
import com.galrelin.weekaquas.model.RoomViewSixModel
import com.galrelin.weekaquas.tools.StringSixTools
import org.simple.eventbus.Subscriber
import java.util.Calendar

class SettingSixActivity : BaseActivity<ActivitySettingBinding, RoomViewSixModel>(),
    NavigationBarView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Set by the page callback while the third page is shown; while it is true, taps on the first
     * two items are not skipped even if they report as checked.
     */
    private var isCenter = false
    /**
     * If the extra is missing, toString on the null result gives the text "null", not a null
     * value.
     */
    private val id by lazy { intent.getStringExtra("id").toString() }
    private val address by lazy { intent.getStringExtra("address").toString() }
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    private val app by lazy { application as MyApp }
    /**
     * Used as the SPUtils key for the page index, which setTime, setAdapter and the navigation
     * handler all share.
     */
    private val timeUuid by lazy { intent.getStringExtra("time") ?: "" }


    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text = getString(R.string.mode_setting)
        viewModel.id = id
        viewModel.timeUuid = timeUuid
        viewModel.address = address
        // Clearing first means the list holds only this intent's addresses.
        viewModel.addresses.clear()
        addresses?.forEach {
            viewModel.addresses.add(it)
        }
        // setTime runs before setAdapter, so its commands are queued before any page is created.
        setTime()
        setAdapter()
        bd.viewTitle.imageBack.setOnClickListener(this)
        bd.bottomNav.setOnItemSelectedListener(this)
        // If connectLiveData returns null, no observer is registered; a true value closes the
        // screen.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }

    }

    /**
     * The list order defines page indices 0, 1 and 2, which the title switch, the stored SPUtils
     * values and the navigation handler all rely on.
     */
    val fragments by lazy {
        mutableListOf(
            ModeSettingSixFragment.newInstance(),
            AdvancedSettingSixFragment.newInstance(),
            ProductCenterFragment.newInstance()
        )
    }
    private fun setAdapter() {
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            // Returns the cached instances instead of building new fragments.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        // Swiping is disabled, so pages change only through the bottom navigation or
        // setCurrentItem.
        bd.mViewPager.isUserInputEnabled = false
        bd.mViewPager.adapter = adapter
        // Keeps all three pages alive once they are created.
        bd.mViewPager.offscreenPageLimit = fragments.size
        bd.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bd.viewTitle.textTitle.text = when (position) {
                    0 -> getString(R.string.mode_setting)
                    1 -> getString(R.string.advanced_setting)
                    else -> getString(R.string.product_center)
                }
                // Assumes the menu items are in the same order as the pages.
                bd.bottomNav.menu.getItem(position).isChecked = true
                isCenter = position == 2
            }
        })
        // With nothing stored the default 0 opens the first page; otherwise the last page chosen
        // for this key is restored.
        val i = SPUtils.getInstance().getInt(timeUuid, 0)
        bd.mViewPager.setCurrentItem(i)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    // Sends the current clock time to the device(s), then the mode for the last selected page
    private fun setTime() {

        val instance = Calendar.getInstance()
        val hour = getTimeString(instance.get(Calendar.HOUR_OF_DAY))
        val minute = getTimeString(instance.get(Calendar.MINUTE))
        val second = getTimeString(instance.get(Calendar.SECOND))
        viewModel.setTimer(0)
        // Example: at 9:05:07 the parts are "09", "05" and "07", so the string is "ff090507"
        // followed by the fixed suffix.
        val time = "ff$hour" + "$minute" + "$second" + "55555555"
        // Each write goes to the address list, or to a one-element list holding address when the
        // list is empty; the !! throws if address is null.
        viewModel.writePowerDelayed(
            time,
            viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
        viewModel.writePowerDelayed(
            "F955555555555555",
            viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })

        // A stored page 2 sends no mode command.
        when (SPUtils.getInstance().getInt(timeUuid, 0)) {
            0 -> {
                viewModel.writePowerDelayed(
                    "FDF1555555555555",
                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
            }

            1 -> {
                viewModel.writePowerDelayed(
                    "FDF2555555555555",
                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
            }

            else -> {

            }
        }
    }


    private fun getTimeString(time: Int): String {
        // Pads to two digits: 7 gives "07" and 12 stays "12".
        return if (time > 9) "${time}" else "0${time}"
    }


    companion object {
        @JvmStatic
        fun startSettingActivity(
            mContext: Context,
            id: String,
            address: String,
            addresses: ArrayList<String>,
            time: String
        ) {
            val intent = Intent(mContext, SettingSixActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address", address)
            intent.putExtra("time", time)
            intent.putStringArrayListExtra("addresses", addresses)
            mContext.startActivity(intent)

        }
    }

    override fun createViewModel(): RoomViewSixModel {

        return RoomViewSixModel(this)
    }

    private var advancedSettingLiveData: LiveData<*>? = null

    @Subscriber
    fun onEvent(eventCustom: EventCustom) {
        // Removes the previous observer so that repeated events do not stack observers on the
        // LiveData.
        advancedSettingLiveData?.removeObservers(this)
        viewModel.getAdvancedSettingByKey()?.also { advancedSettingLiveData = it }?.observe(this@SettingSixActivity) {

            // changeData is cleared after an update, so later emissions return early until it is
            // set again; later matches within the same pass are still updated.
            if (!app.changeData) return@observe
            for (cs in it) {
                if (cs.modeId == eventCustom.id) {
                    // Fewer than three values ends this whole pass with no update.
                    if (eventCustom.values.size < 3) return@observe
                    // Converts the values to doubles and stores them as a JSON string.
                    val s = Gson().toJson(StringSixTools.getDoubles(eventCustom.values))
                    cs.spectralSettings = s
                    viewModel.updateAddAdvancedSetting(cs)
                    app.changeData = false
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.advancedSettingFragment -> {
                // setTimer runs before the checked test, so a repeated tap still calls it.
                viewModel.setTimer(300)
                // A repeated tap returns here without resending the command or moving the pager.
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 1)
                viewModel.writePowerDelayed(
                    "FDF2555555555555",
                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                bd.mViewPager.setCurrentItem(1, false)
            }

            R.id.modeSettingFragment -> {
                viewModel.setTimer(300)
                if (item.isChecked && !isCenter) return true
                SPUtils.getInstance().put(timeUuid, 0)
                viewModel.writePowerDelayed(
                    "FDF1555555555555",
                    viewModel.addresses.ifEmpty { mutableListOf(viewModel.address!!) })
                bd.mViewPager.setCurrentItem(0, false)
            }


            R.id.productCenterFragment -> {

                // The third page sends no device command and does not call setTimer.
                if (item.isChecked) return true
                SPUtils.getInstance().put(timeUuid, 2)
                bd.mViewPager.setCurrentItem(2, false)
            }
        }
        // Returning false leaves the item unselected by NavigationBarView itself; the page
        // callback checks it instead.
        return false
    }

    override fun onClick(v: View) {
        if (v == bd.viewTitle.imageBack) {
            finish()
        }
    }
}
