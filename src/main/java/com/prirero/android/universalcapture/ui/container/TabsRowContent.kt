/*
 * Draws the tab strip as a callable object. Each capture tab becomes a material Tab whose click
 * runs a TabSelectAction bound to that tab's index, with the label drawn by TabLabel and the icon
 * by TabIcon. The enabled flag is passed only to the label.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import o.TabModifiers
import o.TabRowInterceptor
import o.TabStyle
import o.TabSubscriber

// Renders one Tab per capture tab; the tab at the adapter's selected index is shown as selected.
internal class TabsRowContent(
    private val tabs: List<UniversalCaptureTab>,
    private val adapter: TabRowInterceptor,
    private val tabModifiers: TabModifiers,
    private val style: TabStyle,
    private val scope: CoroutineScope,
    private val subscriber: TabSubscriber,
    private val enabled: Boolean,
) {
    /**
     * Selection is recomputed from adapter.selectedIndex on every call.
     */
    @Composable
    operator fun invoke() {
        // The list order sets both the on-screen order and the index given to the click action, so
        // the third tab selects index 2.
        tabs.forEachIndexed { index, tab ->
            val selected = adapter.selectedIndex == index
            // Padding is chained after tabModifiers.tabModifier, so 4dp horizontal and 8dp
            // vertical are added on top of that modifier. Selected tabs use style.containerColor
            // and unselected ones use style.contentColor. Each slot lambda builds a new TabLabel
            // or TabIcon and invokes it at once.
            Tab(
                selected = selected,
                onClick = TabSelectAction(scope, adapter, index),
                modifier = tabModifiers.tabModifier(Modifier)
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                selectedContentColor = style.containerColor,
                unselectedContentColor = style.contentColor,
                text = { TabLabel(subscriber, tab, enabled, style, selected)() },
                icon = { TabIcon(tab, style)() },
            )
        }
    }
}
