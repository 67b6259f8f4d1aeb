/*
 * Abstract base holding a MinHeightState that drawPainter reads on each call. The public
 * constructor builds the state, but the internal one leaves the lateinit state unset. In that case
 * state must be assigned before drawPainter, or an UninitializedPropertyAccessException is thrown.
 * drawPainter derives a size, reads a number from the state's source and draws only when that
 * number is above zero. When the reversed flag is set, it wraps the draw in a canvas transform.
 */
package o

import kotlinx.coroutines.CoroutineScope

abstract class ScaledPainter : BrandingState {
    lateinit var state: MinHeightState

    internal constructor()

    constructor(shrinkDimension: Boolean, scale: QuestionListHolder<ColumnWeight>) {
        this.state = MinHeightState(shrinkDimension, scale)
    }

    abstract fun IconCompatParcelizer(canvasDrawScope: TransitionRunnable.Writer, scope: CoroutineScope)

    abstract fun RemoteActionCompatParcelizer(canvasDrawScope: TransitionRunnable.Writer)

    fun drawPainter(drawScope: SelectionDrawer, alpha: Float, colorFilter: Long) {
        val layerId = state
        // A NaN value means none was given, so it is measured from the draw size instead
        val intrinsicSize = if (alpha.isNaN()) {
            IntrinsicHeights.measure(drawScope, layerId.reversed, drawScope.size)
        } else {
            drawScope.read(alpha)
        }
        // The nested value is cast first to QuestionListHolder and then to Number, so any other
        // type there throws ClassCastException.
        val measuredAlpha = ((layerId.source.write.write as QuestionListHolder<*>).value as Number).toFloat()
        // A value of 0 or below, for example 0.0f, skips drawing entirely.
        if (measuredAlpha > 0.0f) {
            val colorFilter2 = ColorPoint.write(colorFilter, measuredAlpha)
            if (layerId.reversed) {
                val rtlSize = PackedSize.AudioAttributesCompatParcelizer(drawScope.size)
                val centerX = PackedSize.read(drawScope.size)
                val contract = FloatPacker.write()
                val canvas = drawScope.drawContext()
                val size = canvas.size()
                canvas.transform().write()
                canvas.canvas().RemoteActionCompatParcelizer(0.0f, 0.0f, rtlSize, centerX, contract)
                `TextFieldSelectionManager$onValueChange$1`.read(drawScope, colorFilter2, intrinsicSize, 0L, 0.0f, null, null, 0, 124, null)
                canvas.transform().AudioAttributesCompatParcelizer()
                canvas.AudioAttributesCompatParcelizer(size)
            } else {
                `TextFieldSelectionManager$onValueChange$1`.read(drawScope, colorFilter2, intrinsicSize, 0L, 0.0f, null, null, 0, 124, null)
            }
        }
    }
}
