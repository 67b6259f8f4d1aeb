/*
 * Abstract base whose only usable constructor takes a byte it never stores.
 */
package o

abstract class LayoutMeasureMarker private constructor() {
    constructor(marker: Byte) : this()
}
