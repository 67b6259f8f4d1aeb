/*
 * Builds one capture page as a callable object, so it can be passed where a page-rendering
 * function is expected. On each call it reads the current selection state value, the adapter's
 * selected index and the bottom sheet's current value, so the page reflects them as of that
 * composition. The title and scan callbacks are handed to TabItem unchanged.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.ReadableState
import o.TabHolder
import o.TabItem
import o.TabRowInterceptor
import o.TabScope
import o.TabSelection

// Page content: renders the tab at the given index; metadata updates are launched
// on the fragment's view model.
internal class TabItemContent(
    private val tabs: List<UniversalCaptureTab>,
    private val adapter: TabRowInterceptor,
    private val holder: TabHolder,
    private val onTitleChanged: (String) -> Unit,
    private val onScanned: (GmsDocumentScanner) -> Unit,
    private val selection: ReadableState<TabSelection>,
    private val scope: CoroutineScope,
    private val fragment: UniversalCaptureFragment,
) {
    /**
     * The index must lie within tabs, since an out-of-range value makes tabs[index] throw
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(tabScope: TabScope, index: Int) {
        // isSelected is true only for the page whose index equals adapter.selectedIndex, so with
        // selectedIndex 2 only page 2 gets true. The sheet flag is true only in the Expanded
        // state, so a sheet that is collapsed gives false. Each metadata update starts a new
        // coroutine in scope, so the callback returns without waiting for the view model.
        TabItem(
            tab = tabs[index],
            selection = selection.value,
            isSelected = adapter.selectedIndex == index,
            isRecordingsSheetExpanded = holder.sheet.sheetState.currentValue == BottomSheetValue.Expanded,
            onTitleChanged = onTitleChanged,
            onScanned = onScanned,
            onUpdateMetadata = { metadataParams, metadataParamField ->
                scope.launch { fragment.viewModel.updateMetadata(metadataParams, metadataParamField) }
            },
        )
    }
}
