/*
 * Adapts a one-argument function into a ChangeObserver by passing each changed value to it.
 */
package com.prirero.android.fragments

import kotlin.jvm.internal.FunctionAdapter
import shared.ChangeObserver

internal class FunctionObserver(private val func: (Any?) -> Any?) : ChangeObserver<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        func.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = func

    /**
     * Equality compares wrapped function delegates, so two adapters around one lambda are equal.
     */
    override fun equals(other: Any?) =
        (other is ChangeObserver<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate())

    /**
     * Hashes by delegate to stay consistent with equals.
     */
    override fun hashCode() =
        getFunctionDelegate().hashCode()
}
