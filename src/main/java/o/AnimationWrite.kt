/*
 * Runs write with offsetDelta as its receiver and passes it the FloatPacker held in read.
 */
package o

import coil.memory.MemoryCache

suspend inline fun animationWrite(
    write: suspend AnimationScope.(FloatPacker) -> Unit,
    offsetDelta: OffsetDelta,
    read: MemoryCache.Key.read,
) {
    return write.invoke(offsetDelta, read.read)
}
