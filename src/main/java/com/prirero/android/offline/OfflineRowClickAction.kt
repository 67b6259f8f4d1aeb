/*
 * Handles a tap on a menu row by sending one local broadcast per target of the row, each carrying
 * that target as the "target" extra.
 */
package com.prirero.android.offline

import android.content.Intent
import com.prirero.android.spotmanmenu.rows.Row
import shared.ComposeHostView
import shared.LocalBroadcaster

class OfflineRowClickAction(private val row: Row, private val context: ComposeHostView) : () -> Unit {

    override fun invoke() {
        // A null or empty target list sends nothing.
        row.target?.forEach { target ->
            val viewContext = context.context
            LocalBroadcaster.getInstance(viewContext).send(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                putExtra("target", target)
            })
        }
    }
}
