package com.prirero.android.leads

/**
 * Click callback for the search button.
 *
 * Invokes the captured [onClear] callback.
 */
internal class SearchButton1Lambda1(
    private val onClear: Function0<Unit>,
) : Function0<Unit> {
    /**
     * Keeps no state of its own; each click calls onClear once.
     */
    override fun invoke() { onClear() }
}
