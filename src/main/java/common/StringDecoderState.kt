package common

import o.ReflectionCache

/**
 * The running state of the shrinker's string decoding loops: the position in the buffer, its
 * length and the current seed. The decoding steps themselves live behind hidden names, so
 * [prepare] goes through [ReflectionCache] (which refuses).
 */
class StringDecoderState {
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
    @JvmField var seed: Long = 0L

    companion object {
        /** The buffer a decoding loop works on; its steps are hidden, so this refuses. */
        @JvmStatic
        fun prepare(key: Long, chars: CharArray, offset: Int): CharArray =
            ReflectionCache.resolve(key, chars, offset) as CharArray
    }
}
