/*
 * A language picker dialog that lists nine LanguageType entries as rows item1 to item9, each with
 * a matching check image img1 to img9. initialize registers the dialog as the click listener for
 * every row and reveals the check image of the row whose code equals lastSelectLang. onClick turns
 * the tapped row into its language code, passes that code to callBack and closes the dialog.
 */
package com.galrelin.weekaquas.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalleno.mybase.dialog.BaseDialogFragment
import com.dalleno.mybase.tools.LanguageType
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.DialogChooseLangBinding
import java.util.Locale

/**
 * lastSelectLang is matched by string equality against each LanguageType language code, and
 * callBack receives the code of the row the user taps.
 */
class ChooseLangDialog(
    var lastSelectLang: String,
    private var callBack: (String) -> Unit
) : BaseDialogFragment<DialogChooseLangBinding>(), View.OnClickListener {
    private val language by lazy {
        Locale.getDefault().language

    }
    /**
     * This override and the next two supply BaseDialogFragment with a rounded light background,
     * the translucent dialog style and a theme value of 0.
     */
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

        // All nine rows share one listener, so onClick tells them apart by comparing view
        // identity.
        getBd().item1.setOnClickListener(this)
        getBd().item2.setOnClickListener(this)
        getBd().item3.setOnClickListener(this)
        getBd().item4.setOnClickListener(this)
        getBd().item5.setOnClickListener(this)
        getBd().item6.setOnClickListener(this)
        getBd().item7.setOnClickListener(this)
        getBd().item8.setOnClickListener(this)
        getBd().item9.setOnClickListener(this)

        // Only the first matching branch runs, so at most one check image is made visible. A code
        // that matches none of the nine entries leaves every image untouched.
        if (lastSelectLang == LanguageType.CHINESE.language){
            getBd().img1.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.ENGLISH.language){
            getBd().img2.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.GL.language){
            getBd().img3.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.HU.language){
            getBd().img4.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.ID.language){
            getBd().img5.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.JA.language){
            getBd().img6.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.TH.language){
            getBd().img7.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.VI.language){
            getBd().img8.visibility = View.VISIBLE
        }else if(lastSelectLang == LanguageType.RU.language){
            getBd().img9.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // English is the starting value, so a click from any view other than the nine rows still
        // delivers the English code.
        var item = LanguageType.ENGLISH.language
        when(v){
            getBd().item1 -> item = LanguageType.CHINESE.language
            getBd().item2 -> item = LanguageType.ENGLISH.language
            getBd().item3 -> item = LanguageType.GL.language
            getBd().item4 -> item = LanguageType.HU.language
            getBd().item5 -> item = LanguageType.ID.language
            getBd().item6 -> item = LanguageType.JA.language
            getBd().item7 -> item = LanguageType.TH.language
            getBd().item8 -> item = LanguageType.VI.language
            getBd().item9 -> item = LanguageType.RU.language
        }
        // The callback runs before dismiss, so the caller gets the code while the dialog is still
        // showing.
        callBack(item)
        dismiss()
    }

}
