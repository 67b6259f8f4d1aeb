/*
 * Holds one link's URL and its start and end offsets in the text.
 */
package ui

data class LinkInfo(
    val url: String,
    val start: Int,
    val end: Int
)
