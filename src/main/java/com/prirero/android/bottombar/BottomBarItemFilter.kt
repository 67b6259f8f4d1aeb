/*
 * Accepts a map only when its is_in_nav_bar value is Boolean true; missing or non-Boolean values
 * fail.
 */
package com.prirero.android.bottombar

internal object BottomBarItemFilter : Function1<Map<*, *>, Boolean> {
    override fun invoke(map: Map<*, *>): Boolean {
        return (map["is_in_nav_bar"] as? Boolean) == true
    }
}
