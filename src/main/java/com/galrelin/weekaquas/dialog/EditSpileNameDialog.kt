/*
 * A dialog that asks for a new name in textTips and passes it to callBack. The exit button only
 * closes the dialog. The agree button checks that the field is not empty, then closes the dialog
 * and hands the text to the caller. Its background and style match the other base dialogs.
 */
package com.galrelin.weekaquas.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalleno.mybase.dialog.BaseDialogFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.DialogEditSpileNameBinding
import java.util.Locale

class EditSpileNameDialog(private var callBack: (String) -> Unit) :
    BaseDialogFragment<DialogEditSpileNameBinding>(), View.OnClickListener {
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

        // Logs the device's default language code at error level each time initialize runs.
        LogUtils.e(language)

    }

    override fun onClick(v: View?) {
        when (v) {
            getBd().btnExit -> {
                dismiss()
            }

            getBd().btnAgree -> {
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // reaches the callback.
                val newName = getBd().textTips.text.toString()
                // For empty input a short centred toast is shown and the method returns early. The
                // dialog stays open and callBack is not called.
                if (newName.isEmpty()) {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                    ToastUtils.showShort("")
                    return
                }
                // The dialog closes before the callback runs, so the caller gets the name after
                // dismissal has been requested.
                dismiss()
                callBack(newName)
            }
        }
    }

}
