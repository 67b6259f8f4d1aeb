package o


/** The offline banner: whether it shows, its image URL and the menu rows under it. */
data class OfflineBannerState(
    val visible: Boolean,
    val bannerUrl: String,
    val rows: List<Any?>,
)
