/*
 * Supplies the pager's page content. For each requested page it renders the tab at that index
 * through ComposableForTab, passing the callbacks, the pager state and the current screen state. A
 * skip check on changed and the page argument lets it return without rebuilding.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.AnnotationToolVariantPreset
import o.FilterableListRecyclerAdapter
import o.aa
import o.d1

/**
 * Page content of the pager: shows the content of the tab at the given page.
 */
internal class SessionTabPager(private val tabs: List<SessionScannerTab>, private val isInDarkMode: Boolean, private val pagerState: FilterableListRecyclerAdapter, private val onPaxClicked: Function1<String, Unit>, private val onQRCodeScanned: Function1<String, Unit>, private val onSearchTextChanged: Function1<String, Unit>, private val screenState: d1<SessionCheckInUiState>) : Function4<AnnotationToolVariantPreset, Int, aa, Int, Unit> {

    override fun invoke(pagerScope: AnnotationToolVariantPreset, page: Int, composer: aa, changed: Int) {
        var dirty = changed
        // Only when changed has no bits in 0x70 is page checked with composer: dirty gains 32 if
        // effectTypeIsVoIP(page) is true and 16 otherwise.
        if ((changed and 0x70) == 0) {
            dirty = changed or (if (composer.effectTypeIsVoIP(page)) 32 else 16)
        }
        // With changed = 0 and an unchanged page, dirty is 16, and 16 masked by 0x2d1 is 16, not
        // 144. So the page is redrawn, and skipping needs 144 exactly.
        if ((dirty and 0x2d1) == 144 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // page indexes tabs directly, so the pager's page count must not exceed tabs.size, or this
        // throws IndexOutOfBoundsException. screenState is read afresh on each call.
        ComposableForTab(this.tabs[page], this.screenState.ProtoBufTypeBuilder(), this.isInDarkMode, this.pagerState, this.onPaxClicked, this.onQRCodeScanned, this.onSearchTextChanged, composer, 64)
    }
}
