package com.prirero.android.pdf.loading

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.prirero.sanofi17.R
import common.PrireRoApplication as AppContextHolder
import o.ReflectionCache as ClassRegistry
import o.DecodeCursor as DecoderState
import o.DecodeCursor as IntegrityReport
import o.PdfDocumentViewModel

class LoadPdfFragment : DialogFragment() {

    companion object {
        private const val NAV_DOG_ARG = "nav_doc_arg"
        private const val DIRECT_PDF_ARG = "direct_pdf_arg"
        private const val STRING_KEY = 0x518765bf7fdc955aL

        private var stringIndexOffset = 0
        private var stringBytes: ByteArray? = null
        private var stringShorts: ShortArray? = null
        private var stringLengthOffset = 0
        private var stringCharOffset = 0

        @JvmField
        val lookupNameData = byteArrayOf()
        const val LOOKUP_NAME_SEED = 100
        @JvmField
        val memberNameData = byteArrayOf()
        const val MEMBER_NAME_SEED = 56
        private var symbolData = byteArrayOf()
        const val SYMBOL_SEED = 101

        init {
            initStringTables()
        }

        @JvmStatic @JvmOverloads
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc?, documentDirectly: PDFDocument? = null): Bundle = when {
            navDoc != null || documentDirectly != null -> Bundle().apply {
                putSerializable(NAV_DOG_ARG, navDoc)
                putParcelable(DIRECT_PDF_ARG, documentDirectly)
            }
            else -> throw RuntimeException("No content!")
        }

        // Rebuilds a string from the XOR-masked tables, one char per step.
        @JvmStatic
        private fun decodeString(start: Int, firstChar: Int, key: Byte, shift: Short, lengthSeed: Int, out: Array<Any?>) {
            val state = DecoderState()
            val builder = StringBuilder()
            var length = lengthSeed + (stringLengthOffset.toLong() xor STRING_KEY).toInt()
            val lengthFromTable = if (length == -1) 1 else 0
            if (lengthFromTable != 0) {
                var bytes = stringBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor STRING_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                length = if (bytes != null) {
                    ((stringBytes!![start + (stringIndexOffset.toLong() xor STRING_KEY).toInt()].toLong() xor STRING_KEY)
                            .toInt().toByte() + (stringLengthOffset.toLong() xor STRING_KEY).toInt()).toByte().toInt()
                } else {
                    ((stringShorts!![start + (stringIndexOffset.toLong() xor STRING_KEY).toInt()].toLong() xor STRING_KEY)
                            .toInt().toShort() + (stringLengthOffset.toLong() xor STRING_KEY).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                state.index = start + length - 2 + (stringIndexOffset.toLong() xor STRING_KEY).toInt() + lengthFromTable
                state.current = (firstChar + (stringCharOffset.toLong() xor STRING_KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = stringBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor STRING_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        val value = (stringBytes!![state.index--].toLong() xor STRING_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = (stringShorts!![state.index--].toLong() xor STRING_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }

        // Decodes a field or method name from memberNameData.
        @JvmStatic
        private fun decodeMemberName(valueSeed: Byte, offsetSeed: Int, lengthSeed: Int): String {
            val data = memberNameData
            val length = lengthSeed + 4
            var position = 87 - offsetSeed
            var value = valueSeed + 65
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                val next = last + position
                position++
                value = next + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                val step = data[position]
                position++
                value = value + step + 2
            }
        }

        // Decodes a class or method name from lookupNameData.
        @JvmStatic
        private fun decodeLookupName(lengthSeed: Short, offsetSeed: Int, valueSeed: Short): String {
            var position = offsetSeed + 4
            val length = 84 - lengthSeed * 80
            val data = lookupNameData
            var value = 114 - valueSeed * 15
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                value = position + last - 5
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + data[position] - 5
            }
        }

        // Decodes a name from symbolData into out[0].
        @JvmStatic
        private fun decodeSymbol(lengthSeed: Byte, valueSeed: Byte, offsetSeed: Byte, out: Array<Any?>) {
            var position = 41 - offsetSeed
            val length = 23 - lengthSeed * 7
            val data = symbolData
            var value = valueSeed + 97
            val result = ByteArray(length)
            var index: Int
            if (data == null) {
                val next = length + position
                position++
                value = next - 4
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = data[position]
                position++
                value = value + step - 4
                index = next
            }
        }

        @JvmStatic
        private fun initStringTables() {
            stringIndexOffset = -690235503
            stringCharOffset = -800367689
            stringBytes = byteArrayOf()
            stringLengthOffset = 2145162518
        }
    }

    private var navDoc: DocumentNavDoc? = null
    private val viewModel: PdfDocumentViewModel by viewModels {
        val doc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        val directPdf = requireArguments().getParcelable<PDFDocument>(DIRECT_PDF_ARG)
        val pdfDocument: PDFDocument = if (doc != null) {
            PDFDocument(doc.id,
                    doc.docLocation,
                    doc.title,
                    doc.isNoCache)
        } else {
            directPdf!!
        }
        PdfDocumentViewModel.Factory(pdfDocument)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Class and method of a static call whose Long result stamps the cached checks.
        val complexToFloat = TypedValue.complexToFloat(0)
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(1459141941 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                KeyEvent.keyCodeFromString("") + 1349005684,
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 3).toByte(),
                KeyEvent.getDeadChar(0, 0).toShort(),
                -54 - TextUtils.getCapsMode("", 0, 0),
                clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(1459141962 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                View.combineMeasuredStates(0, 0) + 1349005688,
                (-61 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte(),
                TextUtils.getTrimmedLength("").toShort(),
                -61 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // Each check keeps a result array and a time stamp in static fields of hidden classes and is
        // run again when the stamp is unset (-1) or older than its interval. When the two result
        // values differ, a report is created and the code fails.
        run {
            val stale = try {
                val stampClass = ClassRegistry.lookup(78 - KeyEvent.getModifierMetaStateMask().toByte(),
                        3 - View.resolveSize(0, 0),
                        ((ViewConfiguration.getScrollBarSize() shr 8) + 7597).toChar()) as Class<*>
                val stamp = stampClass.getField(decodeMemberName(memberNameData[7], 80, memberNameData[34].toInt()))
                        .getLong(null)
                stamp == -1L || stamp + 1863L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<Any?>
            if (!stale) {
                val classStart = TextUtils.indexOf("", "") + 79
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val resultClass = ClassRegistry.lookup(classStart,
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2,
                        (7597 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                val nameOffset = (nameSeed.toInt() or 0x1e).toByte()
                results = resultClass.getField(decodeMemberName(nameSeed, nameOffset.toInt(),
                        (nameOffset - 3).toByte().toInt())).get(null) as Array<Any?>
            } else {
                val checker = try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val classStart = 107 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                    val classLength = View.resolveSizeAndState(0, 0, 0) + 16
                    val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                    (ClassRegistry.lookup(classStart, classLength,
                            (24749 - realtimeNanos.compareTo(0L)).toChar()) as Class<*>)
                            .getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val checkResult = try {
                    (ClassRegistry.lookup(79 - KeyEvent.normalizeMetaState(0), 3 - View.MeasureSpec.getSize(0),
                            (7596 - MotionEvent.axisFromString("")).toChar()) as Class<*>)
                            .getMethod(decodeMemberName(memberNameData[62], 83, memberNameData[9].toInt()),
                                    ClassRegistry.lookup(TextUtils.indexOf("", "") + 82,
                                            8 - TextUtils.indexOf("", '0', 0, 0),
                                            (Color.red(0) + 828).toChar()) as Class<*>)
                            .invoke(null, checker) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = arrayOf<Any?>(IntArray(1), IntArray(1))
                (results[0] as IntArray)[0] = 0
                (results[1] as IntArray)[0] = checkResult
                val resultClass = ClassRegistry.lookup(79 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 3,
                        (7597 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                val nameOffset = (nameSeed.toInt() or 0x1e).toByte()
                resultClass.getField(decodeMemberName(nameSeed, nameOffset.toInt(), (nameOffset - 3).toByte().toInt()))
                        .set(null, results)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassRegistry.lookup(79 - (Process.myTid() shr 22),
                        2 - ExpandableListView.getPackedPositionChild(0L),
                        (7597 - Drawable.resolveOpacity(0, 0)).toChar()) as Class<*>
                stampClass.getField(decodeMemberName(memberNameData[7], 80, memberNameData[34].toInt())).set(null, now)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityReport(actual, expected, 4096)
                val values = IntArray(actual)
                val last = actual - 1
                values[last] = 1
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
            }
        }

        run check@{
            val stale = try {
                val classStart = (ViewConfiguration.getPressedStateDuration() shr 16) + 91
                val maxVolume = AudioTrack.getMaxVolume()
                val stampClass = ClassRegistry.lookup(classStart,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 7,
                        (43855 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                val nameOffset = (nameSeed.toInt() or 0x1e).toByte()
                val stamp = stampClass.getField(decodeMemberName(nameSeed, nameOffset.toInt(),
                        (nameOffset - 3).toByte().toInt())).getLong(null)
                stamp == -1L || stamp + 1882L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<Any?>
            if (!stale) {
                val resultClass = ClassRegistry.lookup(MotionEvent.axisFromString("") + 92,
                        8 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        (ExpandableListView.getPackedPositionType(0L) + 43856).toChar()) as Class<*>
                results = resultClass.getField(decodeMemberName(memberNameData[62], 83, memberNameData[9].toInt()))
                        .get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(ImageFormat.getBitsPerPixel(0) + 1459141977,
                        1349005684 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (TextUtils.lastIndexOf("", '0', 0) - 92).toByte(),
                        ExpandableListView.getPackedPositionGroup(0L).toShort(),
                        Color.alpha(0) - 50,
                        contextClassOut)
                val contextSource = Class.forName(contextClassOut[0] as String)
                val methodStart = (KeyEvent.getMaxKeyCode() shr 16) + 1459142001
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val methodChar = globalActionKeyTimeout.compareTo(0L) + 1349005685
                val methodKey = (55 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte()
                val methodShift = KeyEvent.normalizeMetaState(0).toShort()
                val maxVolume = AudioTrack.getMaxVolume()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(methodStart, methodChar, methodKey, methodShift,
                        -57 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                        contextMethodOut)
                var context = contextSource.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                val instanceKey = try {
                    val keyClassOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], symbolData[32], symbolData[25], keyClassOut)
                    val keyClass = Class.forName(keyClassOut[0] as String)
                    val keyMethodOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], (symbolData[32] - 1).toByte(), symbolData[31], keyMethodOut)
                    keyClass.getMethod(keyMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = try {
                    val classStart = 90 - ExpandableListView.getPackedPositionChild(0L)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    (ClassRegistry.lookup(classStart, threadTime.compareTo(-1L) + 7,
                            (43856 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()) as Class<*>)
                            .getMethod(decodeMemberName((MEMBER_NAME_SEED and 0xe).toByte(),
                                    (MEMBER_NAME_SEED - 3).toByte().toInt(), memberNameData[107].toInt()),
                                    Context::class.java, Int::class.java)
                            .invoke(null, context, instanceKey) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val classStart = -16777125 - Color.rgb(0, 0, 0)
                val classLength = 8 - Color.blue(0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val resultClass = ClassRegistry.lookup(classStart, classLength,
                        ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 43856).toChar()) as Class<*>
                resultClass.getField(decodeMemberName(memberNameData[62], 83, memberNameData[9].toInt()))
                        .set(null, results)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampStart = 91 - View.MeasureSpec.getSize(0)
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stampClass = ClassRegistry.lookup(stampStart, 7 - packedChild.compareTo(0L),
                        (43856 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                val nameOffset = (nameSeed.toInt() or 0x1e).toByte()
                stampClass.getField(decodeMemberName(nameSeed, nameOffset.toInt(), (nameOffset - 3).toByte().toInt()))
                        .set(null, now)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityReport(actual, expected, 512)
                val values = IntArray(actual)
                val last = actual - 1
                values[last] = 1
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
            }
        }

        run check@{
            val stale = try {
                val stampClass = ClassRegistry.lookup(TextUtils.indexOf("", '0', 0) + 92,
                        MotionEvent.axisFromString("") + 9,
                        (ExpandableListView.getPackedPositionGroup(0L) + 43856).toChar()) as Class<*>
                val stamp = stampClass.getField(decodeMemberName(memberNameData[7], 80, memberNameData[34].toInt()))
                        .getLong(null)
                stamp == -1L || stamp + 2018L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<Any?>
            if (!stale) {
                val classStart = 91 - (ViewConfiguration.getScrollBarSize() shr 8)
                val classLength = 8 - (ViewConfiguration.getScrollBarSize() shr 8)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val resultClass = ClassRegistry.lookup(classStart, classLength,
                        (43857 - threadTime.compareTo(-1L)).toChar()) as Class<*>
                results = resultClass.getField(decodeMemberName((MEMBER_NAME_SEED - 2).toByte(),
                        memberNameData[102].toInt(), memberNameData[6].toInt())).get(null) as Array<Any?>
            } else {
                val classStart = (Process.myPid() shr 22) + 1459141976
                val classChar = 1349005683 - TextUtils.lastIndexOf("", '0')
                val classKey = (View.MeasureSpec.getMode(0) - 93).toByte()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val classShift = (threadTime.compareTo(-1L) - 1).toShort()
                val cpuTime = Process.getElapsedCpuTime()
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(classStart, classChar, classKey, classShift, cpuTime.compareTo(0L) - 51, contextClassOut)
                val contextSource = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(1459142001 - TextUtils.getOffsetAfter("", 0),
                        Drawable.resolveOpacity(0, 0) + 1349005686,
                        (54 - TextUtils.lastIndexOf("", '0', 0)).toByte(),
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toShort(),
                        AndroidCharacter.getMirror('0').code - 106,
                        contextMethodOut)
                var context = contextSource.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                val instanceKey = try {
                    val keyClassOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], symbolData[32], symbolData[25], keyClassOut)
                    val keyClass = Class.forName(keyClassOut[0] as String)
                    val keyMethodOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], (symbolData[32] - 1).toByte(), symbolData[31], keyMethodOut)
                    keyClass.getMethod(keyMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = try {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassRegistry.lookup((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 91,
                            8 - TextUtils.getCapsMode("", 0, 0),
                            (43855 - ExpandableListView.getPackedPositionChild(0L)).toChar()) as Class<*>)
                            .getMethod(decodeMemberName((MEMBER_NAME_SEED - 2).toByte(), memberNameData[102].toInt(),
                                    memberNameData[6].toInt()), Context::class.java, Int::class.java)
                            .invoke(null, context, instanceKey) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val resultClass = ClassRegistry.lookup(92 - zoomControlsTimeout.compareTo(0L),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 8,
                        (43856 - View.combineMeasuredStates(0, 0)).toChar()) as Class<*>
                resultClass.getField(decodeMemberName((MEMBER_NAME_SEED - 2).toByte(), memberNameData[102].toInt(),
                        memberNameData[6].toInt())).set(null, results)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val realtime = SystemClock.elapsedRealtime()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val stampClass = ClassRegistry.lookup(realtime.compareTo(0L) + 90,
                        8 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 43856).toChar()) as Class<*>
                stampClass.getField(decodeMemberName(memberNameData[7], 80, memberNameData[34].toInt())).set(null, now)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityReport(actual, expected, 4)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        run {
            val stale = try {
                val stampClass = ClassRegistry.lookup(((Process.getThreadPriority(0) + 20) shr 6) + 91,
                        8 - (ViewConfiguration.getTapTimeout() shr 16),
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 43857).toChar()) as Class<*>
                val stamp = stampClass.getField(decodeMemberName((MEMBER_NAME_SEED and 0xe).toByte(),
                        (MEMBER_NAME_SEED - 3).toByte().toInt(), memberNameData[107].toInt())).getLong(null)
                stamp == -1L || stamp + 2027L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<Any?>
            if (!stale) {
                val classStart = (ViewConfiguration.getWindowTouchSlop() shr 8) + 91
                val classLength = TextUtils.lastIndexOf("", '0', 0, 0) + 9
                val threadTime = SystemClock.currentThreadTimeMillis()
                val resultClass = ClassRegistry.lookup(classStart, classLength,
                        (43857 - threadTime.compareTo(-1L)).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                results = resultClass.getField(decodeMemberName(nameSeed, nameSeed.toInt(), memberNameData[106].toInt()))
                        .get(null) as Array<Any?>
            } else {
                val instanceKey = try {
                    val keyClassOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], symbolData[32], symbolData[25], keyClassOut)
                    val keyClass = Class.forName(keyClassOut[0] as String)
                    val keyMethodOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], (symbolData[32] - 1).toByte(), symbolData[31], keyMethodOut)
                    keyClass.getMethod(keyMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = try {
                    val classStart = 91 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassRegistry.lookup(classStart, packedGroup.compareTo(0L) + 8,
                            (TextUtils.indexOf("", '0', 0) + 43857).toChar()) as Class<*>)
                            .getMethod(decodeMemberName((MEMBER_NAME_SEED - 2).toByte(), memberNameData[102].toInt(),
                                    memberNameData[6].toInt()), Int::class.java)
                            .invoke(null, instanceKey) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val toFloat = TypedValue.complexToFloat(0)
                val cpuTime = Process.getElapsedCpuTime()
                val resultClass = ClassRegistry.lookup(91 - (if (toFloat > 0.0f) 1 else if (toFloat == 0.0f) 0 else -1),
                        cpuTime.compareTo(0L) + 7, (43856 - Color.green(0)).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                resultClass.getField(decodeMemberName(nameSeed, nameSeed.toInt(), memberNameData[106].toInt()))
                        .set(null, results)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val realtime = SystemClock.elapsedRealtime()
                val stampClass = ClassRegistry.lookup(92 - realtime.compareTo(0L),
                        8 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (-16733360 - Color.rgb(0, 0, 0)).toChar()) as Class<*>
                stampClass.getField(decodeMemberName((MEMBER_NAME_SEED and 0xe).toByte(),
                        (MEMBER_NAME_SEED - 3).toByte().toInt(), memberNameData[107].toInt())).set(null, now)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                ArrayList<String>().add(results[2] as String)
                throw RuntimeException(actual.toString())
            }
        }

        run check@{
            val stale = try {
                val stampClass = ClassRegistry.lookup((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 99,
                        ImageFormat.getBitsPerPixel(0) + 9, View.getDefaultSize(0, 0).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                val nameOffset = (nameSeed.toInt() or 0x1e).toByte()
                val stamp = stampClass.getField(decodeMemberName(nameSeed, nameOffset.toInt(),
                        (nameOffset - 3).toByte().toInt())).getLong(null)
                stamp == -1L || stamp + 1949L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<Any?>
            if (!stale) {
                val resultClass = ClassRegistry.lookup(99 - (ViewConfiguration.getEdgeSlop() shr 16),
                        8 - (Process.myPid() shr 22),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()) as Class<*>
                results = resultClass.getField(decodeMemberName((MEMBER_NAME_SEED - 2).toByte(),
                        memberNameData[102].toInt(), memberNameData[6].toInt())).get(null) as Array<Any?>
            } else {
                val classStart = View.resolveSize(0, 0) + 1459141976
                val maxVolume = AudioTrack.getMaxVolume()
                val classChar = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1349005683
                val classKey = (-93 - Color.alpha(0)).toByte()
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val classShift = (packedChild.compareTo(0L) + 1).toShort()
                val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(classStart, classChar, classKey, classShift, -49 - realtimeNanos.compareTo(0L),
                        contextClassOut)
                val contextSource = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(KeyEvent.getDeadChar(0, 0) + 1459142001,
                        Color.alpha(0) + 1349005686,
                        ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 55).toByte(),
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toShort(),
                        (ViewConfiguration.getScrollBarSize() shr 8) - 58,
                        contextMethodOut)
                var context = contextSource.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                val instanceKey = try {
                    val keyClassOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], symbolData[32], symbolData[25], keyClassOut)
                    val keyClass = Class.forName(keyClassOut[0] as String)
                    val keyMethodOut = arrayOfNulls<Any>(1)
                    decodeSymbol(symbolData[7], (symbolData[32] - 1).toByte(), symbolData[31], keyMethodOut)
                    keyClass.getMethod(keyMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = try {
                    val checkClass = Class.forName(decodeLookupName(lookupNameData[24].toShort(),
                            lookupNameData[11].toInt(), lookupNameData[5].toShort()))
                    val checkMethodName = decodeLookupName(lookupNameData[5].toShort(), lookupNameData[23].toInt(),
                            lookupNameData[24].toShort())
                    val typeSeed = symbolData[25]
                    val contextTypeOut = arrayOfNulls<Any>(1)
                    decodeSymbol(typeSeed, typeSeed, (typeSeed.toInt() or 0x25).toByte(), contextTypeOut)
                    checkClass.getMethod(checkMethodName, Class.forName(contextTypeOut[0] as String),
                            Int::class.java, Int::class.java)
                            .invoke(null, context, instanceKey, 4) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultClass = ClassRegistry.lookup(TextUtils.getOffsetAfter("", 0) + 99,
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 8,
                        View.MeasureSpec.getSize(0).toChar()) as Class<*>
                resultClass.getField(decodeMemberName((MEMBER_NAME_SEED - 2).toByte(), memberNameData[102].toInt(),
                        memberNameData[6].toInt())).set(null, results)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassRegistry.lookup(TextUtils.getCapsMode("", 0, 0) + 99,
                        View.getDefaultSize(0, 0) + 8, TextUtils.getCapsMode("", 0, 0).toChar()) as Class<*>
                val nameSeed = memberNameData[9]
                val nameOffset = (nameSeed.toInt() or 0x1e).toByte()
                stampClass.getField(decodeMemberName(nameSeed, nameOffset.toInt(), (nameOffset - 3).toByte().toInt()))
                        .set(null, now)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val first = try {
                    val classStart = KeyEvent.keyCodeFromString("") + 1209
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassRegistry.lookup(classStart,
                            35 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, results)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(first)
                val second = try {
                    val toFloat = TypedValue.complexToFloat(0)
                    (ClassRegistry.lookup((if (toFloat > 0.0f) 1 else if (toFloat == 0.0f) 0 else -1) + 1209,
                            34 - (Process.myPid() shr 22), Color.red(0).toChar()) as Class<*>)
                            .getMethod("write", Array<Any>::class.java)
                            .invoke(null, results)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(second)
                val values = IntArray(actual)
                val last = actual - 1
                values[last] = 1
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)
        navDoc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(2131624117, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.result.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val bundle = ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(
                        FileProvider.getUriForFile(AppContextHolder.getContext(), "com.prirero.sanofi17.fileprovider", it),
                        navDoc
                )
                findNavController().navigate(
                        R.id.to_fragment_pdf,
                        bundle,
                        null,
                        null
                )
            }
            dismiss()
        })
    }

}
