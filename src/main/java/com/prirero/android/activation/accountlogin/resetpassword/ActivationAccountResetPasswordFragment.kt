package com.prirero.android.activation.accountlogin.resetpassword

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.sanofi17.R
import shared.ClassResolver
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import o.DecodeCursor as IndexHolder
import shared.ResetPasswordContract
import shared.ResetPasswordPresenter
import shared.WorkStarter
import kotlin.math.sign

class ActivationAccountResetPasswordFragment : ActivationPageFragment(), ResetPasswordContract.View {

    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var presenter: ResetPasswordContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        var token = ""
        val timeClassArgs = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), byteArrayOf(), timeClassArgs)
        val timeSourceClass = timeClassArgs[0] as String
        val timeMethodArgs = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), byteArrayOf(), timeMethodArgs)
        val timeSourceMethod = timeMethodArgs[0] as String

        // Runtime integrity checks: each compares a cached value with a freshly computed one
        // and deliberately crashes when they differ.
        run {
            val stale = try {
                val stamp = (ClassResolver.resolveClass(
                    79 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (7597 - TextUtils.indexOf("", "")).toChar()
                ) as Class<*>).getField(
                    decodeText(shiftTable[30].toInt(), (-shiftTable[3]).toByte().toInt(), (shiftTable[12] - 1).toByte().toShort())
                ).getLong(null)
                stamp == -1L || stamp + 2010L < (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val checks: Array<*>
            if (!stale) {
                val first = ImageFormat.getBitsPerPixel(0) + 80
                val elapsed = SystemClock.elapsedRealtime()
                val holder = ClassResolver.resolveClass(
                    first,
                    elapsed.sign + 2,
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 7597).toChar()
                ) as Class<*>
                val key = shiftTable[63]
                checks = holder.getField(decodeText(key.toInt(), (key.toInt() or 0x1c).toByte().toInt(), 54.toShort())).get(null) as Array<*>
            } else {
                val instance = try {
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val elapsed = SystemClock.elapsedRealtime()
                    (ClassResolver.resolveClass(
                        zoomTimeout.sign + 106,
                        17 - elapsed.sign,
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 24748).toChar()
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val checksum = try {
                    (ClassResolver.resolveClass(
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 79,
                        3 - TextUtils.getCapsMode("", 0, 0),
                        (7597 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                    ) as Class<*>).getMethod(
                        decodeText((-shiftTable[106]).toByte().toInt(), 83, shiftTable[30].toShort()),
                        ClassResolver.resolveClass(
                            82 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 9,
                            (828 - KeyEvent.keyCodeFromString("")).toChar()
                        ) as Class<*>
                    ).invoke(null, instance) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                checks = arrayOf<Any?>(IntArray(1), IntArray(1))
                (checks[0] as IntArray)[0] = 0
                (checks[1] as IntArray)[0] = checksum
                val holder = ClassResolver.resolveClass(
                    78 - TextUtils.indexOf("", '0', 0, 0),
                    3 - ExpandableListView.getPackedPositionGroup(0L),
                    (7597 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                ) as Class<*>
                val key = shiftTable[63]
                holder.getField(decodeText(key.toInt(), (key.toInt() or 0x1c).toByte().toInt(), 54.toShort())).set(null, checks)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolveClass(
                    TextUtils.indexOf("", '0', 0, 0) + 80,
                    TextUtils.indexOf("", "", 0, 0) + 3,
                    (7645 - AndroidCharacter.getMirror('0').code).toChar()
                ) as Class<*>
                stampHolder.getField(
                    decodeText(shiftTable[30].toInt(), (-shiftTable[3]).toByte().toInt(), (shiftTable[12] - 1).toByte().toShort())
                ).set(null, now)
            }
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                WorkStarter(actual, expected, 4096)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        run contextCheck@{
            val stale = try {
                val first = 91 - Color.red(0)
                val complexValue = TypedValue.complexToFloat(0)
                val holder = ClassResolver.resolveClass(
                    first,
                    8 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1),
                    (43856 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                ) as Class<*>
                val key = shiftTable[63]
                val stamp = holder.getField(decodeText(key.toInt(), (key.toInt() or 0x1c).toByte().toInt(), 54.toShort())).getLong(null)
                stamp == -1L || stamp + 1876L < (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val checks: Array<*>
            if (!stale) {
                val holder = ClassResolver.resolveClass(
                    91 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    8 - (android.os.Process.myTid() shr 22),
                    (Gravity.getAbsoluteGravity(0, 0) + 43856).toChar()
                ) as Class<*>
                checks = holder.getField(decodeText((-shiftTable[106]).toByte().toInt(), 83, shiftTable[30].toShort())).get(null) as Array<*>
            } else {
                val contextClassArgs = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), contextClassArgs)
                val contextClass = Class.forName(contextClassArgs[0] as String)
                val contextMethodArgs = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), contextMethodArgs)
                var context = contextClass.getMethod(contextMethodArgs[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@contextCheck
                }
                val ownerHash = try {
                    val classFirst = (-nameTable[32]).toByte()
                    val classSecond = nameTable[25]
                    val hashClassArgs = arrayOfNulls<Any>(1)
                    decodeName(classFirst.toShort(), (classFirst.toInt() shl 2).toByte().toInt(), classSecond.toInt(), hashClassArgs)
                    val hashClass = Class.forName(hashClassArgs[0] as String)
                    val methodFirst = (nameTable[30] + 1).toByte()
                    val methodSecond = nameTable[25]
                    val hashMethodArgs = arrayOfNulls<Any>(1)
                    decodeName(methodFirst.toShort(), 21, methodSecond.toInt(), hashMethodArgs)
                    hashClass.getMethod(hashMethodArgs[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                checks = try {
                    (ClassResolver.resolveClass(
                        91 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 8,
                        (43856 - TextUtils.getOffsetBefore("", 0)).toChar()
                    ) as Class<*>).getMethod(
                        decodeText(shiftTable[15].toInt(), 53, (shiftTable[18] + 1).toByte().toShort()),
                        Context::class.java,
                        Int::class.java
                    ).invoke(null, context, ownerHash) as Array<*>
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                val holder = ClassResolver.resolveClass(
                    92 - elapsedNanos.sign,
                    8 - View.combineMeasuredStates(0, 0),
                    (43856 - View.getDefaultSize(0, 0)).toChar()
                ) as Class<*>
                holder.getField(decodeText((-shiftTable[106]).toByte().toInt(), 83, shiftTable[30].toShort())).set(null, checks)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolveClass(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 91,
                    Drawable.resolveOpacity(0, 0) + 8,
                    (Color.blue(0) + 43856).toChar()
                ) as Class<*>
                val key = shiftTable[63]
                stampHolder.getField(decodeText(key.toInt(), (key.toInt() or 0x1c).toByte().toInt(), 54.toShort())).set(null, now)
            }
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                WorkStarter(actual, expected, 512)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        run contextCheck@{
            val stale = try {
                val stamp = (ClassResolver.resolveClass(
                    91 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 8,
                    (43856 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                ) as Class<*>).getField(
                    decodeText(shiftTable[30].toInt(), (-shiftTable[3]).toByte().toInt(), (shiftTable[12] - 1).toByte().toShort())
                ).getLong(null)
                stamp == -1L || stamp + 1891L < (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val checks: Array<*>
            if (!stale) {
                val first = TextUtils.indexOf("", '0', 0) + 92
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val holder = ClassResolver.resolveClass(
                    first,
                    zoomTimeout.sign + 7,
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 43856).toChar()
                ) as Class<*>
                checks = holder.getField(decodeText(28, (-shiftTable[102]).toByte().toInt(), shiftTable[9].toShort())).get(null) as Array<*>
            } else {
                val contextClassArgs = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), contextClassArgs)
                val contextClass = Class.forName(contextClassArgs[0] as String)
                val contextMethodArgs = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), contextMethodArgs)
                var context = contextClass.getMethod(contextMethodArgs[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@contextCheck
                }
                val ownerHash = try {
                    val classFirst = (-nameTable[32]).toByte()
                    val classSecond = nameTable[25]
                    val hashClassArgs = arrayOfNulls<Any>(1)
                    decodeName(classFirst.toShort(), (classFirst.toInt() shl 2).toByte().toInt(), classSecond.toInt(), hashClassArgs)
                    val hashClass = Class.forName(hashClassArgs[0] as String)
                    val methodFirst = (nameTable[30] + 1).toByte()
                    val methodSecond = nameTable[25]
                    val hashMethodArgs = arrayOfNulls<Any>(1)
                    decodeName(methodFirst.toShort(), 21, methodSecond.toInt(), hashMethodArgs)
                    hashClass.getMethod(hashMethodArgs[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                checks = try {
                    val holder = ClassResolver.resolveClass(
                        90 - TextUtils.lastIndexOf("", '0', 0),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 8,
                        (View.MeasureSpec.getMode(0) + 43856).toChar()
                    ) as Class<*>
                    holder.getMethod(
                        decodeText(28, (-shiftTable[102]).toByte().toInt(), shiftTable[9].toShort()),
                        Context::class.java,
                        Int::class.java
                    ).invoke(null, context, ownerHash) as Array<*>
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val holder = ClassResolver.resolveClass(
                    91 - View.MeasureSpec.getMode(0),
                    8 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (43856 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                ) as Class<*>
                holder.getField(decodeText(28, (-shiftTable[102]).toByte().toInt(), shiftTable[9].toShort())).set(null, checks)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolveClass(
                    91 - ExpandableListView.getPackedPositionType(0L),
                    Gravity.getAbsoluteGravity(0, 0) + 8,
                    (TextUtils.indexOf("", "") + 43856).toChar()
                ) as Class<*>
                stampHolder.getField(
                    decodeText(shiftTable[30].toInt(), (-shiftTable[3]).toByte().toInt(), (shiftTable[12] - 1).toByte().toShort())
                ).set(null, now)
            }
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                WorkStarter(actual, expected, 4)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        run {
            val stale = try {
                val first = 91 - View.resolveSizeAndState(0, 0, 0)
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassResolver.resolveClass(
                    first,
                    7 - packedChild.sign,
                    (43856 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                ) as Class<*>
                val key = shiftTable[15]
                val stamp = holder.getField(decodeText(key.toInt(), 53, (shiftTable[18] + 1).toByte().toShort())).getLong(null)
                stamp == -1L || stamp + 1905L < (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val checks: Array<*>
            if (!stale) {
                val holder = ClassResolver.resolveClass(
                    TextUtils.lastIndexOf("", '0') + 92,
                    8 - (ViewConfiguration.getScrollBarSize() shr 8),
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 43856).toChar()
                ) as Class<*>
                val key = shiftTable[9]
                val keyCopy = key
                checks = holder.getField(decodeText(key.toInt(), keyCopy.toInt(), (keyCopy.toInt() or 0x36).toByte().toShort())).get(null) as Array<*>
            } else {
                val ownerHash = try {
                    val classFirst = (-nameTable[32]).toByte()
                    val classSecond = nameTable[25]
                    val hashClassArgs = arrayOfNulls<Any>(1)
                    decodeName(classFirst.toShort(), (classFirst.toInt() shl 2).toByte().toInt(), classSecond.toInt(), hashClassArgs)
                    val hashClass = Class.forName(hashClassArgs[0] as String)
                    val methodFirst = (nameTable[30] + 1).toByte()
                    val methodSecond = nameTable[25]
                    val hashMethodArgs = arrayOfNulls<Any>(1)
                    decodeName(methodFirst.toShort(), 21, methodSecond.toInt(), hashMethodArgs)
                    hashClass.getMethod(hashMethodArgs[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                checks = try {
                    val first = Color.green(0) + 91
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolveClass(
                        first,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 8,
                        (TextUtils.getOffsetAfter("", 0) + 43856).toChar()
                    ) as Class<*>).getMethod(
                        decodeText(28, (-shiftTable[102]).toByte().toInt(), shiftTable[9].toShort()),
                        Int::class.java
                    ).invoke(null, ownerHash) as Array<*>
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val length = PointF.length(0.0f, 0.0f)
                val holder = ClassResolver.resolveClass(
                    91 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    TextUtils.getTrimmedLength("") + 8,
                    (43856 - Color.green(0)).toChar()
                ) as Class<*>
                val key = shiftTable[9]
                val keyCopy = key
                holder.getField(decodeText(key.toInt(), keyCopy.toInt(), (keyCopy.toInt() or 0x36).toByte().toShort())).set(null, checks)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stampHolder = ClassResolver.resolveClass(
                    91 - packedGroup.sign,
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 8,
                    (ExpandableListView.getPackedPositionChild(0L) + 43857).toChar()
                ) as Class<*>
                stampHolder.getField(decodeText(shiftTable[15].toInt(), 53, (shiftTable[18] + 1).toByte().toShort())).set(null, now)
            }
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                ArrayList<String>().add(checks[2] as String)
                throw RuntimeException(actual.toString())
            }
        }

        run contextCheck@{
            val stale = try {
                val holder = ClassResolver.resolveClass(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 99,
                    8 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                ) as Class<*>
                val key = shiftTable[63]
                val stamp = holder.getField(decodeText(key.toInt(), (key.toInt() or 0x1c).toByte().toInt(), 54.toShort())).getLong(null)
                stamp == -1L || stamp + 1877L < (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val checks: Array<*>
            if (!stale) {
                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val maxVolume = AudioTrack.getMaxVolume()
                val maxVolumeAgain = AudioTrack.getMaxVolume()
                val holder = ClassResolver.resolveClass(
                    100 - keyTimeout.sign,
                    9 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    (1 - (if (maxVolumeAgain > 0.0f) 1 else if (maxVolumeAgain == 0.0f) 0 else -1)).toChar()
                ) as Class<*>
                checks = holder.getField(decodeText(28, (-shiftTable[102]).toByte().toInt(), shiftTable[9].toShort())).get(null) as Array<*>
            } else {
                val contextClassArgs = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), contextClassArgs)
                val contextClass = Class.forName(contextClassArgs[0] as String)
                val contextMethodArgs = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), contextMethodArgs)
                var context = contextClass.getMethod(contextMethodArgs[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@contextCheck
                }
                val ownerHash = try {
                    val classFirst = (-nameTable[32]).toByte()
                    val classSecond = nameTable[25]
                    val hashClassArgs = arrayOfNulls<Any>(1)
                    decodeName(classFirst.toShort(), (classFirst.toInt() shl 2).toByte().toInt(), classSecond.toInt(), hashClassArgs)
                    val hashClass = Class.forName(hashClassArgs[0] as String)
                    val methodFirst = (nameTable[30] + 1).toByte()
                    val methodSecond = nameTable[25]
                    val hashMethodArgs = arrayOfNulls<Any>(1)
                    decodeName(methodFirst.toShort(), 21, methodSecond.toInt(), hashMethodArgs)
                    hashClass.getMethod(hashMethodArgs[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                checks = try {
                    val first = keyTable[6]
                    val second = first
                    val targetClass = Class.forName(decodeLabel(first.toShort(), second, (second + 1).toByte().toInt()))
                    val base = (tableBase - 3).toByte()
                    val methodName = decodeLabel(base.toShort(), base, keyTable[6].toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeFirst = nameTable[25]
                    val typeSecond = nameTable[7]
                    val typeThird = nameTable[9]
                    val typeArgs = arrayOfNulls<Any>(1)
                    decodeName(typeFirst.toShort(), typeSecond.toInt(), typeThird.toInt(), typeArgs)
                    parameterTypes[0] = Class.forName(typeArgs[0] as String)
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, context, ownerHash, 4) as Array<*>
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val holder = ClassResolver.resolveClass(
                    98 - TextUtils.lastIndexOf("", '0'),
                    8 - (android.os.Process.myTid() shr 22),
                    ExpandableListView.getPackedPositionType(0L).toChar()
                ) as Class<*>
                holder.getField(decodeText(28, (-shiftTable[102]).toByte().toInt(), shiftTable[9].toShort())).set(null, checks)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolveClass(
                    99 - TextUtils.getCapsMode("", 0, 0),
                    TextUtils.indexOf("", '0', 0, 0) + 9,
                    (-1 - android.os.Process.getGidForName("")).toChar()
                ) as Class<*>
                val key = shiftTable[63]
                stampHolder.getField(decodeText(key.toInt(), (key.toInt() or 0x1c).toByte().toInt(), 54.toShort())).set(null, now)
            }
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val firstResult = try {
                    (ClassResolver.resolveClass(
                        KeyEvent.getModifierMetaStateMask().toByte() + 1210,
                        34 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, checks)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                results.add(firstResult)
                val secondResult = try {
                    val first = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1209
                    val second = ExpandableListView.getPackedPositionType(0L) + 34
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    (ClassResolver.resolveClass(
                        first,
                        second,
                        (cpuTime.sign - 1).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, checks)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                results.add(secondResult)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            token = bundle.getString(TOKEN_ARG) ?: ""
        }

        presenter = ResetPasswordPresenter(token, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activation_account_reset_password, null).apply {
            setTitleTextView(findViewById(R.id.titleTextView))
            setDescriptionTextView(findViewById(R.id.descriptionTextView))

            passwordTextInput = findViewById(R.id.passwordTextInput)
            passwordDescriptionTextView = findViewById(R.id.passwordDescriptionTextView)
            passwordConfirmTextInput = findViewById(R.id.passwordConfirmTextInput)
            passwordConfirmDescriptionTextView = findViewById(R.id.passwordConfirmDescriptionTextView)

            setButton(findViewById(R.id.button))
            setProgressBar(findViewById(R.id.progressBar))

            presenter.load()
        }
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        getButton().setOnClickListener {
            if (isButtonEnabled()) {
                presenter.submit()
            }
        }

        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        return passwordConfirmTextInput.editText?.text.toString()
    }

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(
            Color.GREEN
        )
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(
            Color.parseColor("")
        )
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, false, true)
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        DialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)

        passwordTextInput.editText?.setText(null)
        passwordConfirmTextInput.editText?.setText(null)
    }

    private val textWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    private val confirmTextWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onConfirmChanged()
        }
    }

    // Decodes a string from the shared character table into out[0].
    private fun decodeString(reversed: Boolean, keys: IntArray, flags: ByteArray?, out: Array<Any?>) {
        val cursor = IndexHolder()
        val offset = keys[0]
        val length = keys[1]
        val shift = keys[2]
        val rotation = keys[3]
        var table = decodeChars
        if (table != null) {
            val size = table.size
            val decoded = CharArray(size)
            for (i in 0 until size) {
                decoded[i] = (table[i].code.toLong() xor 0xb2b5b1d1e98dfe8eUL.toLong()).toInt().toChar()
            }
            table = decoded
        }
        var chars = CharArray(length)
        System.arraycopy(table, offset, chars, 0, length)
        if (flags != null) {
            val unpacked = CharArray(length)
            cursor.index = 0
            var previous = '\u0000'
            while (cursor.index < length) {
                if (flags[cursor.index] == 1.toByte()) {
                    unpacked[cursor.index] = ((chars[cursor.index].code shl 1) + 1 - previous.code).toChar()
                } else {
                    unpacked[cursor.index] = ((chars[cursor.index].code shl 1) - previous.code).toChar()
                }
                previous = unpacked[cursor.index]
                cursor.index++
            }
            chars = unpacked
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reversed) {
            val flipped = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                flipped[cursor.index] = chars[length - cursor.index - 1]
                cursor.index++
            }
            chars = flipped
        }
        if (shift > 0) {
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = (chars[cursor.index].code - keys[2]).toChar()
                cursor.index++
            }
        }
        out[0] = String(chars)
    }

    private fun decodeText(count: Int, start: Int, seed: Short): String {
        var value = 119 - seed
        var position = 87 - start
        val table = shiftTable
        val size = 33 - count
        val result = ByteArray(size)
        var delta = size - 1
        var next: Int
        val last: Int
        if (table == null) {
            next = 0
            last = delta
        } else {
            val index = 0
            result[index] = value.toByte()
            next = index + 1
            if (index == delta) {
                return String(bytes = result, charset = Charsets.ISO_8859_1)
            }
            val step = table[position]
            last = delta
            delta = step.toInt()
        }
        while (true) {
            position++
            val index = next
            value = value + -delta + 2
            result[index] = value.toByte()
            next = index + 1
            if (index == last) {
                break
            }
            delta = table[position].toInt()
        }
        return String(bytes = result, charset = Charsets.ISO_8859_1)
    }

    private fun decodeLabel(start: Short, size: Byte, seed: Int): String {
        var position = 6 - start * 3
        val table = keyTable
        var value = 114 - seed * 15
        val length = 44 - size * 40
        val result = ByteArray(length)
        var index = -1
        val last = length - 1
        if (table == null) {
            index = -1
            value = value + last + 3
        }
        while (true) {
            index++
            position++
            result[index] = value.toByte()
            if (index == last) {
                return String(bytes = result, charset = Charsets.ISO_8859_1)
            }
            value = value + table[position] + 3
        }
    }

    private fun decodeName(start: Short, offset: Int, size: Int, out: Array<Any?>) {
        var position = offset + 4
        val table = nameTable
        var value = start + 97
        val length = size * 7 + 16
        val result = ByteArray(length)
        var index: Int
        if (table == null) {
            value = value - position - 4
            index = 0
        } else {
            index = 0
        }
        while (true) {
            val next = index + 1
            position++
            result[index] = value.toByte()
            if (next == length) {
                out[0] = String(bytes = result, charset = Charsets.ISO_8859_1)
                return
            }
            value = value - table[position] - 4
            index = next
        }
    }

    companion object {
        const val TOKEN_ARG = "token"

        // Lookup tables for the string decoders above.
        private var decodeChars: CharArray? = null
        @JvmField
        val keyTable = byteArrayOf()
        const val tableBase = 4
        @JvmField
        val shiftTable = byteArrayOf()
        const val seed = 116
        private var nameTable = byteArrayOf()
        const val sentinel = 212

        init {
            initDecodeChars()
        }

        fun initDecodeChars() {
            decodeChars = charArrayOf()
        }
    }
}
