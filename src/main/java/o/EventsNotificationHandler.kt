/*
 * Takes a notification bundle and parses its "events" string as a JSON list, or keeps the whole
 * string as one item if parsing fails. Each item is parsed into an SDK message and dispatched
 * through FunctionDispatcher. Before each dispatch, a state array and a refresh time are read from
 * static fields of classes found through ClassResolver. Both are rebuilt and stored when the time
 * is stale, and the state's two ints are then compared. decodeString and decodeName in the
 * companion supply the class, method and field names for these reflective calls.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues

/**
 * The init block calls NotificationHelper.instance.prepare() on every construction, before the
 * bundle is stored.
 */
class EventsNotificationHandler(bundle: Bundle) : NotificationHandler() {

    private val bundle: Bundle

    /**
     * Each item runs the verify block and then the dispatch. An exception thrown by the verify
     * block leaves process, so the remaining items are neither verified nor dispatched.
     */
    override fun process() {
        val m: ObjectMapper = ObjectMapperFactory.getObjectMapper()
        val events = bundle.getString("events")
        val unmarshalledMessages = ArrayList<Any?>()
        if (events != null) {
            try {
                // Any JSON list is accepted. Non-list JSON or invalid text throws, so the catch
                // keeps the raw string as a single item: ["a","b"] gives two items, while hello
                // gives one item, hello.
                val parsed = m.readValue(events, List::class.java)
                unmarshalledMessages.addAll(parsed)
            } catch (e: Exception) {
                unmarshalledMessages.add(events)
            }

        }
        // When "events" is absent the list stays empty and nothing is dispatched.
        for (item in unmarshalledMessages) {
            // An item that is neither a String nor null makes this cast throw ClassCastException,
            // which no handler here catches.
            val msgStr = item as String?

            // Compares two values published by reflectively resolved classes; the state is
            // rebuilt from the application context when missing or older than 2029 ms
            run verify@{
                val cacheValid = try {
                    // View.getDefaultSize(0, 0) returns the size 0 for an unspecified measure
                    // spec, so the index is 91.
                    val resolverIndex = View.getDefaultSize(0, 0) + 91
                    val minVolume = AudioTrack.getMinVolume()
                    val refreshClass = ClassResolver.resolve(
                        resolverIndex,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 8,
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 43856).toChar()
                    ) as Class<*>
                    val refreshSeed = EMPTY_BYTES[14]
                    // getLong(null) reads a static long field, which holds the time of the last
                    // rebuild.
                    val lastRefresh = refreshClass.getField(
                        decodeName(refreshSeed, (refreshSeed - 1).toByte().toShort(), EMPTY_BYTES[14])
                    ).getLong(null)
                    // A stored time of -1 always forces a rebuild.
                    if (lastRefresh == -1L) {
                        false
                    } else {
                        val clockClassIndex = 127 - Color.alpha(0)
                        val clockClassName = arrayOfNulls<Any>(1)
                        decodeString(clockClassIndex, byteArrayOf(), null, null, clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val clockMethodIndex =
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 127
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decodeString(clockMethodIndex, byteArrayOf(), null, null, clockMethodName)
                        // The state counts as valid while now minus lastRefresh is at most 2029.
                        // With lastRefresh 1000, a clock reading of 3029 is still valid, but 3030
                        // is not.
                        !(lastRefresh + 2029L < clockClass.getDeclaredMethod(clockMethodName[0] as String)
                            .invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    // Every failure in the check becomes a bare RuntimeException, and the original
                    // cause is dropped.
                    throw RuntimeException()
                }

                // A valid state is reused from the static field. Otherwise a fresh state is built,
                // stored, and time-stamped.
                val state: Array<Any?> = if (cacheValid) {
                    val resolverIndex = 91 - TextUtils.indexOf("", "")
                    val resolverKind = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 8
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val stateClass = ClassResolver.resolve(
                        resolverIndex,
                        resolverKind,
                        (43857 - (if (currentThreadTimeMillis < -1L) -1
                        else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
                    ) as Class<*>
                    val startSeed = (EMPTY_BYTES[14] - 1).toByte()
                    val nameSeed = EMPTY_BYTES[14]
                    // get(null) reads a static field holding the cached state array.
                    stateClass.getField(decodeName(startSeed, nameSeed.toShort(), (nameSeed - 1).toByte()))
                        .get(null) as Array<Any?>
                } else {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val appClassIndex = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 126
                    val appClassName = arrayOfNulls<Any>(1)
                    decodeString(appClassIndex, byteArrayOf(), null, null, appClassName)
                    val appClass = Class.forName(appClassName[0] as String)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val contextMethodIndex =
                        128 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val contextMethodName = arrayOfNulls<Any>(1)
                    decodeString(contextMethodIndex, byteArrayOf(), null, null, contextMethodName)
                    // The static method's result is narrowed to its application context. A null
                    // result at either step skips the comparison for this item, but the item is
                    // still dispatched.
                    var context = appClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                    if (context != null) {
                        context = context.applicationContext
                    }
                    if (context == null) {
                        return@verify
                    }
                    // The message length, with 0 for a null item, is the int argument passed to
                    // the factory method.
                    val length = msgStr?.length ?: 0
                    val freshState = try {
                        // The argument order must match the (Context, int) parameter order used in
                        // getMethod below.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = length
                        args[0] = context
                        val resolverIndex = 91 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val factoryClass = ClassResolver.resolve(
                            resolverIndex,
                            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 8,
                            ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                                    + 43855).toChar()
                        ) as Class<*>
                        val startSeed = (EMPTY_BYTES[14] - 1).toByte()
                        val nameSeed = EMPTY_BYTES[14]
                        factoryClass.getMethod(
                            decodeName(startSeed, nameSeed.toShort(), (nameSeed - 1).toByte()),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Array<Any?>
                    } catch (e: Throwable) {
                        // Reflective invocation wraps failures, so the underlying cause is
                        // rethrown when present. Either way the exception leaves process.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val length0 = PointF.length(0.0f, 0.0f)
                    val stateClass = ClassResolver.resolve(
                        (if (length0 > 0.0f) 1 else if (length0 == 0.0f) 0 else -1) + 91,
                        8 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 43857).toChar()
                    ) as Class<*>
                    val startSeed = (EMPTY_BYTES[14] - 1).toByte()
                    val nameSeed = EMPTY_BYTES[14]
                    // The fresh state is stored before the timestamp. A failure while reading the
                    // clock therefore leaves the new state paired with the old time.
                    stateClass.getField(decodeName(startSeed, nameSeed.toShort(), (nameSeed - 1).toByte()))
                        .set(null, freshState)
                    val now = try {
                        val clockClassIndex = 127 - (KeyEvent.getMaxKeyCode() shr 16)
                        val clockClassName = arrayOfNulls<Any>(1)
                        decodeString(clockClassIndex, byteArrayOf(), null, null, clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val clockMethodIndex = 127 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decodeString(clockMethodIndex, byteArrayOf(), null, null, clockMethodName)
                        clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val refreshClass = ClassResolver.resolve(
                        91 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        8 - View.MeasureSpec.getMode(0),
                        (View.MeasureSpec.getSize(0) + 43856).toChar()
                    ) as Class<*>
                    val refreshSeed = EMPTY_BYTES[14]
                    // Recording the current time lets items processed within 2029 ms reuse this
                    // state instead of rebuilding it.
                    refreshClass.getField(
                        decodeName(refreshSeed, (refreshSeed - 1).toByte().toShort(), EMPTY_BYTES[14])
                    ).set(null, now)
                    freshState
                }
                // The state holds two IntArrays: index 1 carries the expected value and index 0
                // the actual one.
                val expected = (state[1] as IntArray)[0]
                val actual = (state[0] as IntArray)[0]
                if (actual != expected) {
                    ValueMismatch(actual, expected, 4)
                    // The !! on a null Int throws NullPointerException before makeText runs, so a
                    // mismatch ends process with that exception.
                    Toast.makeText(null, actual + (null as Int?)!!, 1).show()
                }
            }

            // Each item gets its own RenderValues, filled while the message is parsed.
            val renderValues = RenderValues()
            try {
                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                // Failures from parsing or dispatch are swallowed, so one bad item does not stop
                // the items after it.
                val message = SDKMessage.parse(msgStr, renderValues)
                intent.putExtra("target", message)
                FunctionDispatcher.getInstance().dispatch(intent)
            } catch (e: Exception) {
                // ignore
            }

        }
        bundle.getString("notification")
        // Any failure to read or parse "payload" is ignored and process returns normally.
        try {
            val payload = bundle.getString("payload")
            @Suppress("UNCHECKED_CAST")
            val payloadMap = m.readValue(payload, Map::class.java) as Map<String, Any>
            payloadMap["flushrepl"]
            payloadMap["type"]
            payloadMap[""]
            payloadMap["pid"]
        } catch (e: Exception) {
            // ignore
        }

    }

    init {
        NotificationHelper.instance.prepare()
        this.bundle = bundle
    }

    companion object {

        val EMPTY_BYTES: ByteArray = byteArrayOf()

        const val KEY_LENGTH = 238

        /**
         * Picks the byteIndices branch of decodeString. When it is false, flagB chooses between
         * the char and int branches.
         */
        private var useFirstMode = true

        /**
         * Stored XOR-masked. decodeString unmasks a copy on each call and leaves this array
         * unchanged.
         */
        private var keyTable: CharArray? = charArrayOf()

        private var flagB = true

        /**
         * Combined with XOR_KEY to give the amount subtracted from each looked-up char.
         */
        private var xorKey = 1365901363

        private const val XOR_KEY = -0x4642C68BAE95FFA8L

        /** Decodes a string from the key table, reading the indices in reverse order. */
        private fun decodeString(
            offset: Int,
            byteIndices: ByteArray?,
            charIndices: CharArray?,
            intIndices: IntArray?,
            out: Array<Any?>
        ) {
            // A null table skips unmasking, but every branch below then throws on the !! lookup.
            var table = keyTable
            if (table != null) {
                val decrypted = CharArray(table.size)
                for (i in table.indices) {
                    // Only the low 16 bits of the XOR survive the conversion to Char.
                    decrypted[i] = (table[i].code.toLong() xor XOR_KEY).toInt().toChar()
                }
                table = decrypted
            }
            // Only the low 32 bits of the combined value are kept as the subtracted key.
            val key = (XOR_KEY xor xorKey.toLong()).toInt()
            if (useFirstMode) {
                val buf = CharArray(byteIndices!!.size)
                for (i in byteIndices.indices) {
                    // Indices are read from last to first: with byteIndices [2, 5] and offset 3,
                    // buf[0] comes from table[8] and buf[1] from table[5].
                    val idx = byteIndices[byteIndices.size - 1 - i]
                    // The byte branch adds the offset, while the char and int branches subtract
                    // it.
                    buf[i] = (table!![idx + offset].code - key).toChar()
                }
                // The result is returned through out[0], and the caller casts it to String.
                out[0] = String(buf)
                return
            }
            if (flagB) {
                val buf = CharArray(charIndices!!.size)
                for (i in charIndices.indices) {
                    val idx = charIndices[charIndices.size - 1 - i]
                    buf[i] = (table!![idx.code - offset].code - key).toChar()
                }
                out[0] = String(buf)
                return
            }
            val buf = CharArray(intIndices!!.size)
            for (i in intIndices.indices) {
                val idx = intIndices[intIndices.size - 1 - i]
                buf[i] = (table!![idx - offset].code - key).toChar()
            }
            out[0] = String(buf)
        }

        /** Builds a member name from running differences over [EMPTY_BYTES]. */
        private fun decodeName(startSeed: Byte, lengthSeed: Short, valueSeed: Byte): String {
            val source = EMPTY_BYTES
            var index = 31 - startSeed * 27
            var value = 119 - valueSeed * 37
            // Each seed scales its own part of the result. A lengthSeed of 1 gives 5 bytes, a
            // startSeed of 1 starts reading at index 4, and a valueSeed of 1 makes the first byte
            // 82.
            val resultLen = 28 - lengthSeed * 23
            val result = ByteArray(resultLen)
            var i = 0
            if (source == null) {
                index++
                value = -resultLen + value
            }
            while (true) {
                val tmp = i
                i++
                result[tmp] = value.toByte()
                if (i == resultLen) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // resultLen.
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each later byte is the previous value minus the next source byte, so the output
                // is a running difference over source.
                value = -source[index] + value
                index++
            }
        }
    }
}
