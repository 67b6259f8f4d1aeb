/*
 * DialogResult is a Parcelable value that pairs a UUID with a handled flag, and equality, hashing
 * and the parcel format all use both fields. writeToParcel and ParcelCreator.createFromParcel must
 * keep the same field order. copyHandled derives a handled copy that keeps the same UUID. Before
 * newArray returns its null-filled array, it runs a reflective check on a state array. That array
 * is either reused from a static cache while a stored timestamp is recent, or rebuilt and cached
 * along with the current clock value. The companion helpers rebuild the class, method and field
 * names for that check from byte tables and an integer block cipher.
 */
package com.prirero.android.ui.videocall

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.DecodeCursor as FeistelState
import o.ReflectionCache as ProtectedClasses
import java.util.UUID
import kotlin.math.sign

/**
 * Because equals compares both fields, a copy made by copyHandled is only equal to its source when
 * the source was already handled.
 */
class DialogResult(private val uuid: UUID, internal val handled: Boolean) : Parcelable {

    /**
     * Gives each new result a fresh random UUID and starts it as not handled.
     */
    constructor() : this(UUID.randomUUID(), false)

    /**
     * The UUID is written first and the flag second as 1 or 0, which is the order createFromParcel
     * reads them back in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(uuid)
        parcel.writeInt(if (handled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogResult) return false

        if (uuid != other.uuid) return false
        if (handled != other.handled) return false

        return true
    }

    /**
     * Matches equals by mixing both fields: for example, a handled result hashes to 31 times the
     * UUID hash plus 1.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + if (handled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "DialogResult(uuid=$uuid, handled=$handled)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResult> = ParcelCreator()

        /**
         * Keeps the original UUID and always sets handled to true, so the source object is left
         * unchanged.
         */
        @JvmStatic
        fun copyHandled(dialogResult: DialogResult): DialogResult =
            DialogResult(dialogResult.uuid, true)

    }

    class ParcelCreator : Parcelable.Creator<DialogResult> {
        override fun createFromParcel(parcel: Parcel): DialogResult {
            val uuid = parcel.readSerializable() as UUID
            // Any nonzero int reads back as handled, not just the 1 that writeToParcel writes.
            val handled = parcel.readInt() != 0
            return DialogResult(uuid, handled)
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<DialogResult?> {
            val state: Array<Any?>
            // The cached state is reused while its stored timestamp is set and recent enough.
            val useCached = try {
                // Reads a static long timestamp through reflection, and a value of -1 means no
                // cached state has been stored yet. This uses the same decodeFieldName arguments
                // as the write at the end of the rebuild branch, so both refer to one field.
                val timestamp = (ProtectedClasses.load(
                    Color.green(0) + 99,
                    8 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                ) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[25].toInt(), fieldNameTable[10].toInt(), fieldNameTable[32].toShort()))
                    .getLong(null)
                if (timestamp == -1L) {
                    false
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getWindowTouchSlop() shr 8) + 22, intArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decryptString(15 - Color.red(0), intArrayOf(), clockMethodName)
                    // The cache counts as fresh while the stored timestamp plus 1988 is at least
                    // the current clock value. For example, with a stored value of 10000 and a
                    // clock value of 11500, 11988 >= 11500, so the cached state is reused.
                    timestamp + 1988L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any reflective failure during the freshness test is turned into a
                // RuntimeException with no message and no cause.
                throw RuntimeException()
            }

            if (useCached) {
                val cacheClass = ProtectedClasses.load(
                    ExpandableListView.getPackedPositionGroup(0L) + 99,
                    MotionEvent.axisFromString("") + 9,
                    Color.red(0).toChar()
                ) as Class<*>
                val table = fieldNameTable
                // Reads the cached state from the same static field that the rebuild branch
                // writes.
                state = cacheClass.getField(decodeFieldName(table[32].toInt(), (-table[25]).toByte().toInt(), table[25].toShort()))
                    .get(null) as Array<Any?>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decryptString(26 - (ViewConfiguration.getPressedStateDuration() shr 16), intArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decryptString(AndroidCharacter.getMirror('0').code - 30, intArrayOf(), contextMethodName)
                // A static method found by reflection supplies the Context, and its application
                // context is used when it is present.
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, the state is not built, nothing is cached and the check is
                // skipped.
                if (context == null) {
                    return arrayOfNulls(size)
                }
                state = try {
                    val args = arrayOfNulls<Any>(3)
                    // The three arguments (context, size, 4) line up with parameterTypes: the
                    // decoded type, then int, then int.
                    args[2] = 4
                    args[1] = size
                    args[0] = context
                    val classSeed = classNameTable[14]
                    val stateClass = Class.forName(decodeClassName(classSeed, (classSeed - 1).toByte(), classNameTable[14]))
                    val lengthSeed = (classNameTable[14] - 1).toByte()
                    val valueSeed = classNameTable[14]
                    val methodName = decodeClassName(lengthSeed, valueSeed, (valueSeed - 1).toByte())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTypeName(typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    stateClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    // Rethrows the underlying cause so that a reflective wrapper exception does
                    // not hide the real error.
                    throw e.cause ?: e
                }
                val cacheClass = ProtectedClasses.load(
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 99,
                    8 - ExpandableListView.getPackedPositionType(0L),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                ) as Class<*>
                val table = fieldNameTable
                // Caching the fresh state here lets later calls reuse it through the early branch
                // for as long as the timestamp test passes.
                cacheClass.getField(decodeFieldName(table[32].toInt(), (-table[25]).toByte().toInt(), table[25].toShort()))
                    .set(null, state)
                val now = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decryptString(uptimeMillis.sign + 21, intArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decryptString(15 - (ViewConfiguration.getFadingEdgeLength() shr 16), intArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampClass = ProtectedClasses.load(
                    99 - Color.alpha(0),
                    7 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                ) as Class<*>
                val timestampTable = fieldNameTable
                // The timestamp is stored only after the state, so a stored timestamp never refers
                // to a state that was not yet cached.
                timestampClass.getField(decodeFieldName(timestampTable[25].toInt(), timestampTable[10].toInt(), timestampTable[32].toShort()))
                    .set(null, now)
            }

            // The check passes only when the first int of state[0] equals the first int of
            // state[1].
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // Values differ: collect the reports and fail.
                val reports = ArrayList<Any?>()
                // On a mismatch, the state is passed first to one reflectively loaded static
                // method and then to a second one. This happens before the exception is thrown.
                val first = try {
                    val args = arrayOf<Any?>(state)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ProtectedClasses.load(
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1209,
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 34,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(first)
                val second = try {
                    val args = arrayOf<Any?>(state)
                    val offset = 1209 - TextUtils.indexOf("", "")
                    val length = 33 - MotionEvent.axisFromString("")
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ProtectedClasses.load(offset, length, (elapsedRealtime.sign - 1).toChar()) as Class<*>)
                        .getMethod("write", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                // The exception message is the decimal form of the value read from state[0].
                throw RuntimeException(actual.toString())
            }
            return arrayOfNulls(size)
        }

        companion object {
            /**
             * decodeClassName reads this table, and the name rebuild in newArray uses its element
             * 14 as a seed.
             */
            @JvmField
            val classNameTable = byteArrayOf()

            const val CLASS_NAME_SEED = 178

            /**
             * decodeFieldName reads this table, and the callers also take seeds directly from its
             * elements 10, 25 and 32.
             */
            @JvmField
            val fieldNameTable = byteArrayOf()

            const val FIELD_NAME_SEED = 4

            /**
             * decodeTypeName reads this table from element 4 through element 25.
             */
            private val typeNameTable = byteArrayOf()

            const val TYPE_NAME_SEED = 20

            private val cipherKeys = intArrayOf()

            // Decrypts the given blocks with a 16-round Feistel cipher into a string of the given length.
            private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
                val state = FeistelState()
                val block = CharArray(4)
                val chars = CharArray(data.size shl 1)
                val maskedKeys = cipherKeys
                val unmaskedKeys = IntArray(maskedKeys.size)
                for (i in maskedKeys.indices) {
                    // Each stored key is unmasked by XOR with the low 32 bits of the 64-bit
                    // constant.
                    unmaskedKeys[i] = (maskedKeys[i].toLong() xor 0xb291a3518b22c4c7uL.toLong()).toInt()
                }
                // Working on a clone means that the reverseKeys calls before and after each block
                // never touch unmaskedKeys.
                val roundKeys = unmaskedKeys.clone()
                state.index = 0
                while (state.index < data.size) {
                    block[0] = (data[state.index] shr 16).toChar()
                    block[1] = data[state.index].toChar()
                    block[2] = (data[state.index + 1] shr 16).toChar()
                    block[3] = data[state.index + 1].toChar()
                    state.left = (block[0].code shl 16) + block[1].code
                    state.right = (block[2].code shl 16) + block[3].code
                    FeistelState.reverseKeys(roundKeys)
                    for (round in 0 until 16) {
                        state.left = state.left xor roundKeys[round]
                        state.right = FeistelState.roundFunction(state.left) xor state.right
                        val swap = state.left
                        state.left = state.right
                        state.right = swap
                    }
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                    state.right = state.right xor roundKeys[16]
                    state.left = state.left xor roundKeys[17]
                    block[0] = (state.left ushr 16).toChar()
                    block[1] = state.left.toChar()
                    block[2] = (state.right ushr 16).toChar()
                    block[3] = state.right.toChar()
                    FeistelState.reverseKeys(roundKeys)
                    chars[state.index shl 1] = block[0]
                    chars[(state.index shl 1) + 1] = block[1]
                    chars[(state.index shl 1) + 2] = block[2]
                    chars[(state.index shl 1) + 3] = block[3]
                    state.index += 2
                }
                // Only the first length chars are kept, which drops any padding in the last block.
                out[0] = String(chars, 0, length)
            }

            /**
             * Builds lengthSeed*26+5 bytes, starting from valueSeed*54+65, and adds table[index]+2
             * for each further byte. The index starts reading at offset+5. For example, a
             * lengthSeed of 0 gives 5 bytes and reads table[offset+5] through table[offset+8].
             */
            private fun decodeFieldName(lengthSeed: Int, offset: Int, valueSeed: Short): String {
                var index = offset + 4
                val table = fieldNameTable
                var value = valueSeed * 54 + 65
                val length = lengthSeed * 26 + 5
                val bytes = ByteArray(length)
                var position = 0
                while (true) {
                    index++
                    val next = position + 1
                    bytes[position] = value.toByte()
                    if (next == length) {
                        // Each byte keeps only the low 8 bits of value, and ISO-8859-1 maps each
                        // byte to exactly one char.
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    value = value + table[index] + 2
                    position = next
                }
            }

            /**
             * Starts at valueSeed*22+97 and builds lengthSeed*52+5 bytes, subtracting each next
             * table entry from the running value. The first read is at 60-offsetSeed*56; for
             * example, an offsetSeed of 1 starts at table[4].
             */
            private fun decodeClassName(lengthSeed: Byte, valueSeed: Byte, offsetSeed: Byte): String {
                var value = valueSeed * 22 + 97
                var index = 59 - offsetSeed * 56
                val length = lengthSeed * 52 + 5
                val table = classNameTable
                val bytes = ByteArray(length)
                var position = 0
                while (true) {
                    val next = position + 1
                    bytes[position] = value.toByte()
                    if (next == length) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    index++
                    value = -table[index] + value
                    position = next
                }
            }

            /**
             * Always yields 23 chars. The first char comes from 97, and every later byte subtracts
             * the previous table entry plus 8 from the running value.
             */
            private fun decodeTypeName(out: Array<Any?>) {
                val table = typeNameTable
                val bytes = ByteArray(23)
                var value = 97
                var index = 4
                var position = 0
                bytes[position] = value.toByte()
                position++
                var delta = table[index].toInt()
                while (true) {
                    index++
                    value = value - delta - 8
                    bytes[position] = value.toByte()
                    if (position == 22) {
                        break
                    }
                    position++
                    delta = table[index].toInt()
                }
                out[0] = String(bytes, Charsets.ISO_8859_1)
            }
        }
    }
}
