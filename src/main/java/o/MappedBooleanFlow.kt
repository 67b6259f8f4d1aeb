/*
 * Wraps a flow so that each collection first runs a reflective consistency check and then collects
 * the wrapped flow into a MappedBooleanCollector built around the caller's collector. The check
 * reads a stamp from a static field of a class obtained from RuntimeClasses.load. While that stamp
 * is fresh against a clock read by reflection, the check reuses a cached Array from another static
 * field. Otherwise it obtains an application Context, computes an Int for this flow, builds a new
 * Array from both, and writes the array and then a new stamp back into those static fields. The
 * companion helpers rebuild the class, method and field names from byte tables.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.DecodeCursor as DecoderState
import o.ReflectionCache as RuntimeClasses

/**
 * Flow of booleans that runs an integrity check before collecting the wrapped flow.
 */
class MappedBooleanFlow(
    private val isEnabled: Flow<*>,
) : Flow<Boolean> {

    /**
     * The check block runs once per collect call. Returning from check only ends that block, so a
     * null Context skips the comparison but still reaches the final collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Two stored check values must match, otherwise the app crashes. They are read from a
        // holder class while its stored timestamp is still fresh and recomputed otherwise.
        run check@{
            // Exactly one branch below fills this: the cached field when the stamp is fresh, or a
            // newly computed array otherwise. Elements 0 and 1 are later cast to IntArray, so
            // another element type throws ClassCastException.
            val values: Array<*>
            // This is true only when a stamp has been written and is still fresh. Any failure
            // inside becomes a RuntimeException.
            val cacheValid = try {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val stampHolder = RuntimeClasses.load(
                    92 - currentThreadTimeMillis.compareTo(-1L),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 8,
                    ((ViewConfiguration.getScrollBarSize() shr 8) + 43856).toChar(),
                ) as Class<*>
                // The stamp field name is seeded from cipherKey[14]. The write near the end uses
                // the same three argument expressions, so the read and the write resolve to the
                // same field name.
                val stampSeed = cipherKey[14]
                val stamp = stampHolder.getField(
                    buildFieldName(stampSeed.toInt(), (stampSeed - 1).toByte(), cipherKey[14].toShort()),
                ).getLong(null)
                // A stamp of -1 means none was ever stored, which forces the recompute branch.
                if (stamp == -1L) {
                    false
                } else {
                    // The stamp counts as fresh while stamp + 1902 is at least the clock value.
                    // For example, a stamp of 10000 stays fresh up to a clock reading of 11902.
                    val expiry = stamp + 1902L
                    val clockClassName = arrayOfNulls<Any>(1)
                    // decodeString writes its output into slot 0 of the array passed last, so each
                    // name is read back from index 0.
                    decodeString(
                        -1710736222 - TextUtils.indexOf("", '0', 0, 0),
                        ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1778895367,
                        Gravity.getAbsoluteGravity(0, 0).toByte(),
                        (MotionEvent.axisFromString("") + 61).toShort(),
                        -82 - Color.alpha(0),
                        clockClassName,
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString(
                        ExpandableListView.getPackedPositionChild(0L) - 1710736199,
                        1778895370 - TextUtils.getTrimmedLength(""),
                        Gravity.getAbsoluteGravity(0, 0).toByte(),
                        (KeyEvent.keyCodeFromString("") - 117).toShort(),
                        -89 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        clockMethodName,
                    )
                    // The clock method is called as a static method with no arguments and must
                    // return a Long. Otherwise the cast fails and the catch below takes over.
                    expiry >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // The caught exception is discarded, so callers see only a RuntimeException with
                // no message and no cause.
                throw RuntimeException()
            }
            if (cacheValid) {
                // This call has the same shape as the stamp lookup, but the field read here holds
                // the cached array.
                val valuesHolder = RuntimeClasses.load(
                    (ViewConfiguration.getTouchSlop() shr 8) + 91,
                    8 - Color.alpha(0),
                    ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 43856).toChar(),
                ) as Class<*>
                // The seed pattern here (cipherKey[14] - 1, cipherKey[14], cipherKey[14] - 1) is
                // repeated for the compute method and for the cache write, so all three use one
                // name.
                val valuesSeed = (cipherKey[14] - 1).toByte()
                val valuesLength = cipherKey[14]
                values = valuesHolder.getField(
                    buildFieldName(valuesSeed.toInt(), valuesLength, (valuesLength - 1).toByte().toShort()),
                ).get(null) as Array<*>
            } else {
                val appClassName = arrayOfNulls<Any>(1)
                decodeString(
                    -1710736186 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    1778895366 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    View.MeasureSpec.getMode(0).toByte(),
                    (83 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toShort(),
                    -79 - TextUtils.lastIndexOf("", '0', 0, 0),
                    appClassName,
                )
                val appClass = Class.forName(appClassName[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val appMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) - 1710736161,
                    1778895368 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
                    (ExpandableListView.getPackedPositionGroup(0L) - 39).toShort(),
                    -86 - KeyEvent.getDeadChar(0, 0),
                    appMethodName,
                )
                // The static no-argument call should yield a Context, which is switched to its
                // applicationContext. A null from either step skips the comparison and leaves both
                // cached fields unchanged.
                var context = appClass.getMethod(appMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                // This flow instance is passed to a reflected static method that takes Any and
                // returns an Int. The result feeds the array computation below.
                val checkValue = try {
                    // The class name uses cipherBlob[5] + 1 for every decodeSlot argument. The
                    // method name uses the negated byte, with one argument reduced by one.
                    val classKey = (cipherBlob[5] + 1).toByte()
                    val checkClassName = arrayOfNulls<Any>(1)
                    decodeSlot(classKey.toShort(), classKey.toInt(), classKey.toInt(), checkClassName)
                    val checkClass = Class.forName(checkClassName[0] as String)
                    val methodKey = (-cipherBlob[5]).toByte()
                    val methodValueKey = (-cipherBlob[5]).toByte()
                    val checkMethodName = arrayOfNulls<Any>(1)
                    decodeSlot(methodKey.toShort(), (methodKey - 1).toByte().toInt(), methodValueKey.toInt(), checkMethodName)
                    checkClass.getMethod(checkMethodName[0] as String, Any::class.java)
                        .invoke(null, this@MappedBooleanFlow) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps failures in InvocationTargetException. The
                    // underlying cause is rethrown when present, and the wrapper itself otherwise.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // This static method takes (Context, int) and returns the array that is both
                // compared below and cached.
                values = try {
                    val computeHolder = RuntimeClasses.load(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 91,
                        8 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (43855 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                    ) as Class<*>
                    val computeSeed = (cipherKey[14] - 1).toByte()
                    val computeLength = cipherKey[14]
                    computeHolder.getMethod(
                        buildFieldName(computeSeed.toInt(), computeLength, (computeLength - 1).toByte().toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, context, checkValue) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val valuesHolder = RuntimeClasses.load(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 91,
                    Color.rgb(0, 0, 0) + 16777224,
                    ((if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) +
                        43856).toChar(),
                ) as Class<*>
                val valuesSeed = (cipherKey[14] - 1).toByte()
                val valuesLength = cipherKey[14]
                // The array is cached before the stamp is written. A failure while reading the
                // clock below therefore leaves the new array in place with the old stamp.
                valuesHolder.getField(
                    buildFieldName(valuesSeed.toInt(), valuesLength, (valuesLength - 1).toByte().toShort()),
                ).set(null, values)
                // A clock value is read through a reflected static no-argument method and later
                // stored as the new stamp.
                val currentStamp = try {
                    val minVolume1 = AudioTrack.getMinVolume()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeString(
                        -1710736221 - View.getDefaultSize(0, 0),
                        1778895366 - (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1),
                        TextUtils.getOffsetAfter("", 0).toByte(),
                        (59 - MotionEvent.axisFromString("")).toShort(),
                        -81 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                        clockClassName,
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString(
                        AndroidCharacter.getMirror('0').code - 1710736248,
                        1778895370 - (ViewConfiguration.getTapTimeout() shr 16),
                        (if (convertQuartSecToDecDegrees1 > 0.0) 1 else if (convertQuartSecToDecDegrees1 == 0.0) 0 else -1)
                            .toByte(),
                        (-117 - KeyEvent.getDeadChar(0, 0)).toShort(),
                        KeyEvent.getModifierMetaStateMask().toByte() - 88,
                        clockMethodName,
                    )
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    // As in the freshness test, the cause is dropped and a bare RuntimeException
                    // propagates.
                    throw RuntimeException()
                }
                // The stamp is written last, which is what lets the next collect take the cached
                // branch.
                val stampHolder = RuntimeClasses.load(
                    91 - View.resolveSize(0, 0),
                    SystemClock.elapsedRealtime().compareTo(0L) + 7,
                    ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 43856).toChar(),
                ) as Class<*>
                val stampSeed = cipherKey[14]
                stampHolder.getField(
                    buildFieldName(stampSeed.toInt(), (stampSeed - 1).toByte(), cipherKey[14].toShort()),
                ).set(null, currentStamp)
            }
            // The first Int of element 1 is compared with the first Int of element 0. An empty
            // IntArray in either element throws ArrayIndexOutOfBoundsException.
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                // The IntegrityFailure instance is built from actual, expected and 4, and it is
                // not kept.
                IntegrityFailure(actual, expected, 4)
                // Unboxing the null Int throws NullPointerException before makeText runs. A
                // mismatch therefore ends collect here, and the wrapped flow is never collected.
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }
        // This is reached on a match, or when no Context was found.
        isEnabled.collect(MappedBooleanCollector(collector))
    }

    companion object {
        /**
         * MASK is XORed with table entries and mix constants before use. Each result is truncated
         * to Int and often to Byte or Short, so only its low 32 bits affect any value.
         */
        private const val MASK = 0x518765bf7fdc955aL
        private val cipherShorts: ShortArray? = null
        /**
         * cipherKey is exposed as a plain static field. buildFieldName reads it with a running
         * index, and collect takes byte 14 as a name seed.
         */
        @JvmField
        val cipherKey = byteArrayOf()
        const val cipherSalt = 149
        private val cipherBlob = byteArrayOf()
        const val cipherIndex = 85
        private const val mixA = 439047687
        private const val mixB = -366697727
        private val cipherBytes = byteArrayOf()
        private const val mixC = 2145162546

        /**
         * Builds a string as a running sum. The first char comes from firstChar plus a constant,
         * and each later char adds ((entry + shift) xor xorKey) to the previous char, reading
         * table entries backwards. For example, previous 'a' (97) with entry + shift = 3 and
         * xorKey 0 gives 'd' (100). The string is stored in result[0].
         */
        private fun decodeString(
            start: Int,
            firstChar: Int,
            xorKey: Byte,
            shift: Short,
            lengthSeed: Int,
            result: Array<Any?>,
        ) {
            val state = DecoderState()
            val builder = StringBuilder()
            // A computed length of -1 means the length is stored in the table at the start
            // position. lengthFromTable then shifts the read index by one, so that entry is not
            // reused as a character.
            var length = lengthSeed + (mixC.toLong() xor MASK).toInt()
            val lengthFromTable = if (length == -1) 1 else 0
            if (lengthFromTable != 0) {
                // This decoded copy only decides which table is used. Values are still read from
                // cipherBytes and XORed on each access.
                var bytes: ByteArray? = cipherBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        decoded[position] = (bytes[position].toLong() xor MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                length = if (bytes != null) {
                    ((cipherBytes[start + (mixA.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toByte() +
                        (mixC.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    ((cipherShorts!![start + (mixA.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
                        (mixC.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length leaves the builder empty, so result[0] receives an empty
            // string.
            if (length > 0) {
                // Reading starts at the last entry for this string and walks down, using one entry
                // for each character after the first.
                state.index = start + length - 2 + (mixA.toLong() xor MASK).toInt() + lengthFromTable
                state.current = (firstChar + (mixB.toLong() xor MASK).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes: ByteArray? = cipherBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        decoded[position] = (bytes[position].toLong() xor MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                val fromBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    if (fromBytes != 0) {
                        // The post-decrement moves the index one step toward start for the next
                        // character.
                        val value = (cipherBytes[state.index--].toLong() xor MASK).toInt().toByte()
                        // The sum is converted with toChar, so it wraps to 16 bits.
                        state.current =
                            (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        // The short table is used only when cipherBytes is null.
                        val value = (cipherShorts!![state.index--].toLong() xor MASK).toInt().toShort()
                        state.current =
                            (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            result[0] = builder.toString()
        }

        /**
         * Produces 28 - field1 * 23 ISO-8859-1 bytes. The first byte is 119 - field0 * 37, and
         * each next byte is the previous one minus a cipherKey entry, with the index starting one
         * past 30 - field2 * 27. For example, field1 = 1 gives 5 bytes, and field0 = 2 gives a
         * first byte of 45.
         */
        private fun buildFieldName(field0: Int, field1: Byte, field2: Short): String {
            val key: ByteArray? = cipherKey
            var index = 30 - field2 * 27
            var value = 119 - field0 * 37
            val length = 28 - field1 * 23
            val out = ByteArray(length)
            val last = length - 1
            var i = 0
            if (key == null) {
                value = -last + index
            }
            while (true) {
                index++
                out[i] = value.toByte()
                // The exit test comes after each write, so a length of 1 returns without reading
                // key.
                if (i == last) return String(out, Charsets.ISO_8859_1)
                i++
                value = -key!![index] + value
            }
        }

        /**
         * Works like buildFieldName but adds. The length is 16 - field1 * 2, the first byte is 106
         * - field2, and each next byte is the previous plus cipherBlob[index] + 2, with the index
         * pre-incremented from 18 - field0 * 15. The result goes into ctrl[0]. For example, field1
         * = 3 gives 10 bytes.
         */
        private fun decodeSlot(field0: Short, field1: Int, field2: Int, ctrl: Array<Any?>) {
            var value = 106 - field2
            val length = 16 - field1 * 2
            val blob: ByteArray? = cipherBlob
            var index = 18 - field0 * 15
            val out = ByteArray(length)
            var i = 0
            if (blob == null) {
                value = length + index + 2
            }
            while (true) {
                index++
                val next = i + 1
                out[i] = value.toByte()
                // The next position is tested before the blob is read, so the last byte needs no
                // blob entry.
                if (next == length) {
                    ctrl[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                // Byte addition widens to Int, and the toByte above keeps only the low 8 bits on
                // each round.
                value = value + blob!![index] + 2
                i = next
            }
        }
    }
}
