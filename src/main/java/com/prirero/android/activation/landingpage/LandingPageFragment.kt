package com.prirero.android.activation.landingpage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ActivationRenderValues
import com.prirero.sanofi17.R
import common.AppInfo
import common.CharCipher
import common.ClassLookup
import common.CustomTabArguments
import o.Feature
import common.IntegrityViolation
import common.LandingPageContract
import common.LandingPagePresenter
import common.TemplateRenderer
import common.setOnDebouncedClickListener
import kotlin.math.sign

class LandingPageFragment : ActivationPageFragment(), LandingPageContract.View {
    private lateinit var presenter: LandingPageContract.Presenter
    private lateinit var universalImage: ImageView
    private lateinit var universalDescriptionTextView: TextView
    private lateinit var leftFooterTextView: TextView
    private lateinit var centerFooterTextView: TextView
    private lateinit var rightFooterTextView: TextView
    private lateinit var defaultAppImage: ImageView
    private lateinit var backgroundImageView: ImageView
    private lateinit var scanIconImageView: ImageView
    private var placeFooterInCenter = false

    companion object {
        private const val HTTPS_PREFIX = "https://"
        private const val HTTP_PREFIX = "http://"

        private var charCipherKey = 0L

        @JvmField
        val classNameTable = byteArrayOf()

        @JvmField
        val classNameTableKey = 163

        @JvmField
        val fieldNameTable = byteArrayOf()

        @JvmField
        val fieldNameTableKey = 250

        private val reflectionNameTable = byteArrayOf()

        @JvmField
        val reflectionNameKey = 158

        init {
            initCharCipherKey()
        }

        @JvmStatic
        fun navDirection(): NavDirections = object : NavDirections {
            override val arguments: Bundle = Bundle(0)

            override val actionId: Int
                get() = R.id.to_fragment_landing
        }

        internal fun initCharCipherKey() {
            charCipherKey = 5367026782882697352L
        }

        private fun decodeChars(start: Int, data: CharArray, out: Array<Any?>) {
            val state = CharCipher()
            val chars = CharCipher.unpack(charCipherKey xor 0x1bd8c383114e4d56L, data, start)
            state.index = 4
            while (state.index < chars.size) {
                state.offset = state.index - 4
                chars[state.index] = ((chars[state.index].code xor chars[state.index % 4].code).toLong()
                        xor (state.offset * (charCipherKey xor 0x1bd8c383114e4d56L))).toInt().toChar()
                state.index++
            }
            out[0] = String(chars, 4, chars.size - 4)
        }

        private fun decodeFieldName(first: Byte, second: Byte, third: Byte): String {
            val length = first + 4
            var current = 119 - second
            var index = 86 - third
            val table = fieldNameTable
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                position = 0
                current = last - current + 2
            } else {
                position = 0
            }
            while (true) {
                index++
                decoded[position] = current.toByte()
                if (position == last) {
                    return java.lang.String(decoded, 0).toString()
                }
                position++
                current = current - table[index] + 2
            }
        }

        private fun decodeClassName(first: Byte, second: Byte, third: Byte): String {
            val table = classNameTable
            var current = 119 - third * 22
            val length = 57 - second * 52
            var index = first * 56 + 4
            val decoded = ByteArray(length)
            var position: Int
            if (table == null) {
                val previous = index
                index++
                current = previous - length
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                decoded[position] = current.toByte()
                if (next == length) {
                    return java.lang.String(decoded, 0).toString()
                }
                val step = table[index]
                index++
                current -= step
                position = next
            }
        }

        private fun decodeReflectionName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
            val table = reflectionNameTable
            var index = 40 - second
            val length = third * 7 + 16
            var current = first + 97
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                current = index - current - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                decoded[position] = current.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                current = current - table[index] - 4
                position = next
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeChars(Color.alpha(0), charArrayOf(), clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val clockMethodOffset = 1 - elapsedRealtime.sign
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(clockMethodOffset, charArrayOf(), clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        val slotFirst: Byte = 27
        val slotSecond = (slotFirst.toInt() shl 1).toByte()
        val slotThird: Byte = 30

        // Integrity checks: each reuses its cached value pair while the cache is fresh,
        // otherwise recomputes and stores it, then fails hard when the pair differs.
        run {
            val checkValues: Array<Any?>
            val cacheFresh = try {
                val classOffset = 78 - TextUtils.lastIndexOf("", '0')
                val classLength = 3 - (KeyEvent.getMaxKeyCode() shr 16)
                val minVolume = AudioTrack.getMinVolume()
                val checkedAt = (ClassLookup.find(classOffset, classLength,
                        (7597 - minVolume.sign.toInt()).toChar()) as Class<*>)
                        .getField(decodeFieldName((-fieldNameTable[34]).toByte(), (fieldNameTable[12] - 1).toByte(),
                                (fieldNameTableKey and 0x154).toByte()))
                        .getLong(null)
                checkedAt != -1L && checkedAt + 1883L >=
                        (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheFresh) {
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val valuesClass = ClassLookup.find(packedPosition.sign + 79,
                        (ViewConfiguration.getEdgeSlop() shr 16) + 3,
                        (View.resolveSize(0, 0) + 7597).toChar()) as Class<*>
                checkValues = valuesClass.getField(decodeFieldName(slotFirst, slotSecond, slotThird))
                        .get(null) as Array<Any?>
            } else {
                val instance = try {
                    (ClassLookup.find(View.resolveSizeAndState(0, 0, 0) + 107, View.MeasureSpec.getSize(0) + 16,
                            (24748 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()) as Class<*>)
                            .getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val checksum = try {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassLookup.find(80 - globalActionKeyTimeout.sign, 3 - Drawable.resolveOpacity(0, 0),
                            (TextUtils.indexOf("", '0') + 7598).toChar()) as Class<*>)
                            .getMethod(decodeFieldName(fieldNameTable[9], fieldNameTable[30], 83),
                                    ClassLookup.find(82 - (ViewConfiguration.getEdgeSlop() shr 16),
                                            9 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                            (827 - Process.getGidForName("")).toChar()) as Class<*>)
                            .invoke(null, instance) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = arrayOf(IntArray(1), IntArray(1))
                (checkValues[0] as IntArray)[0] = 0
                (checkValues[1] as IntArray)[0] = checksum
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val realtime = SystemClock.elapsedRealtime()
                val valuesClass = ClassLookup.find(packedPosition.sign + 79, 4 - realtime.sign,
                        ((Process.myTid() shr 22) + 7597).toChar()) as Class<*>
                valuesClass.getField(decodeFieldName(slotFirst, slotSecond, slotThird)).set(null, checkValues)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val classOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 79
                val classLength = 3 - (Process.myPid() shr 22)
                val laterRealtime = SystemClock.elapsedRealtime()
                val timeClass = ClassLookup.find(classOffset, classLength,
                        (7598 - laterRealtime.sign).toChar()) as Class<*>
                timeClass.getField(decodeFieldName((-fieldNameTable[34]).toByte(), (fieldNameTable[12] - 1).toByte(),
                        (fieldNameTableKey and 0x154).toByte())).set(null, now)
            }
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityViolation(actual, expected, 4096)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        run {
            val checkValues: Array<Any?>
            val cacheFresh = try {
                val classOffset = 91 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val maxVolume = AudioTrack.getMaxVolume()
                val timeClass = ClassLookup.find(classOffset, 9 - maxVolume.sign.toInt(),
                        (TextUtils.indexOf("", '0', 0) + 43857).toChar()) as Class<*>
                val checkedAt = timeClass.getField(decodeFieldName(slotFirst, slotSecond, slotThird)).getLong(null)
                checkedAt != -1L && checkedAt + 2010L >=
                        (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheFresh) {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val valuesClass = ClassLookup.find(currentThreadTimeMillis.compareTo(-1L) + 90, Color.green(0) + 8,
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 43856).toChar()) as Class<*>
                checkValues = valuesClass.getField(decodeFieldName(fieldNameTable[9], fieldNameTable[30], 83))
                        .get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.getOffsetBefore("", 0), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(packedPosition.sign, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val instanceCode = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[32]).toByte(), reflectionNameTable[25],
                            reflectionNameTable[25], classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((reflectionNameKey and 0x28).toByte(), (-reflectionNameTable[31]).toByte(),
                            reflectionNameTable[25], methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = instanceCode
                    args[0] = context
                    (ClassLookup.find((ViewConfiguration.getTouchSlop() shr 8) + 91,
                            8 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            (43856 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()) as Class<*>)
                            .getMethod(decodeFieldName(fieldNameTable[108], (fieldNameTable[18] + 1).toByte(), 53),
                                    Context::class.java, Int::class.java)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val minVolume = AudioTrack.getMinVolume()
                val valuesClass = ClassLookup.find(91 - minVolume.sign.toInt(), 8 - KeyEvent.keyCodeFromString(""),
                        (View.MeasureSpec.getMode(0) + 43856).toChar()) as Class<*>
                valuesClass.getField(decodeFieldName(fieldNameTable[9], fieldNameTable[30], 83)).set(null, checkValues)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassLookup.find(91 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        8 - TextUtils.getOffsetAfter("", 0), (43856 - Drawable.resolveOpacity(0, 0)).toChar()) as Class<*>)
                        .getField(decodeFieldName(slotFirst, slotSecond, slotThird)).set(null, now)
            }
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityViolation(actual, expected, 512)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        run {
            val checkValues: Array<Any?>
            val cacheFresh = try {
                val checkedAt = (ClassLookup.find(91 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        8 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        (ExpandableListView.getPackedPositionGroup(0L) + 43856).toChar()) as Class<*>)
                        .getField(decodeFieldName((-fieldNameTable[34]).toByte(), (fieldNameTable[12] - 1).toByte(),
                                (fieldNameTableKey and 0x154).toByte()))
                        .getLong(null)
                checkedAt != -1L && checkedAt + 2048L >=
                        (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheFresh) {
                val valuesClass = ClassLookup.find((KeyEvent.getMaxKeyCode() shr 16) + 91,
                        8 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (TextUtils.indexOf("", '0', 0, 0) + 43857).toChar()) as Class<*>
                checkValues = valuesClass.getField(decodeFieldName((-fieldNameTable[6]).toByte(), fieldNameTable[9],
                        (-fieldNameTable[102]).toByte())).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(-1 - TextUtils.lastIndexOf("", '0', 0), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(ExpandableListView.getPackedPositionChild(0L) + 1, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val instanceCode = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[32]).toByte(), reflectionNameTable[25],
                            reflectionNameTable[25], classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((reflectionNameKey and 0x28).toByte(), (-reflectionNameTable[31]).toByte(),
                            reflectionNameTable[25], methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = instanceCode
                    args[0] = context
                    (ClassLookup.find(KeyEvent.getModifierMetaStateMask().toByte() + 92,
                            7 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (View.getDefaultSize(0, 0) + 43856).toChar()) as Class<*>)
                            .getMethod(decodeFieldName((-fieldNameTable[6]).toByte(), fieldNameTable[9],
                                    (-fieldNameTable[102]).toByte()), Context::class.java, Int::class.java)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val valuesClass = ClassLookup.find(91 - ExpandableListView.getPackedPositionGroup(0L),
                        8 - KeyEvent.normalizeMetaState(0), (43856 - Drawable.resolveOpacity(0, 0)).toChar()) as Class<*>
                valuesClass.getField(decodeFieldName((-fieldNameTable[6]).toByte(), fieldNameTable[9],
                        (-fieldNameTable[102]).toByte())).set(null, checkValues)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeClass = ClassLookup.find(91 - Drawable.resolveOpacity(0, 0),
                        8 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (43856 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()) as Class<*>
                timeClass.getField(decodeFieldName((-fieldNameTable[34]).toByte(), (fieldNameTable[12] - 1).toByte(),
                        (fieldNameTableKey and 0x154).toByte())).set(null, now)
            }
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityViolation(actual, expected, 4)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        run {
            val checkValues: Array<Any?>
            val cacheFresh = try {
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val timeClass = ClassLookup.find(91 - packedPosition.sign,
                        8 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        (43855 - TextUtils.lastIndexOf("", '0')).toChar()) as Class<*>
                val checkedAt = timeClass.getField(decodeFieldName(fieldNameTable[108],
                        (fieldNameTable[18] + 1).toByte(), 53)).getLong(null)
                checkedAt != -1L && checkedAt + 1892L >=
                        (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheFresh) {
                val valuesClass = ClassLookup.find((ViewConfiguration.getEdgeSlop() shr 16) + 91,
                        7 - Process.getGidForName(""), (43856 - Color.blue(0)).toChar()) as Class<*>
                checkValues = valuesClass.getField(decodeFieldName((-fieldNameTable[106]).toByte(), 54,
                        fieldNameTable[9])).get(null) as Array<Any?>
            } else {
                val instanceCode = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[32]).toByte(), reflectionNameTable[25],
                            reflectionNameTable[25], classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((reflectionNameKey and 0x28).toByte(), (-reflectionNameTable[31]).toByte(),
                            reflectionNameTable[25], methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = try {
                    (ClassLookup.find((ViewConfiguration.getLongPressTimeout() shr 16) + 91,
                            View.MeasureSpec.getMode(0) + 8,
                            (43856 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()) as Class<*>)
                            .getMethod(decodeFieldName((-fieldNameTable[6]).toByte(), fieldNameTable[9],
                                    (-fieldNameTable[102]).toByte()), Int::class.java)
                            .invoke(null, instanceCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val valuesClass = ClassLookup.find(91 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        8 - TextUtils.getTrimmedLength(""),
                        (43856 - ExpandableListView.getPackedPositionType(0L)).toChar()) as Class<*>
                valuesClass.getField(decodeFieldName((-fieldNameTable[106]).toByte(), 54, fieldNameTable[9]))
                        .set(null, checkValues)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeClass = ClassLookup.find((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91,
                        8 - View.resolveSizeAndState(0, 0, 0),
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 43856).toChar()) as Class<*>
                timeClass.getField(decodeFieldName(fieldNameTable[108], (fieldNameTable[18] + 1).toByte(), 53))
                        .set(null, now)
            }
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            if (actual != expected) {
                ArrayList<String?>().add(checkValues[2] as String?)
                throw RuntimeException(actual.toString())
            }
        }

        run {
            val checkValues: Array<Any?>
            val cacheFresh = try {
                val checkedAt = (ClassLookup.find(99 - TextUtils.indexOf("", ""),
                        7 - TextUtils.lastIndexOf("", '0'), View.MeasureSpec.getSize(0).toChar()) as Class<*>)
                        .getField(decodeFieldName(slotFirst, slotSecond, slotThird)).getLong(null)
                checkedAt != -1L && checkedAt + 1942L >=
                        (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheFresh) {
                val valuesClass = ClassLookup.find(98 - TextUtils.indexOf("", '0', 0), 8 - Color.blue(0),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()) as Class<*>
                checkValues = valuesClass.getField(decodeFieldName((-fieldNameTable[6]).toByte(), fieldNameTable[9],
                        (-fieldNameTable[102]).toByte())).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.indexOf("", "", 0, 0), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(ViewConfiguration.getKeyRepeatDelay() shr 16, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val instanceCode = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[32]).toByte(), reflectionNameTable[25],
                            reflectionNameTable[25], classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((reflectionNameKey and 0x28).toByte(), (-reflectionNameTable[31]).toByte(),
                            reflectionNameTable[25], methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = instanceCode
                    args[0] = context
                    val classByte = (classNameTable[14] - 1).toByte()
                    val targetClass = Class.forName(decodeClassName(classByte, classByte, classNameTable[14]))
                    val methodByte = classNameTable[14]
                    val methodName = decodeClassName(methodByte, methodByte, (methodByte - 1).toByte())
                    val typeFirst = reflectionNameTable[25]
                    val typeThird = reflectionNameTable[9]
                    val typeNameOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(typeFirst, (typeFirst.toInt() or 0x25).toByte(), typeThird, typeNameOut)
                    val parameterTypes = arrayOf<Class<*>>(Class.forName(typeNameOut[0] as String),
                            Int::class.java, Int::class.java)
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val valuesClass = ClassLookup.find(99 - KeyEvent.getDeadChar(0, 0),
                        8 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()) as Class<*>
                valuesClass.getField(decodeFieldName((-fieldNameTable[6]).toByte(), fieldNameTable[9],
                        (-fieldNameTable[102]).toByte())).set(null, checkValues)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassLookup.find(99 - (Process.myPid() shr 22), TextUtils.indexOf("", "", 0) + 8,
                        (TextUtils.lastIndexOf("", '0') + 1).toChar()) as Class<*>)
                        .getField(decodeFieldName(slotFirst, slotSecond, slotThird)).set(null, now)
            }
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassLookup.find(elapsedCpuTime.sign + 1208, scrollFriction.sign.toInt() + 33,
                            KeyEvent.normalizeMetaState(0).toChar()) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, checkValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ClassLookup.find((ViewConfiguration.getFadingEdgeLength() shr 16) + 1209,
                            33 - TextUtils.indexOf("", '0'), (-1 - TextUtils.lastIndexOf("", '0')).toChar()) as Class<*>)
                            .getMethod("write", Array<Any>::class.java)
                            .invoke(null, checkValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)
        presenter = LandingPagePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131624114, null)
        backgroundImageView = view.findViewById(R.id.backgroundImage)
        universalImage = view.findViewById(R.id.universalImage)
        defaultAppImage = view.findViewById(R.id.defaultAppImage)
        scanIconImageView = view.findViewById(R.id.scanIconImage)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        button = view.findViewById(R.id.button)
        universalDescriptionTextView = view.findViewById(R.id.universalDescriptionTextView)
        progressBar = view.findViewById(R.id.progressBar)
        leftFooterTextView = view.findViewById(R.id.left_footer)
        centerFooterTextView = view.findViewById(R.id.center_footer)
        rightFooterTextView = view.findViewById(R.id.right_footer)
        presenter.loadContent()
        initListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        button.setOnClickListener(null)
        leftFooterTextView.setOnClickListener(null)
        centerFooterTextView.setOnClickListener(null)
        rightFooterTextView.setOnClickListener(null)
        universalDescriptionTextView.setOnClickListener(null)
        scanIconImageView.setOnClickListener(null)
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }
        leftFooterTextView.setOnDebouncedClickListener {
            if (leftFooterTextView.text.isNotBlank()) {
                presenter.onLeftFooterClicked()
            }
        }
        centerFooterTextView.setOnDebouncedClickListener {
            if (centerFooterTextView.text.isNotBlank()) {
                presenter.onCenterFooterClicked()
            }
        }
        rightFooterTextView.setOnDebouncedClickListener {
            if (rightFooterTextView.text.isNotBlank()) {
                presenter.onRightFooterClicked()
            }
        }
        universalDescriptionTextView.setOnDebouncedClickListener {
            presenter.onUniversalAppLabelClicked()
        }
        scanIconImageView.setOnClickListener {
            presenter.onScanIconClicked()
        }
    }

    override fun setLeftFooterLabel(text: String?) {
        leftFooterTextView.text = text
    }

    override fun setCenterFooterLabel(text: String?) {
        centerFooterTextView.text = text
    }

    override fun setRightFooterLabel(text: String?) {
        rightFooterTextView.text = text
    }

    fun placeFooterInCenter() {
        placeFooterInCenter = true
    }

    override fun showUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.GONE
    }

    override fun showFossLibraryLabel() {
        centerFooterTextView.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        centerFooterTextView.visibility = View.GONE
    }

    override fun setUniversalAppLabel(label: String) {
        universalDescriptionTextView.text = label
    }

    override fun createMailIntent(footer: ActivationInfo.Footer) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "message/rfc822"
        intent.putExtra("android.intent.extra.EMAIL", arrayOf(footer.email))
        intent.putExtra("android.intent.extra.SUBJECT",
                Feature.resolve(footer.subject) + " (" + AppInfo.current().versionLabel() + ")")
        intent.putExtra("android.intent.extra.TEXT", Feature.resolve(footer.body))
        startActivityForResult(Intent.createChooser(intent, null), 27083)
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        val renderedUrl: String = TemplateRenderer.render(footer.url, ActivationRenderValues())
        val url = checkUrlIsStartingWithHttp(renderedUrl)
        findNavController().navigate(R.id.to_custom_tab, CustomTabArguments.forUrl(url), null, null)
    }

    private fun checkUrlIsStartingWithHttp(url: String): String {
        return if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) HTTP_PREFIX + url else url
    }

    override fun showUniversalAppImage() {
        if (isAdded) {
            universalImage.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            defaultAppImage.visibility = View.GONE
            backgroundImageView.setImageDrawable(resources.getDrawable(2131231101, null))
            universalImage.setImageDrawable(resources.getDrawable(2131231406, null))
            val animation = AnimationUtils.loadAnimation(requireContext(), 2130772000)
            universalImage.startAnimation(animation)
        }
    }

    override fun themeUniversalAppImageBackgroundColor() {
        backgroundImageView.setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN)
    }

    override fun showDefaultAppImage() {
        if (isAdded) {
            universalImage.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
            defaultAppImage.visibility = View.VISIBLE
            defaultAppImage.setImageDrawable(resources.getDrawable(2131231016, null))
            val helper: ThemeHelper = themeHelper
            helper.applyStyle("splash", null, defaultAppImage, helper.defaultStyle, null)
            val animation = AnimationUtils.loadAnimation(requireContext(), 2130772000)
            defaultAppImage.startAnimation(animation)
        }
    }

    override fun showScanIcon() {
        scanIconImageView.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        scanIconImageView.visibility = View.GONE
    }

    override fun showOpenSourceDialog() {
        OpenSourceDialog().show(childFragmentManager, "open_source_dialog")
    }
}
