package com.prirero.android.offline.sessiondetails

/**
 * Default content type for the item list: no type for any item.
 */
object SessionDetailsItemKeySelector : (String?) -> Any? {

    /**
     * Ignores its argument, so null, empty or repeated names all get the same null.
     */
    override fun invoke(item: String?): Any? {
        return null
    }
}
