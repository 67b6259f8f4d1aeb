package com.prirero.android.attendancescanner.ui.container

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.FilterableListRecyclerAdapter

/**
 * Click action of a tab: scrolls the pager to the page at [index] in [scope].
 */
internal class ScrollToPageAction(private val scope: CoroutineScope, private val pagerState: FilterableListRecyclerAdapter, private val index: Int) : Function0<Unit> {

    /**
     * Returns at once; the scroll runs later in scope, and each click starts its own coroutine.
     */
    override fun invoke() {
        scope.launch {
            // index was fixed when the action was built, so the tab scrolls to its own page.
            pagerState.scrollToPage(index)
        }
    }
}
