/*
 * Marks offsetDelta as success or failed depending on whether onPointerCameraClicked returns a
 * value, unlocks its mutex, then runs onSuccess or onNull; the result is null when onNull is
 * absent.
 */
package o

import coil.memory.MemoryCache
import kotlin.jvm.internal.Ref

suspend inline fun animationUnlock(
    source: PointerEventSource,
    offsetDelta: OffsetDelta,
    crossinline onSuccess: FloatPacker.() -> Unit,
    onNull: (FloatPacker.() -> Unit)?,
    read: Ref.ObjectRef<MemoryCache.Key.read>,
): Unit? {
    val attachSelf = source.onPointerCameraClicked()
    return if (attachSelf != null) {
        // 加载到
        attachSelf.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer = true
        attachSelf.AudioAttributesCompatParcelizer.read = true
        offsetDelta.success = true
        // The unlock comes before the callback, so neither callback runs while holding the mutex.
        offsetDelta.mutex.unlock()
        attachSelf.read.onSuccess()
    } else {
        offsetDelta.failed = true
        offsetDelta.mutex.unlock()
        onNull?.invoke(read.element.read)
    }
}
