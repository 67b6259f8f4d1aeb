/*
 * Renders the row at one index of the offline list. It folds scope and index changes into the
 * change bits and skips the row when nothing changed. Otherwise it draws an ItemRow with a
 * broadcast click action, or a TabBarItemRow with a tab-selecting action, and flags the last row.
 */
package com.prirero.android.offline

import androidx.preference.PreferenceGroup
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import shared.ComposeHostView
import shared.MenuRowViews
import shared.UiComposer
import shared.ValueHolder

class OfflineRowsIndexedItem(
        private val reference: List<Any?>,
        private val source: ValueHolder<*>,
        private val context: ComposeHostView
) : (PreferenceGroup.read, Int, UiComposer, Int) -> Unit {

    override fun invoke(scope: PreferenceGroup.read, index: Int, composer: UiComposer, changed: Int) {
        // Work out which inputs changed so an unchanged row can be skipped.
        var dirty = changed
        // The composer is asked whether the scope changed only when the caller left these bits
        // unset.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.canSkip()) {
            composer.skipToGroupEnd()
            return
        }

        val model = reference[index] as Row
        // The last index is read from the derived source, not the captured list; with three rows,
        // index 2 is the last.
        val isLast = index == OfflineRowsList.rowsOf(source).lastIndex
        when (model) {
            is ItemRow -> {
                // Each branch opens its own group key, so the composer keeps the groups of the two
                // row kinds apart.
                composer.startGroup(1718519656)

                MenuRowViews.itemRow(model, isLast, false, OfflineRowClickAction(model, context), composer, 392)

                composer.endGroup()
            }

            is TabBarItemRow -> {
                composer.startGroup(1718520402)

                MenuRowViews.tabBarRow(model as TabBarItemRow, isLast, false, OfflineRowTitleAction(model as Row), composer, 392)

                composer.endGroup()
            }

            else -> {
                // The empty group keeps starts and ends balanced for other row types.
                composer.startGroup(1718521042)

                // Other row types render nothing.

                composer.endGroup()
            }
        }
    }
}
