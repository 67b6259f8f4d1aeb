package com.prirero.android.fragments.sync.data

import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign
import shared.ClassTable
import o.DecodeCursor as IndexHolder
import shared.IntegrityFailure

class EventLoadingSync : SyncEvent() {

    override fun getType(): SyncEventType {
        // The stored checksums are reused unless no timestamp was stored or it has expired.
        val refresh = try {
            val timestamp = (ClassTable.lookup(
                78 - android.os.Process.getGidForName(""),
                -16777213 - Color.rgb(0, 0, 0),
                (ExpandableListView.getPackedPositionForChild(0, 0).sign + 7598).toChar(),
            ) as Class<*>)
                .getField(
                    decodeName(
                        (-encodedBytes[43]).toByte().toInt(),
                        encodedBytes[13].toShort(),
                        (encodedBytes[13].toInt() ushr 2).toByte().toShort(),
                    )
                )
                .getLong(null)
            if (timestamp == -1L) {
                true
            } else {
                val className = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), methodName)
                timestamp + 1926L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val checksums: Array<Any?>
        if (!refresh) {
            val checksumClass = ClassTable.lookup(
                (android.os.Process.myPid() shr 22) + 79,
                3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                (android.os.Process.getElapsedCpuTime().sign + 7596).toChar(),
            ) as Class<*>
            @Suppress("UNCHECKED_CAST")
            checksums = checksumClass.getField(
                decodeName(
                    encodedBytes[9].toInt(),
                    encodedBytes[39].toShort(),
                    (-encodedBytes[43]).toByte().toShort(),
                )
            ).get(null) as Array<Any?>
        } else {
            val instance = try {
                (ClassTable.lookup(
                    Color.alpha(0) + 107,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16,
                    (24748 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Unwrap reflection wrappers so the original failure propagates.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val computed = try {
                val computeClass = ClassTable.lookup(
                    79 - (android.os.Process.myPid() shr 22),
                    KeyEvent.getModifierMetaStateMask().toByte() + 4,
                    ((ViewConfiguration.getJumpTapTimeout() shr 16) + 7597).toChar(),
                ) as Class<*>
                computeClass.getMethod(
                    decodeName(
                        (xorKey and 0xf).toByte().toInt(),
                        encodedBytes[9].toShort(),
                        encodedBytes[9].toShort(),
                    ),
                    ClassTable.lookup(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 82,
                        Color.rgb(0, 0, 0) + 16777225,
                        ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 828).toChar(),
                    ) as Class<*>,
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            checksums = arrayOf<Any?>(IntArray(1), IntArray(1))
            (checksums[0] as IntArray)[0] = 0
            (checksums[1] as IntArray)[0] = computed
            (ClassTable.lookup(
                Color.green(0) + 79,
                2 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
                (ExpandableListView.getPackedPositionGroup(0L) + 7597).toChar(),
            ) as Class<*>)
                .getField(
                    decodeName(
                        encodedBytes[9].toInt(),
                        encodedBytes[39].toShort(),
                        (-encodedBytes[43]).toByte().toShort(),
                    )
                )
                .set(null, checksums)
            val now = try {
                val className = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.lookup(
                79 - (ViewConfiguration.getTouchSlop() shr 8),
                3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                (7596 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
            ) as Class<*>)
                .getField(
                    decodeName(
                        (-encodedBytes[43]).toByte().toInt(),
                        encodedBytes[13].toShort(),
                        (encodedBytes[13].toInt() ushr 2).toByte().toShort(),
                    )
                )
                .set(null, now)
        }

        val computedValue = (checksums[1] as IntArray)[0]
        val storedValue = (checksums[0] as IntArray)[0]
        if (storedValue != computedValue) {
            IntegrityFailure(storedValue, computedValue, 4096)
            throw RuntimeException(storedValue.toString())
        }
        return SyncEventType.EVENT_LOADING
    }

    companion object {
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        @JvmField
        val xorKey = 122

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
                    decoded[j] = (source[j].code.toLong() xor 0xb2b5b1d1e98dfe8eUL.toLong()).toInt().toChar()
                }
                source = decoded
            }
            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)
            if (shiftBits != null) {
                val shifted = CharArray(length)
                counter.index = 0
                var previous = '\u0000'
                while (counter.index < length) {
                    if (shiftBits[counter.index].toInt() == 1) {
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
                    chars[counter.index] = (chars[counter.index].code - params[2]).toChar()
                    counter.index++
                }
            }
            putValue[0] = String(chars)
        }

        // Builds a name from running sums over the encoded byte table.
        private fun decodeName(startSeed: Int, valueSeed: Short, lengthSeed: Short): String {
            var index = 34 - startSeed * 3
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
            encodedChars = CharArray(0)
        }
    }
}
