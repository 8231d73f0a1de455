/*
 * Lets the user choose between two voltage options with a radio group and reports the choice to an
 * optional VoltageInterface callback. The group's listener keeps the current value in voltage,
 * Agree dismisses the dialog and passes that value on, and Exit only dismisses. A system-restored
 * instance closes at once, before any listeners are attached.
 */
package com.galrelin.weekaquas.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalleno.mybase.dialog.BaseDialogFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.DialogVoltageChooseBinding
import com.galrelin.weekaquas.interfaces.VoltageInterface

class VoltageChooseDialog(private var vInterface: VoltageInterface? = null) :
    BaseDialogFragment<DialogVoltageChooseBinding>(),
    View.OnClickListener {

    /**
     * Starts as "V24", so pressing Agree without touching the group reports "V24".
     */
    private var voltage = "V24"

    override fun initialize(view: View, savedInstanceState: Bundle?) {
        // One that the system restores has no vInterface to report to, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        bd.btnExit.setOnClickListener(this)
        bd.btnAgree.setOnClickListener(this)
        // Any checked id other than radioV24's becomes "V36", including the -1 that a cleared
        // group reports.
        bd.radioGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            voltage = if (checkId == bd.radioV24.id) "V24" else "V36"
        }
    }

    override fun getDialogStyle(): Int? {
        return R.style.commonDialog
    }

    override fun getDialogTheme(): Int? {
        return 2
    }

    override fun getBackgroundDrawable(): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            R.drawable.solid_f8f9ff_10dp
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            bd.btnExit -> {
                dismiss()
            }

            bd.btnAgree -> {
                dismiss()
                // When vInterface is null, for example with the default constructor argument, the
                // dialog closes and nothing is reported.
                vInterface?.voltageChoose(voltage)
            }
        }
    }
}
