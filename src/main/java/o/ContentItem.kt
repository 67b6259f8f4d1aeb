package o

/**
 * One item of a feed block ([ThemedSequenceHolder.items]): a post of a topic, a video of a
 * carousel, an action of an action list.
 */
interface ContentItem {
    val id: String
}
