/*
 * Text styling settings whose margin is passed to the TrackingStrategy base.
 */
package o

data class TextConfig(
    override val margin: Margin,
    val size: Int,
    val color: String,
    private val style: String,
    val alignment: String?,
    val maxNumOfLines: Int,
) : TrackingStrategy(margin)
