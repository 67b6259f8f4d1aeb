/*
 * Pending up- and down-vote string lists.
 */
package o

data class PendingUpvotes(
    val upvotes: List<String> = emptyList(),
    val downvotes: List<String> = emptyList()
) {
    /**
     * Fixed at construction; true only when both lists are empty.
     */
    val isEmpty: Boolean = upvotes.isEmpty() && downvotes.isEmpty()
}
