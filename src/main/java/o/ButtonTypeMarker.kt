/*
 * Sealed set of sixteen singleton keys, each typed by the value it names: BrushValue for
 * Background and Brush, List<TextRangeValue> for Colors, and Float for the rest. Because the
 * constructor is private, no other keys can exist, and `out T` lets any key be used where a
 * ButtonTypeMarker<Any?> is expected.
 */
package o

sealed class ButtonTypeMarker<out T> private constructor() {
    object Background : ButtonTypeMarker<BrushValue>()

    object Alpha : ButtonTypeMarker<Float>()

    object Corner : ButtonTypeMarker<Float>()

    object Radius : ButtonTypeMarker<Float>()

    object Stroke : ButtonTypeMarker<Float>()

    object Spacing : ButtonTypeMarker<Float>()

    object Padding : ButtonTypeMarker<Float>()

    object Width : ButtonTypeMarker<Float>()

    object Height : ButtonTypeMarker<Float>()

    object Gap : ButtonTypeMarker<Float>()

    object Offset : ButtonTypeMarker<Float>()

    object Margin : ButtonTypeMarker<Float>()

    object Elevation : ButtonTypeMarker<Float>()

    object Scale : ButtonTypeMarker<Float>()

    object Brush : ButtonTypeMarker<BrushValue>()

    object Colors : ButtonTypeMarker<List<TextRangeValue>>()
}
