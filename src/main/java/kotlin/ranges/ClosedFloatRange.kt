/*
 * Implements a closed range of Float values whose membership test first runs a reflective state
 * check and then answers with a plain inclusive bounds test. contains reads a stored timestamp
 * from a static field reached through ClassLookup. While that timestamp is recent it reuses a
 * stored state array; otherwise it rebuilds the array from a Context and a hash of this range,
 * then stores the array and a new timestamp. Every class, method and field name used in those
 * calls comes from one of four private decoders in the companion object, each working over its own
 * table. If the first ints of the array's two leading IntArrays differ, contains throws instead of
 * answering.
 */
package kotlin.ranges

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import guard.ClassLookup
import o.DecodeCursor as DecodeState
/**
 * Bounds are kept as given, so a range such as (2f, 1f) is valid to build and simply counts as
 * empty.
 */
private class ClosedFloatRange(override val start: Float, override val endInclusive: Float) : ClosedFloatingPointRange<Float> {
    /**
     * A plain Float comparison, so a NaN on either side gives false.
     */
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    /**
     * The check runs before the bounds test on every call, so a failed lookup or a state mismatch
     * throws even when value lies outside the range.
     */
    override operator fun contains(value: Float): Boolean {
        val checkState: Array<*>
        // The stored check state is reused while its timestamp is recent enough, otherwise it is rebuilt.
        val cacheValid: Boolean = try {
            // The three ClassLookup arguments come from platform calls rather than constants; the
            // class returned must expose a public static long field under the decoded name.
            val offset = 99 - TextUtils.indexOf("", "", 0, 0)
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val lastCheck = (ClassLookup.lookup(offset, packedPositionForChild.compareTo(0L) + 9,
                    KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>)
                    .getField(decodeFieldName((-fieldNameData[25]).toByte(), fieldNameData[32], fieldNameData[19].toInt()))
                    .getLong(null)
            // A stored -1 marks a timestamp that was never set, and it forces the rebuild path.
            if (lastCheck == -1L) {
                false
            } else {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val clockOffset = 128 - elapsedCpuTime.compareTo(0L)
                // decodeCharString hands back its result through out[0], which is why each call
                // gets a one-element array.
                val clockClassName = arrayOfNulls<Any>(1)
                decodeCharString(clockOffset, byteArrayOf(), null, null, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val methodOffset = (ViewConfiguration.getPressedStateDuration() shr 16) + 127
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeCharString(methodOffset, byteArrayOf(), null, null, clockMethodName)
                // The stored state stays usable for 1941 units of the decoded clock method after
                // lastCheck: with lastCheck 10000, a reading of 11500 gives 11941 >= 11500 and
                // reuses the state, while 12000 forces a rebuild.
                lastCheck + 1941L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective failure becomes a bare RuntimeException, so callers see neither a
            // message nor a cause.
            throw RuntimeException()
        }
        // The reuse path reads the state array from a static field. Its name is built from the
        // same table entries as the timestamp field, but in a different order.
        if (cacheValid) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val offset = 100 - elapsedRealtime.compareTo(0L)
            val length = View.combineMeasuredStates(0, 0) + 8
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val cacheClass = ClassLookup.lookup(offset, length,
                    (1 - currentThreadTimeMillis.compareTo(-1L)).toChar()) as Class<*>
            val names = fieldNameData
            checkState = cacheClass.getField(decodeFieldName(names[32], (-names[25]).toByte(), names[25].toInt())).get(null) as Array<*>
        } else {
            // The rebuild path gets a Context from a static no-argument method and prefers its
            // application context.
            val contextOffset = 127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val contextClassName = arrayOfNulls<Any>(1)
            decodeCharString(contextOffset, byteArrayOf(), null, null, contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodOffset = (KeyEvent.getMaxKeyCode() shr 16) + 127
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeCharString(contextMethodOffset, byteArrayOf(), null, null, contextMethodName)
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context nothing is stored and the timestamp stays unchanged, so the next
            // call tries the rebuild again.
            if (context == null) {
                return value >= start && value <= endInclusive
            }
            // The hash comes from a static one-argument method that takes this range as an Object
            // and must return an int.
            val hash: Int = try {
                val hashArgs = arrayOf<Any?>(this)
                val classFirst = (-byteStringData[32]).toByte()
                val classSize = byteStringData[9]
                val hashClassName = arrayOfNulls<Any>(1)
                decodeByteString(classFirst, (classFirst.toInt() shl 2).toByte().toInt(), classSize.toShort(), hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val methodFirst = (-byteStringData[1]).toByte()
                val methodSize = byteStringData[9]
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeByteString(methodFirst, 21, methodSize.toShort(), hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
            } catch (e: Throwable) {
                // Reflective invoke wraps a target's exception in InvocationTargetException, so
                // the cause is rethrown to surface the original error; the later catch blocks do
                // the same.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The state comes from a static method with parameters (decoded type, int, int),
            // called with the context, the hash and 4, in that order.
            checkState = try {
                val stateArgs = arrayOfNulls<Any>(3)
                stateArgs[2] = 4
                stateArgs[1] = hash
                stateArgs[0] = context
                val classSize = shortStringData[37]
                val classFirst = classSize
                val stateClass = Class.forName(decodeShortString(classSize.toShort(), classFirst, classFirst.toShort()))
                val methodSize = shortStringData[6]
                val methodFirst = methodSize
                val stateMethodName = decodeShortString(methodSize.toShort(), methodFirst, methodFirst.toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeFirst = byteStringData[25]
                val typeOffset = byteStringData[7]
                val typeSize = byteStringData[25]
                val typeName = arrayOfNulls<Any>(1)
                decodeByteString(typeFirst, typeOffset.toInt(), typeSize.toShort(), typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                // javaPrimitiveType yields int.class, so getMethod matches primitive int
                // parameters, and invoke unboxes the Integer arguments.
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                stateClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *stateArgs) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new state is written using the same field-name arguments as the read on the
            // reuse path. It is stored before the timestamp, so if reading the clock fails the new
            // state is kept and the old timestamp remains.
            val storeClass = ClassLookup.lookup(99 - View.MeasureSpec.getMode(0),
                    8 - Color.blue(0), (KeyEvent.getMaxKeyCode() shr 16).toChar()) as Class<*>
            val storeNames = fieldNameData
            storeClass.getField(decodeFieldName(storeNames[32], (-storeNames[25]).toByte(), storeNames[25].toInt())).set(null, checkState)
            val now: Long = try {
                val clockOffset = 127 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val clockClassName = arrayOfNulls<Any>(1)
                decodeCharString(clockOffset, byteArrayOf(), null, null, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val complexToFloat = TypedValue.complexToFloat(0)
                // The sign of complexToFloat is mapped to -1, 0 or 1 and added to 127 to form the
                // decode offset.
                val methodOffset = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 127
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeCharString(methodOffset, byteArrayOf(), null, null, clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The timestamp is written using the same field-name arguments as the read at the
            // start of contains, which closes the reuse window described above.
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val timeClass = ClassLookup.lookup(currentThreadTimeMillis.compareTo(-1L) + 98,
                    8 - View.MeasureSpec.makeMeasureSpec(0, 0), View.getDefaultSize(0, 0).toChar()) as Class<*>
            val timeNames = fieldNameData
            timeClass.getField(decodeFieldName((-timeNames[25]).toByte(), timeNames[32], timeNames[19].toInt())).set(null, now)
        }
        // Slots 0 and 1 of the state must each hold a non-empty IntArray; anything else throws
        // ClassCastException or an index exception here.
        val expected = (checkState[1] as IntArray)[0]
        val actual = (checkState[0] as IntArray)[0]
        // On mismatch, two static methods each receive the whole state array as their single
        // argument before the throw. For example, actual 7 and expected 3 end in
        // RuntimeException("7").
        if (actual != expected) {
            val list: MutableList<Any?> = ArrayList()
            val first: Any? = try {
                val args = arrayOf<Any?>(checkState)
                val offset = 1209 - Drawable.resolveOpacity(0, 0)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassLookup.lookup(offset, 35 - currentThreadTimeMillis.compareTo(-1L),
                        (packedPositionForChild.compareTo(0L) + 1).toChar()) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second: Any? = try {
                val args = arrayOf<Any?>(checkState)
                val offset = View.getDefaultSize(0, 0) + 1209
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassLookup.lookup(offset,
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 34,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()) as Class<*>)
                        .getMethod("write", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            throw RuntimeException(actual.toString())
        }
        // Both ends are inclusive, and a NaN value is never contained.
        return value >= start && value <= endInclusive
    }

    /**
     * Written as a negation so that a NaN bound also makes the range empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * All empty ranges are equal to one another whatever their bounds, so (2f, 1f) equals (5f,
     * 0f).
     */
    override fun equals(other: Any?): Boolean = other is ClosedFloatRange && (isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive)

    /**
     * Every empty range hashes to -1, in line with equals treating all empty ranges alike;
     * otherwise the hash is 31 * start.hashCode() + endInclusive.hashCode().
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    /**
     * For example, (1f, 2f) prints as "1.0..2.0".
     */
    override fun toString(): String = "$start..$endInclusive"

    companion object {
        @JvmField
        val shortStringData: ByteArray = byteArrayOf()
        const val SHORT_STRING_TAG: Int = 159
        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()
        const val FIELD_NAME_TAG: Int = 250
        private var byteStringData: ByteArray = byteArrayOf()
        const val BYTE_STRING_TAG: Int = 92
        /**
         * Nothing in this class assigns this flag, so decodeCharString takes the byte-index
         * branch.
         */
        private var useByteIndices: Boolean = true
        private var charStringData: CharArray = charArrayOf()
        private var useCharIndices: Boolean = true
        private var charStringKey: Int = 1365901349

        // Decodes a string from the xor-masked char table, indexed backwards by one of the index arrays.
        private fun decodeCharString(offset: Int, byteIndices: ByteArray?, charIndices: CharArray?, intIndices: IntArray?, out: Array<Any?>) {
            // Only the cursor's length and index fields are used, as the loop bounds.
            val cursor = DecodeState()
            var table = charStringData
            // The table is unmasked into a fresh array by XOR with the 64-bit constant and
            // truncation to char; the stored table itself is left unchanged.
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (i in 0 until length) {
                    decoded[i] = (table[i].code.toLong() xor 0xb9bd3974516a0058uL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            // The per-char key is the low 32 bits of the same constant XORed with charStringKey,
            // and it is subtracted from each table char.
            val key = (0xb9bd3974516a0058uL.toLong() xor charStringKey.toLong()).toInt()
            if (useByteIndices) {
                // The index array for the chosen branch must be non-null, or !! throws
                // NullPointerException.
                cursor.length = byteIndices!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Indices are read from last to first, so the output is reversed: byteIndices
                    // [2, 5] with offset 10 take table[15] and then table[12].
                    decoded[cursor.index] = (table[byteIndices[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    cursor.index++
                }
                out[0] = String(decoded)
                return
            }
            if (useCharIndices) {
                cursor.length = charIndices!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] = (table[charIndices[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                    cursor.index++
                }
                out[0] = String(decoded)
                return
            }
            cursor.length = intIndices!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = (table[intIndices[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(decoded)
        }

        // Each byte becomes the char with the same unsigned code.
        private fun decodeFieldName(size: Byte, first: Byte, offset: Int): String {
            // The name length is size * 26 + 5, so size 1 gives 31 chars; a length below 1 throws
            // when the array is created or first written.
            val length = size * 26 + 5
            val data = fieldNameData
            // The first char code is first * 54 + 65, so first 0 starts at 65.
            var current = first * 54 + 65
            // index is incremented before it is used, so the first table entry read is data[offset
            // + 5].
            var index = offset + 4
            val bytes = ByteArray(length)
            var position: Int
            if (data == null) {
                current = length + -current + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = current.toByte()
                index++
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each code is the previous one minus the table entry plus 2: from 65 with an
                // entry of 3, the next code is 64. Only the low 8 bits are kept.
                current = current + -data[index] + 2
                position = next
            }
        }

        private fun decodeShortString(offset: Short, size: Byte, first: Short): String {
            // The length is 65 - size * 61, so size 1 gives 4 chars and size 0 gives 65.
            val length = 65 - size * 61
            val data = shortStringData
            var current = first * 15 + 99
            // Entries are read from 7 - offset * 3 forward, with each read taking place before the
            // increment.
            var index = 7 - offset * 3
            val bytes = ByteArray(length)
            var position: Int
            if (data == null) {
                index++
                position = 0
                current = current + length + 2
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = current.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = data[index]
                index++
                position = next
                // Each code is the previous one plus the entry plus 2: from a start of first * 15
                // + 99 = 99 with an entry of 1, the next code is 102.
                current = current + delta + 2
            }
        }

        /**
         * The result is returned through out[0]; the length is 23 - size * 7, so size 1 gives 16
         * chars.
         */
        private fun decodeByteString(first: Byte, offset: Int, size: Short, out: Array<Any?>) {
            var index = offset + 4
            // The start code is first + 97, and the first entry read is data[offset + 5].
            var current = first + 97
            val data = byteStringData
            val length = 23 - size * 7
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                current = current - index - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = current.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each following code is the previous one minus the entry minus 4, truncated to a
                // byte when stored.
                position++
                index++
                current = current - data[index] - 4
            }
        }
    }
}
