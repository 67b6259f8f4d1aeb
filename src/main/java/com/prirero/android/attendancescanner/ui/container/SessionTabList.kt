/*
 * Lays out one tab per entry of tabs, in list order. Each tab gets a SessionTabContent label, a
 * SessionTabIcon and its own ScrollToPageAction. A tab counts as selected when its index equals
 * the pager state's current value.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlinx.coroutines.CoroutineScope
import o.BaseAudioDeviceBluetoothState
import o.CameraDialogFragment
import o.FilterableListRecyclerAdapter
import o.ListenerHolderListenerKey
import o.aa
import o.d1
import o.dd
import o.en
import o.removeAnnotation
import o.removeSubscriber

/**
 * Renders one tab per entry of [tabs]; the tab of the pager's current page is selected
 * and clicking a tab scrolls the pager to it.
 */
internal class SessionTabList(private val tabs: List<SessionScannerTab>, private val pagerState: FilterableListRecyclerAdapter, private val thisColumn: CameraDialogFragment, private val colors: SessionAttendanceColors, private val scope: CoroutineScope, private val subscriber: removeSubscriber, private val isInDarkMode: Boolean) : Function2<aa, Int, Unit> {

    override fun invoke(composer: aa, changed: Int) {
        // Skips the whole list through SubSequence when changed masked by 0xb equals 2 and
        // isLayoutRequested() is true.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        this.tabs.forEachIndexed { index, tab ->
            val selected = ((this.pagerState.ProtoBufTypeBuilder as d1<*>).ProtoBufTypeBuilder() as Number).toInt() == index
            val columnModifier = CameraDialogFragment.native_onBookmarkMouseUpEvent(this.thisColumn, en.findIgnoreUnknownProperties_3 as en)
            // verticalPadding is passed with 0.0f to ListenerHolderListenerKey on top of the
            // column modifier built from thisColumn.
            val verticalPadding = BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f)
            val tabModifier = ListenerHolderListenerKey.native_onBookmarkMouseUpEvent(columnModifier, BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(0.0f), verticalPadding)
            val eventPrimary = this.colors.eventPrimary.value.toLong()
            val secondaryText = this.colors.secondaryText.value.toLong()
            // Each action captures its own index, so clicking the third tab launches
            // scrollToPage(2) in scope.
            val scrollToPageAction = ScrollToPageAction(this.scope, this.pagerState, index)
            // The label and icon are wrapped by dd with fixed keys. selected is passed both to the
            // tab and to its label, so the two always agree.
            removeAnnotation.findIgnoreUnknownProperties(selected, scrollToPageAction, tabModifier, false, dd.native_onBookmarkMouseUpEvent(composer, -1795450898, SessionTabContent(this.subscriber, tab, this.isInDarkMode, this.colors, selected)), dd.native_onBookmarkMouseUpEvent(composer, -434684561, SessionTabIcon(tab, this.colors)), null, eventPrimary, secondaryText, composer, 221184, 72)
        }
    }
}
