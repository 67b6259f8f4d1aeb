/*
 * Composable toolbar built from the current toolbar options, the items' title and subtitle wrapped
 * with of, and the fragment's navigate-up action. A new action is built on each recomposition.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.runtime.Composable
import common.CaptureOptions
import common.ReadableState
import common.ToolbarBar
import common.ToolbarItems
import common.of

internal fun toolbarContent(
    items: ToolbarItems,
    options: ReadableState<CaptureOptions>,
    captureFragment: UniversalCaptureFragment,
): @Composable () -> Unit = {
    ToolbarBar(
        options.value().toolbar,
        of(items.title),
        of(items.subtitle),
        navigateUpAction(captureFragment),
    )
}
