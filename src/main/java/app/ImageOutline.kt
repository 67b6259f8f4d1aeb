package app

/** The ring drawn around a circle-cropped image: its colour and stroke width in pixels. */
data class ImageOutline(val color: Int? = null, val width: Int? = null)
