/*
 * Builds text row info from render values by filling the base builder's row info with the rendered
 * "body" string. It also nests a window-metrics value type that is compared only by its bounds.
 */
package o

import android.graphics.Rect
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.utils.RenderValues

class TextRowBuilder : RowBuilderBase() {

    /**
     * Both factory methods start a row with empty text, which the build steps later replace.
     */
    override fun createInfoObject() = TextRowInfo("")

    /**
     * The base builder's result must be a TextRowInfo or this cast throws; pre-calculation fills
     * the text the same way a full build does.
     */
    override fun preCalculateRow(values: RenderValues) = (super.buildRowInfo(values) as TextRowInfo).apply {
        text = renderString(values, "body")
    }

    override fun buildRowInfo(values: RenderValues) = (super.buildRowInfo(values) as TextRowInfo).apply {
        text = renderString(values, "body")
    }

    override fun createBaseInfo() = TextRowInfo("")

    /**
     * Equality, hash and string form all derive from the stored edges alone.
     */
    class Metrics private constructor(
        val windowBounds: WindowBounds.Edges
    ) {
        /**
         * Constructor for window metrics.
         * @param bounds The bounds of the window
         */
        constructor(bounds: Rect) : this(WindowBounds.Edges(bounds))

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as Metrics

            return windowBounds == other.windowBounds
        }

        override fun hashCode(): Int {
            return windowBounds.hashCode()
        }

        override fun toString(): String {
            // Rebuilds a Rect from the edges so the output uses Rect's own string form.
            val bounds = Rect(
                windowBounds.left,
                windowBounds.top,
                windowBounds.right,
                windowBounds.bottom
            )

            return "WindowMetrics { bounds: $bounds }"
        }
    }
}
