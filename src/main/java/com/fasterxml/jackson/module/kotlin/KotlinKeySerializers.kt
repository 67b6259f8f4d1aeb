/*
 * Supplies map key serializers. findSerializer returns ValueClassUnboxKeySerializer when the key
 * type's raw class is an unboxable value class, and null otherwise, so Jackson keeps looking among
 * its other serializers. Each lookup first runs the companion's decode. decode remaps a character
 * table through a reflected helper and gets an integer from another helper fed with seedValue. It
 * then builds a string by reading an input array backwards and subtracting that integer. The
 * companion's counters and flags are shared by all instances, and the flags choose which input
 * array decode reads.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.databind.ser.Serializers
import protection.ClassProvider
import protection.TableDecoderState

class KotlinKeySerializers : Serializers.Base() {

    /**
     * Every call advances the shared counters: counterB from counterA + 61 (overwritten with
     * counterA + 125 on the value-class path), then counterA from counterB + 89.
     */
    override fun findSerializer(config: SerializationConfig, type: JavaType, beanDesc: BeanDescription): JsonSerializer<*>? {
        val entryStep = counterA + 61
        counterB = entryStep % 128
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val out = arrayOfNulls<Any>(1)
        // Decodes the parameter name of the generated null checks
        decode(128 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1), null, byteArrayOf(), null, out)
        val clz = type.rawClass
        val serializer: JsonSerializer<*>?
        if (clz.isUnboxableValueClass()) {
            val unboxStep = counterA + 125
            counterB = unboxStep % 128
            serializer = ValueClassUnboxKeySerializer
        } else {
            serializer = null
        }
        // For example, counterB 71 gives exitStep 160, and counterA becomes 160 % 128 = 32.
        val exitStep = counterB + 89
        counterA = exitStep % 128
        if (exitStep % 2 != 0) {
            (null as KotlinKeySerializers?)!!.superHashCode()
        }
        return serializer
    }

    private fun superHashCode(): Int = super.hashCode()

    companion object {
        @JvmField
        val encodedData = byteArrayOf()
        @JvmField
        val keyOffset = 123
        private var stateIndexA = 0
        private var stateIndexB = 1
        private var counterA = 0
        private var counterB = 1
        // useEncoded, useFallback, secret and seedValue are only read in this code and never
        // written, so with useEncoded true, decode always takes the byte-array branch.
        private var useEncoded = true
        private var secret: CharArray? = charArrayOf()
        private var useFallback = true
        private var seedValue = 1365901643

        // Decodes indices into the character table through the runtime-provided helper methods into out[0]
        private fun decode(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            val state = TableDecoderState()
            // When secret is non-null, a reflected helper replaces each of its characters with a
            // Char result. The mapped copy becomes the lookup table, and secret itself stays
            // unchanged.
            var table = secret
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                val tableStep = stateIndexA + 89
                stateIndexB = tableStep % 128
                var i = 0
                while (i < length) {
                    val c = table[i]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(c.code)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val cls = ClassProvider.provide(
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 332,
                            2 - TextUtils.indexOf("", '0', 0),
                            (Color.rgb(0, 0, 0) + 16777216).toChar()
                        ) as Class<*>
                        val b: Byte = -1
                        val b1 = (-b).toByte()
                        cls.getMethod(methodName(b.toShort(), b1, (b1 - 1).toShort()), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                    i++
                }
                table = mapped
            }
            // seedValue goes through another reflected helper, and its Int result is subtracted
            // from every table character picked below.
            val seed = seedValue
            val intValue = try {
                val args = arrayOf<Any?>(seed)
                // These platform calls only shape the provide arguments; PointF.length(0, 0) is 0,
                // so the second argument is 0 + 3 = 3.
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val length = PointF.length(0.0f, 0.0f)
                val cls = ClassProvider.provide(
                    365 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 3,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                ) as Class<*>
                val b: Byte = -1
                val b1 = (b + 1).toByte()
                cls.getMethod(methodName(b.toShort(), b1, b1.toShort()), Int::class.javaPrimitiveType)
                    .invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // All branches reverse their input: result[i] reads position length-1-i, so for length
            // 3, result[0] comes from index 2. Here the byte is added to offset, so with offset
            // 127 a byte of 1 selects table[128].
            if (useEncoded) {
                val encodedStep = stateIndexA + 117
                stateIndexB = encodedStep % 128
                // bytes must be non-null on this path; state.length sets both the loop bound and
                // the reverse index.
                state.length = bytes!!.size
                val result = CharArray(state.length)
                state.index = 0
                // The loop body never increments state.index, so it ends only when the invoked
                // method moves state.index up to state.length.
                while (state.index < state.length) {
                    val loopStep = stateIndexB + 13
                    stateIndexA = loopStep % 128
                    result[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - intValue).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val classOffset = 1152 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                        val classLength = View.resolveSizeAndState(0, 0, 0) + 24
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        (ClassProvider.provide(
                            classOffset,
                            classLength,
                            (47004 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar()
                        ) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // Reached only when useEncoded is false. Each int entry minus offset is the table
            // index, and this is the one branch that advances state.index locally.
            if (!useFallback) {
                state.length = ints!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    result[state.index] = (table!![ints[state.length - 1 - state.index] - offset].code - intValue).toChar()
                    state.index++
                    val loopStep = stateIndexA + 29
                    stateIndexB = loopStep % 128
                }
                out[0] = String(result)
                return
            }
            // Remaining branch: each char code minus offset, read in reverse order, is the table
            // index, and progress again relies on the reflected call moving state.index.
            state.length = chars!!.size
            val result = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                val loopStep = stateIndexA + 101
                stateIndexB = loopStep % 128
                result[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - intValue).toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    (ClassProvider.provide(
                        android.os.Process.getGidForName("") + 1152,
                        View.MeasureSpec.getMode(0) + 24,
                        (47005 - View.combineMeasuredStates(0, 0)).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
        }

        // Builds a helper method name from encodedData
        private fun methodName(s: Short, b: Byte, s1: Short): String {
            // Every call here passes s1 = 0, so length is 1 and the loop is skipped. The name is
            // then the single byte b * 3 + 108, and index (s + 4) would be read only inside the
            // loop.
            var index = s + 4
            var value = b * 3 + 108
            val data = encodedData
            val length = 1 - s1 * 3
            val bytes = ByteArray(length)
            val last = length - 1
            var i: Int
            if (data == null) {
                i = 0
                value = -index + value
            } else {
                i = 0
            }
            index++
            bytes[i] = value.toByte()
            while (i != last) {
                val next = data[index]
                i++
                value = -next + value
                index++
                bytes[i] = value.toByte()
            }
            // ISO_8859_1 turns each byte into one char, keeping the name exactly length characters
            // long.
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
