/*
 * Base screen that inflates a view binding, applies the stored language and a status bar style,
 * and wires a view model's events to toasts, loading dialogs, navigation and finishing.
 * attachBaseContext runs first and wraps the context in the chosen language. onCreate then sets
 * the content view, registers with EventBus, builds the view model, subscribes to its events and
 * finally calls the subclass's initData. Subclasses supply only createViewModel and initData. The
 * EventBus registration and the loading dialog are released in onDestroy.
 */
package com.dalleno.mybase.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.dalleno.mybase.R
import com.dalleno.mybase.ToastEvent
import com.dalleno.mybase.dialog.LoadingTools
import com.dalleno.mybase.exts.observeNonNull
import com.dalleno.mybase.exts.observeNullable
import com.dalleno.mybase.interface_.ViewBehavior
import com.dalleno.mybase.model.BaseViewModel
import com.dalleno.mybase.tools.LanguageType
import com.dalleno.mybase.tools.LanguageUtils
import com.dalleno.mybase.tools.ViewBindingUtil
import org.simple.eventbus.EventBus
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), ViewBehavior {

    /**
     * Assigned in injectViewModel during onCreate, so it must not be read before that.
     */
    protected lateinit var viewModel: VM

    /**
     * Set in onCreate before setContentView, which reads its root.
     */
    lateinit var bd: VB


    override fun attachBaseContext(newBase: Context) {
        // On first launch nothing is stored yet, so the device language is saved, e.g. "en" on an
        // English device. Later launches keep that value even if the device language changes.
        if((SPUtils.getInstance().getString("language", "")) == ""){
            SPUtils.getInstance().put("language", Locale.getDefault().language)
        }
        var language =
            (SPUtils.getInstance().getString("language", LanguageType.CHINESE.language))
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase, language))
        LanguageUtils.changeAppLanguage(this, language)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bd = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(bd.root)
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.c_00BC71)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        EventBus.getDefault().register(this)
        Log.i("TAG", "BaseActivity" +javaClass.name)
        // The view model must exist before initInternalObserver reads its events. initData runs
        // last, so any events it triggers already have observers.
        injectViewModel()

        initInternalObserver()
        initData()
    }



    private fun injectViewModel(){
        val model = createViewModel()
        // The provider looks up the instance by the model's class, so a recreated activity can get
        // the existing instance rather than the new one. The cast to VM is unchecked.
        viewModel = ViewModelProvider(this, BaseViewModel.createViewModelFactory(model)).get(
            model.javaClass) as VM
        viewModel.setApplication(this.application)
        // Lets the view model receive this activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel)



    }

    /**
     * viewModel类
     */
    protected abstract fun createViewModel(): VM


    abstract fun initData()


    private val loadingDialog: LoadingTools by lazy {
        LoadingTools.getInstance()
    }

    protected fun showToast(text: String,showLong: Boolean = false) {

      showToast(ToastEvent(text, showLong = showLong))
    }

    protected fun showToast(resId: Int,showLong: Boolean = false) {
        showToast(ToastEvent(contentResId = resId, showLong = showLong))
    }

    override fun showToast(event: ToastEvent) {
        // Centres every toast shown through the default maker, not just this one.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);

        // If both content and contentResId are null, nothing is shown.
        if(event.content != null){
            if (event.showLong) ToastUtils.showLong(event.content) else ToastUtils.showShort(event.content)

        } else if(event.contentResId != null){
            if (event.showLong) ToastUtils.showLong(getString(event.contentResId!!)) else ToastUtils.showShort(getString(event.contentResId!!))

        }
    }

    override fun navigate(page: Any) {
        // page must be a Class, otherwise the cast throws ClassCastException.
        startActivity(Intent(this, page as Class<*>))
    }

    override fun backPress(arg: Any?) {
        onBackPressed()
    }

    override fun finishPage(arg: Any?) {
       finish()
    }



    override fun showLoadingView(isShow: Boolean) {
        try {

            if (isShow) {
                loadingDialog.setDialog(this, resources.getString(R.string.loading))
            } else {
                loadingDialog.dismissDialog()
            }
        } catch (e: Exception) {
            loadingDialog.dismissDialog()
        }
    }

    override fun showLoadingView(textShow: String) {
        loadingDialog.setDialog(this@BaseActivity, textShow)
    }

    private fun initInternalObserver() {
        viewModel._loadingEvent.observeNonNull(this) {
            showLoadingView(it)
        }
        viewModel._emptyPageEvent.observeNonNull(this) {
            showEmptyView(it)
        }
        viewModel._toastEvent.observeNonNull(this) {
            showToast(it)
        }
        viewModel._pageNavigationEvent.observeNonNull(this) {
            navigate(it)
        }

        // Back and finish events may carry a null argument, hence the nullable observers.
        viewModel._backPressEvent.observeNullable(this) {
            backPress(it)
        }

        viewModel._finishPageEvent.observeNullable(this) {
            finishPage(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Closes any loading dialog still open when the activity is destroyed.
        loadingDialog.dismissDialog()
    }

}
