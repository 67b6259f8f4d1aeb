/*
 * Holds a two-way map that pairs each Measurable with a LayoutMeasurer.
 */
package o

class MeasurableRegistry {
    val layoutByMeasurable: MutableMap<Measurable, LayoutMeasurer> = mutableMapOf()
    val measurableByLayout: MutableMap<LayoutMeasurer, Measurable> = mutableMapOf()

    fun removeMeasurable(measurable: Measurable) {
        // The reverse entry is removed first, while the forward lookup can still find the paired
        // layout.
        layoutByMeasurable[measurable]?.let { layout ->
            measurableByLayout.remove(layout)
        }
        layoutByMeasurable.remove(measurable)
    }

    class MeasurableRemoval
}
