package com.prirero.android.bottombar.data

/** A bottom-bar item's badge as its data source yields it: the count, and whether to show the badge at zero. */
data class Badge(
    val badge: Int = 0,
    val displayEmptyBadge: Boolean = false
)
