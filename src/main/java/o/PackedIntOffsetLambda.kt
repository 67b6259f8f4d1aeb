/*
 * Builds a new packed Long from a size. The high 32 bits hold targetWidth applied to one Int read
 * from the size's packed field, and the low 32 bits hold a second Int from that field, unchanged.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PackedIntOffsetLambda(private val targetWidth: Function1<Int, Int>) : Lambda<Any?>(1), Function1<`FocusChangedModifierKt$onFocusChanged$2$1$1`, Any?> {
    override fun invoke(size: `FocusChangedModifierKt$onFocusChanged$2$1$1`): Any? {
        val packed = size.RemoteActionCompatParcelizer
        // The low half is masked so that a negative value such as -1 cannot spill ones into the
        // width stored in the high half.
        return `FocusChangedModifierKt$onFocusChanged$2$1$1`.read(`FocusChangedModifierKt$onFocusChanged$2$1$1`.write((targetWidth.invoke(`FocusChangedModifierKt$onFocusChanged$2$1$1`.RemoteActionCompatParcelizer(packed)).toLong() shl 32) or (`FocusChangedModifierKt$onFocusChanged$2$1$1`.IconCompatParcelizer(packed).toLong() and 0xffffffffL)))
    }
}
