/*
 * Maps an entry map to its integer "nav_bar_index" value.
 */
package com.prirero.android.bottombar

internal object NavBarIndexSelector : (Map<String, Any?>) -> Int {
    override fun invoke(map: Map<String, Any?>): Int {
        // A missing, null or non-Int value falls back to Int.MAX_VALUE.
        return map["nav_bar_index"] as? Int ?: Int.MAX_VALUE
    }
}
