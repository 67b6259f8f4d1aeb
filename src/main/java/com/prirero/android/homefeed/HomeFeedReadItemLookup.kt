/*
 * Returns function applied to the list element at the given index; an out-of-range index throws.
 */
package com.prirero.android.homefeed

public class HomeFeedReadItemLookup(private val function: Function1<Any?, Any?>, private val list: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.function.invoke(this.list.get(index))
    }
}
