/*
 * Base for dialog fragments whose view binding is inflated from the generic type argument and
 * whose window settings are applied on each start. Callers set size, gravity, dim, alpha and
 * animation through the setters, and onStart copies them into the window's layout params before
 * the dialog shows. Each instance is registered with the default EventBus from onCreate until
 * onDestroy, where its main-thread coroutine scope is also cancelled. Subclasses supply
 * initialize, which runs from onViewCreated once bd is set, plus the background, style and theme.
 */
package com.dalleno.mybase.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.dalleno.mybase.R
import com.dalleno.mybase.tools.ViewBindingUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.simple.eventbus.EventBus

abstract class BaseDialogFragment<B:ViewBinding> : AppCompatDialogFragment(),CoroutineScope by MainScope(){

    protected abstract fun initialize(view: View, savedInstanceState: Bundle?)

    protected abstract fun getBackgroundDrawable(): Drawable?

    protected abstract fun getDialogStyle(): Int?

    protected abstract fun getDialogTheme(): Int?

    private var width = ViewGroup.LayoutParams.WRAP_CONTENT

    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    private var gravity = Gravity.CENTER

    /**
     * -1 is written to windowAnimations as it is when no animation resource has been set.
     */
    private var animRes = -1

    private var dimAmount = 0.5f

    private var alpha = 1.0f

    /**
     * The property getter gets the JVM name bd so it does not clash with getBd below; both return
     * the binding, which is unset until onCreateView.
     */
    @get:JvmName("bd")
    protected lateinit var bd:B
    protected fun getBd(): B = bd

    fun setWidth(width:Int){
        this.width = width
    }

    fun setHeight(height:Int){
        this.height = height
    }

    fun setGravity(gravity: Int){
        this.gravity = gravity
    }

    fun setDimAmount(dimAmount:Float){
        this.dimAmount = dimAmount
    }

    fun setAlpha(alpha:Float){
        this.alpha = alpha
    }

    fun setAnimationRes(@StyleRes animation:Int){
        animRes = animation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // A null from either hook falls back to the no-title style and the commonDialog theme.
        setStyle(getDialogStyle() ?: DialogFragment.STYLE_NO_TITLE, getDialogTheme() ?: R.style.commonDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //ViewBinding
        bd = ViewBindingUtil.inflateWithGeneric(this,inflater,container,false)
        getBackgroundDrawable()?.apply {
            dialog?.window?.setBackgroundDrawable(this)
        }
        return bd.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(view, savedInstanceState)
    }

    override fun onStart() {
        // Attributes are applied before super.onStart shows the dialog; if either step throws, the
        // dialog is dismissed instead of crashing the host.
        try {
            updateAttributes()
            super.onStart()
        } catch (e: Exception) {
            dismissAllowingStateLoss()
        }
    }

    private fun updateAttributes() {
        dialog?.apply {
            val window: Window = this.window!!
            val wl: WindowManager.LayoutParams = window.attributes
            wl.width = width
            wl.height = height
            wl.gravity = gravity
            wl.windowAnimations = animRes
            wl.dimAmount = dimAmount
            wl.alpha = alpha
            window.attributes = wl
        }
    }

    open fun isShowing(): Boolean {
        // False before the fragment is added or while no dialog exists.
        return isAdded && (dialog != null) && dialog?.isShowing == true
    }

    open fun show(activity: FragmentActivity, tag: String? = null) {
        val manager = activity.supportFragmentManager
        // A null tag becomes the literal text javaClass, so untagged dialogs all share one tag.
        this.showAllowStateLoss(manager,tag?:"javaClass")
    }

    open fun show(fragment: Fragment, tag: String? = null) {
        val manager = fragment.parentFragmentManager
        this.showAllowStateLoss(manager,tag?:"javaClass")
    }

    override fun onDestroy() {
        cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
