/*
 * Finds a page's ViewBinding class by reflection and calls its static inflate method. bindingClass
 * walks the owner's class chain to the first generic type argument that is a ViewBinding subclass.
 * The two inflateWithGeneric forms then invoke that class's inflate with one argument or with
 * three.
 */
package com.dalleno.mybase.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the ViewBinding class that a page names as its generic type argument. */
object ViewBindingUtil {

    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB =
        bindingClass(genericOwner).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB

    /**
     * Boolean::class.javaPrimitiveType matches the generated inflate(LayoutInflater, ViewGroup,
     * boolean) signature, which getMethod would not find for the boxed Boolean class; invoke gets
     * null because inflate is static.
     */
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any, layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): VB = bindingClass(genericOwner)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, layoutInflater, parent, attachToParent) as VB

    private fun bindingClass(genericOwner: Any): Class<*> {
        var type: Class<*>? = genericOwner.javaClass
        // Each superclass is checked in turn, so a ViewBinding argument declared on a base class
        // several levels up is still found.
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                // Only plain Class arguments count, so a type argument that is itself
                // parameterized is passed over.
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            type = type.superclass
        }
        // Reached once the chain has run past Object without a ViewBinding argument.
        throw IllegalArgumentException("No ViewBinding type argument on ${genericOwner.javaClass}")
    }
}
