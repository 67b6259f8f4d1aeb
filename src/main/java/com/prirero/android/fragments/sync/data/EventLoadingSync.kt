/*
 * EventLoadingSync reports SyncEventType.EVENT_LOADING as its sync event type and carries a
 * companion that turns stored character and byte tables into strings. The companion's init block
 * fills encodedChars through initEncodedChars when the companion is first loaded, so the table is
 * set before any decode can run. decodeString XORs a copy of that table, slices it, then applies
 * optional shift, rotation, reversal and subtraction steps in that fixed order, and hands its
 * result back through slot 0 of the caller's array. decodeName instead walks encodedBytes, adding
 * to a running value as it emits each output byte.
 */
package com.prirero.android.fragments.sync.data

import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign
import o.DecodeCursor as IndexHolder

class EventLoadingSync : SyncEvent() {

    override fun getType(): SyncEventType {
        return SyncEventType.EVENT_LOADING
    }

    companion object {
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        @JvmField
        val xorKey = 122

        /**
         * Set only by initEncodedChars; decodeString reads it but never writes it back, so every
         * call starts from the same table.
         */
        private var encodedChars: CharArray? = null

        init {
            initEncodedChars()
        }

        // Decodes a slice of the encoded character table; params holds offset, length, subtrahend and rotation.
        private fun decodeString(
            reverse: Boolean,
            params: IntArray,
            shiftBits: ByteArray?,
            putValue: Array<Any?>,
        ) {
            val counter = IndexHolder()
            val offset = params[0]
            val length = params[1]
            val subtract = params[2]
            val rotation = params[3]
            var source = encodedChars
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (j in 0 until size) {
                    // The Long XOR result is narrowed to Int and then to Char, so only the low 16
                    // bits of the constant affect each character.
                    decoded[j] = (source[j].code.toLong() xor 0xb2b5b1d1e98dfe8eUL.toLong()).toInt().toChar()
                }
                source = decoded
            }
            var chars = CharArray(length)
            // Throws if offset plus length runs past the end of the table.
            System.arraycopy(source, offset, chars, 0, length)
            if (shiftBits != null) {
                val shifted = CharArray(length)
                counter.index = 0
                var previous = '\u0000'
                while (counter.index < length) {
                    if (shiftBits[counter.index].toInt() == 1) {
                        // Each output char is twice the input char, plus 1 when its shift bit is
                        // 1, minus the previous output char (0 for the first); for example, 'A'
                        // (65) with bit 0 gives 130.
                        shifted[counter.index] = ((chars[counter.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        shifted[counter.index] = ((chars[counter.index].code shl 1) - previous.code).toChar()
                    }
                    previous = shifted[counter.index]
                    counter.index++
                }
                chars = shifted
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Moves the first rotation chars to the end, so "abcde" with rotation 2 becomes
                // "cdeab".
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    reversed[counter.index] = chars[length - counter.index - 1]
                    counter.index++
                }
                chars = reversed
            }
            if (subtract > 0) {
                counter.index = 0
                while (counter.index < length) {
                    // Uses params[2], the same value as subtract, taken from every char after
                    // rotation and reversal.
                    chars[counter.index] = (chars[counter.index].code - params[2]).toChar()
                    counter.index++
                }
            }
            putValue[0] = String(chars)
        }

        // Builds a name from running sums over the encoded byte table.
        private fun decodeName(startSeed: Int, valueSeed: Short, lengthSeed: Short): String {
            // A startSeed of 2 starts reading encodedBytes at index 28.
            var index = 34 - startSeed * 3
            // A lengthSeed of 2 yields a 10-byte name.
            val length = lengthSeed * 3 + 4
            var value = 114 - valueSeed
            val source: ByteArray? = encodedBytes
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                index++
                value = last + value + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                // The value is written before this check, so exactly length bytes are produced and
                // length-1 bytes are read from source.
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val b = source!![index]
                index++
                value = value + b + 2
                position = next
            }
        }

        @JvmStatic
        internal fun initEncodedChars() {
            // Leaves the table empty, which later decodeString calls slice from.
            encodedChars = CharArray(0)
        }
    }
}
