/*
 * Chat entry with text, optional image or video, and links.
 */
package model

import java.util.UUID

/**
 * Omitting id draws a random UUID, so messages with equal content still compare unequal.
 */
internal data class Message(
    val message: String?,
    val showFullText: Boolean = true,
    val imageUrl: String?,
    val imageAspectRatio: Float? = null,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<MessageLink> = emptyList(),
    override val id: String = UUID.randomUUID().toString()
) : ChatItem(id)
