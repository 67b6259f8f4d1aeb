/*
 * Fills the offline list: rows are derived from the home state, and one item per row is added with
 * a null content type and an indexed renderer wrapped in a composable block.
 */
package com.prirero.android.offline

import shared.ComposableBlock
import shared.ComposeHostView
import shared.DerivedStates
import shared.OfflineHomeState
import shared.RowListScope
import shared.ValueHolder

class OfflineRowsList(private val reference: OfflineHomeState, private val context: ComposeHostView) : (RowListScope) -> Unit {

    companion object {

        /**
         * The cast assumes the holder's value is a list; any other value throws.
         */
        fun rowsOf(source: ValueHolder<*>) = source.current() as List<Any?>
    }

    override fun invoke(source: RowListScope) {
        val data = DerivedStates.derive(OfflineRowsData(reference))
        val rows = data.current() as List<Any?>
        // The count is fixed at this call, so the list gets exactly as many items as there are
        // rows now.
        val count = rows.size

        val contentType = OfflineRowsContentType(rows)

        val rowContent = OfflineRowsIndexedItem(rows, data, context)

        val itemContent = ComposableBlock(-1091073711, true)
        itemContent.setBlock(rowContent)

        source.addItems(count, null, contentType, itemContent)
    }
}
