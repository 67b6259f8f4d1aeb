package com.prirero.android.domain.model.livestream

/** A live stream of the event as the server describes it: its title, the URL that plays it and where it stands. */
data class LiveStream(
    val title: String? = null,
    val url: String? = null,
    val state: State? = null,
) {
    enum class State { PENDING, LIVE, PUBLISHED, FINISHED }
}
