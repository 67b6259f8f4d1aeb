/*
 * Runs an integrity check tied to the calling coroutine, then replaces a
 * BottomNavigationViewModel's navigation items and restores any pending selection. The check reads
 * a result array and a timestamp from static fields on classes returned by ClassLookup. If the
 * timestamp is -1, or more than 1945 units behind a clock method called by reflection, it
 * recomputes the results. To do so it gets a Context, a checker value and a helper method by
 * reflection, then stores the new results and the current time back into those fields. All class,
 * field and method names come from the private decoders, which read the shared tables declared at
 * the top. If the two result values differ, it calls two report methods and throws; otherwise the
 * new items are mapped, compared with the current ones and applied.
 */
package com.prirero.android.bottombar

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import common.BottomNavItemMapper
import common.ClassLookup
import o.DecodeCursor as IndexHolder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Byte table for decodeStringB, which reads deltas from index y*3+4 onward; entries 5 and 24 also
 * serve as its parameters in verifyIntegrity.
 */
private var encodedBytes: ByteArray = byteArrayOf()
private const val encodedKeyLength: Int = 134
/**
 * Byte table for decodeStringA, read from index z*4+4 onward; entries 25 and 32 supply the
 * parameters for both static field names that verifyIntegrity reads and writes.
 */
private var encodedStrings: ByteArray = byteArrayOf()
private const val stringKeyOffset: Int = 80

/**
 * Byte table for decodeCustomAction, read from index i+4 onward; entries 9, 25, 32 and 35 supply
 * its parameters.
 */
private var customActionBytes: ByteArray = byteArrayOf()
private const val customActionOffset: Int = 25

/**
 * XORed with charMask in fillStringArray to form the multiplier applied to each character
 * position.
 */
private var keyLong: Long = -1662463748175301754L
/**
 * Source characters for fillStringArray; each call reads the slice from start to start+size-1,
 * which must lie inside the array.
 */
private var charData: CharArray = charArrayOf()
/**
 * Only its low 16 bits reach a character in the first XOR, but the whole value enters the position
 * multiplier.
 */
private val charMask: Long = 0xf45aeb1fbcf757edUL.toLong()

/** Decodes [size] characters of [charData], starting at [start], into `strings[0]`. */
private fun fillStringArray(size: Int, start: Int, key: Char, strings: Array<Any?>) {
    // The IndexHolder's index field is the loop counter for both passes and is reset to 0 before
    // each one.
    val counter = IndexHolder()
    val decoded = LongArray(size)
    counter.index = 0
    while (counter.index < size) {
        val index = counter.index
        val masked = (charData[index + start].code.toLong() xor charMask).toInt().toChar()
        // At position 0 the multiplier term is zero, so the first value is just the masked code
        // XOR key; later positions also XOR index times (charMask xor keyLong), whose high bits
        // are dropped by toInt().toChar() in the second pass.
        decoded[index] = masked.code.toLong() xor (index * (charMask xor keyLong)) xor key.code.toLong()
        counter.index += 1
    }
    val chars = CharArray(size)
    counter.index = 0
    while (counter.index < size) {
        chars[counter.index] = decoded[counter.index].toInt().toChar()
        counter.index += 1
    }
    // Callers pass a one-element array and read the string back from slot 0.
    strings[0] = String(chars)
}

/** Decodes a name from [encodedStrings]. */
private fun decodeStringA(x: Byte, y: Int, z: Short): String {
    // The output length is 31 - x*26 and the first byte is 119 - y*54, read back as ISO-8859-1 so
    // each byte gives one char; for example x = 1 gives 5 bytes and y = 0 starts with byte 119.
    // The length must be at least 1.
    val key = 119 - y * 54
    var value = 31 - x * 26
    val source: ByteArray? = encodedStrings
    var index = z * 4 + 4
    val buf = ByteArray(value)
    var step: Int
    var charPos: Int
    val last: Int
    if (source == null) {
        step = key
        charPos = 0
        last = value
    } else {
        buf[0] = key.toByte()
        charPos = 1
        if (charPos == value) {
            // A one-byte result needs no table reads.
            return String(buf, Charsets.ISO_8859_1)
        }
        step = source[index].toInt()
        last = value
        value = key
    }
    while (true) {
        // Each later byte is the previous one minus the current table entry plus 2, truncated to a
        // byte; the loop stops after the last byte without reading another entry.
        index++
        value = value - step + 2
        buf[charPos] = value.toByte()
        charPos++
        if (charPos == last) {
            break
        }
        step = source!![index].toInt()
    }
    return String(buf, Charsets.ISO_8859_1)
}

/** Decodes a name from [encodedBytes]. */
private fun decodeStringB(z: Short, y: Int, x: Byte): String {
    // The first byte is 114 - x*15 and the length is z*80 + 4, so z = 0 yields 4 bytes built from
    // 3 table entries starting at y*3+4.
    var decodedKey = 114 - x * 15
    var index = y * 3 + 4
    val length = z * 80 + 4
    val source: ByteArray? = encodedBytes
    val buf = ByteArray(length)
    val last = length - 1
    var charPos = 0
    if (source == null) {
        index++
        decodedKey = decodedKey + last - 5
    }
    while (true) {
        buf[charPos] = decodedKey.toByte()
        if (charPos == last) {
            return String(buf, Charsets.ISO_8859_1)
        }
        charPos++
        val next = source!![index]
        // Each next byte is the previous one plus the table entry minus 5; the loop returns as
        // soon as the last position is written.
        index++
        decodedKey = decodedKey + next - 5
    }
}

/** Decodes a name from [customActionBytes] into `output[0]`. */
private fun decodeCustomAction(i: Byte, size: Short, key: Short, output: Array<Any?>) {
    // The first byte is 106 - key and the length is 23 - size*7 (size 0 gives 23, size 3 gives 2);
    // table reads start at i+4.
    var value = 106 - key
    val source: ByteArray? = customActionBytes
    val length = 23 - size * 7
    var index = i + 4
    val buf = ByteArray(length)
    var charPos = -1
    val last = length - 1
    var step: Int
    if (source == null) {
        step = value
        value = index
    } else {
        charPos++
        buf[charPos] = value.toByte()
        if (charPos == last) {
            output[0] = String(buf, Charsets.ISO_8859_1)
            return
        }
        step = source[index].toInt()
    }
    while (true) {
        // Each later byte is the previous one minus the table entry minus 4.
        index++
        value = value - step - 4
        charPos++
        buf[charPos] = value.toByte()
        if (charPos == last) {
            break
        }
        step = source!![index].toInt()
    }
    // Like fillStringArray, the result goes to output[0], so callers pass a one-element array.
    output[0] = String(buf, Charsets.ISO_8859_1)
}

/**
 * Integrity check: reuses the cached check values unless the stored timestamp is unset or stale,
 * otherwise recomputes and caches them; throws when the two values differ.
 */
private fun verifyIntegrity(caller: Any) {
    val results: Array<Any?>
    // True only when the stored timestamp is set and within 1945 units of the clock reading; any
    // failure while reading them becomes a RuntimeException with no message or cause.
    val cacheValid = try {
        val holder = ClassLookup.find(
            98 - TextUtils.lastIndexOf("", '0', 0, 0),
            Color.argb(0, 0, 0, 0) + 8,
            View.MeasureSpec.getMode(0).toChar()
        ) as Class<*>
        val first = encodedStrings[32]
        val second = (-encodedStrings[25]).toByte()
        // The timestamp field's name uses encodedStrings[32] as x and the negation of [25] as y
        // and z; the results field name swaps these roles.
        val checkedAt = holder.getField(decodeStringA(first, second.toInt(), second.toShort())).getLong(null)
        // -1 marks that no results have been stored yet, which forces a recompute.
        if (checkedAt == -1L) {
            false
        } else {
            val minVolume = AudioTrack.getMinVolume()
            val className = arrayOfNulls<Any>(1)
            fillStringArray(
                22 - TextUtils.indexOf("", "", 0, 0),
                if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                Color.argb(0, 0, 0, 0).toChar(),
                className
            )
            val clock = Class.forName(className[0] as String)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val methodName = arrayOfNulls<Any>(1)
            fillStringArray(
                15 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                22 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 63637).toChar(),
                methodName
            )
            // For example, checkedAt 1000 stays valid up to a clock reading of 2945 and is
            // recomputed from 2946.
            checkedAt + 1945L >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
        }
    } catch (e: Exception) {
        throw RuntimeException()
    }

    if (cacheValid) {
        val holder = ClassLookup.find(
            98 - Process.getGidForName(""),
            8 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            View.resolveSize(0, 0).toChar()
        ) as Class<*>
        val first = (-encodedStrings[25]).toByte()
        val second = encodedStrings[32]
        // Reuses the array stored by an earlier recompute; it must hold IntArrays at indices 0 and
        // 1 for the final comparison.
        results = holder.getField(decodeStringA(first, second.toInt(), second.toShort())).get(null) as Array<Any?>
    } else {
        val appClassName = arrayOfNulls<Any>(1)
        fillStringArray(
            26 - (KeyEvent.getMaxKeyCode() shr 16),
            37 - Color.blue(0),
            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
            appClassName
        )
        val appClass = Class.forName(appClassName[0] as String)
        val appMethodName = arrayOfNulls<Any>(1)
        fillStringArray(
            (ViewConfiguration.getPressedStateDuration() shr 16) + 18,
            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 63,
            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 44544).toChar(),
            appMethodName
        )
        // The Context comes from a static no-argument method on a class loaded by reflection, then
        // narrowed to its application context.
        var context = appClass.getMethod(appMethodName[0] as String).invoke(null) as Context?
        if (context != null) {
            context = context.applicationContext
        }
        // Without a Context, nothing is recomputed, stored or compared.
        if (context == null) {
            return
        }

        // The checker receives caller as its only argument and returns an Int that is passed on to
        // the helper call.
        val checksum = try {
            val checkerFirst = customActionBytes[9]
            val checkerSecond = customActionBytes[25]
            val checkerName = arrayOfNulls<Any>(1)
            decodeCustomAction(37, checkerFirst.toShort(), checkerSecond.toShort(), checkerName)
            val checker = Class.forName(checkerName[0] as String)
            val checkFirst = (-customActionBytes[35]).toByte()
            val checkSecond = customActionBytes[9]
            val checkName = arrayOfNulls<Any>(1)
            decodeCustomAction(checkFirst, checkSecond.toShort(), checkSecond.toShort(), checkName)
            checker.getMethod(checkName[0] as String, Any::class.java).invoke(null, caller) as Int
        } catch (e: Throwable) {
            // Unwraps the reflective wrapper so the called method's own exception propagates; a
            // throwable with no cause is rethrown as is.
            throw e.cause ?: e
        }

        results = try {
            val classKey = encodedBytes[5]
            val helperClass = Class.forName(decodeStringB(classKey.toShort(), classKey.toInt(), classKey))
            val methodKey = encodedBytes[24]
            val helperMethodName = decodeStringB(methodKey.toShort(), methodKey.toInt(), methodKey)
            val contextFirst = customActionBytes[25]
            val contextSecond = (-customActionBytes[32]).toByte()
            val contextClassName = arrayOfNulls<Any>(1)
            decodeCustomAction(contextFirst, contextFirst.toShort(), contextSecond.toShort(), contextClassName)
            // Called as helper(context, checksum, 4); the returned array becomes results.
            helperClass.getMethod(
                helperMethodName,
                Class.forName(contextClassName[0] as String),
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            ).invoke(null, context, checksum, 4) as Array<Any?>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val lookupIndex = TextUtils.getTrimmedLength("") + 99
        val minVolume = AudioTrack.getMinVolume()
        val resultsHolder = ClassLookup.find(
            lookupIndex,
            8 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
            (48 - AndroidCharacter.getMirror('0').code).toChar()
        ) as Class<*>
        val resultsFirst = (-encodedStrings[25]).toByte()
        val resultsSecond = encodedStrings[32]
        // Results are stored before the timestamp, so if reading the clock below fails, the fresh
        // results stay paired with the old timestamp.
        resultsHolder.getField(decodeStringA(resultsFirst, resultsSecond.toInt(), resultsSecond.toShort()))
            .set(null, results)

        val now = try {
            val clockName = arrayOfNulls<Any>(1)
            fillStringArray(
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 22,
                TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                clockName
            )
            val clock = Class.forName(clockName[0] as String)
            val clockMethodName = arrayOfNulls<Any>(1)
            fillStringArray(
                14 - KeyEvent.getModifierMetaStateMask().toByte(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 22,
                (KeyEvent.normalizeMetaState(0) + 63637).toChar(),
                clockMethodName
            )
            clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val uptimeMillis = SystemClock.uptimeMillis()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val timeHolder = ClassLookup.find(
            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 98,
            8 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
            View.getDefaultSize(0, 0).toChar()
        ) as Class<*>
        val timeFirst = encodedStrings[32]
        val timeSecond = (-encodedStrings[25]).toByte()
        // Writing the new time lets calls within the next 1945 units take the cached branch.
        timeHolder.getField(decodeStringA(timeFirst, timeSecond.toInt(), timeSecond.toShort())).set(null, now)
    }

    // Index 1 holds the expected value and index 0 the actual one, each as the first element of an
    // IntArray.
    val expected = (results[1] as IntArray)[0]
    val actual = (results[0] as IntArray)[0]
    if (actual != expected) {
        val reports = ArrayList<Any?>()
        // Each report method is found by name on a ClassLookup class and receives results, passed
        // without a spread, as its single Array<Any> argument; its exception is unwrapped as in
        // the checker call.
        val firstReport = try {
            val lookupIndex = 1209 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val lookupOffset = 34 - (ViewConfiguration.getScrollBarSize() shr 8)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassLookup.find(
                lookupIndex,
                lookupOffset,
                (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
            ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, results)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        reports.add(firstReport)
        val secondReport = try {
            val lookupIndex = (ViewConfiguration.getLongPressTimeout() shr 16) + 1209
            val threadTimeMillis = SystemClock.currentThreadTimeMillis()
            (ClassLookup.find(
                lookupIndex,
                35 - (if (threadTimeMillis < -1L) -1 else if (threadTimeMillis == -1L) 0 else 1),
                TextUtils.getCapsMode("", 0, 0).toChar()
            ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, results)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        reports.add(secondReport)
        // Reached only after both reports return, since an exception from either one propagates
        // instead; the message is the actual value.
        throw RuntimeException(actual.toString())
    }
}

/**
 * Maps the raw entries to navigation items and, when they differ from the current ones,
 * applies them and restores the pending selection.
 */
internal suspend fun BottomNavigationViewModel.fetchBottomBarItems(
    newItems: List<Map<String, Any>>
) {
    // The integrity check is keyed to the running coroutine's continuation.
    verifyIntegrity(suspendCoroutineUninterceptedOrReturn<Any> { it })

    // Entries that toItem maps to null are dropped before prepare sees the list.
    val navItems = newItems
        .mapNotNull { BottomNavItemMapper.toItem(it) }
        .let { BottomNavItemMapper.prepare(it) }

    // Equal lists end here, leaving the selection state and any pending selection unchanged.
    if (navItems == itemsHolder.current()) {
        return
    }

    // The old selection is cleared before the new items are applied and recorded.
    selectionState().clear()

    applyItems(navItems)
    itemsHolder.update(navItems)

    refreshNavigation()
    // Without a pending selection the function ends after the refresh.
    val selected = pendingSelection() ?: return

    // If the pending title still exists but sits at another index, it is selected again by title;
    // for example, pending index 2 titled Home while Home is now at 0. A matching title at the
    // same index needs no call.
    if (navItems.any { it.title == selected.title }) {
        if (navItems.getOrNull(selected.index)?.title != selected.title) {
            navigator.selectByTitle(selected.title)
        }
    } else {
        // The pending title is gone, so the default item is selected.
        navigator.selectDefault(true)
    }

    // Cleared in both branches so the same pending selection is not applied twice.
    setPendingSelection(null)
}
