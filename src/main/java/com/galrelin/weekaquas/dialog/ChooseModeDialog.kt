/*
 * A bottom popup with a cancel button and two voltage options. onCreate binds the popup's content
 * and registers the popup as the click listener for all three views. onClick closes the popup and,
 * for an option, reports "V24" or "V36" to vInterface.
 */
package com.galrelin.weekaquas.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.DialogChooseModeBinding
import com.galrelin.weekaquas.interfaces.VoltageInterface

class ChooseModeDialog(context: Context, private var vInterface: VoltageInterface): BottomPopupView(context),View.OnClickListener{
    lateinit var binding: DialogChooseModeBinding
    override fun onCreate() {
        super.onCreate()

        // The !! throws if the layout has no viewDialog view. binding must be assigned here
        // because onClick reads it.
        binding = DialogChooseModeBinding.bind(findViewById(R.id.viewDialog)!!)
        binding.apply {
            btnCancel.setOnClickListener(this@ChooseModeDialog)
            text24.setOnClickListener(this@ChooseModeDialog)
            text36.setOnClickListener(this@ChooseModeDialog)
        }
    }

    
    override fun onClick(v: View?) {
        when(v){
            binding.btnCancel ->{
                dismiss()
            }
            binding.text24 ->{
                dismiss()
                // The popup is dismissed first, and only then is the chosen voltage sent to the
                // listener.
                vInterface.voltageChoose("V24")
            }
            binding.text36 ->{
                dismiss()
                vInterface.voltageChoose("V36")
            }
        }
    }

    /**
     * BottomPopupView inflates this layout as the popup's content.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_mode
    }
}
