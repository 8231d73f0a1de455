package com.dalleno.mybase.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows the dialog even after the host saved its state. */
fun DialogFragment.showAllowStateLoss(manager: FragmentManager, tag: String) {
    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}
