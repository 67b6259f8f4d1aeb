/*
 * Handles an app-script event by running a reflective consistency check and then returning one
 * openNav request for the new-meeting screen. The check reads a cached two-element array from a
 * static field of a class found through ClassLookup. It rebuilds that array when a stored
 * timestamp field is -1 or more than 1888 behind a reflectively called clock, then writes the
 * array and the new timestamp back. Every class, field and method name used is produced by the
 * companion's three decoders. Those decoders depend on state that followColorPref sets in the
 * companion's init.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.ReflectionCache as ClassLookup
import o.DecodeCursor
import o.DecodeCursor as MismatchReport
import o.TranslationSource as LocalizationHelper

/**
 * Its only result is the openNav request built at the end of handleAppScript; the check block
 * before it can throw or exit early, but it never changes that request.
 */
class OpenNewMeetingAction : NavigationAction() {

    /**
     * The suppression covers the unchecked cast of the reply; event, info and activity are never
     * read by the body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        activity: LocalizationHelper
    ): MutableMap<String, Any> {

        // Reads a cached pair of values, reloading it when its stored timestamp is unset or stale,
        // and fails when the two values differ
        run checks@{
            val values: Array<*>
            // Any exception while reading the timestamp or the clock is replaced by a bare
            // RuntimeException, so the original cause and message are lost.
            val cacheValid = try {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // compareTo gives -1, 0 or 1, so classKey is 89, 90 or 91; a positive timeout
                // gives 91, the first key that the later lookups also compute.
                val classKey = zoomControlsTimeout.compareTo(0L) + 90
                val classGroup = Process.getGidForName("") + 9
                val uptimeMillis = SystemClock.uptimeMillis()
                val holder = ClassLookup.find(
                    classKey,
                    classGroup,
                    (uptimeMillis.compareTo(0L) + 43855).toChar()
                ) as Class<*>
                // The timestamp field's name comes from a seed one below the seed used for the
                // array field further down, so the two names differ.
                val nameSeed = (encodedStrings[14] - 1).toByte()
                val nameLength = nameSeed
                val storedTime = holder.getField(
                    decodeString(nameSeed.toShort(), nameLength.toShort(), nameLength.toInt())
                ).getLong(null)
                // A stored value of -1 marks the timestamp as unset and forces a rebuild.
                if (storedTime == -1L) {
                    false
                } else {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    // A positive friction gives an offset of 127, a zero friction 128, a negative
                    // one 129.
                    val classOffset =
                        128 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1)
                    val classChars = byteArrayOf()
                    val className = arrayOfNulls<Any>(1)
                    // decodeFromTable returns its string through element 0 of the out array, which
                    // is why a one-slot array is allocated for each name.
                    decodeFromTable(classOffset, classChars, null, null, className)
                    val clock = Class.forName(className[0] as String)
                    val methodOffset = 127 - KeyEvent.getDeadChar(0, 0)
                    val methodChars = byteArrayOf()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeFromTable(methodOffset, methodChars, null, null, methodName)
                    // The cache stays valid while the stored time plus 1888 is not below the clock
                    // result: with 10000 stored, a clock of 11000 keeps it, and 12000 forces a
                    // rebuild.
                    !(storedTime + 1888L < clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // On the cached path nothing is written back; the array is only read.
            if (cacheValid) {
                val classKey = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 91
                val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                val holder = ClassLookup.find(
                    classKey,
                    (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1) + 8,
                    (Color.blue(0) + 43856).toChar()
                ) as Class<*>
                // The unshifted seed yields the array field's name, not the timestamp's.
                val nameSeed = encodedStrings[14]
                val nameLength = nameSeed
                values = holder.getField(
                    decodeString(nameSeed.toShort(), nameLength.toShort(), nameLength.toInt())
                ).get(null) as Array<*>
            } else {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val classOffset = packedPositionForChild.compareTo(0L) + 128
                val classChars = byteArrayOf()
                val className = arrayOfNulls<Any>(1)
                decodeFromTable(classOffset, classChars, null, null, className)
                val provider = Class.forName(className[0] as String)
                val methodOffset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 127
                val methodChars = byteArrayOf()
                val methodName = arrayOfNulls<Any>(1)
                decodeFromTable(methodOffset, methodChars, null, null, methodName)
                // getMethod with no parameter types selects a static no-argument method; a
                // non-null Context it returns is narrowed to its application context.
                var context = provider.getMethod(methodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without a context the labelled block ends here, so neither field is
                    // rewritten and the navigation reply is still returned.
                    return@checks
                }

                // selfValue is the Int returned by a static one-argument method that receives this
                // action; both catch blocks rethrow the cause when there is one, so a reflective
                // call surfaces the target's own exception rather than the wrapper.
                val selfValue = try {
                    val selfArgs = arrayOf<Any?>(this)
                    val seed = shiftBytes[5]
                    val lengthSeed = (seed - 1).toByte()
                    val classNameOut = arrayOfNulls<Any>(1)
                    // The position argument is lengthSeed with bits 1 to 3 forced on by the or
                    // with 0xe.
                    decodeFromShift(seed, lengthSeed, (lengthSeed.toInt() or 0xe).toByte().toShort(), classNameOut)
                    val helper = Class.forName(classNameOut[0] as String)
                    val methodSeed = (shiftBytes[5] - 1).toByte()
                    // The method name is decoded with the negated seed as position and one below
                    // the seed as value and length seed.
                    val positionSeed = (-shiftBytes[5]).toByte()
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeFromShift(methodSeed, methodSeed, positionSeed.toShort(), methodNameOut)
                    helper.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *selfArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The static method receives the context and selfValue, matching the Context and
                // primitive int types passed to getMethod, and its array result becomes the new
                // pair.
                values = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = selfValue
                    args[0] = context
                    val factory = ClassLookup.find(
                        91 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        8 - TextUtils.getOffsetBefore("", 0),
                        ((Process.myPid() shr 22) + 43856).toChar()
                    ) as Class<*>
                    val nameSeed = encodedStrings[14]
                    val nameLength = nameSeed
                    factory.getMethod(
                        decodeString(nameSeed.toShort(), nameLength.toShort(), nameLength.toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val elapsedCpuTime = Process.getElapsedCpuTime()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                val holder = ClassLookup.find(
                    elapsedCpuTime.compareTo(0L) + 90,
                    (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1) + 8,
                    (43856 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                ) as Class<*>
                val nameSeed = encodedStrings[14]
                val nameLength = nameSeed
                // The array is stored before the clock is read, so a failure while reading the
                // clock leaves the new array beside the old timestamp.
                holder.getField(
                    decodeString(nameSeed.toShort(), nameLength.toShort(), nameLength.toInt())
                ).set(null, values)

                // The clock method is reached through the same decoder path as in the validity
                // check, so both compare values from one source.
                val currentTime = try {
                    val clockOffset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 127
                    val clockChars = byteArrayOf()
                    val clockName = arrayOfNulls<Any>(1)
                    decodeFromTable(clockOffset, clockChars, null, null, clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val nowOffset = AndroidCharacter.getMirror('0').code + 79
                    val nowChars = byteArrayOf()
                    val nowName = arrayOfNulls<Any>(1)
                    decodeFromTable(nowOffset, nowChars, null, null, nowName)
                    clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassLookup.find(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 91,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8,
                    (43856 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                ) as Class<*>
                val timeSeed = (encodedStrings[14] - 1).toByte()
                val timeLength = timeSeed
                // After this write, later calls take the cached path until the clock moves more
                // than 1888 past this value.
                timeHolder.getField(
                    decodeString(timeSeed.toShort(), timeLength.toShort(), timeLength.toInt())
                ).set(null, currentTime)
            }

            // values must hold two IntArrays at indices 0 and 1, each with at least one element,
            // or the cast or the indexing throws.
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                // A mismatch builds a report from the actual value, the expected value and the
                // constant 4.
                MismatchReport(actual, expected, 4)
                Toast.makeText(null, actual + (null as Int?)!!, Toast.LENGTH_LONG).show()
            }
        }

        // The reply is a single event list whose openNav entry holds the nav_newmeeting route
        // under an empty-string key, together with the fullscreen and modal flags.
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to mapOf(
                        "" to "nav_newmeeting",
                        "fullscreen" to true,
                        "modal" to true
                    )
                )
            )
        ) as MutableMap<String, Any>
    }

    /**
     * Holds the shared tables and flags that the three decoders read; init runs followColorPref
     * once, when the companion is first loaded.
     */
    companion object {
        /**
         * Source bytes for decodeString; element 14 also provides the seeds used for the field and
         * method names.
         */
        val encodedStrings: ByteArray = byteArrayOf()
        val keyOffset: Int = 42
        val baseOffset: Int = 215
        /**
         * readMode and writeMode choose which input array decodeFromTable reads; writeMode is
         * checked first, so it wins when both are set.
         */
        private var readMode = false
        private var writeMode = false
        private var shiftBytes = byteArrayOf()
        private var xorChars: CharArray? = null
        private var iconKey = 0
        init {
            followColorPref()
        }

        // Builds a string from the character table, indexed by one of the given arrays read backwards
        private fun decodeFromTable(offset: Int, bytes: ByteArray?, chars: CharArray?, ints: IntArray?, out: Array<Any?>) {
            val cursor = DecodeCursor()
            // The table characters and iconKey are XORed with the same 64-bit key and then
            // truncated, to 16 bits for each char and to 32 bits for iconXor.
            val xorKey: Long = 0xb9bd3974516a0058uL.toLong()
            val localXor = xorChars?.map { (it.code.toLong() xor xorKey).toInt().toChar() }?.toCharArray()
            val iconXor = (iconKey.toLong() xor xorKey).toInt()
            if (writeMode) {
                cursor.length = bytes!!.size
                var buffer = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    // Output slot 0 takes the last input element, so the result is the input
                    // reversed and then mapped through the table.
                    val index = cursor.length - 1 - cursor.position
                    val byte = bytes[index]
                    // The byte is signed, so a byte of -3 with offset 127 reads table index 124.
                    val currentChar = localXor!![byte + offset]
                    // Each output character is the table character's code minus iconXor, truncated
                    // to 16 bits by toChar.
                    val newChar = currentChar.code - iconXor
                    buffer[cursor.position] = newChar.toChar()
                    cursor.position++
                }
                String(buffer).also { out[0] = it }

            } else if (readMode) {
                cursor.length = chars!!.size
                var buffer = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    val index = cursor.length - 1 - cursor.position
                    val currentChar = chars[index]
                    // This branch subtracts the offset instead: a char code of 200 with offset 127
                    // reads table index 73.
                    val tableChar = localXor!![currentChar.code - offset]
                    buffer[cursor.position] = (tableChar.code - iconXor).toChar()
                    cursor.position++
                }

                String(buffer).also { out[0] = it }
            } else {
                cursor.length = ints!!.size
                var buffer = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    val index = cursor.length - 1 - cursor.position
                    val tableIndex = ints[index]
                    val tableChar = localXor!![tableIndex - offset]
                    buffer[cursor.position] = (tableChar.code - iconXor).toChar()
                    cursor.position++
                }

                String(buffer).also { out[0] = it }
            }
        }

        /**
         * Sets both flags, so decodeFromTable takes its byte-array branch; it also resets xorChars
         * and iconKey, so calling it again changes later decodes.
         */
        internal fun followColorPref() {
            iconKey = 1365901367
            readMode = true
            xorChars = charArrayOf()
            writeMode = true
        }

        // Builds a string by running differences over encodedStrings
        private fun decodeString(positionSeed: Short, valueSeed: Short, lengthSeed: Int): String {
            // A length seed of 1 gives 5 bytes and 0 gives 28; a seed of 2 or more gives a
            // negative length, and the array allocation throws.
            val length = 28 - 23 * lengthSeed
            val source = encodedStrings
            // A position seed of 1 starts reading at index 31, with the value starting at 37 times
            // the seed plus 82.
            var position = 27 * positionSeed + 4
            var value = 37 * valueSeed + 82
            val bytes = ByteArray(length)
            if (source == null) {
                value = -value + length
                position += 1
            }
            var index = 0
            while (true) {
                // The first byte is the starting value, and each later byte subtracts the next
                // source byte: a start of 119 followed by source bytes 3 and -2 yields 119, 116,
                // 118.
                bytes[index++] = value.toByte()
                if (index == length) {
                    break
                }
                value += -source[position]
                position += 1
            }
            // ISO-8859-1 maps each byte to exactly one char by its unsigned value, so a byte of -1
            // becomes U+00FF.
            return bytes.toString(Charsets.ISO_8859_1)
        }

        // Builds a string by running differences over shiftBytes
        private fun decodeFromShift(valueSeed: Byte, lengthSeed: Byte, positionSeed: Short, out: Array<Any?>) {
            // A length seed of 4 gives 4 bytes; a seed of 6 or more makes the length negative, and
            // the allocation throws.
            val length = 16 - lengthSeed * 3
            var value = valueSeed + 105
            val source = shiftBytes
            var position = positionSeed + 4
            val bytes = ByteArray(length)
            if (source == null) {
                value = value - length + 2
            }
            var index = 0
            while (true) {
                // position is incremented before each use, so the first source byte read is at
                // positionSeed + 5.
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    out[0] = bytes.toString(Charsets.ISO_8859_1)
                    return
                }
                // Each next byte is the previous value minus the source byte plus 2: starting at
                // 110 with source bytes 5 and -1 gives 110, 107, 110.
                value = value - source[position] + 2
                index = next
            }
        }
    }
}
