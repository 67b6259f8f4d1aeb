/*
 * Applies the transform to the list element at the given index; an out-of-range index throws.
 */
package o

class IndexedItemMapperAlt(private val transform: (Any) -> Any?, private val items: List<Any>): (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }

}
