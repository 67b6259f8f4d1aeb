/*
 * Predicate that accepts an item only when its exact runtime class is among the given classes; a
 * subclass does not match.
 */
package app

import kotlin.sequences.Sequence

public class CommentItemClassFilter(private val classes: Sequence<Class<out CommentItem>>) : (CommentItem) -> Boolean {
    override fun invoke(item: CommentItem): Boolean = classes.contains(item.javaClass)
}
