/*
 * Declares a single no-argument callback, onPermission, for implementers.
 */
package com.galrelin.weekaquas.interfaces

interface OnPermissionCallBack {
    fun onPermission()
}
