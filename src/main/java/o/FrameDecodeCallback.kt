/*
 * Declares three operations, advance, reset and frame, the last yielding a
 * ContentPainterMeasureResult.
 */
package o

interface FrameDecodeCallback {

    fun advance()

    fun reset()

    fun frame(): ContentPainterMeasureResult

}
