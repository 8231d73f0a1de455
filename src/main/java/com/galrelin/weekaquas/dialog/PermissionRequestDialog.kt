/*
 * A confirmation dialog with exit and agree buttons. Agree closes the dialog and then calls
 * callBack, which takes no arguments. Exit only closes the dialog, so the caller gets no signal in
 * that case.
 */
package com.galrelin.weekaquas.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.dalleno.mybase.dialog.BaseDialogFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.DialogRequestPermissionBinding
import java.util.Locale

/**
 * callBack carries no data, so a call to it only tells the caller that agree was tapped.
 */
class PermissionRequestDialog(private var callBack: () -> Unit) :
    BaseDialogFragment<DialogRequestPermissionBinding>(), View.OnClickListener {
    private val language by lazy {
        Locale.getDefault().language
    }
    override fun getBackgroundDrawable(): Drawable? {
        return ContextCompat.getDrawable(requireContext(), R.drawable.solid_f8f9ff_10dp)
    }

    override fun getDialogStyle(): Int? {
        return R.style.TranslucentDialogTheme
    }

    override fun getDialogTheme(): Int? {
        return 0
    }

    override fun initialize(view: View, savedInstanceState: Bundle?) {

        getBd().btnExit.setOnClickListener(this)
        getBd().btnAgree.setOnClickListener(this)

        // Writes the default locale's language code to the log at error level.
        LogUtils.e(language)

    }

    override fun onClick(v: View?) {
        when (v) {
            getBd().btnExit -> {
                dismiss()
            }

            getBd().btnAgree -> {
                // Dismissal is requested before the callback, so any follow-up action the caller
                // starts runs while the dialog is already closing.
                dismiss()
                callBack()
            }
        }
    }

}
