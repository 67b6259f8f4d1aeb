/*
 * Maps each comment item to its exact runtime class, used for class-based replacement.
 */
package app

public object CommentItemClassMapper : (CommentItem) -> Class<out CommentItem> {
    override fun invoke(item: CommentItem): Class<out CommentItem> = item.javaClass
}
