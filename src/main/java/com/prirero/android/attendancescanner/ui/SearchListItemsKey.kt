/*
 * Turns a per-person key function into an index lookup over items.
 */
package com.prirero.android.attendancescanner.ui

internal class SearchListItemsKey(
    private val key: (ListPerson) -> Any,
    private val items: List<ListPerson>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
