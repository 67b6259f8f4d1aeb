/*
 * HomeFeedUiState holds the home feed's immutable display state: feed items, loading and refresh
 * flags, header and avatar data, blocked users, pending side effects and the compose action.
 * withComposePostAction derives a new state through copy from a feed block. resolveSideEffects
 * runs a check before handing out the side effects. It reads a time stamp from a class found
 * through ClassLookup, then either reuses a cached pair of int arrays or rebuilds them from a
 * checksum and stores a fresh stamp, and it throws if the two cached ints differ. The companion's
 * decodeString and decodeName produce the class, field and method names those reflective calls
 * use.
 */
package app

import android.graphics.Color
import android.graphics.ImageFormat
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.feed.ConfigBlockInfo
import o.DecodeCursor as DecodeState
import o.DecodeCursor as IntegrityViolation
import o.ReflectionCache as ClassLookup
import o.ThemedSequenceHolder

/**
 * UI state of the home feed.
 */
data class HomeFeedUiState private constructor(
    @JvmField val data: List<ThemedSequenceHolder>?,
    private val error: String?,
    @JvmField val loading: Boolean,
    @JvmField val refreshing: Boolean,
    private val swipeEnabled: Boolean,
    @JvmField val parallaxHeader: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val initials: String?,
    @JvmField val shouldShowUserInitials: Boolean,
    private val sideEffects: List<HomeFeedSideEffect>,
    @JvmField val blockedUsers: List<String>,
    @JvmField val composePostAction: NavigationBarAction?,
) {
    /**
     * Initial state where only shouldShowUserInitials is given; everything else is null, false or
     * an empty list, so nothing is loaded and swipe is disabled.
     */
    constructor(shouldShowUserInitials: Boolean) : this(
        null,
        null,
        false,
        false,
        false,
        null,
        null,
        null,
        shouldShowUserInitials,
        emptyList(),
        emptyList(),
        null,
    )

    /**
     * Returns the pending side effects after verifying the cached integrity values,
     * recomputing them when their time stamp is unset or has expired.
     */
    fun resolveSideEffects(): List<HomeFeedSideEffect> {
        // The same key feeds decodeName at both the stamp read and the stamp write further down,
        // so both address the same field name; for example, length 8 makes decodeName build 8 * 3
        // + 4 = 28 bytes.
        val stampKey: Byte = 8
        val values: Array<Any?>
        // needsRefresh is true when the stamp is unset or too old; any exception inside is
        // replaced by a bare RuntimeException, which drops the cause.
        val needsRefresh = try {
            // Each platform call here feeds a ClassLookup argument, and each sign comparison maps
            // its result to -1, 0 or 1 before the offset is added.
            val first = TextUtils.getCapsMode("", 0, 0) + 79
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val holder = ClassLookup.resolveClass(
                first,
                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 3,
                (7598 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
            ) as Class<*>
            // getLong(null) with a null receiver works only because the field is static.
            val stamp = holder.getField(decodeName(stampKey.toShort(), NAME_DATA[2].toInt(), NAME_DATA[13]))
                .getLong(null)
            // -1 marks a stamp that was never written, which forces the refresh path.
            if (stamp == -1L) {
                true
            } else {
                // decodeString writes its result into slot 0 of this one-element array, and that
                // string is then loaded as a class name.
                val classOut = arrayOfNulls<Any>(1)
                decodeString(
                    (62 - Color.alpha(0)).toByte(),
                    charArrayOf(),
                    KeyEvent.keyCodeFromString("") + 22,
                    classOut,
                )
                // An unresolvable name throws ClassNotFoundException, which the catch below turns
                // into a RuntimeException.
                val clockClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeString(
                    (99 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte(),
                    charArrayOf(),
                    15 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    methodOut,
                )
                // The static no-arg method is invoked with a null receiver; for example, stamp
                // 10000 and a reading of 12000 give 11965 < 12000, so a refresh is needed.
                stamp + 1965L < clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // Cached path: the values array stored on a previous refresh is read back from a static
        // field.
        if (!needsRefresh) {
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val packedPosition1 = ExpandableListView.getPackedPositionForGroup(0)
            val holder = ClassLookup.resolveClass(
                79 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                (if (packedPosition1 < 0L) -1 else if (packedPosition1 == 0L) 0 else 1) + 3,
                (7597 - TextUtils.getCapsMode("", 0, 0)).toChar(),
            ) as Class<*>
            // The read here and the write on the refresh path compute this key the same way, so
            // both reach the same field.
            val valuesKey = (-NAME_DATA[43]).toByte()
            values = holder.getField(
                decodeName(valuesKey.toShort(), (valuesKey + 1).toByte().toInt(), NAME_DATA[39]),
            ).get(null) as Array<Any?>
        } else {
            // Refresh path: a class is created through its no-arg constructor; rethrowing the
            // cause unwraps reflective wrappers such as InvocationTargetException so the original
            // error surfaces.
            val instance = try {
                val first = Gravity.getAbsoluteGravity(0, 0) + 107
                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassLookup.resolveClass(
                    first,
                    (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 16,
                    (MotionEvent.axisFromString("") + 24749).toChar(),
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The checksum comes from a static method on the holder class that takes the new
            // instance and returns an Int.
            val checksum = try {
                val holder = ClassLookup.resolveClass(
                    79 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    Color.green(0) + 3,
                    (7597 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                ) as Class<*>
                val methodKey = NAME_DATA[9]
                holder.getMethod(
                    decodeName(methodKey.toShort(), methodKey.toInt(), methodKey),
                    ClassLookup.resolveClass(
                        82 - ExpandableListView.getPackedPositionGroup(0L),
                        9 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (KeyEvent.getModifierMetaStateMask().toByte() + 829).toChar(),
                    ) as Class<*>,
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 holds the expected value 0 and slot 1 the checksum, so the check at the end
            // passes only when the checksum is 0.
            values = arrayOf<Any?>(IntArray(1), IntArray(1))
            (values[0] as IntArray)[0] = 0
            (values[1] as IntArray)[0] = checksum
            val complexToFloat = TypedValue.complexToFloat(0)
            val valuesHolder = ClassLookup.resolveClass(
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 79,
                3 - (ViewConfiguration.getScrollBarSize() shr 8),
                (7597 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
            ) as Class<*>
            val valuesKey = (-NAME_DATA[43]).toByte()
            // Storing the array in the static field lets later calls inside the time window skip
            // the recomputation and read it back on the cached path.
            valuesHolder.getField(
                decodeName(valuesKey.toShort(), (valuesKey + 1).toByte().toInt(), NAME_DATA[39]),
            ).set(null, values)
            // The current clock reading is fetched the same way as in the freshness test above.
            val now = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeString(
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 62).toByte(),
                    charArrayOf(),
                    TextUtils.lastIndexOf("", '0', 0) + 23,
                    classOut,
                )
                val clockClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeString(
                    (99 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte(),
                    charArrayOf(),
                    15 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    methodOut,
                )
                clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassLookup.resolveClass(
                ImageFormat.getBitsPerPixel(0) + 80,
                3 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (7597 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
            ) as Class<*>
            // The stamp is written last, so if any earlier step throws, the old stamp stays in
            // place and the next call recomputes.
            stampHolder.getField(decodeName(stampKey.toShort(), NAME_DATA[2].toInt(), NAME_DATA[13]))
                .set(null, now)
        }

        // Slot 1 is the actual value and slot 0 the expected one, whether they were freshly built
        // or cached.
        val actual = (values[1] as IntArray)[0]
        val expected = (values[0] as IntArray)[0]
        if (expected != actual) {
            // DecodeCursor is built from both values and 4096 before the exception is thrown.
            IntegrityViolation(expected, actual, 4096)
            // The exception message carries only the expected value.
            throw RuntimeException(expected.toString())
        }
        // The side effects are returned only after the check has passed.
        return sideEffects
    }

    /**
     * Extracts the "compose post" navigation bar action from a feed block.
     *
     * Returns a copy of the state with [composePostAction] set to the matching
     * [NavigationBarAction], or the unchanged state if no compose action is found.
     */
    fun withComposePostAction(
        block: BlockInfo<*, *>?,
    ): HomeFeedUiState {
        // A null block or one that is not a ConfigBlockInfo yields null, because as? returns null
        // instead of throwing; only the first action with the compose-post path is taken, and
        // later duplicates are ignored.
        val composeAction = block
            ?.let { runCatching { it as? ConfigBlockInfo }.getOrNull() }
            ?.embeddedBlockData
            ?.actions
            ?.firstOrNull { it.path == "actions/compose-post" }
        // When nothing matches, this same instance is returned, so an earlier composePostAction is
        // kept, not cleared.
        return if (composeAction != null) copy(composePostAction = composeAction) else this
    }

    companion object {
        /**
         * decodeName reads these bytes as running-sum steps, and some entries are also read by
         * index as keys and lengths.
         */
        @JvmField
        val NAME_DATA = byteArrayOf()

        @JvmField
        val NAME_DATA_SEED = 241

        /**
         * Masked table; decodeString unmasks it into a fresh array on each call, so this array is
         * never changed.
         */
        private var stringTable: CharArray? = charArrayOf()
        /**
         * XORed with the same 64-bit constant to get the grid width used by decodeString.
         */
        private var stringTableKey = '\uf04e'

        /**
         * Decodes a string from character pairs looked up in the unmasked string table
         * and stores it in the first slot of [out].
         */
        private fun decodeString(key: Byte, encoded: CharArray, length: Int, out: Array<Any?>) {
            // state holds the loop index and the row and column of the current character pair.
            val state = DecodeState()
            var table = stringTable
            if (table != null) {
                val size = table.size
                val unmasked = CharArray(size)
                for (index in 0 until size) {
                    // XOR with the 64-bit constant, then conversion to Int and Char, keeps only
                    // the low 16 bits.
                    unmasked[index] = (table[index].code.toLong() xor -0x21ca904630030fb5L).toInt().toChar()
                }
                table = unmasked
            }
            // The table is treated as a square grid of this width, and cell (row, column) sits at
            // row * modulus + column.
            val modulus = (-0x21ca904630030fb5L xor stringTableKey.code.toLong()).toInt().toChar().code
            val decoded = CharArray(length)
            val pairedLength: Int
            // For an odd length the last char has no partner and is decoded only by subtracting
            // key; for example, length 5 pairs slots 0 to 3 and handles slot 4 alone.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (encoded[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = encoded[state.index].code
                    state.second = encoded[state.index + 1].code
                    // Two equal chars are not looked up in the table; each one is only shifted by
                    // key.
                    if (state.first == state.second) {
                        decoded[state.index] = (state.first - key).toChar()
                        decoded[state.index + 1] = (state.second - key).toChar()
                    } else {
                        state.firstRow = state.first / modulus
                        state.firstColumn = state.first % modulus
                        state.secondRow = state.second / modulus
                        state.secondColumn = state.second % modulus
                        // Same column: both rows move back one with wrap-around, so row 0 becomes
                        // modulus - 1.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + modulus - 1) % modulus
                            state.secondRow = (state.secondRow + modulus - 1) % modulus
                            val firstIndex = state.firstRow * modulus + state.firstColumn
                            val secondIndex = state.secondRow * modulus + state.secondColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + modulus - 1) % modulus
                            state.secondColumn = (state.secondColumn + modulus - 1) % modulus
                            val firstIndex = state.firstRow * modulus + state.firstColumn
                            val secondIndex = state.secondRow * modulus + state.secondColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        } else {
                            // Otherwise the two chars swap columns and each keeps its own row.
                            val firstIndex = state.firstRow * modulus + state.secondColumn
                            val secondIndex = state.secondRow * modulus + state.firstColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            // The final XOR applies to every char, the unpaired last one included.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        /**
         * Builds a name from running sums over [NAME_DATA]; each byte becomes a char
         * with a zero high byte.
         */
        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "SENSELESS_COMPARISON")
        private fun decodeName(length: Short, offset: Int, start: Byte): String {
            // Each output byte is the running value cut to a byte, starting from 114 - start.
            var value = 114 - start
            val data = NAME_DATA
            // Reading starts at offset * 3 + 4, and the output holds length * 3 + 4 bytes.
            var position = offset * 3 + 4
            val size = length * 3 + 4
            val out = ByteArray(size)
            var index = -1
            val last = size - 1
            if (data == null) {
                index = -1
                value = position++ + last + 2
            }
            // The first byte is written before any data is read, so a name of size bytes consumes
            // size - 1 data bytes.
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    // This deprecated constructor turns each byte into a char whose high byte is
                    // 0, as the high-byte argument is 0.
                    return java.lang.String(out, 0).toString()
                }
                val step = data[position]
                position++
                value = value + step + 2
            }
        }
    }
}
