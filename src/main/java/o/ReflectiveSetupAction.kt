/*
 * Acts as a predicate that returns whether its argument is a RumInternalProxy, after first running
 * a consistency check built on reflection. The check takes an object array either from a stored
 * static field, when a stored counter is recent enough, or builds it anew. To build it, it fetches
 * the application Context, gets an int from a method found by reflection, passes both to a factory
 * method, and stores the new array and a fresh counter back. The two private char and byte
 * decoders rebuild the class, method and field names at run time. Finally it compares the first
 * ints of the array's two IntArray elements and fails when they differ.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlin.math.sign

public object ReflectiveSetupAction : (Any?) -> Boolean {

    @JvmField
    val encodedBytes: ByteArray = byteArrayOf()

    @JvmField
    val byteLimit: Int = 125

    private var nameBytes: ByteArray = byteArrayOf()

    @JvmField
    val remoteActionKey: Int = 66

    private var audioAttributesKey: Int = 0

    /**
     * initKey must run before any decodeChars call, because decodeChars subtracts a value derived
     * from audioAttributesKey, which is 0 until this point.
     */
    init {
        initKey()
    }

    private fun initKey() {
        audioAttributesKey = 505825928
    }

    /** Rebuilds a class or method name from [nameBytes] and stores it in bArr[0]. */
    private fun decodeBytes(offset: Byte, length: Short, alnum: Short, bArr: Array<Any?>) {
        // Output length is offset*4+16, so offset 0 gives 16 bytes. Each later byte is the
        // previous value minus the next source byte plus 2, with the source index starting just
        // past 18-alnum*15.
        var index: Int = 18 - alnum * 15
        var value: Int = 106 - length
        val bytes: ByteArray? = nameBytes
        val size: Int = offset * 4 + 16
        val bArr2 = ByteArray(size)
        val bLength: Int = size - 1
        var i2: Int
        if (bytes == null) {
            value = value - index + 2
            i2 = 0
        } else {
            i2 = 0
        }
        while (true) {
            bArr2[i2] = value.toByte()
            if (i2 == bLength) {
                bArr[0] = String(bArr2, Charsets.ISO_8859_1)
                return
            }
            index++
            i2++
            value = value - bytes!![index] + 2
        }
    }

    /** Shifts each char, rotates the result left by [key] and optionally reverses it; stores it in output[0]. */
    private fun decodeChars(xml: CharArray, reverse: Boolean, key: Int, offset: Int, initialValue: Int, output: Array<Any?>) {
        // Every char is raised by initialValue and lowered by the key-derived amount. Then a
        // positive key rotates the array left: with offset 5 and key 2, abcde becomes cdeab, and
        // reverse then gives baedc.
        val ss = DecodeChars()
        var ss5 = CharArray(offset)
        ss.index = 0
        while (ss.index < offset) {
            ss.current = xml[ss.index]
            ss5[ss.index] = (ss.current.code + initialValue).toChar()
            ss5[ss.index] = (ss5[ss.index].code - (audioAttributesKey.toLong() xor 0x1062fe1e1e264a0cL).toInt()).toChar()
            ss.index++
        }
        if (key > 0) {
            ss.shift = key
            val ss2 = CharArray(offset)
            System.arraycopy(ss5, 0, ss2, 0, offset)
            System.arraycopy(ss2, 0, ss5, offset - ss.shift, ss.shift)
            System.arraycopy(ss2, ss.shift, ss5, 0, offset - ss.shift)
        }
        if (reverse) {
            val ss3 = CharArray(offset)
            ss.index = 0
            while (ss.index < offset) {
                ss3[ss.index] = ss5[offset - ss.index - 1]
                ss.index++
            }
            ss5 = ss3
        }
        output[0] = String(ss5)
    }

    /** Rebuilds a field or method name from [encodedBytes]. */
    private fun decodeString(offset: Byte, length: Short, key: Short): String {
        val bytes: ByteArray? = encodedBytes
        // Each next byte is the running sum of the previous byte and the next source byte. Key 1
        // gives a 28-byte result starting from length*37+82, with reading from index 31-offset*27
        // onward.
        var index: Int = 31 - offset * 27
        val size: Int = key * 23 + 5
        var value: Int = length * 37 + 82
        val bArr = ByteArray(size)
        var i2 = -1
        val bLength: Int = size - 1
        if (bytes == null) {
            value = index + bLength
            index++
            i2 = -1
        }
        while (true) {
            i2++
            bArr[i2] = value.toByte()
            if (i2 == bLength) {
                return String(bArr, Charsets.ISO_8859_1)
            }
            val b = bytes!![index]
            index++
            value += b
        }
    }

    /**
     * The argument is only type-tested at the end and plays no part in the check itself.
     */
    override fun invoke(context: Any?): Boolean {
        try {
            val objArr2: Array<Any?>?
            // The stored pair is reused unless its stored counter is -1 or lags more than 1884 behind the current one.
            val cacheValid: Boolean = try {
                // Thread priority plus 20 lies in 0..39, so shifting it right by 6 gives 0.
                // Color.argb(0,0,0,0) is 0, so the first two arguments are 91 and 8.
                val cls = ClassResolver.resolve(91 - (Process.getThreadPriority(0) + 20 shr 6), Color.argb(0, 0, 0, 0) + 8,
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 43856).toChar()) as Class<*>
                // The counter field name uses (-e, -e-1, -e), where e is encodedBytes[14]. The
                // array field name uses (e+1, -e, -e-1), so the two decoded names differ.
                val b = (-encodedBytes[14]).toByte()
                val longValue = cls.getField(decodeString(b, (b - 1).toByte().toShort(), (-encodedBytes[14]).toByte().toShort())).getLong(null)
                // A stored -1 counts as no cached value and forces a rebuild.
                if (longValue == -1L) {
                    false
                } else {
                    val time = longValue + 1884L
                    val bArr2 = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), false, 7 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        22 - (ViewConfiguration.getLongPressTimeout() shr 16), SystemClock.elapsedRealtimeNanos().sign + 230, bArr2)
                    val forName = Class.forName(bArr2[0] as String)
                    val bArr3 = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), true, 12 - ExpandableListView.getPackedPositionGroup(0L),
                        15 - Drawable.resolveOpacity(0, 0), (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 235, bArr3)
                    // With a stored counter of 1000, the cache stays valid while the current value
                    // from the reflective call is at most 2884.
                    !(time < forName.getDeclaredMethod(bArr3[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any reflective failure here becomes a bare RuntimeException with no cause
                // attached.
                throw RuntimeException()
            }
            if (cacheValid) {
                val cls2 = ClassResolver.resolve(91 - Color.argb(0, 0, 0, 0), TextUtils.getOffsetBefore("", 0) + 8,
                    (43856 - View.resolveSize(0, 0)).toChar()) as Class<*>
                val b = (encodedBytes[14] + 1).toByte()
                val b1 = (-encodedBytes[14]).toByte()
                // This uses the same decodeString arguments as the later write, so the cached path
                // reads the array stored by an earlier rebuild.
                objArr2 = cls2.getField(decodeString(b, b1.toShort(), (b1 - 1).toByte().toShort())).get(null) as Array<Any?>?
            } else {
                val bArr4 = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, 23 - (ViewConfiguration.getTouchSlop() shr 8),
                    25 - ExpandableListView.getPackedPositionForChild(0, 0).sign, 231 - (ViewConfiguration.getTouchSlop() shr 8), bArr4)
                val forName = Class.forName(bArr4[0] as String)
                val bArr5 = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 14,
                    18 - KeyEvent.keyCodeFromString(""), 239 - Process.getElapsedCpuTime().sign, bArr5)
                // The Context comes from a static no-argument method and is narrowed to its
                // application context.
                var applicationContext = forName.getMethod(bArr5[0] as String).invoke(null) as Context?
                if (applicationContext != null) {
                    applicationContext = applicationContext.applicationContext
                }
                // With no Context available, the consistency check is skipped and only the type
                // test decides the result.
                if (applicationContext == null) {
                    return context is RumInternalProxy
                }
                // This object itself is passed as the single Object argument. The catch rethrows
                // the wrapped cause when there is one, so callers see the underlying exception
                // rather than the reflection wrapper.
                val intValue: Int = try {
                    val args = arrayOf<Any?>(this)
                    // The class name uses nameBytes[5]-1 for all three arguments. The method name
                    // keeps that offset but uses nameBytes[5] for length and alnum, so it decodes
                    // differently.
                    val b = (nameBytes[5] - 1).toByte()
                    val b1 = b
                    val classOut = arrayOfNulls<Any>(1)
                    decodeBytes(b, b1.toShort(), b1.toShort(), classOut)
                    val cls = Class.forName(classOut[0] as String)
                    val b2 = (nameBytes[5] - 1).toByte()
                    val b3 = nameBytes[5]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeBytes(b2, b3.toShort(), b3.toShort(), methodOut)
                    cls.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (th: Throwable) {
                    val cause = th.cause
                    throw if (cause != null) cause else th
                }
                objArr2 = try {
                    // The argument order must match the (Context, int) signature looked up below.
                    val args = arrayOfNulls<Any>(2)
                    args[1] = intValue
                    args[0] = applicationContext
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val cls = ClassResolver.resolve(90 - MotionEvent.axisFromString(""), View.getDefaultSize(0, 0) + 8,
                        (43856 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar()) as Class<*>
                    val b = (encodedBytes[14] + 1).toByte()
                    val b1 = (-encodedBytes[14]).toByte()
                    // The factory method name is decoded with the same arguments as the cached
                    // array field, so both carry the same name.
                    cls.getMethod(decodeString(b, b1.toShort(), (b1 - 1).toByte().toShort()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Array<Any?>?
                } catch (th: Throwable) {
                    val cause = th.cause
                    throw if (cause != null) cause else th
                }
                val cls3 = ClassResolver.resolve(91 - (KeyEvent.getMaxKeyCode() shr 16), Drawable.resolveOpacity(0, 0) + 8,
                    (43856 - Color.argb(0, 0, 0, 0)).toChar()) as Class<*>
                val b = (encodedBytes[14] + 1).toByte()
                val b1 = (-encodedBytes[14]).toByte()
                // Storing the new array makes later calls take the cached path while the counter
                // stays recent.
                cls3.getField(decodeString(b, b1.toShort(), (b1 - 1).toByte().toShort())).set(null, objArr2)
                // The current counter is read here and written to the counter field below,
                // resetting the recency window used by the cache check.
                val longValue2: Long = try {
                    val bArr6 = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), false, View.getDefaultSize(0, 0) + 7, 22 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        ExpandableListView.getPackedPositionChild(0L) + 232, bArr6)
                    val forName2 = Class.forName(bArr6[0] as String)
                    val bArr7 = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), true, 11 - ImageFormat.getBitsPerPixel(0), (ViewConfiguration.getScrollBarSize() shr 8) + 15,
                        235 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), bArr7)
                    forName2.getDeclaredMethod(bArr7[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val cls4 = ClassResolver.resolve(SystemClock.elapsedRealtimeNanos().sign + 90, (KeyEvent.getMaxKeyCode() shr 16) + 8,
                    (43856 - (Process.myPid() shr 22)).toChar()) as Class<*>
                val b2 = (-encodedBytes[14]).toByte()
                cls4.getField(decodeString(b2, (b2 - 1).toByte().toShort(), (-encodedBytes[14]).toByte().toShort())).set(null, longValue2)
            }
            // Element 1 and element 0 must be IntArrays. A null array or element throws
            // NullPointerException through !!.
            val i2 = (objArr2!![1] as IntArray?)!![0]
            val i3 = (objArr2[0] as IntArray?)!![0]
            if (i3 != i2) {
                // A MismatchReport is built from both values and 4 before failing.
                MismatchReport(i3, i2, 4)
                // Unboxing null throws here on purpose when the two values differ.
                Toast.makeText(null, i3 + (null as Int?)!!, 1).show()
            }
            // When the two values match, the check passes silently and the result depends only on
            // the type test.
            return context is RumInternalProxy
        } catch (th: Throwable) {
            // Failures propagate unchanged to the caller.
            throw th
        }
    }
}
