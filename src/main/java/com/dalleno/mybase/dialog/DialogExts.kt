package com.dalleno.mybase.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows the dialog even after the host saved its state; one already added is left as it is. */
fun DialogFragment.showAllowStateLoss(manager: FragmentManager, tag: String) {
    if (!isAdded) manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss()
}
