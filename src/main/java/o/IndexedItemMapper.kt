/*
 * Turns an index into the transformed list element; an out-of-range index throws.
 */
package o

class IndexedItemMapper(private val transform: (Any) -> Any?, private val items: List<Any>): (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
