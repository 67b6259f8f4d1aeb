/*
 * Maps a list position to the key computed for items[index]; out-of-range indexes throw.
 */
package com.prirero.android.attendancescanner.ui

class DashboardTabPaxKey(private val key: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
