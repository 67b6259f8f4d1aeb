/*
 * Drops items from a collection in place once their key, as computed by the given KeyFunction, has
 * already been kept seven times, counting in iteration order. The counts live in one map that each
 * filter call empties first, so every pass starts from zero. Three nested classes sit alongside
 * it. One scrolls a View so that a rectangle, mapped through a caller-supplied transform, comes on
 * screen. Another renders a blank PDF page sized from its size field and packs the bytes, page
 * position and z-order into a NativeItemConfiguration. The last holds three nullable targets.
 */
package o

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.node.LayoutNode

import com.pspdfkit.document.processor.PagePosition
import com.pspdfkit.document.processor.PageZOrder
import com.pspdfkit.internal.b6
import com.pspdfkit.internal.jni.NativeItemConfiguration
import com.pspdfkit.internal.jni.NativeItemRelativePosition
import com.pspdfkit.internal.jni.NativeItemZPosition
import com.pspdfkit.internal.rf
import com.pspdfkit.utils.Size

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlin.math.ceil

/**
 * [CollectionFilter] which limits the number of times a key can occur in the collection.
 */
class OccurrenceLimitFilter(private val keyOf: KeyFunction) : CollectionFilter {

    object Indices {
        const val Zero = 0
        const val first = 1
        const val twelfth = 2
        const val eleventh = 3
        const val sixth = 4
        const val fifth = 5
        const val third = 6
        const val second = 7
        const val fourth = 8
        const val eighth = 9
        const val seventh = 10
        const val ninth = 11

        val values = intArrayOf()
    }

    /**
     * Counts kept items per key for the current pass only; keys are matched by equals and hashCode
     * of whatever keyOf returns.
     */
    private val occurrences = mutableMapOf<Any?, Int>()

    override fun sameKey(o1: Any?, o2: Any?): Boolean {
        // Compared with ==, so two items whose keys are both null count as having the same key.
        return keyOf.keyOf(o1) == keyOf.keyOf(o2)
    }

    override fun filter(items: CollectionFilter.Items) {
        // Without this reset, counts from an earlier pass would make later passes remove items too
        // early.
        occurrences.clear()

        val iterator = items.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            val key = keyOf.keyOf(item)
            // An unseen key counts as zero, so its first item is kept and recorded as 1.
            val occurrence = occurrences.getOrElse(key, { Indices.Zero })

            // Each key is kept at most seven times.
            if (occurrence == Indices.second) {
                // The count is not raised here, so it stays at the limit and every later item with
                // this key is removed as well; e.g. nine items with key A keep the first seven and
                // drop the last two.
                iterator.remove()
            } else {
                occurrences[key] = occurrence + 1
            }
        }
    }

    /**
     * Requests rectangles
     * @constructor Instantiates a [RectangleListener] used to request viewable rectangles.
     * @property view A [View] that will be used for requesting rectangles.
     */
    class RectangleRequester(private val view: View) : RectangleListener {

        override suspend fun onRectangle(
            value: Rectangle,
            receiver: () -> Affine?
        ) {
            val viewportSpace = value.transform(PackedOffset.origin())
            // Get modified bounds to viewport from affine.
            val viewportBounds = receiver()?.transform(viewportSpace) ?: return
            // Edges are truncated by toInt, e.g. x 10.7 and width 5.6 give left 10 and right 16;
            // false lets the view animate the scroll instead of jumping.
            view.requestRectangleOnScreen(
                Rect(
                    viewportBounds.x.toInt(),
                    viewportBounds.y.toInt(),
                    (viewportBounds.x + viewportBounds.width).toInt(),
                    (viewportBounds.y + viewportBounds.height).toInt()
                ),
                false
            )
        }
    }

    /**
     * Builds the native configuration of an item backed by a PDF page of [size].
     */
    class NativeItemConfigurationBuilder : Provider {
        var additionalConfiguration: ItemConfig? = null
        var text: String? = null
        var callback: ((String, CallbackContext, Int) -> Unit)? =
            null
        var layoutNode: LayoutNode? = null
        var size: Size? = null

        val holder: ItemHolder = ItemHolder()

        var pagePosition: PagePosition? = null
        /**
         * Must be non-null by the time toNativeConfiguration runs, since it is read with !!.
         */
        var zOrder: PageZOrder? = PageZOrder.FOREGROUND
        var quickOptions: FloatPacker? = null
        var ratingCount = 0
        var frameClock: FrameCallback? = null
        var resultCode = 0
        var drawable: Drawable? = null
        var viewGroup: ViewGroup? = null
        private var matrix: Matrix? = null

        var runnable: Runnable? = null
        override fun provide(): ProvidedItem? = provider
        private var provider: ProvidedItem? = null
        var flags: Int = 0
        var mode: Int = 0
        var state: Int = 0
        var level: Int = 0
        var bitmap: Bitmap? = null
        var order: Int = 0
        var tag: Int = 0
        var metadataCount = 0

        override fun recycle() {
            // bitmap must be set before recycle is called, or the !! throws.
            bitmap!!.recycle()
        }

        /**
         * Requires size to be set; the page is size rounded up, e.g. 100.2 by 50.3 becomes a 101
         * by 51 page numbered 0.
         */
        fun toNativeConfiguration(): NativeItemConfiguration {
            val document = PdfDocument()
            val pageInfo = PdfDocument.PageInfo.Builder(
                ceil(size!!.width.toDouble()).toInt(),
                ceil(size!!.height.toDouble()).toInt(), 0
            ).create()
            val page = document.startPage(pageInfo)
            val canvas = page.canvas
            // Shift by the difference between the rounded page height and the item height.
            canvas.translate(
                0f,
                ceil(size!!.height.toDouble()).toFloat() - size!!.height
            )

            document.finishPage(page)

            // We need a buffer to write the document to.
            val outputStream = ByteArrayOutputStream(512)
            try {
                document.writeTo(outputStream)
            } catch (ex: IOException) {
                // An IOException is rethrown unchecked with the original as cause, and finally
                // closes the document on both paths.
                throw IllegalStateException(
                    "Couldn't write the document canvas to an output stream.", ex
                )
            } finally {
                document.close()
            }
            val data = rf(outputStream.toByteArray())
            val nativePosition = if (pagePosition != null)
                // Maps by ordinal, so NativeItemRelativePosition must declare its constants in the
                // same order as PagePosition; a null pagePosition passes null.
                NativeItemRelativePosition.values()[pagePosition!!.ordinal]
            else
                null
            return NativeItemConfiguration(
                null, b6.createNativeDataDescriptor(data), null, nativePosition,
                NativeItemZPosition.values()[zOrder!!.ordinal], matrix
            )
        }
    }

    /**
     * Holds the targets set by the caller.
     */
    class PendingTargetHolder : TargetContract.Holder {
        /**
         * All three targets start null until the caller assigns them.
         */
        var entry: TargetEntry? = null
        var state: TargetState? = null
        var request: TargetRequest? = null
    }
}
