/*
 * Resolves a view-model store on demand: each call invokes owner, casts the result to
 * ViewModelStorageOwner and returns its store.
 */
package com.prirero.android.ui.livestream

import kotlin.jvm.internal.Lambda
import lib.ViewModelStorage
import lib.ViewModelStorageOwner

class ViewModelStoreProducer(private val owner: Function0<*>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val viewModelStore: ViewModelStorage = (owner.invoke() as ViewModelStorageOwner).viewModelStore
        return viewModelStore
    }
}
