/*
 * Gives every row a null content type; an out-of-range index still throws.
 */
package com.prirero.android.offline

class OfflineRowsContentType(private val reference: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        reference[index]
        return null
    }
}
