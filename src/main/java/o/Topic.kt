/*
 * Holds one feed topic's display data (text, date, image, video, links) as an ActionItem with an
 * optional script action and an id. The primary constructor that takes the id is private, so
 * outside code builds topics through the secondary constructor, which supplies the id itself.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Data-class equality includes id, so two topics built with identical content through the public
 * constructor never compare equal.
 */
data class Topic private constructor(
    val topicTitle: String?,
    val topicSubtitle: String?,
    val feedInfo: FeedInfo?,
    val showFullText: Boolean,
    val date: String?,
    val imageUrl: String?,
    val imageAspectRatio: Float?,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<Link>,
    override val action: AppScriptInfo?,
    override val id: String,
) : ActionItem(id, action) {

    // Each new topic gets a random UUID as its id.
    constructor(
        topicTitle: String?,
        topicSubtitle: String?,
        feedInfo: FeedInfo?,
        showFullText: Boolean,
        date: String?,
        imageUrl: String?,
        imageAspectRatio: Float?,
        videoUrl: String?,
        videoId: String?,
        links: List<Link>,
        action: AppScriptInfo?,
    ) : this(
        topicTitle,
        topicSubtitle,
        feedInfo,
        showFullText,
        date,
        imageUrl,
        imageAspectRatio,
        videoUrl,
        videoId,
        links,
        action,
        UUID.randomUUID().toString(),
    )
}
