package com.prirero.android.adapters.recyclerviews

/**
 * A list that loads its next page when it is scrolled to its end.
 */
interface EndlessScroll {

    /**
     * True while a page is being loaded, so no other one is asked for.
     */
    fun isBusy(): Boolean

    /**
     * Loads the page described by [params] (the last block's "next_page").
     */
    fun loadMore(params: Map<String, Any?>)
}
