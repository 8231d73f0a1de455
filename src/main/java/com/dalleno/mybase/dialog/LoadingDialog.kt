/*
 * Small transparent loading dialog that shows an optional text beside an image decoded from a
 * base64 string and spun by a linear animation. It sets its own size and alpha in initialize,
 * which runs before onStart writes them to the window, and stops the animation when its view is
 * torn down.
 */
package com.dalleno.mybase.dialog

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import com.dalleno.mybase.R
import com.dalleno.mybase.databinding.DialogLoadingBinding
import com.dalleno.mybase.imageString
import com.dalleno.mybase.tools.dp2px

class LoadingDialog(private val content:String = "") : BaseDialogFragment<DialogLoadingBinding>() {

    private var animation: Animation? = null

    fun setContent(text: String) {
        // Only valid once the view exists, since bd is set in onCreateView.
        bd.textContent.text = text
    }

    override fun getDialogStyle(): Int? = DialogFragment.STYLE_NO_FRAME

    override fun getDialogTheme(): Int? = R.style.loadingDialog

    override fun initialize(view: View, savedInstanceState: Bundle?) {
        // One that the system restores is held by no LoadingTools, so nothing would close it. It
        // closes at once; a page that still loads shows its own again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        //以下设置会在BaseDialogFragment中改变，所以重新设置
        setAlpha(1f)
        // 100dp square, converted to pixels for the current screen density.
        setWidth(dp2px(requireContext(),100f).toInt())
        setHeight(dp2px(requireContext(),100f).toInt())

        bd.textContent.text = content
        val bitmapArray = Base64.decode(imageString, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        bd.imageProgress.setImageBitmap(bitmap)
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_progress)
        val lir = LinearInterpolator()
        // A linear interpolator keeps the spin at an even speed, without easing at each cycle.
        animation?.setInterpolator(lir)
        bd.imageProgress.startAnimation(animation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bd.imageProgress.clearAnimation()
    }

    override fun getBackgroundDrawable(): Drawable? {
        // Transparent, so only the layout's own drawing shows around the content.
        return ColorDrawable(Color.TRANSPARENT)
    }

}
