package com.prirero.android.attendancescanner.ui

// Default content type for list items: none.
internal object SearchListItemsKeyDefault : (Any) -> Void? {
    /**
     * Ignores the item and always returns null, whatever is passed.
     */
    override fun invoke(item: Any) = null
}
