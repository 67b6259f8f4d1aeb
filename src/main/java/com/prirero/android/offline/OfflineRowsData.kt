/*
 * Supplies the captured state's rows to the derived row list.
 */
package com.prirero.android.offline

import shared.OfflineHomeState

class OfflineRowsData(private val reference: OfflineHomeState) : () -> Any? {

    override fun invoke(): Any? = reference.rows
}
