package com.dalleno.mybase.model

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalleno.mybase.ToastEvent

/**
 * Base of the app's view models: its events are observed by BaseActivity, BaseFragment and the
 * dialogs, and it watches the lifecycle of the page that holds it.
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    val _loadingEvent = MutableLiveData<Boolean>()
    val _emptyPageEvent = MutableLiveData<Boolean>()
    val _toastEvent = MutableLiveData<ToastEvent>()
    val _pageNavigationEvent = MutableLiveData<Any>()
    val _backPressEvent = MutableLiveData<Any?>()
    val _finishPageEvent = MutableLiveData<Any?>()

    private lateinit var app: Application

    @get:JvmName("application")
    val application: Application get() = app

    fun setApplication(application: Application) {
        app = application
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = app as T

    fun showLoadingView(isShow: Boolean) {
        _loadingEvent.postValue(isShow)
    }

    fun showToast(text: String) {
        _toastEvent.postValue(ToastEvent(content = text))
    }

    fun showToast(resId: Int) {
        _toastEvent.postValue(ToastEvent(contentResId = resId))
    }

    fun finishPage(arg: Any? = null) {
        _finishPageEvent.postValue(arg)
    }

    companion object {
        /** A factory that hands out the given, already constructed view model. */
        fun createViewModelFactory(model: BaseViewModel): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
            }
    }
}
