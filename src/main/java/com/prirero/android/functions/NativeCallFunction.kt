/*
 * Answers native calls made from web content. execute reads a call name and an optional callback
 * from the parameter map and computes a reply for that name: the event user or manifest, locale
 * details, converted timestamps, a time zone offset, device identifiers, or version and build
 * strings. It passes the reply to invokeJsCallback, which builds a javascript: URL and loads it in
 * the fragment's web view. Most names reply through the callback parameter, while the person and
 * manifest names use the call name itself as the function to invoke. The companion object holds
 * static state shared by every instance: the JSON mapper, counters kept in 0..127, and a string
 * decoder whose table and key initDecoder sets during companion initialization.
 */
package com.prirero.android.functions

import common.ServiceLocator



import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Build
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import shared.Logger as AppLog
import common.AppInfo as AppVersion
import o.DecodeCursor
import o.ReflectionCache as ClassTable
import o.LocaleUtils as DeviceSettings
import core.MacAddressProvider
import common.AppInfo
import com.prirero.android.fragments.WebViewNavFragment as WebViewFragment
import org.joda.time.DateTimeZone
import java.util.HashMap
import java.util.LinkedList
import java.util.TimeZone
import shared.TemplateRenderer

/**
 * Open, with protected open helpers, so a subclass can change how replies reach the page.
 */
open class NativeCallFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment?) {
        // Without a parameter map the call does nothing and no callback is invoked.
        val params = getParameters() ?: return

        // Only a WebViewFragment can receive replies. For any other fragment, or null,
        // invokeJsCallback still builds and logs the command but loads nothing.
        val fragment: WebViewFragment?
        if (mFrg is WebViewFragment) {
            // Counter updates like this one always store a value in 0..127 because of the modulo.
            val step = flowCounter + 13
            flowCounterAlt = step % 128
            fragment = mFrg
        } else {
            fragment = null
        }

        // The callback may be absent or null; invokeJsCallback then returns without building a
        // command.
        val cabName = params["callback"] as String?
        if (params.containsKey("name")) {
            val name = params["name"] as String?
            if ("activatedperson".equals(name, true) || "actpax".equals(name, true)) {
                try {
                    // If there is no event, the !! below throws inside the try, and the failure is
                    // only logged.
                    val event = ServiceLocator.eventHolder().event
                    // The call name is used as the JavaScript function here, and the user JSON is
                    // inserted unquoted as an expression, for example name(...json...).
                    invokeJsCallback(
                        fragment,
                        name,
                        mMapper.writeValueAsString(event!!.user),
                        false
                    )
                } catch (e: Exception) {
                    // No callback is sent on failure, so the page gets no reply.
                    AppLog.e("NativeCallFunction", "Unable to write activated person")
                }

                return
            } else if ("logger".equals(name, true)) {
                AppLog.d(TAG, "[Native Log] " + params["msg"])
                return
            } else if (!"".equals(name, true)) {
                // The name of this call and one of its map keys are decoded at run time.
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val callName = arrayOfNulls<Any>(1)
                // decodeString writes its result into callName[0], which the comparison below
                // reads.
                decodeString(zoomControlsTimeout.compareTo(0L) + 126, null, byteArrayOf(), null, callName)
                if ((callName[0] as String).intern().equals(name, true)) {
                    val locale = DeviceSettings.getLocale()
                    // Values are strings, except the decoded key, whose value comes from
                    // currentLanguage(). The map is serialized as one JSON object.
                    val locales: MutableMap<String, Any?> = HashMap()
                    val localeSettings = DeviceSettings
                    locales["current_locale"] = locale.toString()
                    locales["current_locale_country_code"] = locale.country
                    locales["current_locale_language_code"] = DeviceSettings.languageCode()
                    locales["system_language_code"] = DeviceSettings.languageCode()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val localeKey = arrayOfNulls<Any>(1)
                    decodeString(127 - packedPositionForGroup.compareTo(0L), null, byteArrayOf(), null, localeKey)
                    // The key is produced by decodeString, in the same way as the call name above.
                    locales[(localeKey[0] as String).intern()] = localeSettings.currentLanguage()
                    val mapper = ObjectMapperFactory.getObjectMapper()
                    try {
                        // The JSON object is passed unquoted, so the page receives it as an object
                        // literal.
                        invokeJsCallback(fragment, cabName, mapper.writeValueAsString(locales), false)
                    } catch (e: Exception) {
                        AppLog.e("NativeCallFunction", "Unable to execute callback!", e)
                    }
                    return
                } else if ("manifest".equals(name, true)) {
                    try {
                        val event = ServiceLocator.eventHolder().event
                        // Same pattern as the person branch: the name is the function, and the
                        // JSON is unquoted; a missing event or a serialization error is only
                        // logged.
                        invokeJsCallback(fragment, name, mMapper.writeValueAsString(event!!.manifest), false)
                    } catch (e: Exception) {
                        AppLog.e("NativeCallFunction", "Unable to write the event manifest")
                    }

                    return
                } else if ("app_manifest".equals(name, true)) {
                    try {
                        invokeJsCallback(
                            fragment,
                            name,
                            mMapper.writeValueAsString(mApp.getManifest()),
                            false
                        )
                    } catch (e: Exception) {
                        AppLog.e("NativeCallFunction", "Unable to write the application manifest")
                    }

                    return
                } else if ("todevicets".equals(name, true)) {
                    val bundle = RenderValues()
                    // The value may be a list of strings or a single value.
                    var data = params[""]
                    val resultStr: String?

                    if (data is List<*>) {
                        // The list is rendered element by element, so the reply keeps the input
                        // order.
                        val fixedDates: MutableCollection<String?> = LinkedList()
                        for (element in data as List<String>) {
                            // Each value is wrapped in todevicets template tags, and
                            // TemplateRenderer performs the conversion with an empty RenderValues
                            // bundle.
                            val timestamp = "{{todevicets}}" + element + "{{/todevicets}}"
                            fixedDates.add(TemplateRenderer.render(timestamp, bundle))
                        }
                        resultStr = try {
                            ObjectMapperFactory.getObjectMapper().writeValueAsString(fixedDates)
                        } catch (e: Exception) {
                            // A serialization failure ends the call silently, with no callback.
                            return
                        }
                    } else {
                        // A missing value is concatenated as the text "null" before rendering.
                        data = "{{todevicets}}" + data + "{{/todevicets}}"
                        resultStr = TemplateRenderer.render(data, bundle)
                    }
                    // The rendered result is sent as a quoted string, even when it is a JSON
                    // array.
                    invokeJsCallback(fragment, cabName, resultStr, true)
                    return
                } else if ("tzoffsetsecs".equals(name, true)) {
                    // This branch requires the "callback" key and otherwise does nothing.
                    if (!params.containsKey("callback")) {
                        return
                    }
                    val event = ServiceLocator.eventHolder().event
                    val eventStep = flowCounter + 115
                    flowCounterAlt = eventStep % 128
                    val timeZone = event?.timeZone
                    // Without an event time zone the device zone is used, so the final difference
                    // is 0.
                    val offset: Int = if (timeZone == null) {
                        val currentTimeMillis = System.currentTimeMillis()
                        DateTimeZone.forID(TimeZone.getDefault().id).getOffset(currentTimeMillis)
                    } else {
                        timeZone.getOffset(System.currentTimeMillis())
                    }

                    // Difference in seconds between the event's and the device's UTC offsets.
                    val offsetSecs = offset / 1000L
                    val time = System.currentTimeMillis()
                    val deviceOffsetSecs = DateTimeZone.forID(TimeZone.getDefault().id).getOffset(time) / 1000L
                    invokeJsCallback(
                        fragment,
                        cabName,
                        (offsetSecs - deviceOffsetSecs).toString(),
                        true
                    )
                    return
                } else if ("udid".equals(name, true)) {
                    // The device identifier is sent as a quoted string.
                    invokeJsCallback(fragment, cabName, AppInfo.instance.getDeviceId(), true)
                    return
                } else if ("mac".equals(name, true)) {
                    val mac = MacAddressProvider.macAddress()
                    invokeJsCallback(
                        fragment,
                        cabName,
                        mac?.replace(":".toRegex(), "") ?: "",
                        true
                    )
                    return
                } else if ("appversion".equals(name, true)) {
                    val appVersion = AppVersion.instance
                    invokeJsCallback(
                        fragment,
                        cabName,
                        "2.19.1+2",
                        true
                    )
                    return
                } else if ("".equals(name, true)) {
                    val step = flowCounter + 115
                    flowCounterAlt = step % 128
                    invokeJsCallback(fragment, cabName, "Android", true)
                    return
                } else if ("osVersion".equals(name, true)) {
                    invokeJsCallback(
                        fragment,
                        cabName,
                        Build.VERSION.SDK_INT.toString(),
                        true
                    )
                    return
                } else if ("platform".equals(name, true)) {
                    val step = flowCounterAlt + 87
                    flowCounter = step % 128
                    invokeJsCallback(
                        fragment,
                        cabName,
                        Build.MODEL,
                        true
                    )
                    return
                } else if ("platformCode".equals(name, true)) {
                    invokeJsCallback(
                        fragment,
                        cabName,
                        Build.DEVICE,
                        true
                    )
                    return
                } else if ("nav_id".equals(name, true)) {
                    // Always replies with an empty string.
                    invokeJsCallback(fragment, cabName, "", true)
                    return
                } else {
                    // Unknown names get "error" only when a callback was supplied; a warning is
                    // logged in either case.
                    if (params.containsKey("callback")) {
                        invokeJsCallback(fragment, cabName, "error", true)
                    }
                    AppLog.w("NativeCallFunction", "No support for native call: $name")
                    return
                }
            }
            if (!TextUtils.isEmpty(cabName)) {
                val event = ServiceLocator.eventHolder().event
                // Replies with the current event id, or an empty string when no event is loaded.
                invokeJsCallback(fragment, cabName, event?.eid ?: "", true)
                return
            }
        }
    }

    /**
     * Does nothing but update a counter; subclasses may override it.
     */
    protected open fun setActivatedPerson(parameters: String?) {
        val step = flowCounterAlt + 11
        flowCounter = step % 128
    }

    protected open fun invokeJsCallback(
        fragment: WebViewFragment?,
        callback: String?,
        data: String?,
        blockReplacement: Boolean
    ) {
        val entryStep = flowCounterAlt + 77
        flowCounter = entryStep % 128
        // A null or empty callback name means there is nothing to invoke.
        if (TextUtils.isEmpty(callback)) {
            val skipStep = flowCounterAlt + 67
            flowCounter = skipStep % 128
            return
        }
        val sb = StringBuilder()
        sb.append("javascript:").append(callback)
        if (!blockReplacement) {
            // In raw mode the data becomes a JavaScript expression, so it must already be valid JS
            // such as JSON; null data is appended as the text null.
            sb.append('(').append(data).append(')')
            val step = flowCounter + 23
            flowCounterAlt = step % 128
        } else {
            // The value is placed inside a single-quoted JavaScript string.
            sb.append("('").append(data?.replace("\\", "\\\\")?.replace("'", "\\'")).append("')")
        }
        val command = sb.toString()
        // The full command, including the data, is written to the debug log.
        AppLog.d(TAG, "invoking callback: $command")
        if (fragment != null) {
            val step = flowCounterAlt + 105
            flowCounter = step % 128
            // If the fragment has no navView, the command is dropped.
            fragment.navView?.loadUrl(command)
        }
        val exitStep = flowCounterAlt + 41
        flowCounter = exitStep % 128
    }

    companion object {
        /**
         * An empty table that decodeName reads from.
         */
        @JvmField
        val NAME_TABLE = byteArrayOf()

        @JvmField
        val NAME_SEED = 56

        // Counters that pick between branches of the string decoder.
        private var decodeCounter = 0
        private var decodeCounterAlt = 1

        // Counters that pick between branches of the function's own code.
        private var flowCounter = 0
        private var flowCounterAlt = 1

        private var useCharInput = false
        private var decodeKey = 0
        private var useByteInput = false
        private var decodeTable: CharArray? = null

        init {
            // Companion initializers run in source order, so the decoder table and key are set
            // before any later initializer or call can use decodeString.
            initDecoder()
        }

        @JvmField
        protected val mApp = AppInfo.instance

        @JvmField
        protected val mMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()

        private const val TAG = "NativeCallFunction"

        init {
            val step = flowCounterAlt + 23
            flowCounter = step % 128
        }

        @JvmStatic
        internal fun initDecoder() {
            useByteInput = true
            // An empty table means the remapping loop in decodeString runs zero times.
            decodeTable = charArrayOf()
            useCharInput = true
            decodeKey = 1365901466
        }

        // Decodes an obfuscated string from one of the given arrays into out[0].
        private fun decodeString(key: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            val cursor = DecodeCursor()
            // If a table is present, each char is first remapped through a method found by
            // reflection, and the mapped copy replaces the table for this call only.
            var table = decodeTable
            if (table != null) {
                val start = decodeCounterAlt + 121
                decodeCounter = start % 128
                val length = table.size
                val mapped = CharArray(length)
                // The parity of the counter chooses whether remapping starts at index 0 or at
                // index 1.
                var index = if (start % 2 != 0) 1 else 0
                while (index < length) {
                    val before = decodeCounter + 107
                    decodeCounterAlt = before % 128
                    val c = table[index]
                    val charValue = try {
                        val charMapper = ClassTable.lookup(
                            ImageFormat.getBitsPerPixel(0) + 332,
                            TextUtils.indexOf("", '0', 0, 0) + 4,
                            Color.blue(0).toChar()
                        ) as Class<*>
                        charMapper.getMethod(decodeName(0, 0, 0), Int::class.java).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    mapped[index] = charValue
                    index++
                    val after = decodeCounter + 75
                    decodeCounterAlt = after % 128
                }
                val end = decodeCounterAlt + 35
                decodeCounter = end % 128
                table = mapped
            }

            // The stored decodeKey is passed through another reflective method, and every output
            // char subtracts the result.
            val keyValue = try {
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val keyMapper = ClassTable.lookup(
                    365 - View.resolveSizeAndState(0, 0, 0),
                    Color.red(0) + 3,
                    packedPositionForGroup.compareTo(0L).toChar()
                ) as Class<*>
                keyMapper.getMethod(decodeName(1, 0, 0), Int::class.java).invoke(null, decodeKey) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // The input array is chosen by the flags: bytes when useByteInput is set, otherwise
            // chars when useCharInput is set, otherwise ints. The chosen array must be non-null,
            // or !! throws.
            if (!useByteInput) {
                if (useCharInput) {
                    cursor.length = chars!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.index = 0
                    // This loop has no local increment of cursor.index, so it advances only
                    // through the reflectively invoked method that receives the cursor.
                    while (true) {
                        if (cursor.index >= cursor.length) {
                            out[0] = String(decoded)
                            return
                        }
                        val step = decodeCounterAlt + 77
                        decodeCounter = step % 128
                        // The counter parity picks which of two index formulas is used for this
                        // char.
                        if (step % 2 != 0) {
                            decoded[cursor.index] =
                                (table!![chars[(cursor.length - 0) % cursor.index].code * key].code - keyValue).toChar()
                            try {
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val threadTimeAgain = SystemClock.currentThreadTimeMillis()
                                (ClassTable.lookup(
                                    1151 - (ViewConfiguration.getTapTimeout() shr 16),
                                    threadTime.compareTo(-1L) + 23,
                                    (47006 - threadTimeAgain.compareTo(-1L)).toChar()
                                ) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                        } else {
                            decoded[cursor.index] =
                                (table!![chars[cursor.length - 1 - cursor.index].code - key].code - keyValue).toChar()
                            try {
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                (ClassTable.lookup(
                                    AndroidCharacter.getMirror('0').code + 1103,
                                    24 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    (47006 - elapsedCpuTime.compareTo(0L)).toChar()
                                ) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                        }
                    }
                }
                cursor.length = ints!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] =
                        (table!![ints[cursor.length - 1 - cursor.index] - key].code - keyValue).toChar()
                    cursor.index++
                }
                out[0] = String(decoded)
                return
            }

            cursor.length = bytes!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            // As in the chars path, the loop relies on the reflective call to advance
            // cursor.index.
            while (cursor.index < cursor.length) {
                decoded[cursor.index] =
                    (table!![bytes[cursor.length - 1 - cursor.index] + key].code - keyValue).toChar()
                try {
                    (ClassTable.lookup(
                        1151 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        Gravity.getAbsoluteGravity(0, 0) + 24,
                        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 47005).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // An empty input array gives an empty string.
            out[0] = String(decoded)
        }

        // Builds a reflective method name from NAME_TABLE.
        private fun decodeName(valueSeed: Int, positionSeed: Int, sizeSeed: Int): String {
            // The seeds set the starting table position, the output length and the first byte.
            var position = 3 - positionSeed * 2
            val size = 1 - sizeSeed * 4
            var value = 111 - valueSeed * 3
            val table: ByteArray? = NAME_TABLE
            val result = ByteArray(size)
            val last = size - 1
            // When no table exists, the first byte is adjusted by the last index instead.
            if (table == null) {
                value = -value + last
            }
            var index = 0
            while (true) {
                // Each byte after the first subtracts the next table entry from the running value.
                result[index] = value.toByte()
                position++
                if (index == last) {
                    // Bytes are masked to 0..255 and mapped one to one to chars.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                value = -table!![position] + value
                index++
            }
        }
    }
}
