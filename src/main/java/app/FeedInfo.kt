/*
 * Holds a feed's name together with its preposition as a plain value.
 */
package app

data class FeedInfo(
        val feedPreposition: String,
        val feedName: String
) {
    override fun toString(): String {
        return "FeedInfo(feedPreposition=$feedPreposition, feedName=$feedName)"
    }
}
