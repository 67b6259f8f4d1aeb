package com.prirero.android.modules.feed.data

import java.io.Serializable

/** An entry of a feed block's menu: its label and the app script (path and params) it runs. */
data class FeedContextualMenuAction(
    val label: String? = null,
    val path: String? = null,
    val params: Map<String, Any?>? = null,
) : Serializable
