package o

/** A video of a feed block, played by the shared player from [source]. */
data class VideoItem(
    override val id: String,
    val source: String?,
    val title: String? = null,
    val thumbnail: String? = null,
) : ContentItem

/** A video hosted elsewhere, opened from its [url]. */
data class ExternalVideoItem(
    override val id: String,
    val url: String?,
    val title: String? = null,
    val thumbnail: String? = null,
) : ContentItem
