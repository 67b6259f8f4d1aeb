/*
 * Contract that reads through an evictionCount converter from T to V, producing a maxSize of V.
 */
package app

import o.evictionCount
import o.getCardBackgroundColor
import o.maxSize

public interface ConvertibleSpec<T> {
    public fun <V : getCardBackgroundColor> read(converter: evictionCount<T, V>): maxSize<V>
}
