/*
 * Maps a list position to the content type of items[index]; an index outside items throws.
 */
package com.prirero.android.attendancescanner.ui

class DashboardTabPaxContentType(private val contentType: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
