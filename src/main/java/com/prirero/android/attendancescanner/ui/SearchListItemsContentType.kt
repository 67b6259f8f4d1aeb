/*
 * Turns a per-person content-type function into an index lookup over the items list.
 */
package com.prirero.android.attendancescanner.ui

internal class SearchListItemsContentType(
    private val contentType: (ListPerson) -> Any?,
    private val items: List<ListPerson>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
