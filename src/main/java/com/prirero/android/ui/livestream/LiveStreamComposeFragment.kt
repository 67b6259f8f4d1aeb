package com.prirero.android.ui.livestream

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import java.util.ArrayList
import kotlinx.coroutines.flow.update
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`SwipeableState$snapInternalToOffset$2`
import o.`TextFieldImplKt$CommonDecorationBox$3$decorationBoxModifier$1$1`
import shared.AppTheme
import o.DecodeCursor as CipherState
import shared.ExitPictureInPictureAction
import o.DecodeCursor as IntegrityReport
import shared.LiveStreamViewModel
import shared.PictureInPictureManager
import shared.ReflectionTable

class LiveStreamComposeFragment : CoreFragment() {

    private val viewModel: LiveStreamViewModel by viewModels { LiveStreamViewModel.Factory(this, arguments) }
    internal fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(22 - (ViewConfiguration.getTapTimeout() shr 16), intArrayOf(), clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(15 - KeyEvent.keyCodeFromString(""), intArrayOf(), clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        val stampSeed: Byte = 37
        val stateSeed: Byte = 54
        val stateSuffix: Byte = 52

        // Integrity checks: each one reuses its cached result while the stored timestamp is recent,
        // otherwise it recomputes and stores the result; a mismatch aborts startup.
        val firstFresh = try {
            val complexToFloat = TypedValue.complexToFloat(0)
            val stampClass = ReflectionTable.load(complexToFloat.compareTo(0.0f) + 79,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 3,
                (7597 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()) as Class<*>
            val stamp = stampClass.getField(decodeName(stampSeed.toInt(), nameBytes[29].toInt(), nameBytes[1].toShort()))
                .getLong(null)
            stamp != -1L && stamp + 1997L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                .invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val firstState: Array<*>
        if (firstFresh) {
            firstState = (ReflectionTable.load(78 - MotionEvent.axisFromString(""),
                3 - (android.os.Process.getThreadPriority(0) + 20 shr 6),
                (TextUtils.indexOf("", '0', 0, 0) + 7598).toChar()) as Class<*>)
                .getField(decodeName(54, nameBytes[1].toInt(), 52)).get(null) as Array<*>
        } else {
            val source = try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ReflectionTable.load(107 - TextUtils.indexOf("", ""), 17 - scrollFriction.compareTo(0.0f),
                    (KeyEvent.keyCodeFromString("") + 24748).toChar()) as Class<*>)
                    .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val checksum = try {
                (ReflectionTable.load(79 - (ViewConfiguration.getKeyRepeatDelay() shr 16), 3 - TextUtils.indexOf("", "", 0),
                    (TextUtils.indexOf("", '0', 0, 0) + 7598).toChar()) as Class<*>)
                    .getMethod(decodeName(nameBytes[29].toInt(), nameBytes[106].toInt(), (-nameBytes[6]).toByte().toShort()),
                        ReflectionTable.load((ViewConfiguration.getTapTimeout() shr 16) + 82,
                            9 - (ViewConfiguration.getTouchSlop() shr 8),
                            (828 - View.resolveSizeAndState(0, 0, 0)).toChar()) as Class<*>)
                    .invoke(null, source) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val refreshed = arrayOf<Any?>(IntArray(1), IntArray(1))
            (refreshed[0] as IntArray)[0] = 0
            (refreshed[1] as IntArray)[0] = checksum
            val length = PointF.length(0.0f, 0.0f)
            (ReflectionTable.load(78 - MotionEvent.axisFromString(""), 3 - length.compareTo(0.0f),
                (7597 - View.combineMeasuredStates(0, 0)).toChar()) as Class<*>)
                .getField(decodeName(54, nameBytes[1].toInt(), 52)).set(null, refreshed)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ReflectionTable.load((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 79,
                MotionEvent.axisFromString("") + 4, (7597 - View.resolveSizeAndState(0, 0, 0)).toChar()) as Class<*>)
                .getField(decodeName(stampSeed.toInt(), nameBytes[29].toInt(), nameBytes[1].toShort())).set(null, now)
            firstState = refreshed
        }
        val firstValue = (firstState[1] as IntArray)[0]
        val firstBase = (firstState[0] as IntArray)[0]
        if (firstBase != firstValue) {
            IntegrityReport(firstBase, firstValue, 4096)
            val crash = IntArray(firstBase)
            val lastIndex = firstBase - 1
            crash[lastIndex] = 1
            Toast.makeText(null, crash[firstBase * lastIndex % 2 - 1], 1).show()
        }

        run {
            val fresh = try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val stampClass = ReflectionTable.load(91 - TextUtils.indexOf("", ""),
                    8 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    (scrollFriction.compareTo(0.0f) + 43855).toChar()) as Class<*>
                val stamp = stampClass.getField(decodeName(stateSeed.toInt(), nameBytes[1].toInt(), stateSuffix.toShort()))
                    .getLong(null)
                stamp != -1L && stamp + 1952L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<*>
            if (fresh) {
                state = (ReflectionTable.load(TextUtils.indexOf("", "", 0, 0) + 91, KeyEvent.getDeadChar(0, 0) + 8,
                    (43856 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()) as Class<*>)
                    .getField(decodeName(nameBytes[29].toInt(), nameBytes[106].toInt(), (-nameBytes[6]).toByte().toShort()))
                    .get(null) as Array<*>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(26 - (android.os.Process.getThreadPriority(0) + 20 shr 6), intArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(18 - Color.blue(0), intArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val signature = try {
                    val referenceClassOut = arrayOfNulls<Any>(1)
                    decodeReference(referenceBytes[32], referenceBytes[7],
                        (referenceBytes[7].toInt() or 0x24).toByte().toInt(), referenceClassOut)
                    val referenceClass = Class.forName(referenceClassOut[0] as String)
                    val referenceMethodOut = arrayOfNulls<Any>(1)
                    decodeReference((referenceBytes[32] - 1).toByte(), referenceBytes[7], referenceBytes[35].toInt(),
                        referenceMethodOut)
                    referenceClass.getMethod(referenceMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val computed = try {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ReflectionTable.load(90 - TextUtils.indexOf("", '0', 0, 0), globalActionKeyTimeout.compareTo(0L) + 7,
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 43856).toChar()) as Class<*>)
                        .getMethod(decodeName(46, (-nameBytes[15]).toByte().toInt(), nameBytes[106].toShort()),
                            Context::class.java, Int::class.java)
                        .invoke(null, context, signature) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionTable.load((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 91,
                    8 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (ExpandableListView.getPackedPositionGroup(0L) + 43856).toChar()) as Class<*>)
                    .getField(decodeName(nameBytes[29].toInt(), nameBytes[106].toInt(), (-nameBytes[6]).toByte().toShort()))
                    .set(null, computed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionTable.load(KeyEvent.getModifierMetaStateMask().toByte() + 92,
                    8 - (android.os.Process.getThreadPriority(0) + 20 shr 6),
                    ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 43856).toChar()) as Class<*>)
                    .getField(decodeName(stateSeed.toInt(), nameBytes[1].toInt(), stateSuffix.toShort())).set(null, now)
                state = computed
            }
            val checkValue = (state[1] as IntArray)[0]
            val checkBase = (state[0] as IntArray)[0]
            if (checkBase != checkValue) {
                IntegrityReport(checkBase, checkValue, 512)
                val crash = IntArray(checkBase)
                val lastIndex = checkBase - 1
                crash[lastIndex] = 1
                Toast.makeText(null, crash[checkBase * lastIndex % 2 - 1], 1).show()
            }
        }

        run {
            val fresh = try {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stamp = (ReflectionTable.load(Color.alpha(0) + 91, TextUtils.getOffsetAfter("", 0) + 8,
                    (packedPositionForChild.compareTo(0L) + 43857).toChar()) as Class<*>)
                    .getField(decodeName(stampSeed.toInt(), nameBytes[29].toInt(), nameBytes[1].toShort())).getLong(null)
                stamp != -1L && stamp + 1863L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<*>
            if (fresh) {
                val marker = nameBytes[9]
                state = (ReflectionTable.load((ViewConfiguration.getEdgeSlop() shr 16) + 91,
                    (android.os.Process.getThreadPriority(0) + 20 shr 6) + 8,
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 43856).toChar()) as Class<*>)
                    .getField(decodeName(marker.toInt(), (marker.toInt() or 0x1c).toByte().toInt(),
                        (-nameBytes[61]).toByte().toShort()))
                    .get(null) as Array<*>
            } else {
                val uptimeMillis = SystemClock.uptimeMillis()
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(uptimeMillis.compareTo(0L) + 25, intArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(minVolume.compareTo(0.0f) + 18, intArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val signature = try {
                    val referenceClassOut = arrayOfNulls<Any>(1)
                    decodeReference(referenceBytes[32], referenceBytes[7],
                        (referenceBytes[7].toInt() or 0x24).toByte().toInt(), referenceClassOut)
                    val referenceClass = Class.forName(referenceClassOut[0] as String)
                    val referenceMethodOut = arrayOfNulls<Any>(1)
                    decodeReference((referenceBytes[32] - 1).toByte(), referenceBytes[7], referenceBytes[35].toInt(),
                        referenceMethodOut)
                    referenceClass.getMethod(referenceMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val computed = try {
                    val targetClass = ReflectionTable.load(91 - (android.os.Process.myTid() shr 22),
                        8 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (43856 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()) as Class<*>
                    val marker = nameBytes[9]
                    targetClass.getMethod(decodeName(marker.toInt(), (marker.toInt() or 0x1c).toByte().toInt(),
                        (-nameBytes[61]).toByte().toShort()), Context::class.java, Int::class.java)
                        .invoke(null, context, signature) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val storeClass = ReflectionTable.load(91 - TextUtils.indexOf("", "", 0), 8 - Gravity.getAbsoluteGravity(0, 0),
                    (43855 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                val marker = nameBytes[9]
                storeClass.getField(decodeName(marker.toInt(), (marker.toInt() or 0x1c).toByte().toInt(),
                    (-nameBytes[61]).toByte().toShort())).set(null, computed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val maxVolume = AudioTrack.getMaxVolume()
                val stampIndex = maxVolume.compareTo(0.0f) + 90
                val stampSize = TextUtils.indexOf("", '0', 0, 0) + 9
                val maxVolume1 = AudioTrack.getMaxVolume()
                (ReflectionTable.load(stampIndex, stampSize, (43857 - maxVolume1.compareTo(0.0f)).toChar()) as Class<*>)
                    .getField(decodeName(stampSeed.toInt(), nameBytes[29].toInt(), nameBytes[1].toShort())).set(null, now)
                state = computed
            }
            val checkValue = (state[1] as IntArray)[0]
            val checkBase = (state[0] as IntArray)[0]
            if (checkBase != checkValue) {
                IntegrityReport(checkBase, checkValue, 4)
                Toast.makeText(null, checkBase / ((checkBase - 1) * checkBase % 2), 0).show()
            }
        }

        val lockSeed: Byte = 46
        val lockFresh = try {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val stampClass = ReflectionTable.load(View.MeasureSpec.getSize(0) + 91,
                8 - ExpandableListView.getPackedPositionType(0L),
                (complexToFraction.compareTo(0.0f) + 43856).toChar()) as Class<*>
            val stamp = stampClass.getField(decodeName(lockSeed.toInt(), (-nameBytes[15]).toByte().toInt(),
                nameBytes[106].toShort())).getLong(null)
            stamp != -1L && stamp + 1975L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                .invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val lockState: Array<*>
        if (lockFresh) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val stateClass = ReflectionTable.load(View.MeasureSpec.getMode(0) + 91, 8 - View.combineMeasuredStates(0, 0),
                (elapsedRealtime.compareTo(0L) + 43855).toChar()) as Class<*>
            val marker = nameBytes[9]
            lockState = stateClass.getField(decodeName(stateSeed.toInt(), marker.toInt(),
                (marker.toInt() or 0x52).toByte().toShort())).get(null) as Array<*>
        } else {
            val signature = try {
                val referenceClassOut = arrayOfNulls<Any>(1)
                decodeReference(referenceBytes[32], referenceBytes[7],
                    (referenceBytes[7].toInt() or 0x24).toByte().toInt(), referenceClassOut)
                val referenceClass = Class.forName(referenceClassOut[0] as String)
                val referenceMethodOut = arrayOfNulls<Any>(1)
                decodeReference((referenceBytes[32] - 1).toByte(), referenceBytes[7], referenceBytes[35].toInt(),
                    referenceMethodOut)
                referenceClass.getMethod(referenceMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val computed = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val targetClass = ReflectionTable.load(MotionEvent.axisFromString("") + 92, View.MeasureSpec.getSize(0) + 8,
                    (maxVolume.compareTo(0.0f) + 43855).toChar()) as Class<*>
                val marker = nameBytes[9]
                targetClass.getMethod(decodeName(marker.toInt(), (marker.toInt() or 0x1c).toByte().toInt(),
                    (-nameBytes[61]).toByte().toShort()), Int::class.java)
                    .invoke(null, signature) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val storeClass = ReflectionTable.load(91 - TextUtils.getCapsMode("", 0, 0), 8 - Color.green(0),
                (43856 - View.resolveSize(0, 0)).toChar()) as Class<*>
            val marker = nameBytes[9]
            storeClass.getField(decodeName(stateSeed.toInt(), marker.toInt(), (marker.toInt() or 0x52).toByte().toShort()))
                .set(null, computed)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val scrollFriction = ViewConfiguration.getScrollFriction()
            (ReflectionTable.load(92 - scrollFriction.compareTo(0.0f), 8 - View.MeasureSpec.getSize(0),
                ((ViewConfiguration.getEdgeSlop() shr 16) + 43856).toChar()) as Class<*>)
                .getField(decodeName(lockSeed.toInt(), (-nameBytes[15]).toByte().toInt(), nameBytes[106].toShort()))
                .set(null, now)
            lockState = computed
        }
        val lockValue = (lockState[1] as IntArray)[0]
        val lockBase = (lockState[0] as IntArray)[0]
        if (lockBase != lockValue) {
            ArrayList<String>().add(lockState[2] as String)
            throw RuntimeException(lockBase.toString())
        }

        val lastFresh = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val stamp = (ReflectionTable.load((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 99,
                8 - (ViewConfiguration.getJumpTapTimeout() shr 16), (1 - uptimeMillis.compareTo(0L)).toChar()) as Class<*>)
                .getField(decodeName(stateSeed.toInt(), nameBytes[1].toInt(), stateSuffix.toShort())).getLong(null)
            stamp != -1L && stamp + 2034L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                .invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val lastState: Array<*>
        if (lastFresh) {
            val stateClass = ReflectionTable.load(99 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                8 - (android.os.Process.myPid() shr 22), (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()) as Class<*>
            val marker = nameBytes[9]
            lastState = stateClass.getField(decodeName(marker.toInt(), (marker.toInt() or 0x1c).toByte().toInt(),
                (-nameBytes[61]).toByte().toShort())).get(null) as Array<*>
        } else {
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeString((ViewConfiguration.getPressedStateDuration() shr 16) + 26, intArrayOf(), contextClassOut)
            val contextClass = Class.forName(contextClassOut[0] as String)
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeString(18 - View.MeasureSpec.makeMeasureSpec(0, 0), intArrayOf(), contextMethodOut)
            var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                super.onCreate(savedInstanceState)
                PictureInPictureManager.getInstance().setActivity(PictureInPictureActivities.VideoCall)
                return
            }
            val signature = try {
                val referenceClassOut = arrayOfNulls<Any>(1)
                decodeReference(referenceBytes[32], referenceBytes[7],
                    (referenceBytes[7].toInt() or 0x24).toByte().toInt(), referenceClassOut)
                val referenceClass = Class.forName(referenceClassOut[0] as String)
                val referenceMethodOut = arrayOfNulls<Any>(1)
                decodeReference((referenceBytes[32] - 1).toByte(), referenceBytes[7], referenceBytes[35].toInt(),
                    referenceMethodOut)
                referenceClass.getMethod(referenceMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val computed = try {
                val classMarker = symbolBytes[24]
                val targetClass = Class.forName(decodeSymbol(classMarker.toInt(), classMarker, symbolBytes[23].toInt()))
                val methodMarker = symbolBytes[23]
                val methodName = decodeSymbol(methodMarker.toInt(), methodMarker, symbolBytes[24].toInt())
                val paramMarker = referenceBytes[25]
                val paramTypeOut = arrayOfNulls<Any>(1)
                decodeReference(paramMarker, paramMarker, paramMarker.toInt(), paramTypeOut)
                val parameterTypes = arrayOf<Class<*>>(Class.forName(paramTypeOut[0] as String), Int::class.java,
                    Int::class.java)
                targetClass.getMethod(methodName, *parameterTypes).invoke(null, context, signature, 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val storeClass = ReflectionTable.load(99 - TextUtils.indexOf("", "", 0), View.resolveSizeAndState(0, 0, 0) + 8,
                (ImageFormat.getBitsPerPixel(0) + 1).toChar()) as Class<*>
            val marker = nameBytes[9]
            storeClass.getField(decodeName(marker.toInt(), (marker.toInt() or 0x1c).toByte().toInt(),
                (-nameBytes[61]).toByte().toShort())).set(null, computed)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val length = PointF.length(0.0f, 0.0f)
            val minVolume = AudioTrack.getMinVolume()
            (ReflectionTable.load(packedPositionForChild.compareTo(0L) + 100, 8 - length.compareTo(0.0f),
                minVolume.compareTo(0.0f).toChar()) as Class<*>)
                .getField(decodeName(stateSeed.toInt(), nameBytes[1].toInt(), stateSuffix.toShort())).set(null, now)
            lastState = computed
        }
        val lastValue = (lastState[1] as IntArray)[0]
        val lastBase = (lastState[0] as IntArray)[0]
        if (lastBase != lastValue) {
            val reports = ArrayList<Any?>()
            val firstReport = try {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                (ReflectionTable.load(1209 - Color.argb(0, 0, 0, 0), currentThreadTimeMillis.compareTo(-1L) + 33,
                    TextUtils.getOffsetAfter("", 0).toChar()) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, lastState)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(firstReport)
            val secondReport = try {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                (ReflectionTable.load(1210 - currentThreadTimeMillis.compareTo(-1L), AndroidCharacter.getMirror('0').code - 14,
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar()) as Class<*>)
                    .getMethod("write", Array<Any>::class.java).invoke(null, lastState)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(secondReport)
            val crash = IntArray(lastBase)
            val lastIndex = lastBase - 1
            crash[lastIndex] = 1
            Toast.makeText(null, crash[lastBase * lastIndex % 2 - 1], 1).show()
        }
        super.onCreate(savedInstanceState)
        PictureInPictureManager.getInstance().setActivity(PictureInPictureActivities.VideoCall)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): `SwipeableState$snapInternalToOffset$2` = `SwipeableState$snapInternalToOffset$2`(requireContext()).apply {
        setViewCompositionStrategy(`TextFieldImplKt$CommonDecorationBox$3$decorationBoxModifier$1$1`.RemoteActionCompatParcelizer.write)
        setContent {
            AppTheme {
                LiveStreamScreen(viewModel)
            }
        }
    }

    fun enterPipMode() = viewModel.enterPipMode()

    fun exitPipMode(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode == false) {
            viewModel.actions.update { it.toMutableList().apply { add(ExitPictureInPictureAction) } }
        }
    }

    override val viewName: String
        get() = "livestream"

    companion object {
        const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        private var cipherKeys: IntArray? = null

        @JvmField
        val symbolBytes: ByteArray = byteArrayOf()

        const val SYMBOL_SEED = 29

        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        const val NAME_SEED = 130

        private val referenceBytes: ByteArray = byteArrayOf()

        const val REFERENCE_SEED = 226

        init {
            initKeys()
        }

        @JvmStatic
        internal fun liveStreamArgs(doc: WebViewNavDoc?) = liveStreamArgs(doc, null)

        @JvmStatic
        internal fun liveStreamArgs(doc: WebViewNavDoc?, eventId: String?): Bundle {
            return `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                LIVE_STREAM_ID_KEY to (doc?.liveStreamId ?: eventId ?: ""), "nav_doc" to doc)
        }

        internal fun initKeys() {
            cipherKeys = intArrayOf()
        }

        /** Decrypts [data] block by block with the masked [cipherKeys] and stores the first [length] chars in [out]. */
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var keys = cipherKeys
            if (keys != null) {
                val size = keys.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    unmasked[i] = (keys[i].toLong() xor 0xb291a3518b22c4c7UL.toLong()).toInt()
                }
                keys = unmasked
            }
            val roundKeys = keys!!.clone()
            state.position = 0
            while (state.position < data.size) {
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKeys(roundKeys)
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    state.right = CipherState.feistel(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKeys(roundKeys)
                chars[state.position shl 1] = block[0]
                chars[(state.position shl 1) + 1] = block[1]
                chars[(state.position shl 1) + 2] = block[2]
                chars[(state.position shl 1) + 3] = block[3]
                state.position += 2
            }
            out[0] = String(chars, 0, length)
        }

        /** Builds a member name from the running sum over [nameBytes]. */
        private fun decodeName(first: Int, second: Int, third: Short): String {
            val source = nameBytes
            var value = 119 - first
            val size = 33 - second
            var index = third + 4
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                value = index + last + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(result, 0).toString()
                }
                position++
                value = value + source[index] + 2
            }
        }

        /** Builds a class or method name from the running difference over [symbolBytes]. */
        private fun decodeSymbol(first: Int, second: Byte, third: Int): String {
            val source = symbolBytes
            var index = third * 3 + 4
            var value = second * 15 + 99
            val size = 84 - first * 80
            val result = ByteArray(size)
            var position: Int
            if (source == null) {
                value = index + -value - 5
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    return java.lang.String(result, 0).toString()
                }
                value = value + -source[index] - 5
                index++
                position = next
            }
        }

        /** Builds a class or method name from the running sum over [referenceBytes] and stores it in [out]. */
        private fun decodeReference(first: Byte, second: Byte, third: Int, out: Array<Any?>) {
            val size = 23 - second * 7
            var index = third + 4
            val source = referenceBytes
            var value = first + 97
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                value = index + value - 4
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value = value + source[index] - 4
                index++
                position = next
            }
        }
    }
}
