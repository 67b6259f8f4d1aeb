/*
 * Maps an index to function(list[index]); an index outside list throws IndexOutOfBoundsException.
 */
package com.prirero.android.homefeed

public class HomeFeedItemLookup(private val function: Function1<Any?, Any?>, private val list: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.function.invoke(this.list.get(index))
    }
}
