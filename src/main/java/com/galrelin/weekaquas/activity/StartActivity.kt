/*
 * Runs a splash screen: it sets the system bars to draw under the layout, then either shows the
 * policy dialog or opens the main screen after a short delay.
 */
package com.galrelin.weekaquas.activity

import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.databinding.ActivityStratBinding
import com.galrelin.weekaquas.dialog.PolicyDialog
import com.galrelin.weekaquas.model.MyViewModel

class StartActivity : BaseActivity<ActivityStratBinding, MyViewModel>() {

    override fun showEmptyView(isShow: Boolean) {}

    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }

    private val policyDialog: PolicyDialog by lazy { PolicyDialog() }

    override fun initData() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        // The stored "agree_policy" flag defaults to false, so on a first launch the dialog is
        // always shown. This branch schedules no move to MainActivity.
        if (SPUtils.getInstance().getBoolean("agree_policy", false).not()) {
            // The dialog cannot be dismissed with back or an outside tap.
            policyDialog.isCancelable = false
            policyDialog.show(this,"policyDialog")
        } else {
            bd.imageStart.postDelayed({
                // The callback runs one second later, when the activity may already be finishing
                // or destroyed. In that case it does not open MainActivity.
                if (isFinishing || isDestroyed) return@postDelayed
                MainActivity.startMainActivity(this)
                finish()
            }, 1000)
        }
    }
}
