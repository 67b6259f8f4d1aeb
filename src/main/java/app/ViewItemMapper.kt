/*
 * Pairs two conversion functions between a data type and its ViewItem form.
 */
package app

interface ViewItemMapper<T : Any, V : ViewItem> {
    val toView: (T) -> V
    val toData: (V) -> T
}
