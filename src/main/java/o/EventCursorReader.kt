/*
 * Reads the first row of a database query and turns its columns into a PrireRoEvent. It serves as
 * a Callable that returns null when the query yields no row. call delegates to readEvent.
 * readEvent runs attribute.database.query with bridge, resolves every column index before touching
 * the row, then reads the row field by field. Text columns holding lists or maps pass through
 * EventFieldParser. Three of the column names are not literals: the companion's write routine
 * produces them at run time, and write in turn uses decodeString to form reflective method names.
 * The companion's counters are static state shared by every instance, and call and readEvent
 * advance them as they run.
 */
package o

import android.database.Cursor
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.Callable
import o.DecodeCursor as CipherState

/**
 * attribute supplies the database the query runs against, and bridge is both the query passed to
 * it and the object released in readEvent's finally block after each read.
 */
internal class EventCursorReader(
    private val attribute: EventDao,
    private val bridge: EventQuery
) : Callable<PrireRoEvent?>{

    companion object {
        /**
         * JvmField exposes the array as a plain static field with no getter; decodeString reads it
         * by offset, so its contents and order must agree with the offsets its callers pass.
         */
        @JvmField
        val ENCODED_BYTES = byteArrayOf()
        const val ENCODED_LENGTH = 88
        /**
         * counterA is only read in the shown code, while counterB is assigned (counterA + 105) %
         * 128 and (counterA + 123) % 128 on each pass of write's loop, which keeps it in 0..127 as
         * long as counterA is not negative.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        // Opaque state counters advanced along the read paths
        private var stateA: Int = 0
        /**
         * Both start at 0 or 1 and are only ever assigned a non-negative sum taken modulo 128, so
         * both always stay within 0..127.
         */
        private var stateB: Int = 1
        /**
         * These three constants feed only the output XOR in write, where each is first combined
         * with the same 64-bit mask and then truncated to a Char, so changing either a constant or
         * the mask changes every character write produces.
         */
        private const val xorKey = '\u235c'
        private const val longKey = 5637391587091686236L
        private const val intKey = 539238109

        // Builds a reflective method name from ENCODED_BYTES
        private fun decodeString(count: Int, start: Byte, offset: Byte): String {
            // Each output byte after the first is the previous byte minus one entry of
            // ENCODED_BYTES, and byte k (k at least 1) reads entry offset + 4 + k, because
            // position is advanced before each read.
            var position = offset + 4
            // The length shrinks by three per unit of count: count 0 gives a one-byte result,
            // while count 1 gives -2, and ByteArray then throws NegativeArraySizeException, so
            // callers must pass 0 or less.
            val size = 1 - (count * 3)
            val bytes = ENCODED_BYTES
            // The first output byte comes only from start, as start * 2 + 115, and needs no read
            // from ENCODED_BYTES.
            var current = start * 2 + 115
            val out = ByteArray(size)
            val last = size - 1
            var index = 0
            if (bytes == null) {
                current = -last + position
            }
            // The loop writes the current value first and then checks for the last index, so a
            // one-byte result never reads ENCODED_BYTES at all.
            while (true) {
                out[index] = current.toByte()
                position++
                if (index == last) {
                    break
                }
                index++
                current = -bytes[position] + current
            }
            // ISO-8859-1 maps each byte to exactly one char in 0..255, so the string has the same
            // length as the array, and negative bytes become chars 128..255.
            return String(out, 0, out.size, Charsets.ISO_8859_1)
        }

        // Rebuilds an obfuscated column name and stores it in result[0]
        private fun write(min: Int, keyXor: Char, originalKey: CharArray, iv: CharArray, encryptedBytes: CharArray, result: Array<Any?>) {
            // identifier carries index and value between the reflective calls inside each
            // iteration. The loop advances index itself and copies value into keyCopy after the
            // calls.
            val identifier = CipherState()
            // Working on clones leaves the caller's arrays unchanged even though the loop
            // overwrites entries of both copies.
            val keyCopy = originalKey.clone()
            val bytesCopy = encryptedBytes.clone()
            // These two adjustments apply min and keyXor before the loop, so call sites that pass
            // the same arrays with different min or keyXor produce different output.
            keyCopy[0] = (keyCopy[0].code xor keyXor.code).toChar()
            bytesCopy[2] = (bytesCopy[2].code + min).toChar()
            val output = CharArray(iv.size)
            identifier.index = 0
            // The loop runs once per iv character, so output always has exactly iv.size
            // characters.
            while (identifier.index < iv.size) {
                val i = counterA + 105
                counterB = i % 128
                val b: Byte = 0
                // The class comes from ClassResolver.reflectClass with arguments computed from
                // platform calls, and the method name comes from decodeString with count 0, so it
                // is one character long; the returned Int selects which bytesCopy slot is read.
                val readIndex: Int = try {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val b1: Byte = b
                    (ClassResolver.reflectClass(
                        (android.os.Process.myPid() shr 22) + 153,
                        KeyEvent.getModifierMetaStateMask().toByte() + 17,
                        ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 65217).toChar()
                    ) as Class<*>).getMethod(
                        decodeString(b.toInt(), b1, (b1 - 1).toByte()), Any::class.java
                    ).invoke(null, identifier) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException;
                    // rethrowing the cause hands readEvent the original exception, and falls back
                    // to e itself when there is none, as with NoSuchMethodException.
                    throw e.cause ?: e
                }
                // This second reflective lookup returns the slot that this iteration writes back
                // into both bytesCopy and keyCopy.
                val writeIndex: Int = try {
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.reflectClass(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 55,
                        TextUtils.lastIndexOf("", '0') + 25,
                        (ExpandableListView.getPackedPositionChild(0L) + 41819).toChar()
                    ) as Class<*>).getMethod("", Any::class.java).invoke(null, identifier) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key slot cycles through 0..3 with index % 4; for example, index 5 reads
                // keyCopy[1]. Reading slot 3 needs a key of at least four characters.
                val scaledKey = keyCopy[identifier.index % 4].code * 32718
                val tableChar = bytesCopy[readIndex]
                // Its return value is ignored. The only argument the loop reads back afterwards is
                // identifier, whose value field is copied into keyCopy below.
                try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val b1 = (b + 3).toByte()
                    (ClassResolver.reflectClass(
                        79 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        3 - TextUtils.indexOf("", "", 0, 0),
                        (AndroidCharacter.getMirror('0').code + 7549).toChar()
                    ) as Class<*>).getMethod(
                        decodeString(b.toInt(), b1, (b1 - 4).toByte()),
                        Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                    ).invoke(null, identifier, scaledKey, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val scaledWriteKey = keyCopy[writeIndex].code * 32718
                // This reads the same readIndex slot again after the third call, so the fourth
                // call sees the table character as it stands at that point.
                val tableChar2 = bytesCopy[readIndex]
                val charValue: Char = try {
                    val b1 = (b + 1).toByte()
                    (ClassResolver.reflectClass(
                        KeyEvent.keyCodeFromString("") + 123,
                        View.getDefaultSize(0, 0) + 14,
                        (18700 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                    ) as Class<*>).getMethod(
                        decodeString(b.toInt(), b1, (-b1).toByte()),
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                    ).invoke(null, scaledWriteKey, tableChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both copies are updated in place at writeIndex, so later iterations read values
                // that earlier ones wrote, and the order of iterations changes the result.
                bytesCopy[writeIndex] = charValue
                keyCopy[writeIndex] = identifier.value
                val outIndex = identifier.index
                val ivChar = iv[identifier.index]
                // Each output character is the freshly stored key character XORed with the iv
                // character at the same position and with the three masked constants, each
                // truncated to 16 bits.
                output[outIndex] = (keyCopy[writeIndex].code xor ivChar.code xor (longKey xor 0x4e3c09c7c060235cL).toInt().toChar().code xor (intKey xor 0x4e3c09c7c060235cL.toInt()).toChar().code xor (xorKey.code.toLong() xor 0x4e3c09c7c060235cL).toInt().toChar().code).toChar()
                identifier.index++
                val j = counterA + 123
                counterB = j % 128
            }
            // The result goes back through a one-element array because write returns nothing;
            // callers read slot 0 and cast it to String.
            result[0] = String(output)
        }
    }

    /**
     * This is the Callable entry point. It returns whatever readEvent returns, where null means
     * the query produced no row, and any exception from readEvent or the reflective calls
     * propagates to the caller.
     */
    @Throws(Exception::class)
    override fun call(): PrireRoEvent? {
        // The counter update is independent of the read itself, and taking the sum modulo 128
        // keeps stateB inside 0..127.
        val i = stateA + 61
        stateB = i % 128
        val event = readEvent()
        val i2 = stateA + 23
        stateB = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
        return event
    }

    private fun readEvent(): PrireRoEvent? {
        // The cursor is opened before the try block, so if query itself throws, neither close nor
        // bridge.release in the finally block runs.
        val queryCursor: Cursor = attribute.database.query(bridge, null)
        try {
            // Every index is resolved before moveToFirst, so a failure in a CursorColumns lookup
            // surfaces even when the result set is empty.
            val leadingIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "")
            val pidIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "pid")
            val appEidPidIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "appEIDPID")
            val actCodeIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "actCode")
            val authKeyIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "authKey")
            val imgUrlIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "imgUrl")
            val isActivatingIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "isActivating")
            val isInvitationIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "isInvitation")
            val isTestEventIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "isTestEvent")
            val languagesIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "languages")
            val mixPanelPidIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "mixPanelPID")
            val activationUuidIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "activationUUID")
            val privateKeyIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "privateKey")
            val manifestIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "manifest")
            val nodeUrlIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "nodeUrl")
            val parentEventIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "parentEvent")
            val categoryIdIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "categoryId")
            val eventDescriptionIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "eventDescription")
            val eventSettingsIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "eventSettings")
            val eventConfigIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "eventConfig")
            val eventActionsIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "eventActions")
            // This holder receives the column name that write builds; it must hold a String once
            // write returns, or the cast below fails.
            val postActionsName = arrayOfNulls<Any>(1)
            write(
                min = View.MeasureSpec.getMode(0),
                keyXor = (34846 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                originalKey = charArrayOf(),
                iv = charArrayOf(),
                encryptedBytes = charArrayOf(),
                result = postActionsName
            )
            // intern returns the pooled String with the same content, so the lookup receives an
            // equal name whatever instance write built.
            val postActionsIndex: Int = CursorColumns.getColumnIndexOrThrow(
                queryCursor,
                (postActionsName[0] as String).intern()
            )
            val analyticsEndpointIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "analyticsEndpoint")
            val postEndpointName = arrayOfNulls<Any>(1)
            // This follows the same pattern as the first generated name, but with different min
            // and keyXor arguments, so it yields a different name from empty input arrays.
            write(
                min = -524361191 - View.resolveSize(0, 0),
                keyXor = (14199 + Color.alpha(0)).toChar(),
                originalKey = charArrayOf(),
                iv = charArrayOf(),
                encryptedBytes = charArrayOf(),
                result = postEndpointName
            )
            val postEndpointIndex: Int = CursorColumns.getColumnIndexOrThrow(
                queryCursor,
                (postEndpointName[0] as String).intern()
            )
            val allNavsIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "allNavs")
            val menuItemsIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "menuItems")
            val bottomBarItemsIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "bottomBarItems")
            val offlineBannerUrlIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "offlineBannerUrl")
            val offlineAgendaIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "offlineAgenda")
            val lastOfflineRefreshMillisIndex: Int =
                CursorColumns.getColumnIndexOrThrow(queryCursor, "lastOfflineRefreshMillis")
            val dynamicExtensionsIndex: Int =
                CursorColumns.getColumnIndexOrThrow(queryCursor, "dynamicExtensions")
            val postExtensionsName = arrayOfNulls<Any>(1)
            // This is the third generated name, resolved like the other two, and it must also be
            // in place before the row is read.
            write(
                min = ExpandableListView.getPackedPositionType(0L),
                keyXor = (9336 - AndroidCharacter.getMirror('0').code).toChar(),
                originalKey = charArrayOf(),
                iv = charArrayOf(),
                encryptedBytes = charArrayOf(),
                result = postExtensionsName
            )
            val postExtensionsIndex: Int = CursorColumns.getColumnIndexOrThrow(
                queryCursor,
                (postExtensionsName[0] as String).intern()
            )
            val userIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "user")
            val timeZoneNameIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "timeZoneName")
            val stageIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "stage")
            val activeEventIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "activeEvent")
            val storyboardCheckedIndex: Int =
                CursorColumns.getColumnIndexOrThrow(queryCursor, "isActivationStoryboardChecked")
            val trailingIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "")
            val anonymizedPidIndex: Int = CursorColumns.getColumnIndexOrThrow(queryCursor, "anonymizedPid")
            // Only the first row is used, and any further rows are ignored; when there is no row
            // the method returns null, and the finally block still closes the cursor and releases
            // bridge.
            if (!queryCursor.moveToFirst()) {
                return null
            }
            val leadingValue: String?
            if (!queryCursor.isNull(leadingIndex)) {
                leadingValue = queryCursor.getString(leadingIndex)
            } else {
                val state = stateB + 45
                stateA = state % 128
                if (state % 2 != 0) {
                    throw NullPointerException()
                }
                leadingValue = null
            }
            // Checking isNull before getString maps SQL NULL to Kotlin null explicitly, instead of
            // relying on how a Cursor implementation's getString treats NULL.
            val pid: String? = if (queryCursor.isNull(pidIndex)) null else queryCursor.getString(pidIndex)
            val appEidPid: String? = if (queryCursor.isNull(appEidPidIndex)) null else queryCursor.getString(appEidPidIndex)
            val actCode: String? = if (queryCursor.isNull(actCodeIndex)) null else queryCursor.getString(actCodeIndex)
            val authKey: String? = if (queryCursor.isNull(authKeyIndex)) null else queryCursor.getString(authKeyIndex)
            val imgUrl: String? = if (queryCursor.isNull(imgUrlIndex)) null else queryCursor.getString(imgUrlIndex)
            // Flags are stored as integers, and any non-zero value counts as true; for example, 2
            // reads as true and 0 as false.
            val isActivating = queryCursor.getInt(isActivatingIndex) != 0
            val isInvitation = queryCursor.getInt(isInvitationIndex) != 0
            val isTestEvent = queryCursor.getInt(isTestEventIndex) != 0
            // languages is the only column parsed as a list; the other structured columns go
            // through parseMap, and each parser receives null when its column is SQL NULL.
            val languages = EventFieldParser.parseList(
                if (queryCursor.isNull(languagesIndex)) null else queryCursor.getString(languagesIndex)
            )
            val mixPanelPid: String?
            if (queryCursor.isNull(mixPanelPidIndex)) {
                mixPanelPid = null
            } else {
                mixPanelPid = queryCursor.getString(mixPanelPidIndex)
                val state = stateA + 53
                stateB = state % 128
            }
            val activationUuid: String? = if (queryCursor.isNull(activationUuidIndex)) null else queryCursor.getString(activationUuidIndex)
            val privateKey: String? = if (queryCursor.isNull(privateKeyIndex)) null else queryCursor.getString(privateKeyIndex)
            val manifest = EventFieldParser.parseMap(
                if (queryCursor.isNull(manifestIndex)) null else queryCursor.getString(manifestIndex)
            )
            val nodeUrl: String? = if (queryCursor.isNull(nodeUrlIndex)) null else queryCursor.getString(nodeUrlIndex)
            val parentEvent: String?
            if (!queryCursor.isNull(parentEventIndex)) {
                parentEvent = queryCursor.getString(parentEventIndex)
            } else {
                val state = stateA + 49
                stateB = state % 128
                if (state % 2 == 0) {
                    throw NullPointerException()
                }
                parentEvent = null
            }
            val categoryId: String? = if (queryCursor.isNull(categoryIdIndex)) null else queryCursor.getString(categoryIdIndex)
            val eventDescriptionText: String?
            if (!queryCursor.isNull(eventDescriptionIndex)) {
                eventDescriptionText = queryCursor.getString(eventDescriptionIndex)
            } else {
                val state = stateA + 77
                stateB = state % 128
                eventDescriptionText = null
            }
            val eventDescription = EventFieldParser.parseMap(eventDescriptionText)
            val eventSettings = EventFieldParser.parseMap(
                if (queryCursor.isNull(eventSettingsIndex)) null else queryCursor.getString(eventSettingsIndex)
            )
            val eventConfig = EventFieldParser.parseMap(
                if (queryCursor.isNull(eventConfigIndex)) null else queryCursor.getString(eventConfigIndex)
            )
            val eventActions = EventFieldParser.parseMap(
                if (queryCursor.isNull(eventActionsIndex)) null else queryCursor.getString(eventActionsIndex)
            )
            val postActionsText: String?
            if (!queryCursor.isNull(postActionsIndex)) {
                postActionsText = queryCursor.getString(postActionsIndex)
            } else {
                val state = stateB + 7
                stateA = state % 128
                if (state % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                postActionsText = null
            }
            val postActions = EventFieldParser.parseMap(postActionsText)
            val analyticsEndpoint: String?
            if (!queryCursor.isNull(analyticsEndpointIndex)) {
                analyticsEndpoint = queryCursor.getString(analyticsEndpointIndex)
            } else {
                val state = stateA + 43
                stateB = state % 128
                if (state % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                analyticsEndpoint = null
            }
            val postEndpoint = EventFieldParser.parseMap(
                if (queryCursor.isNull(postEndpointIndex)) null else queryCursor.getString(postEndpointIndex)
            )
            val allNavs = EventFieldParser.parseMap(
                if (queryCursor.isNull(allNavsIndex)) null else queryCursor.getString(allNavsIndex)
            )
            val menuItemsText: String?
            if (!queryCursor.isNull(menuItemsIndex)) {
                menuItemsText = queryCursor.getString(menuItemsIndex)
            } else {
                val state = stateB + 109
                stateA = state % 128
                menuItemsText = null
            }
            val menuItems = EventFieldParser.parseMap(menuItemsText)
            val bottomBarItems = EventFieldParser.parseMap(
                if (queryCursor.isNull(bottomBarItemsIndex)) null else queryCursor.getString(bottomBarItemsIndex)
            )
            val offlineBannerUrl: String? = if (queryCursor.isNull(offlineBannerUrlIndex)) null else queryCursor.getString(offlineBannerUrlIndex)
            val offlineAgendaText: String?
            if (!queryCursor.isNull(offlineAgendaIndex)) {
                offlineAgendaText = queryCursor.getString(offlineAgendaIndex)
            } else {
                val state = stateB + 117
                stateA = state % 128
                if (state % 2 != 0) {
                    throw NullPointerException()
                }
                offlineAgendaText = null
            }
            val offlineAgenda = EventFieldParser.parseMap(offlineAgendaText)
            // getLong is called with no isNull check, unlike the text columns, so what a NULL here
            // becomes depends on the Cursor implementation.
            val lastOfflineRefreshMillis = queryCursor.getLong(lastOfflineRefreshMillisIndex)
            val dynamicExtensions = EventFieldParser.parseMap(
                if (queryCursor.isNull(dynamicExtensionsIndex)) null else queryCursor.getString(dynamicExtensionsIndex)
            )
            val postExtensions = EventFieldParser.parseMap(
                if (queryCursor.isNull(postExtensionsIndex)) null else queryCursor.getString(postExtensionsIndex)
            )
            val user = EventFieldParser.parseMap(
                if (queryCursor.isNull(userIndex)) null else queryCursor.getString(userIndex)
            )
            val timeZoneName: String? = if (queryCursor.isNull(timeZoneNameIndex)) null else queryCursor.getString(timeZoneNameIndex)
            val stage: String? = if (queryCursor.isNull(stageIndex)) null else queryCursor.getString(stageIndex)
            val activeEvent = queryCursor.getInt(activeEventIndex) != 0
            val isActivationStoryboardChecked: Boolean
            // This reads as true for any non-zero stored integer, the same rule the other flag
            // columns use.
            if (queryCursor.getInt(storyboardCheckedIndex) == 0) {
                isActivationStoryboardChecked = false
            } else {
                val state = stateB + 75
                stateA = state % 128
                isActivationStoryboardChecked = true
            }
            val trailingText: String?
            if (!queryCursor.isNull(trailingIndex)) {
                trailingText = queryCursor.getString(trailingIndex)
            } else {
                val state = stateB + 81
                stateA = state % 128
                if (state % 2 != 0) {
                    throw NullPointerException()
                }
                trailingText = null
            }
            // trailing is parsed as a map, like most of the other structured columns.
            val trailing = EventFieldParser.parseMap(trailingText)
            val anonymizedPid: String?
            if (queryCursor.isNull(anonymizedPidIndex)) {
                anonymizedPid = null
            } else {
                anonymizedPid = queryCursor.getString(anonymizedPidIndex)
            }
            // The arguments are positional, so their order must match the PrireRoEvent
            // constructor; swapping two adjacent String or Map values would still compile and
            // silently put data in the wrong fields.
            return PrireRoEvent(
                leadingValue,
                pid,
                appEidPid,
                actCode,
                authKey,
                imgUrl,
                isActivating,
                isInvitation,
                isTestEvent,
                languages,
                mixPanelPid,
                activationUuid,
                privateKey,
                manifest,
                nodeUrl,
                parentEvent,
                categoryId,
                eventDescription,
                eventSettings,
                eventConfig,
                eventActions,
                postActions,
                analyticsEndpoint,
                postEndpoint,
                allNavs,
                menuItems,
                bottomBarItems,
                offlineBannerUrl,
                offlineAgenda,
                lastOfflineRefreshMillis,
                dynamicExtensions,
                postExtensions,
                user,
                timeZoneName,
                stage,
                activeEvent,
                isActivationStoryboardChecked,
                trailing,
                anonymizedPid
            )
        } finally {
            // This runs on every exit from the try block, including the null return and exceptions
            // from index lookup, write or parsing, and it closes the cursor before releasing
            // bridge.
            queryCursor.close()
            bridge.release()
        }
    }
}
