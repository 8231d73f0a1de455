package com.dalleno.mybase.interface_

import com.dalleno.mybase.ToastEvent

/** What a page does with the events of its view model. */
interface ViewBehavior {
    fun showLoadingView(isShow: Boolean)
    fun showLoadingView(textShow: String)
    fun showEmptyView(isShow: Boolean)
    fun showToast(event: ToastEvent)
    fun navigate(page: Any)
    fun backPress(arg: Any?)
    fun finishPage(arg: Any?)
}
