/*
 * Turns the menu rows into lazy list items, keyed by row id, and draws each one with the
 * composable that matches its row type. Item and profile rows send each entry of their target list
 * as an EXECUTE_PRIRERO_FUNCTION intent through IntentDispatcher. A sync row asks the fragment's
 * view model to refresh, and any other row type renders nothing. The offline flag disables item
 * and profile rows that are not available offline.
 */
package com.prirero.android.spotmanmenu

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import common.HeaderRowContent
import common.IntentDispatcher
import common.ItemRowContent
import common.ProfileRowContent
import common.SyncRowContent

class SpotManListContent(
    private val rows: List<Row>,
    private val offline: Boolean,
    private val profileEnabled: Boolean,
    private val fragment: SpotManMenuComposeFragment
) : (LazyListScope)->Unit {
    override fun invoke(scope: LazyListScope) = scope.run {

        // Row ids are the item keys, so they must be unique within rows.
        items(rows.size, { idx->rows[idx].id }) { index ->
            val row = rows[index]
            // Example: for rows [Header, Item, Sync], the Item at index 1 hides its border because
            // index 2 is a SyncRow, and the last row always hides it; the short-circuit || stops
            // rows[index + 1] from going out of range.
            val hideBottomBorder = index == rows.lastIndex || rows[index + 1] is SyncRow
            // Read here because LocalContext is only available during composition; the click
            // lambdas below capture it.
            val context = LocalContext.current
            when(row) {
                is HeaderRow-> {
                    HeaderRowContent(row)
                }
                is ItemRow-> {
                    // Tapping sends one intent per target entry, in list order, and does nothing
                    // when target is null.
                    ItemRowContent(row, hideBottomBorder, !offline || row.availableOffline) {
                        row.target?.let { callback ->
                            callback.forEach {
                                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", it)
                                IntentDispatcher.getInstance(context).dispatch(intent)
                            }
                        }
                    }
                }
                is ProfileRow-> {
                    // Same offline rule as item rows: usable when online or when the row is available offline;
                    // profileEnabled is passed separately.
                    val enabled = !offline || row.availableOffline
                    // Arguments, in order: the profile flag, a tap handler that sends targets as
                    // item rows do, a handler that opens the events list, then the offline-based
                    // enabled flag.
                    ProfileRowContent(row, profileEnabled, {
                        row.target?.let { callback ->
                            callback.forEach {
                                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", it)
                                IntentDispatcher.getInstance(context).dispatch(intent)
                            }
                        }
                    }, {
                        OpenEventsListFunction().execute(fragment)
                    }, enabled)
                }
                is SyncRow-> {
                    SyncRowContent(row, hideBottomBorder) {
                        // The sync row's tap calls refresh on the fragment's view model with true.
                        fragment.viewModel.refresh(true)
                    }
                }
                else-> {

                }
            }
        }
    }
}
