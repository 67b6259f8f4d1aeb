package com.prirero.android.fragments.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.util.ArrayList
import shared.AgendaNavInfo
import shared.ClassRegistry
import shared.MismatchReport
import shared.NavCallbacks

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavInfo>(),
        NavCallbacks.Listener, AgendaProvider {

    private var calendarInfo: CalendarInfo? = null
    private var searchText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Class and method that return the current timestamp used to age the cached check states
        val clockClassHolder = arrayOfNulls<Any>(1)
        decodeChars(charArrayOf(), true, (ViewConfiguration.getLongPressTimeout() shr 16) + 12,
                22 - View.MeasureSpec.getSize(0), KeyEvent.keyCodeFromString("") + 124, clockClassHolder)
        val clockClassName = clockClassHolder[0] as String
        val clockMethodSeed = Color.blue(0) + 15
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val minVolume = AudioTrack.getMinVolume()
        val clockMethodHolder = arrayOfNulls<Any>(1)
        decodeChars(charArrayOf(), true, clockMethodSeed, elapsedCpuTime.compareTo(0L) + 14,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 128, clockMethodHolder)
        val clockMethodName = clockMethodHolder[0] as String

        // First check: the cached state is reused while fresh, otherwise recomputed and stored again
        val b: Byte = 82
        val firstStamp = try {
            val classIndex = 79 - ExpandableListView.getPackedPositionGroup(0L)
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val c = ClassRegistry.lookup(classIndex, globalActionKeyTimeout.compareTo(0L) + 2,
                    (TextUtils.indexOf("", '0', 0) + 7598).toChar()) as Class<*>
            val b1 = (dataBytesA[3] - 1).toByte()
            val b2 = (-dataBytesA[34]).toByte()
            c.getField(decodeBytes(b1.toShort(), b2.toInt(), b.toInt())).getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val firstState: Array<Any?> = run load@{
            if (firstStamp != -1L) {
                val step = mediaBrowserItemIndex + 111
                mediaBrowserCustomActionIndex = step % 128
                val fresh = try {
                    firstStamp + 1887L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                            .invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (fresh) {
                    val step2 = mediaBrowserCustomActionIndex + 107
                    mediaBrowserItemIndex = step2 % 128
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val classIndex = uptimeMillis.compareTo(0L) + 78
                    val classGroup = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val c = ClassRegistry.lookup(classIndex, classGroup,
                            (7597 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar())
                            as Class<*>
                    val b1: Byte = 54
                    return@load c.getField(decodeBytes(b1.toShort(), b1.toInt() ushr 1, dataBytesA[9].toInt()))
                            .get(null) as Array<Any?>
                }
            }
            val instance = try {
                (ClassRegistry.lookup((ViewConfiguration.getLongPressTimeout() shr 16) + 107,
                        (ViewConfiguration.getTouchSlop() shr 8) + 16,
                        (TextUtils.indexOf("", '0', 0, 0) + 24749).toChar()) as Class<*>)
                        .getDeclaredConstructor().newInstance()
            } catch (e1: Throwable) {
                throw e1.cause ?: e1
            }
            val instanceValue = try {
                val c = ClassRegistry.lookup(79 - View.resolveSize(0, 0),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 3,
                        ((android.os.Process.myPid() shr 22) + 7597).toChar()) as Class<*>
                val b1 = dataBytesA[30]
                val b2 = dataBytesA[9]
                c.getMethod(decodeBytes(b1.toShort(), b2.toInt(), (b2.toInt() or 0x55).toByte().toInt()),
                        ClassRegistry.lookup(TextUtils.indexOf("", "", 0, 0) + 82,
                                9 - (ViewConfiguration.getTapTimeout() shr 16),
                                (TextUtils.indexOf("", '0') + 829).toChar()) as Class<*>)
                        .invoke(null, instance) as Int
            } catch (e1: Throwable) {
                throw e1.cause ?: e1
            }
            val state = arrayOf<Any?>(IntArray(1), IntArray(1))
            (state[0] as IntArray)[0] = 0
            (state[1] as IntArray)[0] = instanceValue
            val stateHolder = ClassRegistry.lookup(Color.argb(0, 0, 0, 0) + 79,
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 7597).toChar()) as Class<*>
            val b1: Byte = 54
            stateHolder.getField(decodeBytes(b1.toShort(), b1.toInt() ushr 1, dataBytesA[9].toInt())).set(null, state)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassRegistry.lookup(79 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    2 - TextUtils.indexOf("", '0', 0), (7597 - Color.alpha(0)).toChar()) as Class<*>
            stampHolder.getField(decodeBytes((dataBytesA[3] - 1).toByte().toShort(),
                    (-dataBytesA[34]).toByte().toInt(), b.toInt())).set(null, now)
            state
        }
        val firstExpected = (firstState[1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            MismatchReport(firstActual, firstExpected, 4096)
            val values = IntArray(firstActual)
            val last = firstActual - 1
            values[last] = 1
            Toast.makeText(null, values[firstActual * last % 2 - 1], 1).show()
        }

        // Second check: skipped when no application context is available for recomputing
        val secondStep = mediaBrowserItemIndex + 117
        mediaBrowserCustomActionIndex = secondStep % 128
        val secondParity = secondStep % 2
        run second@{
            val secondState: Array<Any?> = run load@{
                val storedStamp = try {
                    if (secondParity == 0) {
                        val c = ClassRegistry.lookup(Color.blue(0) + 91, MotionEvent.axisFromString("") + 9,
                                (ImageFormat.getBitsPerPixel(0) + 43857).toChar()) as Class<*>
                        val b1: Byte = 54
                        c.getField(decodeBytes(b1.toShort(), b1.toInt() ushr 1, dataBytesA[9].toInt())).getLong(null)
                    } else {
                        val c = ClassRegistry.lookup(91 - Drawable.resolveOpacity(0, 0), Color.alpha(0) + 8,
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 43856).toChar()) as Class<*>
                        val b1: Byte = 54
                        val stamp = c.getField(decodeBytes(b1.toShort(), b1.toInt() ushr 1, dataBytesA[9].toInt()))
                                .getLong(null)
                        // Always throws on this branch
                        (null as AgendaNavFragment?)!!.hashCode()
                        stamp
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val expired = storedStamp == -1L || try {
                    storedStamp + 1872L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                            .invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (!expired) {
                    val step = mediaBrowserCustomActionIndex + 95
                    mediaBrowserItemIndex = step % 128
                    if (step % 2 == 0) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val c = ClassRegistry.lookup(91 - packedPositionForGroup.compareTo(0L),
                                8 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                (43856 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()) as Class<*>
                        val b2 = dataBytesA[9]
                        val stored = c.getField(decodeBytes(dataBytesA[30].toShort(), b2.toInt(),
                                (b2.toInt() or 0x55).toByte().toInt())).get(null) as Array<Any?>
                        // Always throws on this branch
                        (null as Array<Any?>?)!!.size
                        return@load stored
                    }
                    val classIndex = Color.green(0) + 91
                    val classGroup = TextUtils.indexOf("", '0', 0) + 9
                    val maxVolume = AudioTrack.getMaxVolume()
                    val c = ClassRegistry.lookup(classIndex, classGroup,
                            (43857 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()) as Class<*>
                    val b2 = dataBytesA[9]
                    return@load c.getField(decodeBytes(dataBytesA[30].toShort(), b2.toInt(),
                            (b2.toInt() or 0x55).toByte().toInt())).get(null) as Array<Any?>
                }
                val contextClassHolder = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, 23 - Color.blue(0), 26 - Gravity.getAbsoluteGravity(0, 0),
                        124 - ExpandableListView.getPackedPositionGroup(0L), contextClassHolder)
                val contextClass = Class.forName(contextClassHolder[0] as String)
                val contextMethodSeed = 2 - TextUtils.getOffsetAfter("", 0)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val contextMethodHolder = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), false, contextMethodSeed, elapsedRealtimeNanos.compareTo(0L) + 17,
                        131 - TextUtils.getOffsetAfter("", 0), contextMethodHolder)
                var context = contextClass.getMethod(contextMethodHolder[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@second
                }
                val step = mediaBrowserItemIndex + 47
                mediaBrowserCustomActionIndex = step % 128
                val instanceKey = try {
                    val classNameHolder = arrayOfNulls<Any>(1)
                    read((audioCipherBytes[3] + 1).toByte().toShort(), audioCipherBytes[32].toInt(),
                            audioCipherBytes[25].toInt(), classNameHolder)
                    val keyClass = Class.forName(classNameHolder[0] as String)
                    val methodNameHolder = arrayOfNulls<Any>(1)
                    read((audioCipherBytes[35] - 1).toByte().toShort(), (iconKey6 and 0x3a).toByte().toInt(),
                            audioCipherBytes[25].toInt(), methodNameHolder)
                    keyClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                val recomputed = try {
                    val classIndex = 91 - Gravity.getAbsoluteGravity(0, 0)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val c1 = ClassRegistry.lookup(classIndex,
                            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                                    + 8, (43855 - ExpandableListView.getPackedPositionChild(0L)).toChar()) as Class<*>
                    val b1 = (dataBytesA[18] + 1).toByte()
                    val b2 = dataBytesA[78]
                    c1.getMethod(decodeBytes(b1.toShort(), b2.toInt(), (b2.toInt() or 0x27).toByte().toInt()),
                            Context::class.java, Int::class.java).invoke(null, context, instanceKey) as Array<Any?>
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                val classIndex = 91 - View.MeasureSpec.getMode(0)
                val classGroup = ExpandableListView.getPackedPositionType(0L) + 8
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val stateHolder = ClassRegistry.lookup(classIndex, classGroup,
                        (43857 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar())
                        as Class<*>
                val b2 = dataBytesA[9]
                stateHolder.getField(decodeBytes(dataBytesA[30].toShort(), b2.toInt(),
                        (b2.toInt() or 0x55).toByte().toInt())).set(null, recomputed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val elapsedCpuTime1 = android.os.Process.getElapsedCpuTime()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val stampHolder = ClassRegistry.lookup(92 - elapsedRealtime.compareTo(0L),
                        9 - elapsedCpuTime1.compareTo(0L),
                        (43857 - zoomControlsTimeout.compareTo(0L)).toChar()) as Class<*>
                val b3: Byte = 54
                stampHolder.getField(decodeBytes(b3.toShort(), b3.toInt() ushr 1, dataBytesA[9].toInt())).set(null, now)
                recomputed
            }
            val secondExpected = (secondState[1] as IntArray)[0]
            val secondActual = (secondState[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                MismatchReport(secondActual, secondExpected, 512)
                val values = IntArray(secondActual)
                val last = secondActual - 1
                values[last] = 1
                Toast.makeText(null, values[secondActual * last % 2 - 1], 1).show()
            }
        }

        // Third check: skipped when no application context is available for recomputing
        val thirdStep = mediaBrowserItemIndex + 21
        mediaBrowserCustomActionIndex = thirdStep % 128
        val thirdParity = thirdStep % 2
        run third@{
            val thirdState: Array<Any?> = run load@{
                val storedStamp = try {
                    if (thirdParity == 0) {
                        (ClassRegistry.lookup(91 - View.MeasureSpec.getSize(0), Color.blue(0) + 8,
                                (43856 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()) as Class<*>)
                                .getField(decodeBytes((dataBytesA[3] - 1).toByte().toShort(),
                                        (-dataBytesA[34]).toByte().toInt(), b.toInt()))
                                .getLong(null)
                    } else {
                        val length = PointF.length(0.0f, 0.0f)
                        val stamp = (ClassRegistry.lookup(91 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                                7 - ExpandableListView.getPackedPositionChild(0L),
                                (43856 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()) as Class<*>)
                                .getField(decodeBytes((dataBytesA[3] - 1).toByte().toShort(),
                                        (-dataBytesA[34]).toByte().toInt(), b.toInt()))
                                .getLong(null)
                        // Always throws on this branch
                        (null as AgendaNavFragment?)!!.hashCode()
                        stamp
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val expired = storedStamp == -1L || try {
                    storedStamp + 1898L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                            .invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (!expired) {
                    val classIndex = 91 - View.getDefaultSize(0, 0)
                    val classGroup = 8 - View.resolveSizeAndState(0, 0, 0)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val c = ClassRegistry.lookup(classIndex, classGroup,
                            ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 43856).toChar())
                            as Class<*>
                    return@load c.getField(decodeBytes(dataBytesA[9].toShort(), (-dataBytesA[6]).toByte().toInt(), 36))
                            .get(null) as Array<Any?>
                }
                val contextClassHolder = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, Color.green(0) + 23, ExpandableListView.getPackedPositionChild(0L) + 27,
                        172 - AndroidCharacter.getMirror('0').code, contextClassHolder)
                val contextClass = Class.forName(contextClassHolder[0] as String)
                val contextMethodSeed = KeyEvent.keyCodeFromString("") + 2
                val contextMethodGroup = View.combineMeasuredStates(0, 0) + 18
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val contextMethodHolder = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), false, contextMethodSeed, contextMethodGroup,
                        132 - elapsedRealtime.compareTo(0L), contextMethodHolder)
                var context = contextClass.getMethod(contextMethodHolder[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                    val step = mediaBrowserItemIndex + 53
                    mediaBrowserCustomActionIndex = step % 128
                }
                if (context == null) {
                    return@third
                }
                val instanceKey = try {
                    val classNameHolder = arrayOfNulls<Any>(1)
                    read((audioCipherBytes[3] + 1).toByte().toShort(), audioCipherBytes[32].toInt(),
                            audioCipherBytes[25].toInt(), classNameHolder)
                    val keyClass = Class.forName(classNameHolder[0] as String)
                    val methodNameHolder = arrayOfNulls<Any>(1)
                    read((audioCipherBytes[35] - 1).toByte().toShort(), (iconKey6 and 0x3a).toByte().toInt(),
                            audioCipherBytes[25].toInt(), methodNameHolder)
                    keyClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                val b1: Byte = 36
                val recomputed = try {
                    val classIndex = 90 - TextUtils.indexOf("", '0', 0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val c1 = ClassRegistry.lookup(classIndex, elapsedRealtimeNanos.compareTo(0L) + 7,
                            (43856 - KeyEvent.keyCodeFromString("")).toChar()) as Class<*>
                    c1.getMethod(decodeBytes(dataBytesA[9].toShort(), (-dataBytesA[6]).toByte().toInt(), b1.toInt()),
                            Context::class.java, Int::class.java).invoke(null, context, instanceKey) as Array<Any?>
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                val minVolume1 = AudioTrack.getMinVolume()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stateHolder = ClassRegistry.lookup(91 - (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1),
                        7 - packedPositionForChild.compareTo(0L),
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 43856).toChar()) as Class<*>
                stateHolder.getField(decodeBytes(dataBytesA[9].toShort(), (-dataBytesA[6]).toByte().toInt(), b1.toInt()))
                        .set(null, recomputed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassRegistry.lookup(91 - KeyEvent.getDeadChar(0, 0),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 8,
                        (43856 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()) as Class<*>
                stampHolder.getField(decodeBytes((dataBytesA[3] - 1).toByte().toShort(),
                        (-dataBytesA[34]).toByte().toInt(), b.toInt())).set(null, now)
                recomputed
            }
            val thirdExpected = (thirdState[1] as IntArray)[0]
            val thirdActual = (thirdState[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                MismatchReport(thirdActual, thirdExpected, 4)
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        // Fourth check: always compared, recomputed without a context when stale
        val fourthState: Array<Any?> = run load@{
            val expired = try {
                val c = ClassRegistry.lookup(TextUtils.indexOf("", "", 0, 0) + 91, TextUtils.indexOf("", '0') + 9,
                        (TextUtils.indexOf("", '0') + 43857).toChar()) as Class<*>
                val b1 = (dataBytesA[18] + 1).toByte()
                val b2 = dataBytesA[78]
                val stamp = c.getField(decodeBytes(b1.toShort(), b2.toInt(), (b2.toInt() or 0x27).toByte().toInt()))
                        .getLong(null)
                stamp == -1L || stamp + 2005L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!expired) {
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val c = ClassRegistry.lookup(91 - packedPositionForGroup.compareTo(0L),
                        8 - KeyEvent.normalizeMetaState(0),
                        (43856 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()) as Class<*>
                return@load c.getField(decodeBytes(54, (-dataBytesA[76]).toByte().toInt(),
                        (-dataBytesA[13]).toByte().toInt())).get(null) as Array<Any?>
            }
            val step = mediaBrowserItemIndex + 103
            mediaBrowserCustomActionIndex = step % 128
            val instanceKey = try {
                val classNameHolder = arrayOfNulls<Any>(1)
                read((audioCipherBytes[3] + 1).toByte().toShort(), audioCipherBytes[32].toInt(),
                        audioCipherBytes[25].toInt(), classNameHolder)
                val keyClass = Class.forName(classNameHolder[0] as String)
                val methodNameHolder = arrayOfNulls<Any>(1)
                read((audioCipherBytes[35] - 1).toByte().toShort(), (iconKey6 and 0x3a).toByte().toInt(),
                        audioCipherBytes[25].toInt(), methodNameHolder)
                keyClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e1: Throwable) {
                throw e1.cause ?: e1
            }
            val recomputed = try {
                (ClassRegistry.lookup(Gravity.getAbsoluteGravity(0, 0) + 91,
                        8 - ExpandableListView.getPackedPositionGroup(0L),
                        (43855 - MotionEvent.axisFromString("")).toChar()) as Class<*>)
                        .getMethod(decodeBytes(dataBytesA[9].toShort(), (-dataBytesA[6]).toByte().toInt(), 36),
                                Int::class.java)
                        .invoke(null, instanceKey) as Array<Any?>
            } catch (e1: Throwable) {
                throw e1.cause ?: e1
            }
            val stateHolder = ClassRegistry.lookup(ExpandableListView.getPackedPositionChild(0L) + 92,
                    Color.argb(0, 0, 0, 0) + 8, (TextUtils.indexOf("", "", 0) + 43856).toChar()) as Class<*>
            stateHolder.getField(decodeBytes(54, (-dataBytesA[76]).toByte().toInt(), (-dataBytesA[13]).toByte().toInt()))
                    .set(null, recomputed)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassRegistry.lookup(TextUtils.indexOf("", "", 0) + 91,
                    ImageFormat.getBitsPerPixel(0) + 9, (View.combineMeasuredStates(0, 0) + 43856).toChar()) as Class<*>
            val b1 = (dataBytesA[18] + 1).toByte()
            val b2 = dataBytesA[78]
            stampHolder.getField(decodeBytes(b1.toShort(), b2.toInt(), (b2.toInt() or 0x27).toByte().toInt()))
                    .set(null, now)
            recomputed
        }
        val fourthExpected = (fourthState[1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<Any?>().add(fourthState[2] as String)
            throw RuntimeException(fourthActual.toString())
        }

        // Fifth check: skipped when no application context is available for recomputing
        run fifth@{
            val b1: Byte = 54
            val b2 = (b1.toInt() ushr 1).toByte()
            val fifthState: Array<Any?> = run load@{
                val expired = try {
                    val c = ClassRegistry.lookup(99 - TextUtils.indexOf("", ""),
                            8 - (ViewConfiguration.getFadingEdgeLength() shr 16), Color.green(0).toChar()) as Class<*>
                    val stamp = c.getField(decodeBytes(b1.toShort(), b2.toInt(), dataBytesA[9].toInt())).getLong(null)
                    stamp == -1L || stamp + 1883L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                            .invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (!expired) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val uptimeMillis1 = SystemClock.uptimeMillis()
                    val c = ClassRegistry.lookup(100 - uptimeMillis.compareTo(0L), 9 - uptimeMillis1.compareTo(0L),
                            (-1 - MotionEvent.axisFromString("")).toChar()) as Class<*>
                    return@load c.getField(decodeBytes(dataBytesA[9].toShort(), (-dataBytesA[6]).toByte().toInt(), 36))
                            .get(null) as Array<Any?>
                }
                val contextClassHolder = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, 23 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 26,
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 124, contextClassHolder)
                val contextClass = Class.forName(contextClassHolder[0] as String)
                val contextMethodSeed = 2 - View.combineMeasuredStates(0, 0)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val contextMethodHolder = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), false, contextMethodSeed, globalActionKeyTimeout.compareTo(0L) + 17,
                        130 - TextUtils.lastIndexOf("", '0', 0), contextMethodHolder)
                var context = contextClass.getMethod(contextMethodHolder[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifth
                }
                val instanceKey = try {
                    val classNameHolder = arrayOfNulls<Any>(1)
                    read((audioCipherBytes[3] + 1).toByte().toShort(), audioCipherBytes[32].toInt(),
                            audioCipherBytes[25].toInt(), classNameHolder)
                    val keyClass = Class.forName(classNameHolder[0] as String)
                    val methodNameHolder = arrayOfNulls<Any>(1)
                    read((audioCipherBytes[35] - 1).toByte().toShort(), (iconKey6 and 0x3a).toByte().toInt(),
                            audioCipherBytes[25].toInt(), methodNameHolder)
                    keyClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                val step = mediaBrowserItemIndex + 53
                mediaBrowserCustomActionIndex = step % 128
                val recomputed = try {
                    val keyedClass = Class.forName(decodeKeyBytes((-dataBytesJ[6]).toByte().toInt(),
                            (-dataBytesJ[76]).toByte().toInt(), dataBytesJ[18]))
                    val b3 = dataBytesJ[18]
                    val b4 = dataBytesJ[6]
                    val methodName = decodeKeyBytes(b3.toInt(), b4.toInt(), (-b4).toByte())
                    val parameterHolder = arrayOfNulls<Any>(1)
                    read(audioCipherBytes[9].toShort(), audioCipherBytes[25].toInt(), audioCipherBytes[7].toInt(),
                            parameterHolder)
                    val parameterTypes = arrayOf<Class<*>>(Class.forName(parameterHolder[0] as String),
                            Int::class.java, Int::class.java)
                    keyedClass.getMethod(methodName, *parameterTypes).invoke(null, context, instanceKey, 4) as Array<Any?>
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                val classIndex = 99 - TextUtils.getTrimmedLength("")
                val classGroup = (ViewConfiguration.getJumpTapTimeout() shr 16) + 8
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val stateHolder = ClassRegistry.lookup(classIndex, classGroup,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar())
                        as Class<*>
                stateHolder.getField(decodeBytes(dataBytesA[9].toShort(), (-dataBytesA[6]).toByte().toInt(), 36))
                        .set(null, recomputed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassRegistry.lookup(147 - AndroidCharacter.getMirror('0').code,
                        8 - ExpandableListView.getPackedPositionGroup(0L),
                        TextUtils.getTrimmedLength("").toChar()) as Class<*>)
                        .getField(decodeBytes(b1.toShort(), b2.toInt(), dataBytesA[9].toInt()))
                        .set(null, now)
                recomputed
            }
            val fifthExpected = (fifthState[1] as IntArray)[0]
            val fifthActual = (fifthState[0] as IntArray)[0]
            if (fifthActual != fifthExpected) {
                val list = ArrayList<Any?>()
                val firstEntry = try {
                    (ClassRegistry.lookup(Color.red(0) + 1209, 34 - View.MeasureSpec.getMode(0),
                            (android.os.Process.myPid() shr 22).toChar()) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                list.add(firstEntry)
                val secondEntry = try {
                    (ClassRegistry.lookup(1209 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 34,
                            TextUtils.getCapsMode("", 0, 0).toChar()) as Class<*>)
                            .getMethod("write", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
                list.add(secondEntry)
                val values = IntArray(fifthActual)
                val last = fifthActual - 1
                values[last] = 1
                Toast.makeText(null, values[fifthActual * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            val step = mediaBrowserCustomActionIndex + 9
            mediaBrowserItemIndex = step % 128
            isInOfflineMode = it.getBoolean("offline", false)
            searchText = it.getString("search_query")
            calendarInfo = it.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    companion object {

        @JvmField
        val dataBytesJ: ByteArray

        @JvmField
        val dataBytesA: ByteArray

        @JvmField
        internal var mediaBrowserCustomActionIndex: Int = 0

        @JvmField
        internal var mediaBrowserItemIndex: Int = 0

        private var audioCipherBytes: ByteArray

        @JvmField
        val iconKey6: Int
    }
}
