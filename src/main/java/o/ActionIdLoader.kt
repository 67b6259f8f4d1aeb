/*
 * Emits a single token value for `key`, but first runs a reflective consistency check that can
 * abort the call with an exception. The check keeps a cached `Array<Any?>` and a timestamp in
 * static fields of classes returned by `ReflectionHelper.resolveClass`. It reuses the cached array
 * until the timestamp runs out, and otherwise rebuilds the array, stores it, and writes a new
 * timestamp. It then compares the first ints of array elements 0 and 1. If the check passes, or is
 * skipped for lack of a context, the token store is observed and decoded on `mapper.dispatcher`,
 * and the first result is emitted. The companion's tables and decoders produce every class, method
 * and field name the check looks up.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlin.math.sign

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository as EventMapper

/**
 * Used as a suspend lambda taking a collector and an unused second argument. Each `invoke` emits
 * exactly one value, or throws before emitting anything.
 */
class ActionIdLoader(
    private val mapper: EventMapper,
    private val key: String
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: FlowCollector<Any?>, p2: Any?) {
        // Runtime integrity check; its cached values are recomputed once the stored timestamp has expired.
        run verify@{
            val checkValues: Array<Any?>
            // Counts as expired when the stored stamp is -1, or when the stamp plus 1974 is below
            // the Long returned by the reflected no-argument static method. For example, a stamp
            // of 1000 gives a limit of 2974, so a returned 3000 means expired and a returned 2000
            // means the cache is reused.
            val expired = try {
                val stampHolder = ReflectionHelper.resolveClass(
                    99 - Drawable.resolveOpacity(0, 0),
                    View.resolveSizeAndState(0, 0, 0) + 8,
                    TextUtils.getCapsMode("", 0, 0).toChar()
                ) as Class<*>
                val stampKey = fieldNameData[32]
                val stamp = stampHolder.getField(
                    decodeFieldName(stampKey.toShort(), stampKey.toShort(), fieldNameData[25].toInt())
                ).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val limit = stamp + 1974L
                    val clockClass = Class.forName(
                        decodeString(
                            (ViewConfiguration.getScrollBarSize() shr 8) - 1438433930,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) - 1452543600,
                            (AndroidCharacter.getMirror('0').code - 173).toByte(),
                            ((ViewConfiguration.getTouchSlop() shr 8) + 58).toShort(),
                            -125 - MotionEvent.axisFromString("")
                        )
                    )
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clockMethod = decodeString(
                        globalActionKeyTimeout.sign - 1438433909,
                        (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) - 1452543596,
                        (-115 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(),
                        (-32 - KeyEvent.getDeadChar(0, 0)).toShort(),
                        View.resolveSize(0, 0) - 124
                    )
                    limit < (clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any failure in resolving or reading the stamp is replaced by a bare
                // `RuntimeException`, dropping the original cause.
                throw RuntimeException()
            }

            // On the reuse path the cached array is read straight from the static field, and no
            // new timestamp is written.
            if (!expired) {
                val cacheHolder = ReflectionHelper.resolveClass(
                    99 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    8 - View.MeasureSpec.getSize(0),
                    TextUtils.indexOf("", "", 0, 0).toChar()
                ) as Class<*>
                val cacheKey = fieldNameData[25]
                checkValues = cacheHolder.getField(
                    decodeFieldName(cacheKey.toShort(), cacheKey.toShort(), fieldNameData[32].toInt())
                ).get(null) as Array<Any?>
            } else {
                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val contextClass = Class.forName(
                    decodeString(
                        -1438433893 - Drawable.resolveOpacity(0, 0),
                        View.MeasureSpec.getSize(0) - 1452543600,
                        (TextUtils.getOffsetAfter("", 0) - 121).toByte(),
                        ((if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) - 123).toShort(),
                        (KeyEvent.getMaxKeyCode() shr 16) - 124
                    )
                )
                val contextGetter = decodeString(
                    -1438433867 - ExpandableListView.getPackedPositionType(0L),
                    -1452543597 - SystemClock.elapsedRealtime().sign,
                    (-44 - ExpandableListView.getPackedPositionChild(0L)).toByte(),
                    (-74 - (KeyEvent.getMaxKeyCode() shr 16)).toShort(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) - 124
                )
                // The context comes from a reflected no-argument static call, narrowed to its
                // application context.
                val context = (contextClass.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                // A null context leaves the whole verify block, so neither the rebuild nor the
                // comparison runs, and the flow part still executes.
                if (context == null) {
                    return@verify
                }

                // Computes an int from a reflected static method that receives this loader as its
                // only argument.
                val seed: Int = try {
                    val seedArgs = arrayOf<Any?>(this)
                    val classKey = (-methodNameData[32]).toByte()
                    val seedClass = Class.forName(
                        decodeMethodName(classKey, (classKey.toInt() shl 2).toByte().toInt(), methodNameData[9].toShort())
                    )
                    val methodKey = (methodNameSeed and 0xe).toByte()
                    val seedMethod = decodeMethodName(methodKey, 21, methodNameData[9].toShort())
                    seedClass.getMethod(seedMethod, Any::class.java).invoke(null, *seedArgs) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in `InvocationTargetException`.
                    // Rethrowing its cause surfaces the invoked method's own exception, or the
                    // reflection error itself when there is no cause.
                    throw e.cause ?: e
                }

                // Rebuilds the array via a static method declared as (decoded class, int, int). It
                // is called with the context, the seed and 4.
                checkValues = try {
                    val checkArgs = arrayOf<Any?>(context, seed, 4)
                    val classKey = classNameData[6]
                    val checkClass = Class.forName(
                        decodeClassName(classKey.toShort(), classKey.toShort(), (classKey + 1).toByte().toInt())
                    )
                    val methodKey = (classNameSeed and 5).toByte()
                    val checkMethod = decodeClassName(methodKey.toShort(), methodKey.toShort(), classNameData[6].toInt())
                    val parameterTypes = arrayOf<Class<*>>(
                        Class.forName(
                            decodeMethodName(methodNameData[25], methodNameData[7].toInt(), methodNameData[25].toShort())
                        ),
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!
                    )
                    checkClass.getMethod(checkMethod, *parameterTypes).invoke(null, *checkArgs) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val cacheHolder = ReflectionHelper.resolveClass(
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 99,
                    zoomControlsTimeout.sign + 7,
                    View.MeasureSpec.getSize(0).toChar()
                ) as Class<*>
                val cacheKey = fieldNameData[25]
                // Writes the fresh array into the same static field the reuse path reads. This
                // happens before the stamp is updated, so the stamp only marks a window in which a
                // cached array already exists.
                cacheHolder.getField(
                    decodeFieldName(cacheKey.toShort(), cacheKey.toShort(), fieldNameData[32].toInt())
                ).set(null, checkValues)

                // Reads the current value from the same reflected Long-returning method used in
                // the expiry test, so the stamp and the later comparison share one scale.
                val now: Long = try {
                    val clockClass = Class.forName(
                        decodeString(
                            TextUtils.getOffsetAfter("", 0) - 1438433930,
                            -1452543599 - Process.getElapsedCpuTime().sign,
                            (Color.argb(0, 0, 0, 0) - 125).toByte(),
                            (58 - (ViewConfiguration.getPressedStateDuration() shr 16)).toShort(),
                            KeyEvent.normalizeMetaState(0) - 124
                        )
                    )
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val clockMethod = decodeString(
                        -1438433907 - zoomTimeout.sign,
                        -1452543595 - globalActionKeyTimeout.sign,
                        (packedPosition.sign - 114).toByte(),
                        (-32 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toShort(),
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 125
                    )
                    clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.resolveClass(
                    99 - View.MeasureSpec.getSize(0),
                    TextUtils.indexOf("", '0') + 9,
                    (SystemClock.uptimeMillis().sign - 1).toChar()
                ) as Class<*>
                val stampKey = fieldNameData[32]
                // Stores the new stamp. The next invocation reuses the cache until this stamp plus
                // 1974 is passed.
                stampHolder.getField(
                    decodeFieldName(stampKey.toShort(), stampKey.toShort(), fieldNameData[25].toInt())
                ).set(null, now)
            }

            // Elements 1 and 0 must be `IntArray` values with at least one entry. Otherwise the
            // cast or the index throws before the comparison.
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            // On a mismatch, two reflected static methods receive the whole array as their
            // `Array<Any>` argument. Their results are collected, and the call fails with the
            // actual value as the exception message.
            if (actual != expected) {
                val details = ArrayList<Any?>()
                val first = try {
                    (ReflectionHelper.resolveClass(
                        1209 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 34,
                        Color.alpha(0).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(checkValues))
                } catch (e: Throwable) {
                    // Unwraps the invoked method's exception, in the same way as the seed and
                    // rebuild calls.
                    throw e.cause ?: e
                }
                details.add(first)
                val second = try {
                    (ReflectionHelper.resolveClass(
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1209,
                        34 - KeyEvent.keyCodeFromString(""),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(checkValues))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(second)
                // Reached only on a mismatch. No value is emitted to `p1` in this case.
                throw RuntimeException(actual.toString())
            }
        }

        val prireRoEvent = mapper.prireRoEvent
        // Without a `prireRoEvent`, the observation is made with an empty EID/PID string.
        val eidPid = if (prireRoEvent != null) prireRoEvent.getAppEIDPID() else ""
        val reference = ActionIdLoaderTypeReference()
        // `distinctUntilChanged` drops consecutive equal values from the store observation, before
        // the mapping and decoding wrappers see them.
        val source = mapper.store.token().observe(key, 0, eidPid).distinctUntilChanged()
        // `flowOn` runs the upstream observation, mapping and decoding on the mapper's dispatcher,
        // while the emit below stays in the caller's context.
        val decoded = ActionIdLoaderDecodingFlow(ActionIdLoaderMappedFlow(source), reference)
            .flowOn(mapper.dispatcher)
        // `firstOrNull` takes only the first decoded value and cancels the upstream afterwards. It
        // emits null if the flow completes without a value.
        p1.emit(decoded.firstOrNull())
    }

    companion object {
        /**
         * The offset fields below are stored XORed with this key, and each use XORs them back and
         * keeps the low 32 bits. Table entries are XORed with it and truncated to a byte or short.
         */
        private const val XOR_KEY: Long = 0x518765bf7fdc955aL

        /**
         * Table used by `decodeString` only when `encodedBytes` is null.
         */
        private var encodedShorts: ShortArray? = null

        @JvmField
        val classNameData: ByteArray = byteArrayOf()

        @JvmField
        val classNameSeed: Int = 35

        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()

        @JvmField
        val fieldNameSeed: Int = 150

        private var methodNameData: ByteArray = byteArrayOf()

        @JvmField
        val methodNameSeed: Int = 185

        /**
         * The next three fields hold offsets in XORed form. `decodeString` adds them back to its
         * index, start character and length.
         */
        private var charIndexOffset: Int = 710957008
        private var charBaseOffset: Int = 692624267
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var lengthOffset: Int = 2145162529

        // Decodes an obfuscated string from the encoded byte or short table.
        private fun decodeString(index: Int, charBase: Int, xorKey: Byte, addend: Short, length: Int): String {
            // Only `state` carries the read position, running character and counter across the
            // loop.
            val state = CharDecodeState()
            val builder = StringBuilder()
            // The decoded length offset is added to `length`. A resulting count of -1 means the
            // real length is read from the table entry at the adjusted index.
            var count = length + (lengthOffset.toLong() xor XOR_KEY).toInt()
            val lengthEncoded = if (count == -1) 1 else 0
            // Whether the byte or short table is read depends only on whether `encodedBytes` is
            // non-null. Reads use `encodedBytes` directly, XORing each entry with the key.
            if (lengthEncoded != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decodedBytes = ByteArray(size)
                    for (position in 0 until size) {
                        decodedBytes[position] = (bytes[position].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decodedBytes
                }
                count = if (bytes != null) {
                    ((encodedBytes!![index + (charIndexOffset.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toByte() + (lengthOffset.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![index + (charIndexOffset.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthOffset.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less returns an empty string.
            if (count > 0) {
                // Characters are read backwards, starting at the last position of the string's
                // slice. When the length came from the table, the slice sits one entry further on.
                state.index = index + count - 2 + (charIndexOffset.toLong() xor XOR_KEY).toInt() + lengthEncoded
                // The first character is taken from `charBase` plus its decoded offset, not from
                // the table.
                state.current = (charBase + (charBaseOffset.toLong() xor XOR_KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decodedBytes = ByteArray(size)
                    for (position in 0 until size) {
                        decodedBytes[position] = (bytes[position].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decodedBytes
                }
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                // Each further character is the previous one plus the truncated (entry + addend)
                // XORed with `xorKey`. For example, previous 'a' (97), entry 3, addend 1 and
                // xorKey 0 give 4, producing 'e' (101).
                while (state.count < count) {
                    if (useBytes != 0) {
                        val encoded = (encodedBytes!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code
                                + ((encoded + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val encoded = (encodedShorts!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code
                                + ((encoded + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Decodes a reflected field name from fieldNameData.
        private fun decodeFieldName(first: Short, second: Short, third: Int): String {
            // Bytes start at 119 - third*54, there are 31 - second*26 of them, and each step adds
            // the next table entry plus 2. For example, second = 1 gives 5 characters.
            var value = 119 - third * 54
            val length = 31 - second * 26
            var dataIndex = 7 - first * 4
            val data = fieldNameData
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            if (data == null) {
                position = -1
                value = value + dataIndex + 2
            }
            while (true) {
                position++
                out[position] = value.toByte()
                // The index is advanced before each read, so the first table entry used is at 8 -
                // first*4.
                dataIndex++
                if (position == last) {
                    // Bytes map one to one onto characters through ISO-8859-1.
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + data[dataIndex] + 2
            }
        }

        // Decodes a reflected class or method name from classNameData.
        private fun decodeClassName(first: Short, second: Short, third: Int): String {
            // Yields 44 - second*40 bytes, starting at 114 - third*15. Each later byte adds the
            // next table entry plus 3, read from 7 - first*3 onward.
            val length = 44 - second * 40
            val data = classNameData
            var dataIndex = 7 - first * 3
            var value = 114 - third * 15
            val out = ByteArray(length)
            var position: Int
            if (data == null) {
                var next = dataIndex
                next++
                position = 0
                value = value + dataIndex + 3
                dataIndex = next
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                // The first byte is written before any table read, so a length of 1 needs no table
                // entries.
                out[position] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = data[dataIndex]
                dataIndex++
                position = next
                value = value + step + 3
            }
        }

        // Decodes a reflected class or method name from methodNameData.
        private fun decodeMethodName(first: Byte, offset: Int, third: Short): String {
            // Starts at first + 97 and yields 23 - third*7 bytes. Each later byte subtracts the
            // next table entry and 4.
            var dataIndex = offset + 4
            val data = methodNameData
            var value = first + 97
            val length = 23 - third * 7
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                value = value - dataIndex - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // The index is advanced before each read, so the first entry used is at offset +
                // 5.
                dataIndex++
                position++
                value = value - data[dataIndex] - 4
            }
        }
    }
}
