/*
 * Lets the user pick one of three modes for a device and opens that mode's settings screen,
 * passing along the device id and address. It saves the choice in SPUtils preferences under keys
 * made of a prefix plus the id. Callers start it through startChooseModeActivity, which packs the
 * extras that the lazy properties read back. Modes 1 and 3 first show ChooseModeDialog and only
 * act when its voltageChoose callback fires. Mode 2 starts at once with a fixed voltage. Each path
 * closes this screen after handling the choice.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.databinding.ActivityChooseModeBinding
import com.galrelin.weekaquas.dialog.ChooseModeDialog
import com.galrelin.weekaquas.interfaces.VoltageInterface
import com.galrelin.weekaquas.model.MyViewModel
import com.galrelin.weekaquas.new_.modeone.SettingOneActivity
import com.galrelin.weekaquas.new_.modetwo.SettingTwoActivity

class ChooseModeActivity: BaseActivity<ActivityChooseModeBinding, MyViewModel>(),View.OnClickListener {
    companion object{
        @JvmStatic
        fun startChooseModeActivity(
            mContext: Context,
            id: String,
            address:String,addresses:ArrayList<String>,time:Long
        ) {
            val intent = Intent(mContext, ChooseModeActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("address",address)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("time",time)
            mContext.startActivity(intent)
        }
    }

    /**
     * The extra is read on first access. If it is absent, getStringExtra gives null and toString
     * turns it into the text "null", which then ends up in the preference keys.
     */
    private val id by lazy {
        intent.getStringExtra("id").toString()
    }

    private val address by lazy {
        intent.getStringExtra("address").toString()
    }

    private val addresses by lazy {
        intent.getStringArrayListExtra("addresses")
    }

    /**
     * Defaults to 0 when no time extra was passed.
     */
    private val time by lazy {
        intent.getLongExtra("time",0)
    }

    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }

    override fun initData() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false).init()
        bd.imageBack.setOnClickListener(this)
        bd.viewMode1.setOnClickListener(this)
        bd.viewMode2.setOnClickListener(this)
        bd.viewMode3.setOnClickListener(this)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    /**
     * The branch is picked by comparing against the bound views. A null view matches none of them
     * and does nothing.
     */
    override fun onClick(v: View?) {
        if (v==bd.imageBack){
            finish()
        }else if (v==bd.viewMode1){
            XPopup.Builder(this)
                .asCustom(ChooseModeDialog(this,object :VoltageInterface{
                    override fun voltageChoose(voltage: String) {
                        addresses?.let {
                            // The child id is the base id with the mode digit appended, e.g. "A7"
                            // becomes "A71".
                            SettingOneActivity.startSettingActivity(this@ChooseModeActivity, id+"1",address,it,voltage,time.toString())
                            SPUtils.getInstance().put("hasData"+id,1)
                            SPUtils.getInstance().put("voltage"+id,voltage)
                            SPUtils.getInstance().put("mode"+id,1)
                            LogUtils.e("timeId$id")
                            // The voltage is read back just after it is written, so the "V24"
                            // fallback is not reached here. With id "A7" and address "X", the
                            // stored value is "A71XtimeV24".
                            SPUtils.getInstance().put("timeId$id","$id"+"1"+address+"time"+ SPUtils.getInstance().getString("voltage"+id,"V24"))
                        }
                        // Runs even when addresses is null, in which case nothing was launched or
                        // stored.
                        finish()
                    }

                })).show()

        }else if (v==bd.viewMode2){
            addresses?.let {
                // Mode 2 skips the dialog and passes a fixed "V24" voltage.
                SettingTwoActivity.startSettingActivity(this@ChooseModeActivity, id+"2",address,it,"V24",time.toString())
                SPUtils.getInstance().put("hasData"+id,2)
                // Unlike mode 1, the voltage here comes from whatever an earlier choice stored,
                // with "V24" as the fallback. A "two" suffix is added, giving e.g.
                // "A72XtimeV24two".
                SPUtils.getInstance().put("timeId$id","$id"+"2"+address+"time"+ SPUtils.getInstance().getString("voltage$id","V24")+"two")
            }
            // Written outside the null check, so mode 2 is saved even if addresses was missing and
            // no screen opened.
            SPUtils.getInstance().put("mode"+id,2)
            finish()
        }else if (v==bd.viewMode3){
            XPopup.Builder(this)
            .asCustom(ChooseModeDialog(this,object :VoltageInterface{
                override fun voltageChoose(voltage: String) {
                    addresses?.let {
                        // Here time is passed as a Long, while the other modes pass its string
                        // form.
                        FreshwaterModeActivity.startFreshwaterModeActivity(this@ChooseModeActivity, id+"3",address,it,voltage,time)
                        SPUtils.getInstance().put("hasData"+id,3)
                        SPUtils.getInstance().put("voltage"+id,voltage)
                        SPUtils.getInstance().put("mode"+id,3)
                        // This value holds only the time and the voltage, e.g. time 5 with "V24"
                        // gives "5V24", without the id or address.
                        SPUtils.getInstance().put("timeId$id","$time"+voltage)
                    }
                    finish()
                }
            })).show()
        }
    }
}
