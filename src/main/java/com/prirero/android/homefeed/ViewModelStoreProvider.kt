/*
 * Returns a view model store lazily: each call runs remember again and returns the viewModelStore
 * of the owner it yields at that time.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`setOnRequestDisallowInterceptTouchEvent$ui_release`
import o.setSavedStateRegistryOwner

class ViewModelStoreProvider(
    private val remember: () -> setSavedStateRegistryOwner
) : Lambda<`setOnRequestDisallowInterceptTouchEvent$ui_release`>(0), Function0<`setOnRequestDisallowInterceptTouchEvent$ui_release`> {
    override fun invoke(): `setOnRequestDisallowInterceptTouchEvent$ui_release` {
        return remember().viewModelStore
    }
}
