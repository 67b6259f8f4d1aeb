/*
 * Loads a registry array and checks two sequence numbers in it before calling a completion
 * callback. The registry comes from a cached static field, or is rebuilt by calling static methods
 * looked up by name. Class, method and field names are built at run time by three string builders
 * in the companion object from static key arrays. A rebuilt registry is stored together with a
 * clock reading, and tryLoadFirst reuses it only while the current reading is at most 1891 past
 * that stored value. When the two sequence numbers differ, invoke throws instead of calling
 * onDone.
 */
package com.prirero.android.ui.livestream

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast

import java.nio.charset.StandardCharsets
import java.util.ArrayList

import common.BannerUiStateHolder
import common.CharDecodeState
import common.ClassLookup

internal class LiveStreamLoader(
    private val onDone: () -> Unit
) : (BannerUiStateHolder) -> Unit {

    /**
     * The holder argument is never read; only onDone is used, at the end.
     */
    override fun invoke(holder: BannerUiStateHolder) {
        // Rebuilds the registry when no usable cached copy exists, then stores it with a fresh timestamp.
        val registry = tryLoadFirst() ?: run {
            // The seed comes from a static method that takes one Any. decodeName builds both its
            // class name and its method name from nameBytes[5], and the loader passes itself as
            // the argument.
            val seed: Int = try {
                val nameOffset = (nameBytes!![5] - 1).toByte()
                val nameBase = nameBytes!![5]
                val target = Class.forName(decodeName(nameOffset.toInt(), nameBase.toInt(), (nameBase - 1).toByte()))
                val methodOffset = nameBytes!![5]
                val methodBase = (methodOffset - 1).toByte()
                target.getMethod(decodeName(methodOffset.toInt(), methodBase.toInt(), methodBase), Any::class.java)
                    .invoke(null, this@LiveStreamLoader) as Int
            } catch (e: Throwable) {
                // A reflective invoke wraps failures thrown by the called method, so the cause is
                // rethrown to surface the original exception; failures without a cause, such as a
                // missing class, are rethrown as they are.
                throw e.cause ?: e
            }
            // The seed is passed to a static method, found by decodeString on a class from
            // ClassLookup.find, and the array it returns becomes the registry.
            @Suppress("UNCHECKED_CAST")
            val loaded: Array<Any?> = try {
                (ClassLookup.find(
                    Color.rgb(0, 0, 0) + 16777307,
                    8 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    (43856 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                ) as Class<*>).getMethod(
                    decodeString(19, byteKeys[10], byteKeys[46].toInt()),
                    Int::class.javaPrimitiveType
                ).invoke(null, seed) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Caches the rebuilt registry in the static field that tryLoadFirst reads later.
            organ(loaded)

            // The timestamp is the Long returned by a zero-argument static method.
            // fillDecodedChars builds its class and method names from values derived partly from
            // platform calls.
            val timestamp: Long = try {
                val clockStart = 525672101 - ((Process.getThreadPriority(0) + 20) shr 6)
                val clockFirstChar = -2073150786 - TextUtils.lastIndexOf("", '0', 0)
                val clockKey = (30 - View.resolveSizeAndState(0, 0, 0)).toByte()
                val realtime = SystemClock.elapsedRealtime()
                val clockShift = ((if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) + 73).toShort()
                val realtimeAgain = SystemClock.elapsedRealtime()
                val clockLength = -25 - (if (realtimeAgain < 0L) -1 else if (realtimeAgain == 0L) 0 else 1)
                val clockClass = Class.forName(fillDecodedChars(clockStart, clockFirstChar, clockKey, clockShift, clockLength))
                val complexValue = TypedValue.complexToFloat(0)
                val methodStart = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 525672123
                val threadTime = SystemClock.currentThreadTimeMillis()
                val methodFirstChar = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 2073150782
                val methodKey = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 14).toByte()
                val methodShift = (-120 - TextUtils.getTrimmedLength("")).toShort()
                val methodLength = -26 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                clockClass.getDeclaredMethod(
                    fillDecodedChars(methodStart, methodFirstChar, methodKey, methodShift, methodLength)
                ).invoke(null) as Long
            } catch (e: Exception) {
                // Any failure in this block becomes a RuntimeException with no message or cause.
                throw RuntimeException()
            }
            // Stores the timestamp in the field that tryLoadFirst reads. Both sides pass the same
            // decodeString arguments: keys[10], keys[4] and keys[14] minus one.
            val timestampClass = ClassLookup.find(
                91 - TextUtils.indexOf("", "", 0),
                7 - TextUtils.lastIndexOf("", '0', 0),
                (Color.red(0) + 43856).toChar()
            ) as Class<*>
            val keys = byteKeys
            timestampClass.getField(decodeString(keys[10], keys[4], (keys[14] - 1).toByte().toInt())).set(null, timestamp)
            loaded
        }

        // Index 1 and index 0 must hold IntArrays, and their first elements are compared; a wrong
        // type or an empty array throws here.
        val seqA = (registry[1] as IntArray)[0]
        val seqB = (registry[0] as IntArray)[0]
        // A mismatch ends in an out-of-bounds read on purpose.
        if (seqB != seqA) {
            ArrayList<String?>().add(registry[2] as String?)
            val values = IntArray(seqB)
            val last = seqB - 1
            values[last] = 1
            // seqB times seqB minus one is always even, so the index is always -1; for seqB 3,
            // that is 3 * 2 % 2 - 1 = -1. A seqB of zero or less already throws at the allocation
            // or the store above, so the Toast is never shown.
            Toast.makeText(null, values[seqB * last % 2 - 1], Toast.LENGTH_LONG).show()
        }

        // This line is reached only when the two sequence numbers match.
        onDone()
    }

    // Returns the cached registry, or null when its timestamp is unset or has expired.
    private fun tryLoadFirst(): Array<Any?>? {
        try {
            val regClass = ClassLookup.find(
                TextUtils.indexOf("", "") + 91,
                7 - Process.getGidForName(""),
                (View.MeasureSpec.makeMeasureSpec(0, 0) + 43856).toChar()
            ) as Class<*>
            val pre = decodeString(byteKeys[10], byteKeys[4], (byteKeys[14] - 1).toByte().toInt())
            val timestamp = regClass.getField(pre).getLong(null)
            // A stored value of -1 means no registry has been timed yet, so invoke rebuilds it.
            if (timestamp == -1L) return null

            // Worked case: a stored 10000 gives a deadline of 11891. A current reading of 12000
            // returns null, while 11000 falls through to the cached registry.
            val deadline = timestamp + 1891L

            val classStart = 525672101 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val threadTime = SystemClock.currentThreadTimeMillis()
            val classFirstChar = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 2073150786
            val classKey = (View.getDefaultSize(0, 0) + 30).toByte()
            val classShift = (73 - Process.getGidForName("")).toShort()
            val classLength = TextUtils.lastIndexOf("", '0', 0) - 25
            val clockClass = Class.forName(fillDecodedChars(classStart, classFirstChar, classKey, classShift, classLength))
            val cpuTime = Process.getElapsedCpuTime()
            val methodStart = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 525672122
            val methodFirstChar = -2073150781 - Color.argb(0, 0, 0, 0)
            val methodKey = (14 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte()
            val realtime = SystemClock.elapsedRealtime()
            val methodShift = ((if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) - 121).toShort()
            val methodLength = (ViewConfiguration.getTapTimeout() shr 16) - 26
            // The current reading comes from a zero-argument static method whose class and method
            // names fillDecodedChars builds.
            val threshold = clockClass.getDeclaredMethod(
                fillDecodedChars(methodStart, methodFirstChar, methodKey, methodShift, methodLength)
            ).invoke(null) as Long

            if (deadline < threshold) {
                return null
            }
        } catch (e: Exception) {
            // The return null inside the try is not affected; only thrown exceptions become a
            // RuntimeException without a cause.
            throw RuntimeException()
        }
        // Reads the registry from the field that organ writes, using the same decodeString
        // arguments.
        val regClass = ClassLookup.find(
            -16777125 - Color.rgb(0, 0, 0),
            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 8,
            (43856 - TextUtils.getOffsetAfter("", 0)).toChar()
        ) as Class<*>
        val keys = byteKeys
        val pre = keys[4]
        @Suppress("UNCHECKED_CAST")
        return regClass.getField(decodeString(pre, (pre + 4).toByte(), keys[10].toInt())).get(null) as Array<Any?>
    }

    /**
     * Writes the registry into a static field on a class from ClassLookup.find. The field name is
     * built from keys[4], keys[4] plus four, and keys[10].
     */
    private fun organ(registry: Array<Any?>) {
        val regClass = ClassLookup.find(
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 91,
            TextUtils.indexOf("", "", 0, 0) + 8,
            (43856 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
        ) as Class<*>
        val keys = byteKeys
        val pre = keys[4]
        val pre2 = decodeString(pre, (pre + 4).toByte(), keys[10].toInt())
        regClass.getField(pre2).set(null, registry)
    }

    companion object {
        @JvmField
        val byteKeys = byteArrayOf()
        const val keyLength = 33
        private var nameBytes: ByteArray? = byteArrayOf()
        const val nameSeed = 21
        /**
         * keyStateA, keyStateB and keyStateC are used only after XOR with 0x518765bf7fdc955aL and
         * truncation to Int. The results are the index offset, the first-char offset and the
         * length offset.
         */
        private var keyStateA = -1619627007
        private var keyStateB = 72175864
        private var cipherBytesA: ByteArray? = byteArrayOf()
        private var keyStateC = 2145162563
        private var shortKeys: ShortArray? = null

        // Builds a string char by char, each one derived from the previous one and the masked key data.
        private fun fillDecodedChars(
            start: Int,
            firstChar: Int,
            xorKey: Byte,
            shift: Short,
            lengthSeed: Int
        ): String {
            val state = CharDecodeState()
            val builder = StringBuilder()
            // The length is lengthSeed plus unmasked keyStateC. A result of exactly -1 means the
            // real length is stored in the data instead.
            var length = lengthSeed + (keyStateC.toLong() xor 0x518765bf7fdc955aL).toInt()
            val lengthStored = if (length == -1) 1 else 0
            if (lengthStored != 0) {
                var bytes = cipherBytesA
                // The unmasked copy is only tested for null, to pick the source array. The element
                // read below still comes from cipherBytesA and is unmasked on its own.
                if (bytes != null) {
                    val size = bytes.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        copy[i] = (bytes[i].toLong() xor 0x518765bf7fdc955aL).toInt().toByte()
                    }
                    bytes = copy
                }
                // The stored length is the element at start plus unmasked keyStateA, unmasked,
                // then increased by unmasked keyStateC and truncated to a byte or a short.
                length = if (bytes != null) {
                    ((cipherBytesA!![start + (keyStateA.toLong() xor 0x518765bf7fdc955aL).toInt()].toLong()
                            xor 0x518765bf7fdc955aL).toInt().toByte()
                            + (keyStateC.toLong() xor 0x518765bf7fdc955aL).toInt()).toByte().toInt()
                } else {
                    ((shortKeys!![start + (keyStateA.toLong() xor 0x518765bf7fdc955aL).toInt()].toLong()
                            xor 0x518765bf7fdc955aL).toInt().toShort()
                            + (keyStateC.toLong() xor 0x518765bf7fdc955aL).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less returns an empty string.
            if (length > 0) {
                // Reading starts at the far end of the span and moves down. When the length was
                // stored, lengthStored adds one, so the element that held the length is not read
                // again.
                state.index = start + length - 2 + (keyStateA.toLong() xor 0x518765bf7fdc955aL).toInt() + lengthStored
                // The first char does not come from the arrays; it is firstChar plus unmasked
                // keyStateB.
                state.current = (firstChar + (keyStateB.toLong() xor 0x518765bf7fdc955aL).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = cipherBytesA
                if (bytes != null) {
                    val size = bytes.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        copy[i] = (bytes[i].toLong() xor 0x518765bf7fdc955aL).toInt().toByte()
                    }
                    bytes = copy
                }
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        val value = (cipherBytesA!![state.index--].toLong() xor 0x518765bf7fdc955aL).toInt().toByte()
                        // Each further char is the previous char's code plus ((unmasked element
                        // plus shift, truncated) XOR xorKey). For example, previous 100, element
                        // 5, shift 2 and key 0 give 107.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortKeys!![state.index--].toLong() xor 0x518765bf7fdc955aL).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Builds a string from the key bytes, starting at the given index.
        private fun decodeString(start: Byte, base: Byte, lengthOffset: Int): String {
            val keys: ByteArray? = byteKeys
            // The first output byte is 119 minus twice base. The output has 33 minus lengthOffset
            // bytes, and key reads begin at start plus four.
            var value = 119 - base * 2
            val length = 33 - lengthOffset
            var index = start + 4
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (keys == null) {
                index++
                value = value + last + 3
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(out, StandardCharsets.ISO_8859_1)
                }
                val key = keys!![index]
                index++
                value = value + key + 3
                position = next
            }
        }

        // Builds a string from the name bytes.
        private fun decodeName(offset: Int, base: Int, lengthSeed: Byte): String {
            // Starts from base plus 105 and reads nameBytes from index 18 minus fifteen times
            // offset, advancing the index before every read.
            var value = base + 105
            var index = 18 - offset * 15
            val bytes = nameBytes
            // Output length is lengthSeed times two plus sixteen, so a lengthSeed of 2 gives 20
            // chars.
            val length = lengthSeed * 2 + 16
            val out = ByteArray(length)
            var position: Int
            if (bytes == null) {
                position = 0
                value = value - index + 2
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                position++
                index++
                if (position == length) {
                    return String(out, StandardCharsets.ISO_8859_1)
                }
                // Each next byte is the previous one minus the name byte plus two, subtracting
                // where decodeString adds.
                value = value - bytes!![index] + 2
            }
        }
    }
}
