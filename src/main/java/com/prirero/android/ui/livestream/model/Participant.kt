package com.prirero.android.ui.livestream.model

/**
 * One viewer of a live stream: its participant id, its name and a subtitle line (either may be
 * absent), as the viewers list shows them.
 */
data class Participant(
    val pid: String,
    val participant: String?,
    val subtitle: String?,
)
