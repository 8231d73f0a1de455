/*
 * Carries one toast request, with literal text taking precedence over a string resource.
 */
package com.dalleno.mybase

data class ToastEvent(
     var content: String? = null,
     var contentResId: Int? = null,
     var showLong: Boolean = false,
)
