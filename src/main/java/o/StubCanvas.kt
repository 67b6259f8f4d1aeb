/*
 * Provides a DrawingCanvas whose own drawing and transform calls throw
 * UnsupportedOperationException, plus a nested drawer that renders into a reusable cached image.
 * drawBounds forwards to clipRect and so throws as well, while drawBoundsWithPaint hands this
 * canvas to ShapeHelper. CachedDrawer keeps one image and its canvas across calls, swaps its draw
 * parameters in around the caller's block and puts them back afterwards. drawCachedImage reads the
 * image and size that the last drawInto left, so drawInto has to run first.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * A [DrawingCanvas] whose operations are not supported and throw [UnsupportedOperationException].
 */
class StubCanvas : DrawingCanvas {
    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    override fun translateOrigin() {
        throw UnsupportedOperationException()
    }

    override fun concatMatrix(values: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawArcs(left: Float, top: Float, right: Float, bottom: Float, start: Float, sweep: Float,
                          paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, xRadius: Float,
                               yRadius: Float, isPixel: Boolean, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(color: Long, radius: Float, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun flush() {
        throw UnsupportedOperationException()
    }

    override fun drawPoints(source: ImageBitmapSource, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Long, p2: Long, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(source: ImageBitmapSource, alpha: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawBounds(bounds: Bounds, clipOp: Int) {
        // Throws too, since it only passes the bounds' four edges and clipOp on to clipRect above.
        clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom, clipOp)
    }

    override fun drawBoundsWithPaint(bounds: Bounds, paint: TapPressTarget) {
        // Whether this succeeds depends on which of this canvas's methods ShapeHelper calls.
        ShapeHelper.drawBoundsWithPaint(this, bounds, paint)
    }

    override fun drawBoundsWithPaintAndAlpha(bounds: Bounds, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(image: CachedImage, srcOffset: Long, srcSize: Long,
                               dstOffset: Long, dstSize: Long, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: CachedImage, offset: Long, paint: TapPressTarget) {
        throw UnsupportedOperationException()
    }

    /**
     * Draws into a cached image that is reused as long as it is large enough.
     */
    class CachedDrawer {
        /**
         * Its drawParams are overwritten for each drawInto and set back to their earlier values
         * when the call ends.
         */
        private val state = DrawScopeState()

        /**
         * Created by drawInto and kept while it is at least as wide and as tall as the requested
         * size; canvas always targets this image.
         */
        private var cachedImage: CachedImage? = null
        private var canvas: DrawingCanvas? = null

        /**
         * The size passed to the last drawInto, which drawCachedImage uses as the source size to
         * copy.
         */
        private var size: Long = DrawDefaults.defaultSize()

        /**
         * For example, a first call at 100 by 50 creates a 100 by 50 image, a later call at 80 by
         * 40 reuses it, and a call at 120 by 40 replaces it because 120 exceeds the width of 100.
         */
        fun drawInto(
            size: Long,
            primitive: PrimitiveStream,
            direction: LayoutDirection,
            block: SelectionDrawer.() -> Unit
        ) {
            var image = cachedImage
            var targetCanvas = canvas
            // A new image is only needed when there is none or the old one is too small
            if (image == null || targetCanvas == null ||
                    DrawDefaults.width(size) > image.width() || DrawDefaults.height(size) > image.height()) {
                image = ImageFactory.createCachedImage(DrawDefaults.width(size),
                        DrawDefaults.height(size))
                targetCanvas = CanvasFactory.forImage(image)
                cachedImage = image
                canvas = targetCanvas
            }

            // Stored even when the image is larger, so drawCachedImage copies only the requested
            // region.
            this.size = size
            val imageSize = ImageFactory.toSize(size)
            // Saved so the state's parameters after this call are the same as before it.
            val prevParams = state.drawParams
            val prevPrimitive = prevParams.primitive
            val prevDirection = prevParams.layoutDirection
            val prevCanvas = prevParams.canvas
            val prevSize = prevParams.size
            val params = state.drawParams
            params.primitive = primitive
            params.layoutDirection = direction
            params.canvas = targetCanvas
            params.size = imageSize
            // save and restore bracket the block, so clip or transform changes it makes do not
            // carry over to the next call on the same reused canvas.
            targetCanvas.save()
            // Clears the whole image first, because a reused image still holds the pixels of the
            // previous call.
            state.drawRect(DrawColors.clearColor(), blendMode = BlendModes.clear())
            state.block()
            targetCanvas.restore()
            val restoredParams = state.drawParams
            restoredParams.primitive = prevPrimitive
            restoredParams.layoutDirection = prevDirection
            restoredParams.canvas = prevCanvas
            restoredParams.size = prevSize
            image.prepareToDraw()
        }

        fun drawCachedImage(canvas: SelectionDrawer, alpha: Float, colorFilter: DrawOptions?) {
            // Throws IllegalStateException while no drawInto has created an image yet.
            val image = checkNotNull(cachedImage) {
                "drawCachedImage must be invoked first before attempting to draw the result " +
                        "into another destination"
            }
            canvas.drawImage(image, srcSize = size, alpha = alpha, colorFilter = colorFilter)
        }
    }
}
