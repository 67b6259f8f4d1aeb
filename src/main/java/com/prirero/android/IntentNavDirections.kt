/*
 * Adapts an Intent to NavDirections, reading the action id and argument Bundle from its extras on
 * every access, with -1 and an empty Bundle as defaults.
 */
package com.prirero.android

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavDirections

internal class IntentNavDirections(private val intent: Intent) : NavDirections {

    override val actionId: Int
        get() = intent.getIntExtra("NAV_DIRECTIONS_ID", -1)

    override val arguments: Bundle
        get() = intent.getBundleExtra("NAV_DIRECTIONS_BUNDLE") ?: Bundle()

}
