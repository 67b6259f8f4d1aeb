package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonCreator

/**
 * A question of a live session's Q&A, as the live-stream signals send it (read with Jackson): the
 * asker's pid and name (participant, null for anonymous questions), its upvotes and its status.
 */
data class Question(
    val id: String = "",
    val pid: String? = null,
    val participant: String? = null,
    val upvotes: Int = 0,
    val status: Status? = null
) {
    /** A question's moderation status; only a highlighted one is shown on top of the stream. */
    enum class Status {
        highlighted, other;

        companion object {
            @JvmStatic
            @JsonCreator
            fun of(value: String?): Status = values().firstOrNull { it.name == value } ?: other
        }
    }
}
