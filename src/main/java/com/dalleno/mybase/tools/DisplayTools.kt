/*
 * Converts dp to pixels by multiplying by the display density: 4 dp at density 2.5 gives 10 px.
 */
package com.dalleno.mybase.tools

import android.content.Context

fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
