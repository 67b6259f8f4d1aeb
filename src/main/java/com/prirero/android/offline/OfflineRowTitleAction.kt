/*
 * Selects the row's title in the current tab navigator; a row that is not a TabBarItemRow makes
 * the cast throw.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import shared.TabNavigator

class OfflineRowTitleAction(private val reference: Row) : () -> Unit {

    override fun invoke() {
        TabNavigator.current().select((reference as TabBarItemRow).title)
    }
}
