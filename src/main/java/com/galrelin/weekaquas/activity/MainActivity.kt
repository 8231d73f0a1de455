/*
 * Shows the stored fish tanks in a list that ends with one extra row, and lets the user rename,
 * delete, open or add tanks from it. A long press sets the isChoose flag on a tank row. Any
 * touch-down on the list, or a click on the back view, clears that flag on every row. The screen
 * also shows the saved language with a picker to switch it, the app version, and a tip text with
 * two clickable spans that open the privacy policy and user agreement in WebViewActivity. A
 * configuration change restarts the activity in a cleared task.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.clj.fastble.BleManager
import com.dalleno.mybase.activity.BaseActivity
import com.dalleno.mybase.tools.LanguageType
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.FishTankAdapter
import com.galrelin.weekaquas.databinding.ActivityMainBinding
import com.galrelin.weekaquas.dialog.ChooseLangDialog
import com.galrelin.weekaquas.entity.FishTank
import com.galrelin.weekaquas.interfaces.OnPermissionCallBack
import com.galrelin.weekaquas.model.RoomViewModel
import com.galrelin.weekaquas.tools.bluetoothPermission
import com.galrelin.weekaquas.tools.changeLanguage

class MainActivity : BaseActivity<ActivityMainBinding, RoomViewModel>(), View.OnClickListener {

    /**
     * Starts empty. getFishTank replaces its list on each emission, and the listeners in
     * setAdapter index into that list by position.
     */
    private val fAdapter = FishTankAdapter(ArrayList())

    companion object {

        @JvmStatic
        fun startMainActivity(mContext: Context) {
            mContext.startActivity(Intent(mContext, MainActivity::class.java))
        }

    }

    /**
     * setAdapter runs before getFishTank, so the adapter is attached and has its listeners before
     * the first list arrives.
     */
    override fun initData() {
        bd.viewBack.setOnClickListener(this)
        // Returning false leaves the touch to the list, so scrolling and item clicks still work
        // after the first touch-down clears every chosen flag.
        bd.mRecyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                fAdapter.data.forEach {
                    it.isChoose = false
                }
                fAdapter.notifyDataSetChanged()
            }

            false
        }
        setLang()

        // Prefixes the version name with v, so 1.2.0 is shown as v1.2.0.
        bd.textVersion.text = "v${AppUtils.getAppVersionName()}"
        setAdapter()
        getFishTank()

        // SpanUtils builds the text in append order, and each setClickSpan applies to the segment
        // appended just before it. create() puts the result on textTips.
        SpanUtils.with(bd.textTips)
            .append(getString(R.string.privacy_policy01))
            .setClickSpan(ContextCompat.getColor(this, R.color.c_1440FF), true) {
                val title = getString(R.string.privacy_policy02)
                WebViewActivity.startWebViewActivity(this, title, "https://www.lightvendor.example/newsinfo/5610904.html")
            }
            .append(getString(R.string.and))
            .append(getString(R.string.user_agreement01))
            .setClickSpan(ContextCompat.getColor(this, R.color.c_1440FF), true) {
                // Uses the Chinese agreement page only when the saved language is Chinese, which
                // is also the default when none is saved. Every other language gets the other
                // page.
                val url = if (SPUtils.getInstance().getString("language", LanguageType.CHINESE.language) == LanguageType.CHINESE.language) {
                    "file:///android_asset/user_agreement.html"
                } else {
                    "file:///android_asset/user_agreement_other.html"
                }
                val title = getString(R.string.user_agreement02)
                WebViewActivity.startWebViewActivity(this, title, url)
            }
            .create()
    }

    private fun setLang() {
        // Kept in a var captured by the click listener, so each dialog opens with the last choice
        // and picking the current language again does nothing.
        var lastSelect = SPUtils.getInstance().getString("language", LanguageType.CHINESE.language)

        // A saved value that matches no case leaves the label as the layout set it.
        when (lastSelect) {
            LanguageType.CHINESE.language -> bd.tvLang.text = "简体中文"
            LanguageType.ENGLISH.language -> bd.tvLang.text = "English"
            LanguageType.GL.language -> bd.tvLang.text = "Español"
            LanguageType.HU.language -> bd.tvLang.text = "Magyar"
            LanguageType.ID.language -> bd.tvLang.text = "Bahasa Indonesia"
            LanguageType.JA.language -> bd.tvLang.text = "日本語"
            LanguageType.TH.language -> bd.tvLang.text = "ภาษาไทย"
            LanguageType.VI.language -> bd.tvLang.text = "Tiếng Việt/\u35c2越"
            LanguageType.RU.language -> bd.tvLang.text = "Русский"
        }

        bd.btnChangeLang.setOnClickListener {
            ChooseLangDialog(lastSelect) {
                if (lastSelect != it) {
                    lastSelect = it
                    changeLanguage(this, it)
                }

            }.show(this, "")
        }
    }

    private fun setAdapter() {
        bd.mRecyclerView.adapter = fAdapter
        fAdapter.run {

            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.textRename -> {
                        XPopup.Builder(this@MainActivity)
                            .asInputConfirm(getString(R.string.tip), getString(R.string.enter_name), null, null, {

                                // A null or empty entry shows a toast and returns from this lambda
                                // only, so the tank name is left unchanged.
                                if (it.isNullOrEmpty()) {
                                    showToast(getString(R.string.name_empty))
                                    return@asInputConfirm
                                }

                                // Sets the new name on the adapter's own item, then passes that
                                // same object to updateFishTank.
                                getItem(position).run {
                                    this.name = it
                                    viewModel.updateFishTank(this)
                                }

                            }, null, R.layout.dialog_input_layout)
                            .show()
                    }

                    // Deletes by id through the view model and does not edit the adapter list
                    // here.
                    R.id.textDelete -> viewModel.deleteTank(getItem(position).id)

                    R.id.viewDelete -> {
                        // Clears the flag on this row only and redraws just that row.
                        data[position].isChoose = false
                        notifyItemChanged(position)
                    }

                    R.id.imageAdd -> {
                        AddTankActivity.startAddTankActivity(this@MainActivity)
                    }
                }
            }

            // Only type 0 rows can be chosen, so the trailing type 1 row is ignored. Returning
            // true consumes the long press.
            setOnItemLongClickListener { _, _, position ->
                if (!data[position].isChoose && getItem(position).type == 0) {
                    data[position].isChoose = true
                    notifyItemChanged(position)
                }

                true
            }

            setOnItemClickListener { _, _, position ->
                if (getItem(position).type == 0) {
                    // Opens the tank's device list only when the permission callback fires and
                    // Bluetooth is enabled; otherwise it shows a toast.
                    bluetoothPermission(this@MainActivity, object : OnPermissionCallBack {
                        override fun onPermission() {
                            if (BleManager.getInstance().bluetoothAdapter.isEnabled) {
                                EquipmentListActivity.startEquipmentListActivity(this@MainActivity, getItem(position).id)
                            } else showToast(getString(R.string.bluetooth_tips))
                        }
                    })
                }
            }
        }
    }

    private fun getFishTank() {
        // Each emission builds a fresh list of all stored tanks followed by one FishTank of type
        // 1. For example, two stored tanks give rows 0 and 1 for the tanks and row 2 for the type
        // 1 row, which the click and long-press listeners skip.
        viewModel.getAllFishRank().observe(this) {
            fAdapter.setList(ArrayList<FishTank>().run {
                addAll(it)
                add(FishTank().apply {
                    type = 1
                })

                this
            })
        }
    }

    /**
     * Starts a new MainActivity in a cleared task and finishes this one, so every view is rebuilt
     * and initData runs again under the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun showEmptyView(isShow: Boolean) {}

    override fun createViewModel(): RoomViewModel = RoomViewModel(this)

    /**
     * Registered only on viewBack. A click there clears the flag on every row and redraws the
     * whole list.
     */
    override fun onClick(v: View?) {
        fAdapter.data.forEach {
            it.isChoose = false
        }
        fAdapter.notifyDataSetChanged()
    }
}
