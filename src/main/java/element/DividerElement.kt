/*
 * Holds a divider element's id and DividerConfig and gives it value-style equality, hashing and
 * text through getId and getConfig. Each of these methods also advances two counters, stateIndex
 * and stateIndexAlt, which live in the companion object and so are shared by every instance. The
 * companion also has decodeBlock, which turns a char array into a String. It looks up each
 * character pair in a grid built from a reflectively mapped alphabet and key, then XORs the
 * result. It calls decodeName to build the names of the methods it invokes reflectively.
 */
package element

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import o.DecodeCursor as DecodeState

/**
 * The id and config go to the RumErrorSourceType superclass with null between them. The overridden
 * members below read them only through the accessors.
 */
class DividerElement(
    private val id: String,
    private val config: DividerConfig
) : RumErrorSourceType(id, null, config) {

    override fun getId(): String {
        // Each counter update keeps the shared values in 0..127 through % 128. For example,
        // stateIndexAlt 1 gives first 90, so stateIndex becomes 90.
        val first = stateIndexAlt + 89
        stateIndex = first % 128
        val value = this.id
        val second = stateIndex + 3
        stateIndexAlt = second % 128
        if (second % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    fun getConfig(): DividerConfig {
        val first = stateIndexAlt + 59
        stateIndex = first % 128
        val value: DividerConfig
        // Both branches return the same config field; only the parity of first chooses between
        // them.
        if (first % 2 != 0) {
            value = this.config
            41 / 0
        } else {
            value = this.config
        }
        val second = stateIndex + 59
        stateIndexAlt = second % 128
        return value
    }

    override fun toString(): String {
        // The text is built through the accessors first, so their counter updates happen before
        // this one.
        val text = "DividerElement(id=${getId()}, config=${getConfig()})"
        val step = stateIndex + 119
        stateIndexAlt = step % 128
        return text
    }

    override fun hashCode(): Int {
        val step = stateIndexAlt + 81
        stateIndex = step % 128
        // The parity of step picks the formula. With stateIndexAlt 1, step is 82 and even, so an
        // id hash of 2 and a config hash of 5 give 2 * 31 + 5 = 67.
        val result = if (step % 2 != 0) {
            getId().hashCode() % 123 shr getConfig().hashCode()
        } else {
            getId().hashCode() * 31 + getConfig().hashCode()
        }
        val after = stateIndexAlt + 55
        stateIndex = after % 128
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val step = stateIndexAlt + 77
            stateIndex = step % 128
            return true
        }
        // Two elements are equal only when their ids match and their configs match by ==, which
        // calls equals. The counters are updated on the identity, full-match and id-mismatch
        // paths, but not when only the config differs.
        if (other !is DividerElement) return false
        val element = other
        if (getId() == element.getId()) {
            if (getConfig() == element.getConfig()) {
                val step = stateIndex + 81
                stateIndexAlt = step % 128
                return true
            }
            return false
        }
        val step = stateIndexAlt + 117
        stateIndex = step % 128
        return false
    }

    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()

        const val NAME_SEED = 94

        /**
         * decodeIndex and decodeIndexAlt are the counters used inside decodeBlock.
         */
        private var decodeIndex = 0
        private var decodeIndexAlt = 1
        private var stateIndex = 0
        private var stateIndexAlt = 1
        /**
         * decodeBlock passes each of these alphabet chars through a reflective mapping before
         * using them as grid cells. It maps cipherKey the same way, and the result's code is used
         * as the grid width.
         */
        private var cipherChars: CharArray? = charArrayOf()
        private var cipherKey: Char = '\uf048'

        // Decodes pairs of characters through a grid built from the resolved alphabet and width.
        private fun decodeBlock(offset: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            // count carries the pair position, the two chars and their rows and columns across
            // loop iterations. It is also handed to the reflective calls.
            val count = DecodeState()
            var alphabet = cipherChars
            if (alphabet != null) {
                val size = alphabet.size
                val decoded = CharArray(size)
                for (position in 0 until size) {
                    val step = decodeIndex + 121
                    decodeIndexAlt = step % 128
                    val source = alphabet[position]
                    val value = try {
                        val args = arrayOf<Any?>(source.code)
                        (ClassResolver.resolve(
                            1075 - TextUtils.lastIndexOf("", '0', 0),
                            39 - TextUtils.lastIndexOf("", '0', 0),
                            View.combineMeasuredStates(0, 0).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invocation wraps failures, so the cause is rethrown when
                        // present and callers see the underlying exception.
                        throw e.cause ?: e
                    }
                    decoded[position] = value
                }
                alphabet = decoded
            }
            val keySource = cipherKey
            val key = try {
                val args = arrayOf<Any?>(keySource.code)
                val classIndex = Color.green(0) + 1076
                val classLength = 40 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassResolver.resolve(
                    classIndex,
                    classLength,
                    (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val output = CharArray(length)
            val pairEnd: Int
            // For an odd length the last char is handled alone by subtracting offset. With length
            // 5, pairEnd is 4, output[4] is input[4] minus offset, and the pairs are 0..1 and
            // 2..3.
            if (length % 2 != 0) {
                pairEnd = length - 1
                output[pairEnd] = input[pairEnd] - offset.toInt()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                count.index = 0
                while (count.index < pairEnd) {
                    count.first = input[count.index]
                    count.second = input[count.index + 1]
                    // A pair of identical chars skips the grid and only has offset subtracted from
                    // each.
                    if (count.first == count.second) {
                        output[count.index] = count.first - offset.toInt()
                        output[count.index + 1] = count.second - offset.toInt()
                    } else {
                        // The grid position comes from the char code divided by the width. With
                        // width 10 and code 57, the row is 5 and the column is 7.
                        count.firstRow = count.first.code / key.code
                        count.firstColumn = count.first.code % key.code
                        count.secondRow = count.second.code / key.code
                        // The reflective call receives count itself and the width. Its Int result
                        // is compared with count.secondColumn to choose one of three cases.
                        val column = try {
                            val args = arrayOf<Any?>(count, count, key.code, count)
                            val target = ClassResolver.resolve(
                                780 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                2 - ImageFormat.getBitsPerPixel(0),
                                (990 - View.MeasureSpec.getMode(0)).toChar()
                            ) as Class<*>
                            val flag: Byte = 1
                            val base = (flag - 1).toByte()
                            target.getMethod(
                                decodeName(flag, base, base.toShort()),
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                            ).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (column != count.secondColumn) {
                            // When both chars share a row, each column moves one step left with
                            // wraparound. (c + w - 1) % w with w 10 turns column 0 into 9 and
                            // column 4 into 3.
                            if (count.firstRow == count.secondRow) {
                                count.firstColumn = (count.firstColumn + key.code - 1) % key.code
                                count.secondColumn = (count.secondColumn + key.code - 1) % key.code
                                val r1 = count.firstRow * key.code + count.firstColumn
                                val r2 = count.secondRow * key.code + count.secondColumn
                                output[count.index] = alphabet!![r1]
                                output[count.index + 1] = alphabet[r2]
                                val step = decodeIndexAlt + 107
                                decodeIndex = step % 128
                            } else {
                                // When the rows and columns both differ, the two chars swap
                                // columns and keep their own rows, taking the opposite corners of
                                // their rectangle.
                                val r1 = count.firstRow * key.code + count.secondColumn
                                val r2 = count.secondRow * key.code + count.firstColumn
                                output[count.index] = alphabet!![r1]
                                output[count.index + 1] = alphabet[r2]
                            }
                        } else {
                            // In the remaining case a reflective call receives count and the width
                            // twice. Then secondRow moves up one with wraparound, so row 0 becomes
                            // 9 when the width is 10.
                            try {
                                val args = arrayOf<Any?>(count, count, key.code, key.code)
                                val classIndex = 502 - View.resolveSizeAndState(0, 0, 0)
                                val classLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 3
                                val length2 = PointF.length(0.0f, 0.0f)
                                val target = ClassResolver.resolve(
                                    classIndex,
                                    classLength,
                                    ((if (length2 > 0.0f) 1 else if (length2 == 0.0f) 0 else -1) + 18398).toChar()
                                ) as Class<*>
                                val flag: Byte = 0
                                val base = flag
                                target.getMethod(
                                    decodeName(flag, base, base.toShort()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                ).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            count.secondRow = (count.secondRow + key.code - 1) % key.code
                            val r1 = count.firstRow * key.code + count.firstColumn
                            val r2 = count.secondRow * key.code + count.secondColumn
                            output[count.index] = alphabet!![r1]
                            output[count.index + 1] = alphabet[r2]
                        }
                    }
                    // The index steps by two because each iteration consumes a pair; pairEnd is
                    // always even, so count.index + 1 stays in range.
                    count.index += 2
                }
            }
            // Every output char is XORed with the same constant, including the odd trailing char
            // written before the loop.
            for (position in 0 until length) {
                output[position] = (output[position].code xor 0x359a).toChar()
            }
            // The result goes back through out[0] rather than as a return value.
            out[0] = String(output)
        }

        // Builds a reflective method name from NAME_BYTES.
        private fun decodeName(start: Byte, half: Byte, position: Short): String {
            // The first byte is start + 71. Each later byte is the previous value minus
            // NAME_BYTES[index], with index starting at position * 2 + 4.
            var value = start + 71
            // The array holds half * 2 + 1 bytes. Both callers pass half 0, so one byte is
            // produced and the loop returns before the table is read.
            val size = half * 2 + 1
            var index = position * 2 + 4
            val table: ByteArray? = NAME_BYTES
            val bytes = ByteArray(size)
            val last = size - 1
            var cursor: Int
            if (table == null) {
                value = -value + last
                cursor = 0
                index++
            } else {
                cursor = 0
            }
            while (true) {
                bytes[cursor] = value.toByte()
                if (cursor == last) {
                    // This String constructor puts each byte in the low eight bits of a char, with
                    // zero in the high byte.
                    return java.lang.String(bytes, 0).toString()
                }
                cursor++
                value = -table!![index] + value
                index++
            }
        }
    }
}
