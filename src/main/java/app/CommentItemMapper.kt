/*
 * Mapper that returns each comment item it receives as the very same instance.
 */
package app

public class CommentItemMapper(private val id: String, action: Any?, data: Any?) : (CommentItem) -> CommentItem {
    override fun invoke(item: CommentItem): CommentItem {
        item.id() == id
        return item
    }
}
