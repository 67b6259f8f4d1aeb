/*
 * Reads two floats from a CardView and packs their raw bit patterns into one Long, the first in
 * the high 32 bits and the second in the low 32, then passes the Long through two conversions.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object CardViewPackLambda : Lambda<Any?>(1), Function1<CardView, Any?> {
    override fun invoke(view: CardView): Any? {
        val x: Float = view.read
        val y: Float = view.write
        // The mask drops sign extension: y = -1f has bits 0xBF800000, which as a Long would
        // otherwise fill the high half with ones and overwrite x.
        return `AndroidSelectionHandles_androidKt$SelectionHandle$1`.AudioAttributesCompatParcelizer(
                `AndroidSelectionHandles_androidKt$SelectionHandle$1`.read(
                        (java.lang.Float.floatToIntBits(x).toLong() shl 32) or
                                (java.lang.Float.floatToIntBits(y)
                                        .toLong() and 4294967295L)
                )
        )
    }
}
