/*
 * Sends the server request that removes one event's push token and updates the token preferences,
 * but only after verifyEnvironment passes a reflective runtime check. The check either reuses an
 * array and a timestamp held in static fields of classes found through ReflectionCache, or obtains
 * the application context, computes a fresh array through reflectively invoked methods and stores
 * it with a new timestamp. The first ints of the array's elements 0 and 1 must match before
 * unregister runs. The companion's decode helpers rebuild the class, method and field names used
 * by these calls from byte tables, a character table and seeds.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.result.NetworkResult
import o.PushTokenManager.prefs
import kotlin.math.sign
import o.DecodeCursor as DecodeState
import app.unregisterPushToken
import common.ServiceLocator as SdkHolder
import o.ReflectionCache as RuntimeClassIndex

/**
 * path is the full unregister URL, and key is the preference key the outcome is recorded under.
 */
class UnregisterTokenLambda(private val path: String, private val key: String) {

    /**
     * Reflective runtime check: reuses the stored check values while their timestamp is recent
     * enough, otherwise recomputes and stores them. Throws a [RuntimeException] when the two
     * checked values differ; otherwise sends the unregister request.
     */
    suspend fun verifyEnvironment() {
        // Assigned on exactly one branch below; the recompute branch can also return early without
        // assigning it.
        val values: Array<*>
        // Any failure while reading the stored timestamp or the current value becomes a bare
        // RuntimeException, so no request is sent and nothing is written to the preferences.
        val cachedValid = try {
            val timestamp = (RuntimeClassIndex.lookup(
                98 - KeyEvent.getModifierMetaStateMask().toByte(),
                8 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                Gravity.getAbsoluteGravity(0, 0).toChar()
            ) as Class<*>).getField(
                decodeFieldName(
                    (-fieldNameBytes[25]).toByte().toShort(),
                    fieldNameBytes[19].toInt(),
                    (-fieldNameBytes[25]).toByte().toShort()
                )
            ).getLong(null)
            // A stored -1 counts as invalid; otherwise the cache holds while the stored timestamp
            // plus 1862 is at least the value returned by the reflected method, e.g. stored 10000
            // stays valid up to a current value of 11862.
            timestamp != -1L && timestamp + 1862L >= (Class.forName(
                decodeIndexedString(126 - ImageFormat.getBitsPerPixel(0), byteArrayOf(), null, null)
            ).getDeclaredMethod(
                decodeIndexedString(126 - KeyEvent.getModifierMetaStateMask().toByte(), byteArrayOf(), null, null)
            ).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }

        if (cachedValid) {
            // The sign of this result, mapped to -1, 0 or 1, becomes the third lookup argument.
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = RuntimeClassIndex.lookup(
                99 - View.getDefaultSize(0, 0),
                MotionEvent.axisFromString("") + 9,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
            ) as Class<*>
            // Reads the array saved by an earlier recompute, using the same decoded field name
            // that the recompute branch writes.
            values = holder.getField(
                decodeFieldName(fieldNameBytes[32].toShort(), fieldNameBytes[25].toInt(), fieldNameBytes[32].toShort())
            ).get(null) as Array<*>
        } else {
            // Recompute path: the class resolved here supplies a Context through a reflectively
            // invoked static method with no arguments.
            val contextHolder = Class.forName(
                decodeIndexedString(127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), byteArrayOf(), null, null)
            )
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val contextGetter = decodeIndexedString(
                (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 126,
                byteArrayOf(), null, null
            )
            // The application context replaces whatever context the getter returned.
            var context = contextHolder.getMethod(contextGetter).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context no fresh values can be computed, so the request is sent straight
            // away and the stored array and timestamp keep their old values.
            if (context == null) {
                unregister()
                return
            }
            // The int result, computed from this instance, becomes the second argument of the
            // array-producing call below.
            val checkValue = try {
                Class.forName(
                    decodeTypeName(
                        typeNameBytes[25].toShort(),
                        (typeNameBytes[25].toInt() or 0x25).toByte().toInt(),
                        typeNameBytes[9]
                    )
                ).getMethod(
                    decodeTypeName(typeNameBytes[9].toShort(), (-typeNameBytes[35]).toByte().toInt(), typeNameBytes[9]),
                    Any::class.java
                ).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Unwraps the reflection wrapper so the invoked method's own exception propagates;
                // the later catch blocks that rethrow e.cause ?: e do the same.
                throw e.cause ?: e
            }
            values = try {
                val classByte = memberNameBytes[24]
                val holder = Class.forName(decodeMemberName(classByte.toShort(), classByte, classByte.toShort()))
                val methodByte = memberNameBytes[5]
                val methodName = decodeMemberName(methodByte.toShort(), methodByte, methodByte.toShort())
                val contextType = Class.forName(
                    decodeTypeName((-typeNameBytes[32]).toByte().toShort(), typeNameBytes[25].toInt(), typeNameBytes[25])
                )
                // Called with the application context, the computed int and 4. Its result must be
                // an array whose elements 0 and 1 are IntArrays, or the comparison below throws.
                holder.getMethod(methodName, contextType, Int::class.java, Int::class.java)
                    .invoke(null, context, checkValue, 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (RuntimeClassIndex.lookup(
                98 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
                9 - Process.getElapsedCpuTime().sign,
                Drawable.resolveOpacity(0, 0).toChar()
            ) as Class<*>).getField(
                decodeFieldName(fieldNameBytes[32].toShort(), fieldNameBytes[25].toInt(), fieldNameBytes[32].toShort())
            ).set(null, values)
            // The array has just been saved; the timestamp saved next is what the cached path
            // tests, so both are written only after a full recompute.
            val timestamp = try {
                Class.forName(
                    decodeIndexedString((ViewConfiguration.getTouchSlop() shr 8) + 127, byteArrayOf(), null, null)
                ).getDeclaredMethod(
                    decodeIndexedString(127 - TextUtils.getOffsetAfter("", 0), byteArrayOf(), null, null)
                ).invoke(null) as Long
            } catch (e: Exception) {
                // As in the cached path, a failure here ends verifyEnvironment with a bare
                // RuntimeException.
                throw RuntimeException()
            }
            (RuntimeClassIndex.lookup(
                Color.green(0) + 99,
                8 - View.MeasureSpec.getSize(0),
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            ) as Class<*>).getField(
                decodeFieldName(
                    (-fieldNameBytes[25]).toByte().toShort(),
                    fieldNameBytes[19].toInt(),
                    (-fieldNameBytes[25]).toByte().toShort()
                )
            ).set(null, timestamp)
        }

        // Only element 0 of each IntArray is compared; an empty array or a wrong type throws out
        // of the coroutine instead.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        // On a mismatch the array is passed to two reflected static methods, and a
        // RuntimeException carrying actual's value is then thrown, so unregister is not reached.
        if (actual != expected) {
            val results = ArrayList<Any?>()
            val first = try {
                (RuntimeClassIndex.lookup(
                    ViewConfiguration.getGlobalActionKeyTimeout().sign + 1208,
                    TextUtils.lastIndexOf("", '0', 0) + 35,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, values)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(first)
            val second = try {
                (RuntimeClassIndex.lookup(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 1209,
                    34 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                ) as Class<*>).getMethod("write", Array<Any>::class.java)
                    .invoke(null, values)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(second)
            throw RuntimeException(actual.toString())
        }
        // Reached only when the two values match, whether they came from the cache or from a fresh
        // computation.
        unregister()
    }

    /**
     * Sends the request to path. Success removes key from the registered, tokens and versions
     * stores. An error result or an exception records key and path through markUnregistered, so
     * resendPending tries again later.
     */
    private suspend fun unregister(){
        try {
            val  response = SdkHolder.eventRepository().unregisterPushToken(path)
            val id = key
            when (response) {
                is NetworkResult.Success -> {
                    prefs.registered.edit().remove(id).apply()
                    prefs.tokens.edit().remove(id).apply()
                    prefs.versions.edit().remove(id).apply()
                }
                is NetworkResult.Error -> {
                    // The HTTP code is passed to reportError as text, as in RegisterTokenLambda.
                    reportError(response.exception, "${response.httpCode}")
                    prefs.markUnregistered(id, path)
                }
                else -> {}
            }

        } catch (e: Exception) {
            PushTokenManager.logError(e)
            prefs.markUnregistered(key, path)
        }
    }

    /**
     * Holds the tables and seeds read by the decode helpers below. decodeFieldName,
     * decodeMemberName and decodeTypeName build a name byte by byte from a start value and a
     * running difference over one byte array, while decodeIndexedString maps indices into a masked
     * character table.
     */
    companion object {
        val memberNameBytes = byteArrayOf()
        val memberNameSeed = 243
        val fieldNameBytes = byteArrayOf()
        val fieldNameSeed = 183
        private var typeNameBytes = byteArrayOf()
        val typeNameSeed = 172
        private var useByteIndices = true
        /**
         * Masked character table read by decodeIndexedString.
         */
        private var charTable: CharArray? = charArrayOf()
        private var useCharIndices = true
        /**
         * XORed with the same 64-bit constant used to unmask the table, giving the amount
         * subtracted from each table character in decodeIndexedString.
         */
        private var charKey = 1365901650

        // Decodes a string from a masked character table, reading the given indices in reverse order
        private fun decodeIndexedString(
            offset: Int,
            byteIndices: ByteArray,
            charIndices: CharArray?,
            intIndices: IntArray?
        ): String {
            // DecodeState carries the loop length and index in place of local variables.
            val state = DecodeState()
            // The unmasked characters go into a fresh array, so charTable itself is never
            // modified.
            var table = charTable
            if (table != null) {
                val length = table.size
                val unmasked = CharArray(length)
                for (position in 0 until length) {
                    // The toInt().toChar() narrowing keeps only the low 16 bits, so only the
                    // constant's low 16 bits affect each character.
                    unmasked[position] = (table[position].code.toLong() xor 0xb9bd3974516a0058uL.toLong()).toInt().toChar()
                }
                table = unmasked
            }
            val key = (0xb9bd3974516a0058uL.toLong() xor charKey.toLong()).toInt()
            // Exactly one index array is read: byteIndices while useByteIndices is set, otherwise
            // charIndices while useCharIndices is set, otherwise intIndices. Byte indices add
            // offset, while char and int indices subtract it.
            if (useByteIndices) {
                state.length = byteIndices.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table!![byteIndices[state.length - 1 - state.index] + offset].code - key).toChar()
                    state.index++
                }
                return String(decoded)
            }
            if (useCharIndices) {
                state.length = charIndices!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table!![charIndices[state.length - 1 - state.index].code - offset].code - key).toChar()
                    state.index++
                }
                return String(decoded)
            }
            state.length = intIndices!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] =
                    (table!![intIndices[state.length - 1 - state.index] - offset].code - key).toChar()
                state.index++
            }
            return String(decoded)
        }

        /**
         * Builds lengthSeed*26+5 Latin-1 bytes. The first byte is 119-valueSeed*54, and each later
         * byte equals the previous one minus source[start+5+k] plus 2. For example, lengthSeed 0
         * gives 5 bytes and reads source[start+5] through source[start+8].
         */
        private fun decodeFieldName(lengthSeed: Short, start: Int, valueSeed: Short): String {
            var position = start + 4
            val source = fieldNameBytes
            val length = lengthSeed * 26 + 5
            var value = 119 - valueSeed * 54
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            if (source == null) {
                value = last - position + 2
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value = value - source[position] + 2
                index++
            }
        }

        /**
         * Builds 84-lengthSeed*80 Latin-1 bytes, so lengthSeed 1 gives 4 and 0 gives 84. The first
         * byte is valueSeed*15+99, and each later byte equals the previous one plus
         * source[7-startSeed*3+k] minus 5. The call sites pass one table byte for all three seeds.
         */
        private fun decodeMemberName(startSeed: Short, lengthSeed: Byte, valueSeed: Short): String {
            val length = 84 - lengthSeed * 80
            var value = valueSeed * 15 + 99
            val source = memberNameBytes
            var position = 6 - startSeed * 3
            val result = ByteArray(length)
            var index = -1
            val last = length - 1
            if (source == null) {
                index = -1
                value = value + last - 5
            }
            while (true) {
                index++
                result[index] = value.toByte()
                position++
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value = value + source[position] - 5
            }
        }

        /**
         * Builds 23-lengthSeed*7 Latin-1 bytes, e.g. 16 for lengthSeed 1. The first byte is
         * 106-valueSeed, and each later byte equals the previous one minus source[start+4+k] minus
         * 4.
         */
        private fun decodeTypeName(valueSeed: Short, start: Int, lengthSeed: Byte): String {
            var value = 106 - valueSeed
            var position = start + 4
            val length = 23 - lengthSeed * 7
            val source = typeNameBytes
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            if (source == null) {
                val previous = position
                position++
                value = previous - last - 4
            }
            while (true) {
                // Bytes are stored before the end check, so the last byte is written without
                // reading a further table entry.
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                val current = source[position]
                position++
                value = value - current - 4
            }
        }
    }

}
