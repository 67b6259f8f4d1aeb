package com.prirero.android.bottombar

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.FunctionAdapter
import o.WindowInsetsCancellation

// Observer that forwards every change to a function and compares equal by that function
private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Hash from the wrapped function, so it agrees with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * Two wrappers around the same function are equal, so removing an observer through a fresh
     * wrapper matches the registered one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
}

// Insets callback that leaves the view untouched
private object EmptyInsetsListener : (View, WindowInsetsCompat, WindowInsetsCancellation) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat, cancellation: WindowInsetsCancellation) {
    }
}

@PublishedApi
internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

@PublishedApi
internal class ViewModelStoreProducer(private val producer: () -> Any?) :
    () -> ViewModelStore {
    /**
     * A producer result that is not a ViewModelStoreOwner throws ClassCastException here.
     */
    override fun invoke(): ViewModelStore =
        (producer() as ViewModelStoreOwner).viewModelStore
}

@PublishedApi
internal class FactoryProducer(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // An owner without a default factory, or a null owner, falls back to the fragment's own
        // factory.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
