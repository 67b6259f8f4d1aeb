/*
 * Turns a size into a packed value. An Int taken from the size's packed field goes through
 * offsetY, and only the result's low 32 bits are kept, so the high half of the Long stays zero.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ModifiedIntOffsetLambda(private val offsetY: Function1<Int, Int>) : Lambda<Any?>(1), Function1<`FocusChangedModifierKt$onFocusChanged$2$1$1`, Any?> {
    override fun invoke(size: `FocusChangedModifierKt$onFocusChanged$2$1$1`): Any? {
        val packed = size.RemoteActionCompatParcelizer
        // Without the mask, a negative result such as -1 would sign-extend and set every bit of
        // the Long.
        return `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(`DrawModifierKt$drawWithCache$2`.AudioAttributesCompatParcelizer(offsetY.invoke(`FocusChangedModifierKt$onFocusChanged$2$1$1`.IconCompatParcelizer(packed)).toLong() and 0xffffffffL))
    }
}
