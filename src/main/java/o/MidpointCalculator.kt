/*
 * Centers content in an area by returning a left offset for the given size. Before returning, each
 * call runs a check that reads a stored pair of values and a timestamp through reflection. The
 * pair is reused while the timestamp is recent; otherwise it is rebuilt from the application
 * context and written back together with a new timestamp. The class, field and method names for
 * these lookups come from the decoder helpers, which build strings from the object's tables and
 * from arithmetic on their arguments. If the two values differ, the call throws instead of
 * returning.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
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
import androidx.compose.ui.unit.IntRect as LoadingStart
import androidx.compose.ui.unit.IntSize as LoadingEnd

/**
 * As a Kotlin object it has one instance, created on first access; Track.Alignment refers to it in
 * its init block, so its own init and initTables run at that point.
 */
object MidpointCalculator : (LoadingStart, LoadingEnd) -> Int {
    // 0xf45aeb1fbcf757ed as a signed long
    private const val MASK = -0x0ba514e04308a813L

    /**
     * Each decoder reads its own table: decodeClass reads dataBytes, decodeName reads stringBytes
     * and decodeBytes reads bytesTable. invoke also takes bytes from these tables as decoder
     * arguments, so editing a table changes every name derived from it.
     */
    @JvmField
    val dataBytes = byteArrayOf()
    @JvmField
    val dataKey = 215
    @JvmField
    val stringBytes = byteArrayOf()
    @JvmField
    val stringKey = 143
    private val bytesTable = byteArrayOf()
    @JvmField
    val tableKey = 80
    /**
     * Only decodeWide reads seed, mixing MASK xor seed into every character; initTables sets the
     * value it uses.
     */
    private var seed = 0L
    /**
     * Filled by initTables; decodeWide reads chars[offset] through chars[offset + length - 1], so
     * every offset and length passed to it must stay inside this array.
     */
    private lateinit var chars: CharArray

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block runs after
     * seed is set to 0L; placed above that property, the 0L initializer would overwrite what
     * initTables stores.
     */
    init {
        initTables()
    }

    /**
     * Returns the offset that centers r inside t, e.g. left 100, right 400 and width 100 give 100
     * + (300 - 100) / 2 = 200. Exceptions raised by the check reach the caller in place of a
     * result.
     */
    override fun invoke(t: LoadingStart, r: LoadingEnd): Int {
        // Integrity check: the stored check values are reused while their timestamp is recent, otherwise they are
        // recomputed from the application context; differing values end in an exception.
        run check@{
            // The labelled run block lets the missing-context case below leave the check with
            // return@check and still reach the final return. This first step decides whether the
            // stored values may be reused.
            val recent = try {
                val cpuTime = Process.getElapsedCpuTime()
                val index = cpuTime.compareTo(0L) + 98
                val count = 8 - TextUtils.getOffsetAfter("", 0)
                val realtime = SystemClock.elapsedRealtimeNanos()
                // ClassResolver.resolve gets an index, a count and a char key built from platform
                // calls, and its result is cast to Class; the stamp and the cached values are
                // static fields on resolved classes.
                val holder = ClassResolver.resolve(index, count, (1 - realtime.compareTo(0L)).toChar()) as Class<*>
                val first = stringBytes[10]
                val second = stringBytes[25]
                // The stamp is a static long read with getLong(null); its field name comes from
                // stringBytes positions 10 and 25, the same positions used when a new stamp is
                // written near the end of the refresh branch.
                val stamp = holder.getField(decodeName(first.toShort(), second.toShort(), second.toInt())).getLong(null)
                // A stamp of -1 is treated as never stored, so it always forces a refresh.
                if (stamp == -1L) {
                    false
                } else {
                    val classLength = 21 - KeyEvent.getModifierMetaStateMask().toByte()
                    val classOffset = TextUtils.indexOf("", '0', 0, 0) + 1
                    val classKey = (-1 - MotionEvent.axisFromString("")).toChar()
                    val className = arrayOfNulls<Any>(1)
                    decodeWide(classLength, classOffset, classKey, className)
                    val clockClass = Class.forName(className[0] as String)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val methodLength = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 15
                    val methodOffset = TextUtils.lastIndexOf("", '0', 0) + 23
                    val methodKey = TextUtils.indexOf("", "").toChar()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeWide(methodLength, methodOffset, methodKey, methodName)
                    // The clock is a static no-argument method on a class named by decodeWide; its
                    // boxed result must be a Long or the cast throws.
                    val now = clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                    // Recent means the stamp is at most 1904 clock units old: with stamp 10000, a
                    // reading of 11904 reuses the stored values and 11905 refreshes them.
                    stamp + 1904L >= now
                }
            } catch (e: Exception) {
                // Any failure in the lookup becomes a RuntimeException with no message and no
                // cause.
                throw RuntimeException()
            }
            val values: Array<Any?>
            // In the recent case the stored array is read back from a static field; its name uses
            // the negated byte at stringBytes[25] and the byte at stringBytes[32], the same
            // arguments the refresh branch uses when it writes the array.
            if (recent) {
                val holder = ClassResolver.resolve(
                    99 - TextUtils.indexOf("", "", 0),
                    8 - (ViewConfiguration.getEdgeSlop() shr 16),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                ) as Class<*>
                val bytes = stringBytes
                val first = (-bytes[25]).toByte()
                val second = bytes[32]
                values = holder.getField(decodeName(first.toShort(), second.toShort(), second.toInt()))
                    .get(null) as Array<Any?>
            } else {
                // Refresh branch: the application context is taken from the static getter of a
                // class named by decodeWide, and the check values are then rebuilt from it.
                val realtime = SystemClock.elapsedRealtimeNanos()
                val ownerLength = 27 - realtime.compareTo(0L)
                val ownerOffset = 37 - TextUtils.indexOf("", "")
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val ownerKey = packedPosition.compareTo(0L).toChar()
                val ownerName = arrayOfNulls<Any>(1)
                decodeWide(ownerLength, ownerOffset, ownerKey, ownerName)
                val ownerClass = Class.forName(ownerName[0] as String)
                val getterLength = 18 - View.MeasureSpec.getMode(0)
                val getterOffset = (ViewConfiguration.getEdgeSlop() shr 16) + 63
                val getterKey = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 38785).toChar()
                val getterName = arrayOfNulls<Any>(1)
                decodeWide(getterLength, getterOffset, getterKey, getterName)
                var context = ownerClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is used when there is one; a null getter result
                    // stays null.
                    context = context.applicationContext
                }
                // Without a context the check is skipped and the midpoint is still returned.
                if (context == null) {
                    return@check
                }
                // code comes from a static one-parameter method, taking Object, that is called
                // with this object; both the class name and the method name come from decodeBytes.
                val code: Int = try {
                    val arguments = arrayOf<Any?>(this)
                    val first = bytesTable[25]
                    val second = bytesTable[7]
                    val className = arrayOfNulls<Any>(1)
                    decodeBytes(first, second.toShort(), 36, className)
                    val codeClass = Class.forName(className[0] as String)
                    val third = bytesTable[7]
                    val fourth = third
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytes(third, fourth.toShort(), (fourth.toInt() or 0x14).toByte(), methodName)
                    codeClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *arguments) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The values come from a static three-parameter method called with (context, code,
                // 4); reflection boxes and unboxes the two ints.
                values = try {
                    val arguments = arrayOfNulls<Any>(3)
                    arguments[2] = 4
                    arguments[1] = code
                    arguments[0] = context
                    val first = dataBytes[18]
                    // decodeClass gets the same byte for base and size here, and the class name
                    // and the method name swap which byte serves as offset.
                    val valuesClass = Class.forName(decodeClass(first, first, (-dataBytes[6]).toByte()))
                    val second = (-dataBytes[6]).toByte()
                    val methodName = decodeClass(second, second, dataBytes[18])
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val third = bytesTable[32]
                    val fourth = bytesTable[25]
                    val fifth = bytesTable[9]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeBytes(third, fourth.toShort(), fifth, typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    // getMethod needs an exact signature match: a type named by decodeBytes, then
                    // two primitive ints (int.class, not Integer).
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    valuesClass.getMethod(methodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The rebuilt array is written back to the static field that the recent branch
                // reads, so later calls inside the time window can reuse it.
                val storeIndex = 99 - View.MeasureSpec.getSize(0)
                val storeCount = 7 - ImageFormat.getBitsPerPixel(0)
                val storeRealtime = SystemClock.elapsedRealtimeNanos()
                val store = ClassResolver.resolve(
                    storeIndex, storeCount, (1 - storeRealtime.compareTo(0L)).toChar()
                ) as Class<*>
                val bytes = stringBytes
                val first = (-bytes[25]).toByte()
                val second = bytes[32]
                store.getField(decodeName(first.toShort(), second.toShort(), second.toInt())).set(null, values)
                // The clock is read again so the stored stamp reflects when the values were
                // rebuilt, not when the check began.
                val now: Long = try {
                    val clockLength = 22 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val clockOffset = TextUtils.getOffsetAfter("", 0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val clockKey = (1 - threadTime.compareTo(-1L)).toChar()
                    val clockName = arrayOfNulls<Any>(1)
                    decodeWide(clockLength, clockOffset, clockKey, clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val readLength = 15 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val readOffset = Color.blue(0) + 22
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val readKey = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                    val readName = arrayOfNulls<Any>(1)
                    decodeWide(readLength, readOffset, readKey, readName)
                    clockClass.getDeclaredMethod(readName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val floatValue = TypedValue.complexToFloat(0)
                val stampHolder = ClassResolver.resolve(
                    (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1) + 99,
                    8 - KeyEvent.normalizeMetaState(0),
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                ) as Class<*>
                val stampBytes = stringBytes
                val third = stampBytes[10]
                val fourth = stampBytes[25]
                // Writes the stamp under the name decoded from stringBytes positions 10 and 25,
                // the field read at the start of the check.
                stampHolder.getField(decodeName(third.toShort(), fourth.toShort(), fourth.toInt())).set(null, now)
            }
            // values must hold IntArrays at indexes 0 and 1; only their first elements are
            // compared, and a missing index or another type throws.
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch the array is passed to two static methods on resolved classes, and
                // each one's exception is unwrapped and rethrown as above.
                val results = ArrayList<Any?>()
                val firstResult: Any? = try {
                    val arguments = arrayOf<Any?>(values)
                    (ClassResolver.resolve(
                        KeyEvent.getModifierMetaStateMask().toByte() + 1210,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 34,
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(firstResult)
                val secondResult: Any? = try {
                    val arguments = arrayOf<Any?>(values)
                    val index = ((Process.getThreadPriority(0) + 20) shr 6) + 1209
                    val cpuTime = Process.getElapsedCpuTime()
                    (ClassResolver.resolve(
                        index,
                        cpuTime.compareTo(0L) + 33,
                        (48 - AndroidCharacter.getMirror('0').code).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(secondResult)
                // The exception message carries the value from values[0], and invoke returns
                // nothing on this path.
                throw RuntimeException(actual.toString())
            }
        }
        // Integer division truncates toward zero: left 0, right 101 and width 0 give 50, and a
        // width larger than the rectangle gives a start left of t.left, e.g. left 0, right 100 and
        // width 140 give -20.
        return t.left + (t.right - t.left - r.width) / 2
    }

    /**
     * Builds a string of length characters from chars starting at offset and stores it in out[0],
     * since the method has no return value.
     */
    private fun decodeWide(length: Int, offset: Int, key: Char, out: Array<Any?>) {
        val counter = LoopCounter()
        val data = LongArray(length)
        counter.index = 0
        while (counter.index < length) {
            // Each character's code is xored with MASK and cut to 16 bits, then xored with index *
            // (MASK xor seed) and with key; the next loop cuts the result to 16 bits again, so
            // only the low 16 bits of every term matter.
            data[counter.index] = (chars[counter.index + offset].code.toLong() xor MASK).toInt().toChar().code.toLong() xor
                    (counter.index * (MASK xor seed)) xor key.code.toLong()
            counter.index++
        }
        val decoded = CharArray(length)
        counter.index = 0
        while (counter.index < length) {
            decoded[counter.index] = data[counter.index].toInt().toChar()
            counter.index++
        }
        out[0] = String(decoded)
    }

    // Each decoded byte maps to one char (ISO-8859-1).
    private fun decodeName(offset: Short, size: Short, base: Int): String {
        // The string is built by running addition: the first byte is 119 - base * 54 and each
        // later byte adds the next source byte plus 2. Reading starts at source[offset + 5]
        // because index is advanced before each read, and length is size * 26 + 5; size 0 gives 5
        // bytes, and size -1 gives a negative length, so ByteArray throws
        // NegativeArraySizeException.
        val source = stringBytes
        val length = size * 26 + 5
        var index = offset + 4
        var value = 119 - base * 54
        val decoded = ByteArray(length)
        if (source == null) {
            value = value + length + 2
        }
        var position = 0
        while (true) {
            val next = position + 1
            decoded[position] = value.toByte()
            index++
            if (next == length) {
                return String(decoded, Charsets.ISO_8859_1)
            }
            // The sum stays an Int and is cut to its low 8 bits only when stored, so wraparound
            // past 255 has no effect on later bytes.
            val step = source[index]
            position = next
            value = value + step + 2
        }
    }

    /**
     * Same running-sum scheme: the first byte is 99 - base * 17, each later byte adds the next
     * source byte plus 3, and reading starts at source[offset * 27 + 4]. The length is 57 - size *
     * 29, so size 1 gives 28 bytes, size 2 gives -1, which throws NegativeArraySizeException, and
     * size 0 gives 57.
     */
    private fun decodeClass(base: Byte, size: Byte, offset: Byte): String {
        val length = 57 - size * 29
        val source = dataBytes
        var index = offset * 27 + 4
        var value = 99 - base * 17
        val decoded = ByteArray(length)
        if (source == null) {
            index++
            value = value + length + 3
        }
        var position = 0
        while (true) {
            val next = position + 1
            decoded[position] = value.toByte()
            if (next == length) {
                return String(decoded, Charsets.ISO_8859_1)
            }
            val step = source[index]
            index++
            value = value + step + 3
            position = next
        }
    }

    /**
     * Must run before any decodeWide call; the init block makes sure of this for every call to
     * invoke.
     */
    private fun initTables() {
        seed = 2711030822336026987L
        chars = charArrayOf()
    }

    /**
     * Running sum starting at 106 - base, with each later byte adding the next source byte minus
     * 4. Reading starts at source[offset + 5] because index is advanced first, and the length is
     * 23 - size * 7: size 3 gives 2 bytes and size 4 or more throws NegativeArraySizeException.
     * The result goes to out[0].
     */
    private fun decodeBytes(base: Byte, size: Short, offset: Byte, out: Array<Any?>) {
        var index = offset + 4
        val source = bytesTable
        val length = 23 - size * 7
        var value = 106 - base
        val decoded = ByteArray(length)
        if (source == null) {
            value = value + length - 4
        }
        var position = 0
        while (true) {
            index++
            val next = position + 1
            decoded[position] = value.toByte()
            if (next == length) {
                out[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            value = value + source[index] - 4
            position = next
        }
    }
}
