/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.galrelin.weekaquas.model

import com.dalleno.mybase.model.BaseViewModel

class MyViewModel : BaseViewModel() {
}
