/*
 * Builds the variable map that compiled templates render against, mixing plain values with helper
 * objects that templates call as functions. Each RenderValues is filled once in its constructor:
 * it copies the shared companion globalValues, then adds device, app and active-event values and
 * the helper instances. Callers are expected to fill globalValues first, through initEventValues,
 * setActivatedPerson and putGlobalValue. Every lookup through get refreshes the time and
 * orientation entries before reading. The companion also holds JSON, translation and value-lookup
 * utilities, along with reflective routines that build the names of some keys and methods at
 * runtime.
 */
package com.prirero.android.utils

import android.content.res.Configuration
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.format.DateTimeFormat
import common.ServiceLocator as AppContainer
import shared.CompiledTemplate
import o.DecodeCursor as DecoderState
import o.ReflectionCache as ClassResolver
import o.ReflectionCache as DecoderClassResolver
import common.ObjectMapperProvider
import common.ServiceLocator
import com.fasterxml.jackson.databind.ObjectMapper
import o.DeviceUtils as LocaleUtils
import shared.NetworkUtils
import shared.TemplateHelpers
import shared.logError
import shared.logException
import com.prirero.android.utils.QuoteFunction as EncodedKeyHelper
import com.prirero.android.utils.DayStartTimestamp as DayStartTsHelper
import com.prirero.android.utils.DateFormatFromList as DateFormatHelper
import com.prirero.android.utils.Fallback as EmptyHelper
import com.prirero.android.utils.EqualsTo as EqualsToHelper
import com.prirero.android.utils.Eval as EvalHelper
import com.prirero.android.utils.GreaterThanFunction as GreaterThanHelper
import com.prirero.android.utils.GreaterThanOrEqual as GreaterThanOrEqualToHelper
import com.prirero.android.utils.JsonBooleanFunction as JsonBooleanHelper
import com.prirero.android.utils.JsonEscapeFunction as JsonEscapeHelper
import com.prirero.android.utils.LessThan as LessThanHelper
import com.prirero.android.utils.LessThanOrEqual as LessThanOrEqualToHelper
import com.prirero.android.utils.MonthDayYearFunction as MonthDayYearHelper
import com.prirero.android.utils.NotEmptyFunction as NotEmptyHelper
import com.prirero.android.utils.ShortTimeFunction as ShortTimeHelper
import com.prirero.android.utils.ElapsedSecondsFunction as ToDeviceTsHelper
import com.prirero.android.utils.TimestampToLocalSeconds as ToEventTsHelper
import com.prirero.android.utils.Transform as TrStaticHelper
import com.prirero.android.utils.UrlEscape as UrlEscapeHelper
import com.prirero.android.utils.UrlUnescape as UrlUnescapeHelper
import com.prirero.android.utils.WeekdayDayMonth as WeekdayDayMonthHelper
import com.prirero.android.utils.DateFormat as DayMonthTimeHelper
import com.prirero.android.utils.PlainText as DoNotRenderHelper
import com.prirero.android.utils.TrimLastChar as RemoveLastCharacterHelper
import com.prirero.android.utils.ToJson as ToJsonHelper
import java.io.Serializable
import java.io.StringWriter
import java.io.Writer
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.sign
import common.AppInfo

/**
 * Extends LinkedHashMap, so entries keep the order in which they were put; a later put of the same
 * key replaces the value but keeps the key's first position.
 */
open class RenderValues : LinkedHashMap<String, Any?>, Serializable {
    @Transient private var encodedKeyLambda: Any
    @Transient private var dayStartTs: Any
    @Transient private var dateFormat: Any
    @Transient private var emptyCheck: Any
    @Transient private var equalsTo: Any
    @Transient private var evaluate: Any
    @Transient private var greaterThan: Any
    @Transient private var greaterThanOrEqualTo: Any
    @Transient private var jsonBoolean: Any
    @Transient private var jsonEscape: Any
    @Transient private var jsonUnescape: Any
    @Transient private var lessThan: Any
    @Transient private var lessThanOrEqualTo: Any
    @Transient private var monthDayYear: Any
    @Transient private var notEmpty: Any
    @Transient private var shortTime: Any
    @Transient private var deviceToTs: Any
    @Transient private var eventToTs: Any
    @Transient private var inlineContext: Any
    @Transient private var traceData: Any
    @Transient private var traceStatic: Any
    @Transient private var urlEscape: Any
    @Transient private var urlUnescape: Any
    @Transient private var weekdayDayMonth: Any
    @Transient private var dayMonthTime: Any
    @Transient private var doNotRender: Any
    @Transient private var removeLastCharacter: Any
    @Transient private var toJson: Any

    /**
     * Creates an empty map and then fills it, so its contents depend entirely on globalValues and
     * the active event at construction time.
     */
    constructor() : super() {
        encodedKeyLambda = EncodedKeyHelper()
        dayStartTs = DayStartTsHelper()
        dateFormat = DateFormatHelper()
        emptyCheck = EmptyHelper()
        equalsTo = EqualsToHelper()
        evaluate = EvalHelper()
        greaterThan = GreaterThanHelper()
        greaterThanOrEqualTo = GreaterThanOrEqualToHelper()
        jsonBoolean = JsonBooleanHelper()
        jsonEscape = JsonEscapeHelper()
        // Renders its block and undoes JSON string escaping in the result. If rendering or
        // unescaping throws, the exception is logged and nothing is written for this block.
        jsonUnescape =
            object : TemplateHelpers.Helper() {
                override fun execute(
                    output: CompiledTemplate.Fragment,
                    variableValue: Any?,
                    out: Writer,
                ) {
                    try {
                        // The fragment is rendered into a buffer first, so the replacements act on
                        // the final text rather than on the template source.
                        val buffer = StringWriter()
                        output.execute(buffer)
                        var temp = buffer.toString()
                        // The order matters: \" is handled before \\, so an escaped backslash
                        // followed by a quote is read as the quote escape. For example, the six
                        // characters a\\\"b first become a\\"b, and then become a\"b.
                        temp = temp.replace("\\\"", "\"")
                        temp = temp.replace("\\\\", "\\")
                        temp = temp.replace("\\/", "/")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        out.write(
                            if (temp.contains("")) {
                                unescapeUnicode(temp)
                            } else {
                                temp
                            },
                        )
                    } catch (ex: Exception) {
                        ex.logException()
                    }
                }
            }
        lessThan = LessThanHelper()
        lessThanOrEqualTo = LessThanOrEqualToHelper()
        monthDayYear = MonthDayYearHelper()
        notEmpty = NotEmptyHelper()
        shortTime = ShortTimeHelper()
        deviceToTs = ToDeviceTsHelper()
        eventToTs = ToEventTsHelper()
        // Renders its block, uses the resulting text as a variable name and writes that variable's
        // value from the context passed to the helper.
        inlineContext =
            object : TemplateHelpers.Helper() {
                override fun execute(
                    output: CompiledTemplate.Fragment,
                    variableValue: Any?,
                    out: Writer,
                ) {
                    // Because the block is rendered before the lookup, the variable name itself
                    // can be built from other template variables.
                    val buffer = StringWriter()
                    output.execute(buffer)
                    val input = buffer.toString()
                    var value = ""
                    try {
                        // lookupValue throws IllegalStateException when the key is missing. Here
                        // that is swallowed, so a missing variable writes an empty string.
                        value = lookupValue(input, variableValue)
                    } catch (e: IllegalStateException) {
                    }
                    out.write(value)
                }
            }
        // Looks up a variable named by the block's unrendered text. If the variable is missing, it
        // falls back to rendering the block normally.
        traceData =
            object : TemplateHelpers.Helper() {
                override fun execute(
                    output: CompiledTemplate.Fragment,
                    variableValue: Any?,
                    out: Writer,
                ) {
                    // Uses rawText rather than rendering, so a body such as {{title}} yields the
                    // name "title" once the braces are removed below.
                    val body: String = output.rawText()
                    val input: String =
                        if (body.contains("{") || body.contains("}")) {
                            body.replace("{", "").replace("}", "")
                        } else {
                            body
                        }
                    var result: String
                    // If the name is missing from the context, the rendered block is written
                    // instead. If the context is neither a String nor a Map, lookupValue returns
                    // "" without throwing, so no fallback happens.
                    try {
                        result = lookupValue(input, variableValue)
                    } catch (e: IllegalStateException) {
                        val buffer = StringWriter()
                        output.execute(buffer)
                        result = buffer.toString()
                    }
                    out.write(result)
                }
            }
        traceStatic = TrStaticHelper()
        urlEscape = UrlEscapeHelper()
        urlUnescape = UrlUnescapeHelper()
        weekdayDayMonth = WeekdayDayMonthHelper()
        dayMonthTime = DayMonthTimeHelper()
        doNotRender = DoNotRenderHelper()
        removeLastCharacter = RemoveLastCharacterHelper()
        toJson = ToJsonHelper()

        // Runs after every helper field is assigned, because initValues puts those field values
        // into the map.
        initValues()
    }

    /**
     * Does the same helper setup as the no-argument constructor, but first copies the entries of
     * other, if it is not null.
     */
    constructor(other: Map<String, Any?>?) : super() {
        encodedKeyLambda = EncodedKeyHelper()
        dayStartTs = DayStartTsHelper()
        dateFormat = DateFormatHelper()
        emptyCheck = EmptyHelper()
        equalsTo = EqualsToHelper()
        evaluate = EvalHelper()
        greaterThan = GreaterThanHelper()
        greaterThanOrEqualTo = GreaterThanOrEqualToHelper()
        jsonBoolean = JsonBooleanHelper()
        jsonEscape = JsonEscapeHelper()
        // Behaves the same as the jsonunescape helper in the no-argument constructor; the two
        // copies must be changed together.
        jsonUnescape =
            object : TemplateHelpers.Helper() {
                override fun execute(
                    output: CompiledTemplate.Fragment,
                    variableValue: Any?,
                    out: Writer,
                ) {
                    try {
                        val buffer = StringWriter()
                        output.execute(buffer)
                        var temp = buffer.toString()
                        temp = temp.replace("\\\"", "\"")
                        temp = temp.replace("\\\\", "\\")
                        temp = temp.replace("\\/", "/")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        temp = temp.replace("", "")
                        out.write(
                            if (temp.contains("")) {
                                unescapeUnicode(temp)
                            } else {
                                temp
                            },
                        )
                    } catch (ex: Exception) {
                        ex.logException()
                    }
                }
            }
        lessThan = LessThanHelper()
        lessThanOrEqualTo = LessThanOrEqualToHelper()
        monthDayYear = MonthDayYearHelper()
        notEmpty = NotEmptyHelper()
        shortTime = ShortTimeHelper()
        deviceToTs = ToDeviceTsHelper()
        eventToTs = ToEventTsHelper()
        // Behaves the same as the trinline helper in the no-argument constructor.
        inlineContext =
            object : TemplateHelpers.Helper() {
                override fun execute(
                    output: CompiledTemplate.Fragment,
                    variableValue: Any?,
                    out: Writer,
                ) {
                    val buffer = StringWriter()
                    output.execute(buffer)
                    val input = buffer.toString()
                    var value = ""
                    try {
                        value = lookupValue(input, variableValue)
                    } catch (e: IllegalStateException) {
                    }
                    out.write(value)
                }
            }
        // Behaves the same as the trdata helper in the no-argument constructor.
        traceData =
            object : TemplateHelpers.Helper() {
                override fun execute(
                    output: CompiledTemplate.Fragment,
                    variableValue: Any?,
                    out: Writer,
                ) {
                    val body: String = output.rawText()
                    val input: String =
                        if (body.contains("{") || body.contains("}")) {
                            body.replace("{", "").replace("}", "")
                        } else {
                            body
                        }
                    var result: String
                    try {
                        result = lookupValue(input, variableValue)
                    } catch (e: IllegalStateException) {
                        val buffer = StringWriter()
                        output.execute(buffer)
                        result = buffer.toString()
                    }
                    out.write(result)
                }
            }
        traceStatic = TrStaticHelper()
        urlEscape = UrlEscapeHelper()
        urlUnescape = UrlUnescapeHelper()
        weekdayDayMonth = WeekdayDayMonthHelper()
        dayMonthTime = DayMonthTimeHelper()
        doNotRender = DoNotRenderHelper()
        removeLastCharacter = RemoveLastCharacterHelper()
        toJson = ToJsonHelper()
        // Copied before initValues, so any key in other that initValues also writes is
        // overwritten. If initValues returns early because there is no active event, only other's
        // entries remain.
        if (other != null) {
            putAll(other)
        }

        initValues()
    }

    /**
     * Every read refreshes the time and orientation entries before delegating, so a template
     * always sees the current second and the current screen orientation. Each read therefore also
     * changes the map.
     */
    override fun get(key: String): Any? {
        // The value is in whole seconds since the Unix epoch, stored as a String. For example,
        // 1700000000999 ms becomes "1700000000".
        put("currenttimestamp", (System.currentTimeMillis() / 1000).toString())
        put("", (System.currentTimeMillis() / 1000).toString())
        put("unixtime", (System.currentTimeMillis() / 1000).toString())
        // Any orientation other than portrait, including undefined, is reported as "landscape".
        val isPortrait: Boolean =
            appInfo.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        put("deviceorientation", if (isPortrait) "portrait" else "landscape")
        return super.get(key)
    }

    /**
     * Fills the map for the current active event. Entries are written in a fixed order:
     * globalValues first, then fixed keys that override any global entry with the same name.
     */
    private fun initValues() {
        // Without an active event, only an error is logged. The helpers and event values are then
        // not put, so templates see only what the secondary constructor copied.
        if (!AppContainer.getEventState().hasEvent()) {
            logError("RenderValues is trying to initialize with a NULL active event!")
            return
        }
        val activeEvent: PrireRoEvent = AppContainer.getEventState().activeEvent
        val isPortrait: Boolean =
            appInfo.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Seconds since the epoch, the same unit that get later writes under the same key.
        val nowUtc: Long = System.currentTimeMillis() / 1000
        // Tablets are reported as "ipad" and all other devices as "iphone", while the is* flags
        // below report the platform as Android.
        val deviceType: String =
            if (appInfo.isTablet()) {
                "ipad"
            } else {
                "iphone"
            }
        val deviceOrientation: String = if (isPortrait) "portrait" else "landscape"
        val eid: String? = activeEvent.getEid()
        // An empty or null language is normalised to "" below, so "systemlang" is never null.
        var systemLang: String? = LocaleUtils.getLanguage()
        val nodeUrl: String? = activeEvent.getNodeUrl()
        // These event values come from static methods found by reflection, so their names and
        // results are not visible at compile time.
        val nodeApiUrl: String? = invokeEventMethod("AudioAttributesImplBaseParcelizer", activeEvent) as String?
        val remoteMainDbUrl: String = activeEvent.getNodeUrl() + "/dbnode-ev-" + activeEvent.getEid()
        val remoteMainIncomingDbUrl: String = activeEvent.getNodeUrl() + "/dbnode-evinq-" + activeEvent.getEid()
        val nodeApiEvUrl: Any? = invokeEventMethod("AudioAttributesImplApi21Parcelizer", activeEvent)
        val nodeDbEvInq: Any? = invokeEventMethod("AudioAttributesCompatParcelizer", activeEvent)
        // Called only for its effect; the result is discarded.
        invokeEventMethod("IconCompatParcelizer", activeEvent)
        if (!TextUtils.isEmpty(systemLang)) {
            systemLang = systemLang
        } else {
            systemLang = ""
        }
        // putAll copies the references held in globalValues at this moment. Later putGlobalValue
        // calls do not reach this instance, but mutable values such as the person map are shared.
        putAll(globalValues)
        // Captures connectivity once, at construction; it is not refreshed on later reads.
        put("online", NetworkUtils.isOnline())
        put("appeid", eid)
        put("app_build_date", appInfo.getBuildDate())
        put("app_branch", appInfo.getBranch())
        put("app_manifest", appInfo.getManifest())
        put("app_theme", appInfo.getTheme())
        put("app_version", "2.19.1+2")
        put("currenttimestamp", nowUtc.toString())
        put("daymonthtime", dayMonthTime)
        put("daystartts", dayStartTs)
        put("datefmt", dateFormat)
        put("device_id", appInfo.getDeviceId())
        put("deviceorientation", deviceOrientation)
        put("devicetype", deviceType)
        put("donotrender", doNotRender)
        put("", eid)
        put("empty", emptyCheck)
        put("equals_to", equalsTo)
        put("eval", evaluate)
        // Reads the key that initEventValues sets to "dbnode-ev-" plus the event id. If
        // initEventValues has not run, the value is null.
        put("event_db", globalValues["default_db"])
        put("greater_than", greaterThan)
        put("greater_than_or_equal_to", greaterThanOrEqualTo)
        // These flags are constants, except isphone and istablet, which follow appInfo.isTablet()
        // and are always opposite to each other.
        put("isandroid", true)
        put("isios", false)
        put("isipad", false)
        put("isiphone", false)
        put("isipod", false)
        put("isphone", !appInfo.isTablet())
        put("ispod", true)
        put("issod", false)
        put("istablet", appInfo.isTablet())
        put("jsonboolean", jsonBoolean)
        put("jsonescape", jsonEscape)
        put("jsonunescape", jsonUnescape)
        put("less_than", lessThan)
        put("less_than_or_equal_to", lessThanOrEqualTo)
        put("monthdayyear", monthDayYear)
        // Several URL keys share the same nodeUrl value, so changing how the node URL is derived
        // affects all of them.
        put("nodeapievurl", nodeApiEvUrl)
        put("nodeapiurl", nodeApiUrl)
        put("nodedbev", nodeUrl)
        put("nodedbevinq", nodeDbEvInq)
        put("nodedbevurl", nodeUrl)
        put("nodehandlerurl", nodeUrl)
        put("nodeurl", nodeUrl)
        put("notempty", notEmpty)
        put("remote_db_url", nodeUrl)
        put("remote_main_db_url", remoteMainDbUrl)
        put("remote_main_incoming_db_url", remoteMainIncomingDbUrl)
        put("remote_node_host", nodeUrl)
        put("removelastcharacter", removeLastCharacter)
        put("shorttime", shortTime)
        put("screen_size", appInfo.getScreenSize())
        put("screen_aspect_type", appInfo.getScreenAspectType())
        put("systemlang", systemLang)
        put("todevicets", deviceToTs)
        put("toeventts", eventToTs)
        put("tojson", toJson)
        put("", encodedKeyLambda)
        put("trdata", traceData)
        put("trinline", inlineContext)
        put("trstatic", traceStatic)
        put("urlunescape", urlUnescape)
        put("urlescape", urlEscape)
        put("weekdaydaymonth", weekdayDayMonth)
        // Exposes the map to templates under its own name. The map therefore contains itself,
        // which recursive walks over its values must allow for.
        put("prirero", this)
    }

    // The event helper class is resolved at runtime and its static methods are called by name
    private fun invokeEventMethod(
        methodName: String,
        activeEvent: PrireRoEvent,
    ): Any? {
        // The active event is the only argument, which matches the single PrireRoEvent parameter
        // requested from getMethod.
        val methodArgs: Array<Any?> =
            arrayOf(activeEvent)
        try {
            // The class is resolved again on every call, and its methods are called statically,
            // with a null receiver.
            val eventHelperClass: Class<*> = ClassResolver.resolve(0, 32, '\u0000') as Class<*>
            return eventHelperClass.getMethod(
                methodName,
                PrireRoEvent::class.java,
            ).invoke(null, *methodArgs)
        } catch (throwable: Throwable) {
            // Reflection wraps exceptions thrown by the called method, so the cause is rethrown
            // when there is one. Callers then see the original exception rather than the
            // reflection wrapper.
            throw throwable.cause ?: throwable
        }
    }

    /** Static texts (trstatic) pass through the app's translations. */
    object Transformer {
        /**
         * Each call goes through the translator obtained from ServiceLocator at that moment, so a
         * translator swapped at runtime is picked up.
         */
        @JvmStatic
        fun transform(text: String): String = ServiceLocator.getTranslator().translate(text)
    }

    /** Writes a text as a quoted JSON string. */
    object Quoter {
        /**
         * Uses the shared Jackson mapper, so the result includes the surrounding quotes and JSON
         * escapes. For example, the text a"b becomes "a\"b".
         */
        @JvmStatic
        fun write(text: String): String = json.writeValueAsString(text)
    }

    /**
     * Companion properties are initialised in the order they appear, so the init block below runs
     * before json, shortDateTimePattern, globalValues and appInfo exist.
     */
    companion object {
        /**
         * Fixes the serialised class version, so instances serialised earlier still deserialise as
         * long as this value is unchanged.
         */
        private const val serialVersionUID = -274697925882625490L
        const val TAG: String = "RenderValues"
        /**
         * These key parts start at zero and are set by initKeys when the companion is initialised.
         * decodeKey mixes them into every character it produces.
         */
        private var longKey: Long = 0
        private var intKey: Int = 0
        private var charKey: Char = '\u0000'

        /**
         * The byte source that decodeMethodName walks to build method names.
         */
        @JvmField
        val methodNameBytes: ByteArray = byteArrayOf()

        /**
         * Must run before any decodeKey call, because decodeKey reads the three key fields that
         * initKeys sets.
         */
        init {
            initKeys()
        }

        /**
         * Shared by Quoter and lookupValue. This single mapper instance serves all RenderValues.
         */
        protected val json: ObjectMapper = ObjectMapperProvider.objectMapper()
        /**
         * Joda's "SS" style means a short date plus a short time, resolved for the locale returned
         * by LocaleUtils. It is computed once, when the companion is first used, so a later locale
         * change is not reflected.
         */
        internal val shortDateTimePattern: String =
            DateTimeFormat.patternForStyle(
                "SS",
                LocaleUtils.getLocale(),
            ).replace(
                Regex(""),
                "",
            )

        /**
         * Shared by every RenderValues and wrapped with Collections.synchronizedMap, so individual
         * puts and gets are synchronised. Iterating over it, as putAll does, still needs external
         * locking to be consistent.
         */
        @JvmField
        var globalValues: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap<String, Any?>())

        /**
         * Captured once in the companion, so every instance reads the same AppInfo for device,
         * build and screen data.
         */
        private var appInfo: AppInfo = AppInfo.instance
        /**
         * Extra person data, attached to the person map in setActivatedPerson when it is not
         * empty.
         */
        private var personExtras: MutableMap<String, Any?> = HashMap<String, Any?>()

        /**
         * Publishes values derived from the event into globalValues. It should run before
         * RenderValues objects are built for that event, since they copy globalValues only once.
         */
        @JvmStatic
        fun initEventValues(activeEvent: PrireRoEvent) {
            // The IP address is read at call time and is not refreshed afterwards.
            putGlobalValue("ip_address", NetworkUtils.getIpAddress())

            putGlobalValue("cloudinstanceurl", activeEvent.getNodeUrl())
            // Same naming as the "/dbnode-ev-" path that initValues appends to the node URL, but
            // without the host part.
            putGlobalValue("default_db", "dbnode-ev-" + activeEvent.getEid())
            putGlobalValue("couchbase_url", activeEvent.getNodeUrl())
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val offset = globalActionKeyTimeout.sign - 1
            val uptimeMillis = SystemClock.uptimeMillis()
            val seed = (uptimeMillis.sign - 1).toChar()
            // The event settings are stored under a name produced by decodeKey. intern() returns
            // the canonical String instance for that name.
            val key = decodeKey(offset, seed, charArrayOf(), charArrayOf(), charArrayOf()).intern()
            putGlobalValue(key, activeEvent.getEventSettings())
        }

        /**
         * Publishes the given person map as the active person under several global names. Only
         * RenderValues created afterwards see it.
         */
        @JvmStatic
        fun setActivatedPerson(person: MutableMap<String, Any?>) {
            // Changes the caller's map in place when extras exist. If that fails, the error is
            // logged and the person is not published at all.
            try {
                if (personExtras.size > 0) {
                    person[""] = personExtras
                }
            } catch (ex: Exception) {
                ex.logException()
                return
            }
            // These puts are done in sequence. If one throws, the error is logged and the later
            // keys keep their previous values.
            try {
                putGlobalValue("activatedperson", person)
                putGlobalValue("actpax", person)
                putGlobalValue("pid", person.getOrDefault("", ""))
                putGlobalValue("activatedperson", person)
                putGlobalValue("actpax", person)
            } catch (ex: Exception) {
                ex.logException()
                return
            }
        }

        /** The pattern of the short date and time format (daymonthtime). */
        @JvmStatic
        fun timeFormatPattern(): String = shortDateTimePattern

        /**
         * Writes straight into globalValues. A null value is stored as an entry rather than
         * removing the key.
         */
        @JvmStatic
        fun putGlobalValue(
            variableName: String,
            variableValue: Any?,
        ) {
            // Replaces any earlier value for the same name; there is no merging.
            globalValues[variableName] = variableValue
        }

        /** [putGlobalValue] under the name ComponentManager calls it by. */
        @JvmStatic
        fun setValue(variableName: String, variableValue: Any?) = putGlobalValue(variableName, variableValue)

        /**
         * Resolves variableName against input and returns the result as template text. It throws
         * IllegalStateException only when input is a Map and the name does not resolve.
         */
        @Throws(IllegalStateException::class)
        private fun lookupValue(
            variableName: String?,
            input: Any?,
        ): String {
            // The result stays "" for any input that is neither a String nor a Map, including
            // null.
            var variableValue = ""
            // A String context is returned unchanged, whatever the name is.
            if (input is String) {
                variableValue = input
            } else if (input is Map<*, *>) {
                // A null name returns "" instead of throwing, so the helpers do not fall back in
                // this case.
                if (variableName == null) {
                    return ""
                }
                val `object`: MutableMap<String, Any?> = input as MutableMap<String, Any?>
                var nestedValue: Any?
                if (variableName.contains(".")) {
                    // Dotted names walk nested maps one level per part. dropLastWhile removes only
                    // trailing empty parts, so "a.b." is read as a then b, while "a..b" still
                    // contains an empty middle key.
                    val keys = variableName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    // The walk starts from a shallow copy of the top-level map, so lookups never
                    // touch the context map itself.
                    nestedValue = HashMap(`object`)
                    for (key in keys) {
                        // A step whose current value is not a Map turns the value into null, and
                        // the next step stops the walk. For example, with {"user":{"name":"Ann"}},
                        // "user.name" finds Ann, and "user.name.x" ends as null.
                        if (nestedValue != null) {
                            nestedValue = (nestedValue as? Map<*, *>)?.get(key)
                        } else {
                            break
                        }
                    }
                } else {
                    // Without a dot, the whole name is one key, so a key that contains no dots is
                    // read directly.
                    nestedValue = `object`[variableName]
                }
                // Both a missing key and a key stored with a null value end up here and throw.
                requireValue(nestedValue)
                // A nested map is written as JSON text, so "user" in the example above renders as
                // {"name":"Ann"}.
                if (nestedValue is Map<*, *>) {
                    val first: String? = json.writeValueAsString(nestedValue)
                    if (first == null) {
                        return variableValue
                    }
                    variableValue = first
                } else {
                    // Values that are neither Map nor String, such as numbers or booleans, render
                    // as "" without throwing. For example, {"n":5} with name "n" yields "".
                    if (nestedValue !is String) {
                        return variableValue
                    }
                    variableValue = nestedValue
                }
            }
            return variableValue
        }

        private fun requireValue(variableValue: Any?) {
            if (variableValue == null) {
                throw IllegalStateException("Translation hash misses required key")
            }
        }

        /**
         * Replaces each match by the single character whose code is group 1 read as hexadecimal.
         * For example, a group 1 of "41" gives 0x41, which is 65, or 'A'.
         */
        private fun unescapeUnicode(input: String): String {
            val patternUnicode: Pattern = Pattern.compile("")
            val matcherUnicode: Matcher = patternUnicode.matcher(input)

            var variableValue: String = input
            // Each match replaces every occurrence of the same matched text in the whole string,
            // through a regex made from the match with a leading backslash.
            while (matcherUnicode.find()) {
                variableValue =
                    variableValue.replace(
                        Regex("\\" + matcherUnicode.group(0).toString()),
                        Character.toString(Integer.parseInt(matcherUnicode.group(1), 16).toChar()),
                    )
            }

            return variableValue
        }

        /**
         * Produces one output character per element of source. Each character is source XORed with
         * an evolving key character and with masks derived from the companion keys.
         */
        private fun decodeKey(
            offset: Int,
            seed: Char,
            keySeed: CharArray,
            source: CharArray,
            streamSeed: CharArray,
        ): String {
            // State carries the running index and a value that the reflective calls update on each
            // step.
            val state = DecoderState()
            // Both seed arrays are cloned, so the caller's arrays are left unchanged by the
            // updates below.
            val key = keySeed.clone()
            val stream = streamSeed.clone()
            key[0] = (key[0].code xor seed.code).toChar()
            stream[2] = (stream[2].code + offset.toChar().code).toChar()
            val length = source.size
            val result = CharArray(length)
            state.index = 0
            // Runs once per source character. The loop stops when state.index reaches source.size,
            // so an empty source returns an empty String.
            while (state.index < length) {
                val nameBase: Byte = -1
                val nameOffset: Byte = (nameBase + 1).toByte()
                // Each step resolves classes and calls their static methods by name through
                // reflection. Any exception they throw is unwrapped and rethrown as in
                // invokeEventMethod.
                val streamIndex: Int =
                    try {
                        val args = arrayOf<Any?>(state)
                        val decoderClass =
                            DecoderClassResolver.resolve(
                                201 - AndroidCharacter.getMirror('0').code,
                                16 - (ViewConfiguration.getTapTimeout() shr 16),
                                (KeyEvent.getDeadChar(0, 0) + 65218).toChar(),
                            ) as Class<*>
                        decoderClass.getMethod(
                            decodeMethodName(nameBase.toShort(), nameOffset.toShort(), (nameOffset + 3).toByte().toInt()),
                            Any::class.java,
                        ).invoke(null, *args) as Int
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                // Used below both to read a key character and to choose which entries of key and
                // stream to overwrite.
                val keyIndex: Int =
                    try {
                        val args = arrayOf<Any?>(state)
                        val packedChild = 54 - ExpandableListView.getPackedPositionChild(0L)
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        (
                            DecoderClassResolver.resolve(
                                packedChild,
                                25 - elapsedCpuTime.sign,
                                (packedPositionForGroup.sign + 41818).toChar(),
                            ) as Class<*>
                        ).getMethod("", Any::class.java).invoke(null, *args) as Int
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                // The key is read cyclically: state.index % 4 keeps the index at 0 to 3. For
                // example, index 6 reads key[2].
                val mixedKey = key[state.index % 4].code * 32718
                val streamChar = stream[streamIndex]
                // This call takes the state, a key-derived number and a stream character. Its
                // result is not used, so the call matters only for how it changes state.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = streamChar.code
                    args[1] = mixedKey
                    args[0] = state
                    (
                        DecoderClassResolver.resolve(
                            KeyEvent.normalizeMetaState(0) + 79,
                            TextUtils.indexOf("", "", 0, 0) + 3,
                            (7597 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        ) as Class<*>
                    ).getMethod(
                        decodeMethodName(nameBase.toShort(), nameOffset.toShort(), nameOffset.toInt()),
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, *args)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
                // The same read is done again, now at keyIndex.
                val mixedKeyAtIndex = key[keyIndex].code * 32718
                val nextStreamChar = stream[streamIndex]
                val nextChar: Char =
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = nextStreamChar.code
                        args[0] = mixedKeyAtIndex
                        val packedType = 123 - ExpandableListView.getPackedPositionType(0L)
                        val threadBits = (android.os.Process.myTid() shr 22) + 14
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        (
                            DecoderClassResolver.resolve(
                                packedType,
                                threadBits,
                                (elapsedCpuTime.sign + 18699).toChar(),
                            ) as Class<*>
                        ).getMethod(
                            decodeMethodName(nameBase.toShort(), nameOffset.toShort(), (nameOffset + 2).toByte().toInt()),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        ).invoke(null, *args) as Char
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                // These writes change key and stream for later steps, so each character depends on
                // every step before it.
                stream[keyIndex] = nextChar
                key[keyIndex] = state.value
                // The masks are XORed to Long and truncated through toInt, so only the low 16 bits
                // survive when the result becomes a Char.
                result[state.index] =
                    (
                        source[state.index].code.toLong() xor
                            key[keyIndex].code.toLong() xor
                            (longKey xor 0x4e3c09c7c060235cL) xor
                            (intKey.toLong() xor 0x4e3c09c7c060235cL).toInt().toLong() xor
                            (charKey.code.toLong() xor 0x4e3c09c7c060235cL).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                // This is the only place the loop index advances; the reflective calls above only
                // read it.
                state.index++
            }
            return String(result)
        }

        /**
         * Builds a String of lengthSeed * 3 + 1 characters. The first byte is 121 - start * 2, and
         * each later byte is the previous one minus the next entry of methodNameBytes, starting at
         * offset base + 5. For example, lengthSeed 2 gives a 7-character name.
         */
        private fun decodeMethodName(
            base: Short,
            lengthSeed: Short,
            start: Int,
        ): String {
            // Byte conversion keeps only the low 8 bits, so the running value can wrap without
            // harm. For example, 300 stored as a byte becomes 44.
            var value = 121 - start * 2
            // Assumes lengthSeed is not negative; a negative size would make the ByteArray
            // constructor throw.
            val size = lengthSeed * 3 + 1
            val bytes = methodNameBytes
            // index is incremented before each read, so the first byte read from the array is at
            // base + 5.
            var index = base + 4
            val decoded = ByteArray(size)
            val last = size - 1
            var position: Int
            if (bytes == null) {
                value = last + -index
                position = 0
            } else {
                position = 0
            }
            // The exit check comes after each write, so exactly size bytes are written before the
            // String is returned.
            while (true) {
                decoded[position] = value.toByte()
                index++
                val next = position + 1
                if (position == last) {
                    // Each byte becomes the char with the same low eight bits
                    return String(CharArray(decoded.size) { (decoded[it].toInt() and 0xFF).toChar() })
                }
                // Reading past the end of methodNameBytes throws ArrayIndexOutOfBoundsException.
                value += -bytes[index]
                position = next
            }
        }

        /**
         * Sets the three key parts that decodeKey combines with its fixed masks. Changing any of
         * them changes every String decodeKey produces.
         */
        internal fun initKeys() {
            charKey = '\u47ba'
            longKey = 5637391587091686236L
            intKey = -1067441316
        }
    }
}
