/*
 * Base fragment that binds a generic ViewBinding and a BaseViewModel, then turns the view model's
 * LiveData events into ViewBehavior calls such as loading, toasts, navigation and finishing. In
 * onCreate it takes the hosting activity as context, registers with EventBus, obtains the view
 * model and attaches the event observers. The view model must be assigned before the observers are
 * attached, because they read its event fields. onCreateView inflates the binding, and the first
 * onResume runs the subclass's initData and initClick once. EventBus registration is undone in
 * onDestroy.
 */
package com.dalleno.mybase.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ToastUtils
import com.dalleno.mybase.R
import com.dalleno.mybase.ToastEvent
import com.dalleno.mybase.dialog.LoadingTools
import com.dalleno.mybase.exts.observeNonNull
import com.dalleno.mybase.exts.observeNullable
import com.dalleno.mybase.interface_.ViewBehavior
import com.dalleno.mybase.model.BaseViewModel
import com.dalleno.mybase.tools.ViewBindingUtil

import org.simple.eventbus.EventBus

abstract class BaseFragment<VB : ViewBinding,VM : BaseViewModel>: Fragment(),ViewBehavior {
    /**
     * JvmName renames the generated getter so it does not clash with the explicit getMContext
     * below; the same applies to bd and viewModel.
     */
    @get:JvmName("mContext")
    lateinit var mContext: Context
    fun getMContext(): Context = mContext
    @get:JvmName("bd")
    lateinit var bd: VB
    fun getBd(): VB = bd
    /**
     * Created on first use; the loading dialog comes from LoadingTools.getInstance().
     */
    private val loadingDialog by lazy { LoadingTools.getInstance() }
    @get:JvmName("viewModel")
    lateinit var viewModel : VM
        private set
    fun getViewModel(): VM = viewModel
    /**
     * Stays true until the first onResume, so later resumes skip initData and initClick.
     */
    private var isFirstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Being lateinit, mContext throws UninitializedPropertyAccessException if read before
        // onCreate.
        mContext = requireActivity()
        EventBus.getDefault().register(this)
        injectViewModel()
        // Must follow injectViewModel, since the observers dereference viewModel.
        initInternalObserver()
        Log.i("TAG", "BaseActivity" + javaClass.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // bd is only usable from onCreateView onward.
        bd = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return bd.root
    }

    override fun onResume() {
        super.onResume()
        if(isFirstLoad){
            initData()
            initClick()
            isFirstLoad = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 注入ViewModel
     */
    private fun injectViewModel() {
        //创建vm
        val vm = createViewModel()
        //实例化vm,获取vm实例
        viewModel = ViewModelProvider(requireActivity(), BaseViewModel.createViewModelFactory(vm)).get(vm.javaClass)
        //获取application实例
        val application: Application = requireActivity().application
        // The provider is scoped to the activity, so getting the same class again from the same
        // activity returns the stored instance rather than a new one.
        viewModel.setApplication(application)
        lifecycle.addObserver(viewModel) // 关键：让VM观察Fragment生命周期
    }
    override fun navigate(page: Any) {
        // page must be a Class; any other type throws ClassCastException.
        startActivity(Intent(requireActivity(),page as Class<*>))
    }
    override fun backPress(arg: Any?) {
        requireActivity().onBackPressed()
    }
    override fun finishPage(arg: Any?) {
        requireActivity().finish()
    }
    override fun showLoadingView(isShow: Boolean) {
        try{
            if (isShow) {
                loadingDialog.setDialog(this, resources.getString(R.string.loading))
            } else {
                loadingDialog.dismissDialog()
            }
        }catch (e:Exception){

        }

    }

    override fun showLoadingView(textShow: String) {
        loadingDialog.setDialog(this, textShow)

    }

    override fun showEmptyView(isShow: Boolean) {

    }
    protected abstract fun createViewModel(): VM
    protected abstract fun initData()
    protected fun showToast(text: String,showLong:Boolean = false) {
        showToast(ToastEvent(
            content = text,
            showLong = showLong
        ))
    }
    protected fun showToast(resId: Int,showLong:Boolean = false) {
        showToast(ToastEvent(
            contentResId = resId,
            showLong = showLong
        ))

    }
    override fun showToast(event: ToastEvent) {
        // Text content wins over the resource id; when both are null nothing is shown.
        if(event.content != null){
            if (event.showLong) ToastUtils.showLong(event.content) else ToastUtils.showShort(event.content)
        }else if (event.contentResId != null){
            if (event.showLong) ToastUtils.showLong(getString(event.contentResId!!)) else ToastUtils.showShort(getString(event.contentResId!!))
        }
    }
    protected abstract fun initClick()
    private fun initInternalObserver() {
        //绑定loading弹窗事件
        viewModel._loadingEvent.observeNonNull(this) {
            showLoadingView(it)
        }
        viewModel._emptyPageEvent.observeNonNull(this){
            showEmptyView(it)
        }
        viewModel._toastEvent.observeNonNull(this) {
            showToast(it)
        }
        viewModel._pageNavigationEvent.observeNonNull(this) {
            navigate(it)
        }
        // Back-press and finish use the nullable variant because their argument may be null.
        viewModel._backPressEvent.observeNullable(this){
            backPress(it)
        }
        viewModel._finishPageEvent.observeNullable(this){
            finishPage(it)
        }
    }
}
