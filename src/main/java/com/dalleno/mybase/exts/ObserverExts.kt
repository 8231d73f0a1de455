/*
 * Wraps LiveData.observe so callers pass a plain lambda: observeNullable forwards every emitted
 * value including null, while observeNonNull only forwards non-null ones.
 */
package com.dalleno.mybase.exts

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 可空类型监听,直接使用可不进行判空
 */
fun <T> LiveData<T>.observeNullable(owner: LifecycleOwner, block: (T?) -> Unit) {
    this.observe(owner, Observer { t->
        block.invoke(t)
    })
}

/**
 * 非空类型监听，判断为非空才会执行
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) {
    this.observe(owner, Observer { t->
        if(t != null)
            block.invoke(t)
    })
}
