/*
 * Shows a non-cancelable dialog telling the user that a video-call room is full, with one button
 * that asks the hosting activity to end the call. Before the dialog is created, onCreate runs five
 * checks in a fixed order. Each check reads a cached state array and a timestamp through
 * reflection on classes returned by ClassResolver, or recomputes and stores both when the
 * timestamp is too old. It then compares the array's first two int entries. Member and class names
 * used by the reflection are rebuilt at runtime by the companion's decode helpers from seed
 * numbers and the byte tables. The view code runs only after onCreate finishes, uses the binding
 * between onViewCreated and onDestroyView, and sizes the window in onStart.
 */
package com.prirero.android.ui.videocall

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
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
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.DialogVideoCallFullBinding
import o.ReflectionCache as ClassResolver
import o.DecodeCursor as DecodeState
import o.DecodeCursor as IntegrityViolation
import common.ServiceLocator
import o.UserActionTrackingStrategyLegacy as VideoCallLeaveListener

/**
 * Passes a content layout id to DialogFragment's layout constructor, so the fragment inflates its
 * view itself. onViewCreated only binds to that inflated view.
 */
public class VideoCallFullDialogFragment : DialogFragment(2131624042) {

    /**
     * Holds the view binding. It is non-null only from onViewCreated until onDestroyView clears
     * it.
     */
    private var _binding: DialogVideoCallFullBinding? = null
    /**
     * Non-null accessor for the binding. Reading it before onViewCreated or after onDestroyView
     * throws a NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Runs the five checks first and calls super.onCreate afterwards, so nothing in the base class
     * runs until every check passes or is skipped. A null Context in the final check ends onCreate
     * early, but that branch also calls super.onCreate and sets isCancelable = false.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // decodeString returns its result through a one-element out array. This call yields the
        // class name whose no-argument static method supplies the current time for every freshness
        // test and timestamp below.
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(
            TextUtils.getCapsMode("", 0, 0) + 1662931021,
            1299196446 + android.os.Process.getElapsedCpuTime().compareTo(0L),
            (36 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte(),
            (ImageFormat.getBitsPerPixel(0) - 60).toShort(),
            (ViewConfiguration.getEdgeSlop() shr 16) - 30,
            clockClassOut
        )
        val clockClassName = clockClassOut[0] as String
        // Produces the method name paired with clockClassName. Every time lookup later calls it
        // reflectively with no arguments and casts the result to Long, so it must be static and
        // return a long.
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(
            (ViewConfiguration.getEdgeSlop() shr 16) + 1662931042,
            Gravity.getAbsoluteGravity(0, 0) + 1299196451,
            (View.resolveSizeAndState(0, 0, 0) + 121).toByte(),
            ((android.os.Process.myTid() shr 22) - 8).toShort(),
            (ViewConfiguration.getLongPressTimeout() shr 16) - 37,
            clockMethodOut
        )
        val clockMethodName = clockMethodOut[0] as String

        // Each check reuses its cached state while the last check is recent enough,
        // otherwise it recomputes the state and caches it together with the current time.
        val firstState: Array<Any?> = run firstCheck@{
            // A timestamp of -1 means no state has been cached yet. Otherwise the cache counts as
            // fresh for 1978 time units. For example, checkedAt = 10000 stays fresh while the
            // clock reads up to 11978 and is recomputed once it reads 12000.
            val fresh = try {
                val uptimeMillis = SystemClock.uptimeMillis()
                // The three arguments select the class that holds the timestamp field read below.
                // The freshness test and the later store must resolve the same class, or the cache
                // would never be seen as fresh.
                val holder = ClassResolver.resolve(
                    79 - TextUtils.indexOf("", "", 0, 0),
                    4 - uptimeMillis.compareTo(0L),
                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 7597).toChar()
                ) as Class<*>
                val checkedAt = holder.getField(decodeName((NAME_DATA[12] - 1).toByte(), 80, NAME_DATA[30])).getLong(null)
                checkedAt != -1L &&
                    checkedAt + 1978L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                // Any reflection failure here turns into a RuntimeException with no cause, so the
                // original exception is not carried along.
                throw RuntimeException()
            }
            // On a fresh cache the block returns the stored array at once and skips the whole
            // recomputation.
            if (fresh) {
                return@firstCheck (ClassResolver.resolve(
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 79,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 4,
                    (TextUtils.indexOf("", '0', 0, 0) + 7598).toChar()
                ) as Class<*>).getField(decodeName(54, 30, NAME_DATA[63])).get(null) as Array<Any?>
            }
            // Builds an instance through the resolved class's no-argument constructor. The
            // instance is then passed to the static method that computes the check's int code.
            val instance: Any? = try {
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(
                    107 - Color.argb(0, 0, 0, 0),
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 16,
                    (24747 - TextUtils.indexOf("", '0', 0)).toChar()
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the invoked code in
                // InvocationTargetException. Rethrowing the cause surfaces the real exception, and
                // the wrapper itself is rethrown only when it has no cause.
                throw e.cause ?: e
            }
            // Calls a static method that takes the instance created above and returns an Int. That
            // value becomes the actual entry of this check's state.
            val code: Int = try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(
                    -16777137 - Color.rgb(0, 0, 0),
                    3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (7598 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                ) as Class<*>).getMethod(
                    decodeName(NAME_DATA[30], 83, (-NAME_DATA[106]).toByte()),
                    ClassResolver.resolve(
                        82 - (android.os.Process.myPid() shr 22),
                        View.MeasureSpec.getSize(0) + 9,
                        (View.MeasureSpec.getSize(0) + 828).toChar()
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The state layout shared by all five checks is index 0 holding the expected int and
            // index 1 holding the actual int, each boxed in a one-element IntArray. Here expected
            // is fixed at 0, so this check passes only when the computed code is 0.
            val state = arrayOf<Any?>(IntArray(1), IntArray(1))
            (state[0] as IntArray)[0] = 0
            (state[1] as IntArray)[0] = code
            (ClassResolver.resolve(
                TextUtils.indexOf("", '0', 0) + 80,
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 3,
                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 7597).toChar()
            ) as Class<*>).getField(decodeName(54, 30, NAME_DATA[63])).set(null, state)
            // The timestamp is stored after the state. If the clock call fails, the new state is
            // already saved but the old timestamp remains, so the next run recomputes instead of
            // trusting a half-written cache.
            val checkedAt: Long = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // PointF.length(0, 0) is 0, so the sign expression yields 0 and the char argument
            // becomes 7597.
            val length = PointF.length(0.0f, 0.0f)
            (ClassResolver.resolve(
                79 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                2 - TextUtils.indexOf("", '0', 0),
                ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 7597).toChar()
            ) as Class<*>).getField(decodeName((NAME_DATA[12] - 1).toByte(), 80, NAME_DATA[30])).set(null, checkedAt)
            state
        }
        // Both entries come from the fresh or cached array, so a cached mismatch is reported again
        // on every onCreate until the cache expires.
        val firstActual = (firstState[1] as IntArray)[0]
        val firstExpected = (firstState[0] as IntArray)[0]
        if (firstExpected != firstActual) {
            // The mismatch is reported to IntegrityViolation together with the code 4096. The
            // later checks pass 512 and 4.
            IntegrityViolation(firstExpected, firstActual, 4096)
            val values = IntArray(firstExpected)
            val lastIndex = firstExpected - 1
            values[lastIndex] = 1
            Toast.makeText(null, values[firstExpected * lastIndex % 2 - 1], 1).show()
        }

        // Uses a labeled run so that a null Context returns from this block only. That skips the
        // second comparison and lets onCreate continue with the third check. The freshness window
        // here is 1918.
        run secondCheck@{
            val secondState: Array<Any?> = run lookup@{
                val fresh = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    // AndroidCharacter.getMirror('0') returns '0' unchanged, code 48, because a
                    // digit has no mirror form. The second argument is therefore 56 - 48 = 8.
                    val holder = ClassResolver.resolve(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 91,
                        56 - AndroidCharacter.getMirror('0').code,
                        (43857 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                    ) as Class<*>
                    val checkedAt = holder.getField(decodeName(54, 30, NAME_DATA[63])).getLong(null)
                    checkedAt != -1L &&
                        checkedAt + 1918L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (fresh) {
                    val minVolume = AudioTrack.getMinVolume()
                    // With AudioTrack.getMinVolume() at 0.0, the sign expression is 0 and first is
                    // 91. The same sign logic is applied again for the char argument.
                    val first = 91 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                    val second = 8 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val minVolumeAgain = AudioTrack.getMinVolume()
                    return@lookup (ClassResolver.resolve(
                        first,
                        second,
                        (43856 - (if (minVolumeAgain > 0.0f) 1 else if (minVolumeAgain == 0.0f) 0 else -1)).toChar()
                    ) as Class<*>).getField(decodeName(NAME_DATA[30], 83, (-NAME_DATA[106]).toByte())).get(null) as Array<Any?>
                }
                // Decodes the name of a class whose static no-argument method, named by the next
                // decodeString call, returns a Context. Its applicationContext is the one handed
                // to the state-computing method.
                val classNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    View.combineMeasuredStates(0, 0) + 1662931056,
                    1299196447 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (MotionEvent.axisFromString("") - 105).toByte(),
                    ((ViewConfiguration.getJumpTapTimeout() shr 16) + 8).toShort(),
                    TextUtils.indexOf("", '0', 0) - 25,
                    classNameOut
                )
                val contextClass = Class.forName(classNameOut[0] as String)
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    TextUtils.getTrimmedLength("") + 1662931081,
                    1299196449 - packedPosition.compareTo(0L),
                    (AndroidCharacter.getMirror('0').code + 35).toByte(),
                    (View.resolveSizeAndState(0, 0, 0) - 32).toShort(),
                    -34 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    methodNameOut
                )
                // A null result from the static method, or from applicationContext, ends only the
                // second check.
                val context = (contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?)?.applicationContext
                    ?: return@secondCheck
                // Computes an Int from this fragment. decodeLookupName first yields a class name
                // and then a method name, and that static method takes one Object parameter.
                // LOOKUP_SEED and 0x7d is 167 & 125 = 37, which seeds the class-name lookup.
                val callerCode: Int = try {
                    val ownerOut = arrayOfNulls<Any>(1)
                    decodeLookupName((LOOKUP_SEED and 0x7d).toByte().toInt(), lookupData[9].toInt(), lookupData[25], ownerOut)
                    val owner = Class.forName(ownerOut[0] as String)
                    val methodSeed = lookupData[35]
                    val nameSeed = lookupData[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupName((-methodSeed).toByte().toInt(), nameSeed.toInt(), nameSeed, methodOut)
                    owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Calls a static method taking (Context, int) that returns this check's state
                // array. The callerCode from above is passed as the int.
                val state: Array<Any?> = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        zoomControlsTimeout.compareTo(0L) + 90,
                        TextUtils.indexOf("", "") + 8,
                        (43855 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    ) as Class<*>).getMethod(
                        decodeName((NAME_DATA[18] + 1).toByte(), 53, NAME_DATA[15]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, callerCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stores the new state first and its timestamp second, in the same order as the
                // first check. The resolve arguments again reduce to the class used by the
                // freshness test.
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val first = packedChild.compareTo(0L) + 92
                val second = 8 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(
                    first,
                    second,
                    (43857 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                ) as Class<*>).getField(decodeName(NAME_DATA[30], 83, (-NAME_DATA[106]).toByte())).set(null, state)
                val checkedAt: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeFirst = 91 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val timeSecond = 8 - (ViewConfiguration.getScrollBarSize() shr 8)
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassResolver.resolve(
                    timeFirst,
                    timeSecond,
                    (43857 - uptimeMillis.compareTo(0L)).toChar()
                ) as Class<*>).getField(decodeName(54, 30, NAME_DATA[63])).set(null, checkedAt)
                state
            }
            // Entry 1 is compared with entry 0, and a difference is reported with code 512.
            val actual = (secondState[1] as IntArray)[0]
            val expected = (secondState[0] as IntArray)[0]
            if (expected != actual) {
                IntegrityViolation(expected, actual, 512)
                val values = IntArray(expected)
                val lastIndex = expected - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[expected * lastIndex % 2 - 1], 1).show()
            }
        }

        // Third check. It follows the same pattern as the second, with a 1896-unit freshness
        // window. A null Context skips only this check.
        run thirdCheck@{
            val thirdState: Array<Any?> = run lookup@{
                val fresh = try {
                    val first = (ViewConfiguration.getLongPressTimeout() shr 16) + 91
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val checkedAt = (ClassResolver.resolve(
                        first,
                        9 - elapsedCpuTime.compareTo(0L),
                        (43855 - ImageFormat.getBitsPerPixel(0)).toChar()
                    ) as Class<*>).getField(decodeName((NAME_DATA[12] - 1).toByte(), 80, NAME_DATA[30])).getLong(null)
                    checkedAt != -1L &&
                        checkedAt + 1896L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (fresh) {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val length = PointF.length(0.0f, 0.0f)
                    return@lookup (ClassResolver.resolve(
                        elapsedCpuTime.compareTo(0L) + 90,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 8,
                        (43856 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                    ) as Class<*>).getField(decodeName(NAME_DATA[9], (-NAME_DATA[102]).toByte(), 28)).get(null) as Array<Any?>
                }
                val first = View.getDefaultSize(0, 0) + 1662931056
                val second = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1299196447
                // AndroidCharacter.getMirror('0') is 48, so the mask is -58 - 48 = -106 as a byte.
                val mask = (-58 - AndroidCharacter.getMirror('0').code).toByte()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val classNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    first,
                    second,
                    mask,
                    (9 - globalActionKeyTimeout.compareTo(0L)).toShort(),
                    View.MeasureSpec.getMode(0) - 26,
                    classNameOut
                )
                val contextClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    View.combineMeasuredStates(0, 0) + 1662931081,
                    1299196449 - TextUtils.indexOf("", "", 0),
                    (Color.blue(0) + 83).toByte(),
                    (-16777248 - Color.rgb(0, 0, 0)).toShort(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) - 34,
                    methodNameOut
                )
                // Leaves the third check without comparing anything when no application Context is
                // available.
                val context = (contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?)?.applicationContext
                    ?: return@thirdCheck
                val callerCode: Int = try {
                    val ownerOut = arrayOfNulls<Any>(1)
                    decodeLookupName((LOOKUP_SEED and 0x7d).toByte().toInt(), lookupData[9].toInt(), lookupData[25], ownerOut)
                    val owner = Class.forName(ownerOut[0] as String)
                    val methodSeed = lookupData[35]
                    val nameSeed = lookupData[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupName((-methodSeed).toByte().toInt(), nameSeed.toInt(), nameSeed, methodOut)
                    owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The static method here also takes (Context, int). Its name is decoded with the
                // same arguments as the field that stores the result below.
                val state: Array<Any?> = try {
                    val owner = ClassResolver.resolve(
                        90 - TextUtils.indexOf("", '0', 0, 0),
                        8 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 43856).toChar()
                    ) as Class<*>
                    owner.getMethod(
                        decodeName(NAME_DATA[9], (-NAME_DATA[102]).toByte(), 28),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, callerCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 91,
                    8 - TextUtils.indexOf("", ""),
                    (43855 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                ) as Class<*>).getField(decodeName(NAME_DATA[9], (-NAME_DATA[102]).toByte(), 28)).set(null, state)
                val checkedAt: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassResolver.resolve(
                    91 - (if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1),
                    9 - elapsedRealtimeNanos.compareTo(0L),
                    (uptimeMillis.compareTo(0L) + 43855).toChar()
                ) as Class<*>).getField(decodeName((NAME_DATA[12] - 1).toByte(), 80, NAME_DATA[30])).set(null, checkedAt)
                state
            }
            // A difference between the two entries is reported to IntegrityViolation with the code
            // 4.
            val actual = (thirdState[1] as IntArray)[0]
            val expected = (thirdState[0] as IntArray)[0]
            if (expected != actual) {
                IntegrityViolation(expected, actual, 4)
                Toast.makeText(null, expected / ((expected - 1) * expected % 2), 0).show()
            }
        }

        // Fourth check, with a 1952-unit window. Unlike the others, it needs no Context: the state
        // comes from a static method taking only the callerCode int.
        val fourthState: Array<Any?> = run fourthCheck@{
            val fresh = try {
                val holder = ClassResolver.resolve(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 91,
                    Color.rgb(0, 0, 0) + 16777224,
                    (43856 - TextUtils.getOffsetBefore("", 0)).toChar()
                ) as Class<*>
                val checkedAt = holder.getField(decodeName((NAME_DATA[18] + 1).toByte(), 53, NAME_DATA[15])).getLong(null)
                checkedAt != -1L &&
                    checkedAt + 1952L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fresh) {
                val holder = ClassResolver.resolve(
                    90 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 8,
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 43857).toChar()
                ) as Class<*>
                // The field name comes from decodeName(54, seed, seed), using the same table byte
                // for both the position and the length argument. The store at the end of this
                // block reads the same field.
                val nameSeed = NAME_DATA[9]
                return@fourthCheck holder.getField(decodeName(54, nameSeed, nameSeed)).get(null) as Array<Any?>
            }
            // Uses the same two-step lookup of a static one-Object method as the second and third
            // checks, applied to this fragment.
            val callerCode: Int = try {
                val ownerOut = arrayOfNulls<Any>(1)
                decodeLookupName((LOOKUP_SEED and 0x7d).toByte().toInt(), lookupData[9].toInt(), lookupData[25], ownerOut)
                val owner = Class.forName(ownerOut[0] as String)
                val methodSeed = lookupData[35]
                val nameSeed = lookupData[9]
                val methodOut = arrayOfNulls<Any>(1)
                decodeLookupName((-methodSeed).toByte().toInt(), nameSeed.toInt(), nameSeed, methodOut)
                owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val state: Array<Any?> = try {
                val first = View.resolveSizeAndState(0, 0, 0) + 91
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(
                    first,
                    elapsedRealtime.compareTo(0L) + 7,
                    (android.os.Process.getGidForName("") + 43857).toChar()
                ) as Class<*>).getMethod(
                    decodeName(NAME_DATA[9], (-NAME_DATA[102]).toByte(), 28),
                    Int::class.javaPrimitiveType
                ).invoke(null, callerCode) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val first = 91 - Color.green(0)
            val uptimeMillis = SystemClock.uptimeMillis()
            val holder = ClassResolver.resolve(
                first,
                uptimeMillis.compareTo(0L) + 7,
                (43856 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
            ) as Class<*>
            val nameSeed = NAME_DATA[9]
            holder.getField(decodeName(54, nameSeed, nameSeed)).set(null, state)
            val checkedAt: Long = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeFirst = 91 - KeyEvent.keyCodeFromString("")
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            (ClassResolver.resolve(
                timeFirst,
                globalActionKeyTimeout.compareTo(0L) + 7,
                (43856 - Color.blue(0)).toChar()
            ) as Class<*>).getField(decodeName((NAME_DATA[18] + 1).toByte(), 53, NAME_DATA[15])).set(null, checkedAt)
            state
        }
        // Unlike the other checks, a mismatch here throws a RuntimeException whose message is the
        // expected value. It first reads index 2 as a String?, so the array must have at least
        // three entries and that slot must hold a String or null.
        val fourthActual = (fourthState[1] as IntArray)[0]
        val fourthExpected = (fourthState[0] as IntArray)[0]
        if (fourthExpected != fourthActual) {
            ArrayList<String?>().add(fourthState[2] as String?)
            throw RuntimeException(fourthExpected.toString())
        }

        // Final check, with the widest window of 2049 units. When no Context is found, it finishes
        // onCreate itself instead of skipping ahead.
        val finalState: Array<Any?> = run finalCheck@{
            val fresh = try {
                val first = 99 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                val second = Color.red(0) + 8
                val complexToFloat = TypedValue.complexToFloat(0)
                val checkedAt = (ClassResolver.resolve(
                    first,
                    second,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                ) as Class<*>).getField(decodeName(54, 30, NAME_DATA[63])).getLong(null)
                checkedAt != -1L &&
                    checkedAt + 2049L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fresh) {
                val first = ImageFormat.getBitsPerPixel(0) + 100
                val second = 8 - Gravity.getAbsoluteGravity(0, 0)
                val length = PointF.length(0.0f, 0.0f)
                return@finalCheck (ClassResolver.resolve(
                    first,
                    second,
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                ) as Class<*>).getField(decodeName(NAME_DATA[9], (-NAME_DATA[102]).toByte(), 28)).get(null) as Array<Any?>
            }
            val first = View.combineMeasuredStates(0, 0) + 1662931056
            val second = Color.rgb(0, 0, 0) + 1315973663
            // View.combineMeasuredStates(0, 0) is 0, so the mask byte is -106, the same value the
            // third check builds.
            val mask = (View.combineMeasuredStates(0, 0) - 106).toByte()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val classNameOut = arrayOfNulls<Any>(1)
            decodeString(
                first,
                second,
                mask,
                (9 - currentThreadTimeMillis.compareTo(-1L)).toShort(),
                -26 - Color.alpha(0),
                classNameOut
            )
            val contextClass = Class.forName(classNameOut[0] as String)
            val methodFirst = 1662931081 - KeyEvent.getDeadChar(0, 0)
            val methodSecond = (android.os.Process.myTid() shr 22) + 1299196449
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val methodNameOut = arrayOfNulls<Any>(1)
            decodeString(
                methodFirst,
                methodSecond,
                (84 - globalActionKeyTimeout.compareTo(0L)).toByte(),
                (-32 - Color.argb(0, 0, 0, 0)).toShort(),
                (ViewConfiguration.getFadingEdgeLength() shr 16) - 34,
                methodNameOut
            )
            val context = (contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?)?.applicationContext
            // This path mirrors the end of onCreate: the base class is initialised and the dialog
            // is made non-cancelable before returning.
            if (context == null) {
                super.onCreate(savedInstanceState)
                isCancelable = false
                return
            }
            val callerCode: Int = try {
                val ownerOut = arrayOfNulls<Any>(1)
                decodeLookupName((LOOKUP_SEED and 0x7d).toByte().toInt(), lookupData[9].toInt(), lookupData[25], ownerOut)
                val owner = Class.forName(ownerOut[0] as String)
                val methodSeed = lookupData[35]
                val nameSeed = lookupData[9]
                val methodOut = arrayOfNulls<Any>(1)
                decodeLookupName((-methodSeed).toByte().toInt(), nameSeed.toInt(), nameSeed, methodOut)
                owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The state method is found in a class named by decodeAltName. Its parameters are a
            // type named by decodeLookupName, then two ints, and it is invoked with the Context,
            // callerCode and 4.
            val state: Array<Any?> = try {
                val classSeed = ALT_NAME_DATA[23]
                val owner = Class.forName(decodeAltName(classSeed.toShort(), classSeed.toShort(), ALT_NAME_DATA[24].toShort()))
                val methodSeed = ALT_NAME_DATA[24]
                val methodName = decodeAltName(methodSeed.toShort(), methodSeed.toShort(), ALT_NAME_DATA[23].toShort())
                val typeSeed = lookupData[25]
                val typeMask = (-lookupData[32]).toByte()
                val typeOut = arrayOfNulls<Any>(1)
                decodeLookupName(typeSeed.toInt(), typeSeed.toInt(), typeMask, typeOut)
                owner.getMethod(
                    methodName,
                    Class.forName(typeOut[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, callerCode, 4) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassResolver.resolve(
                zoomControlsTimeout.compareTo(0L) + 98,
                View.combineMeasuredStates(0, 0) + 8,
                TextUtils.getOffsetAfter("", 0).toChar()
            ) as Class<*>).getField(decodeName(NAME_DATA[9], (-NAME_DATA[102]).toByte(), 28)).set(null, state)
            val checkedAt: Long = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val threadTimeMillis = SystemClock.currentThreadTimeMillis()
            (ClassResolver.resolve(
                100 - threadTimeMillis.compareTo(-1L),
                7 - TextUtils.indexOf("", '0', 0, 0),
                (KeyEvent.getMaxKeyCode() shr 16).toChar()
            ) as Class<*>).getField(decodeName(54, 30, NAME_DATA[63])).set(null, checkedAt)
            state
        }
        val finalActual = (finalState[1] as IntArray)[0]
        val finalExpected = (finalState[0] as IntArray)[0]
        // On mismatch, the whole state array is passed to two static methods, one named
        // AudioAttributesCompatParcelizer and one named write, and their results are collected in
        // a local list.
        if (finalExpected != finalActual) {
            val list = ArrayList<Any?>()
            val firstReport: Any? = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(
                    elapsedRealtime.compareTo(0L) + 1208,
                    TextUtils.indexOf("", '0', 0, 0) + 35,
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, finalState)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(firstReport)
            val secondReport: Any? = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1209,
                    Color.argb(0, 0, 0, 0) + 34,
                    View.resolveSize(0, 0).toChar()
                ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, finalState)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(secondReport)
            val values = IntArray(finalExpected)
            val lastIndex = finalExpected - 1
            values[lastIndex] = 1
            Toast.makeText(null, values[finalExpected * lastIndex % 2 - 1], 1).show()
        }
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog,
        // so the leave button is the only way out.
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    /**
     * Binds to the view already inflated from the layout passed to the constructor. It then sets
     * all visible text from translation keys and wires the leave button.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallFullBinding.bind(view)

        // ServiceLocator supplies the translation helper. Each translate result is cast to
        // CharSequence?, so a null result leaves the TextView empty. The leave button calls
        // finishCall on the hosting activity only when that activity is a VideoCallLeaveListener,
        // and otherwise does nothing.
        val res = ServiceLocator.translationHelper()
        binding.title.text = res.translate("video_calls.onboard.error_joining_title") as CharSequence?
        binding.subtitle.text = res.translate("video_calls.errors.room_full") as CharSequence?
        binding.leave.text = res.translate("general.ok") as CharSequence?

        binding.leave.setOnClickListener {
            (activity as? VideoCallLeaveListener)?.finishCall()
        }
    }

    /**
     * Sizing happens in onStart because the dialog window exists by then. For example, a screen
     * 1080 px wide gives a width of 810 px, and the height wraps the content.
     */
    public override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        // getDialog() can be null, for example when the fragment is not shown as a dialog, so the
        // layout is set only when a dialog exists.
        dialog?.let {
            val widthPx = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            it.window?.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Clears the click listener so the button stops calling into the activity, then drops the
     * binding so the view hierarchy is not retained after the view is destroyed.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
        binding.leave.setOnClickListener(null)
        _binding = null
    }

    /**
     * Holds the seed tables and keyed parameters used by the decode helpers.
     */
    companion object {
        /**
         * Every use XORs a value widened to Long with this key and truncates the result back. For
         * table bytes only the low 8 bits of the key matter, and for the Int parameters only the
         * low 32 bits.
         */
        private const val STRING_KEY = 0x518765bf7fdc955aL

        @JvmField
        val ALT_NAME_DATA: ByteArray = byteArrayOf()
        const val ALT_NAME_SEED = 194

        @JvmField
        val NAME_DATA: ByteArray = byteArrayOf()
        const val NAME_SEED = 137

        /**
         * The table read by decodeLookupName. Its entries supply the class and method names for
         * the callerCode lookups in onCreate.
         */
        private var lookupData: ByteArray = byteArrayOf()
        const val LOOKUP_SEED = 167

        /**
         * dataOffset, charBase and lengthBase are stored XORed with STRING_KEY. Each use undoes
         * the XOR before adding the value to a caller's seed.
         */
        private var dataOffset = 0
        private var charBase = 0
        private var lengthBase = 0
        /**
         * decodeString reads stringBytes whenever it is non-null and falls back to stringShorts
         * only when it is null.
         */
        private var stringBytes: ByteArray? = null
        private var stringShorts: ShortArray? = null

        /**
         * Runs when the companion is first initialised, so the keyed parameters are set before
         * onCreate can call decodeString.
         */
        init {
            initStringData()
        }

        /**
         * Assigns the keyed parameters and the byte table. stringShorts is left untouched, so
         * decodeString takes its byte-table branches.
         */
        internal fun initStringData() {
            dataOffset = -482526487
            charBase = -850181352
            stringBytes = byteArrayOf()
            lengthBase = 2145162606
        }

        // Decodes an obfuscated string from the byte or short table into out[0].
        private fun decodeString(start: Int, charSeed: Int, mask: Byte, shift: Short, lengthSeed: Int, out: Array<Any?>) {
            // The decoder keeps its running position, counter and last character in a DecodeState
            // object, and the characters are accumulated in the StringBuilder.
            val state = DecodeState()
            val builder = StringBuilder()
            // The length comes from lengthSeed plus the unmasked lengthBase. When that sum is -1,
            // the length is instead read from the table entry at start plus the unmasked
            // dataOffset.
            var length = lengthSeed + (lengthBase.toLong() xor STRING_KEY).toInt()
            // singleChar is 1 only in the table-length case. It shifts the starting index up by
            // one so that the stored length entry itself is not read as a character.
            val singleChar = if (length == -1) 1 else 0
            if (singleChar != 0) {
                var data = stringBytes
                if (data != null) {
                    val size = data.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (data[index].toLong() xor STRING_KEY).toInt().toByte()
                    }
                    data = decoded
                }
                length = if (data != null) {
                    ((stringBytes!![start + (dataOffset.toLong() xor STRING_KEY).toInt()].toLong() xor STRING_KEY).toInt().toByte() +
                        (lengthBase.toLong() xor STRING_KEY).toInt()).toByte().toInt()
                } else {
                    ((stringShorts!![start + (dataOffset.toLong() xor STRING_KEY).toInt()].toLong() xor STRING_KEY).toInt().toShort() +
                        (lengthBase.toLong() xor STRING_KEY).toInt()).toShort().toInt()
                }
            }
            // Lengths of zero or less skip decoding, and out[0] then receives an empty string.
            if (length > 0) {
                // Reading starts at the last table slot of the string and moves backwards one slot
                // per character. For example, start 5 with length 3 and a zero offset begins at
                // index 6 and then reads index 5.
                state.index = start + length - 2 + (dataOffset.toLong() xor STRING_KEY).toInt() + singleChar
                // The first character does not come from the table. It is charSeed plus the
                // unmasked charBase, truncated to a 16-bit char.
                state.current = (charSeed + (charBase.toLong() xor STRING_KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var data = stringBytes
                if (data != null) {
                    val size = data.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (data[index].toLong() xor STRING_KEY).toInt().toByte()
                    }
                    data = decoded
                }
                val useBytes = if (data != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        val decoded = (stringBytes!![state.index--].toLong() xor STRING_KEY).toInt().toByte()
                        // Each later character is the previous one plus ((entry + shift) xor
                        // mask). The sum is truncated to a byte before the XOR, so one bad entry
                        // shifts every character after it.
                        state.current = (state.previous.code + ((decoded + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val decoded = (stringShorts!![state.index--].toLong() xor STRING_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((decoded + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // out[0] is set on every path that returns normally, so callers can cast it to String
            // straight away.
            out[0] = builder.toString()
        }

        // Decodes a member name from NAME_DATA.
        private fun decodeName(first: Byte, second: Byte, third: Byte): String {
            // Reading starts at NAME_DATA[87 - second], the first byte is 119 - first, and the
            // length is 33 - third. For example, first = 54 and second = 30 start at value 65 and
            // position 57.
            var position = 87 - second
            val data: ByteArray? = NAME_DATA
            var value = 119 - first
            val length = 33 - third
            val result = ByteArray(length)
            var written: Int
            // This branch matters only when NAME_DATA is null. It moves the start value and the
            // position before the loop, but the loop still dereferences the table.
            if (data == null) {
                value = position++ + -value + 2
                written = 0
            } else {
                written = 0
            }
            // Each step writes the current value, then subtracts the next table byte and adds 2.
            // Every character therefore depends on all earlier bytes, and the loop ends when the
            // written count reaches the length.
            while (true) {
                val next = written + 1
                result[written] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to the char with the same low 8 bits, so the byte
                    // arithmetic carries straight into the resulting name.
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = data!![position]
                position++
                value = value + -step + 2
                written = next
            }
        }

        // Decodes a name from ALT_NAME_DATA.
        private fun decodeAltName(first: Short, second: Short, third: Short): String {
            // The first byte is 114 - 15 × second, the length is 84 - 80 × third, and reading
            // starts at ALT_NAME_DATA[3 × first + 4]. For example, third = 1 gives length 4.
            var accumulator = 114 - second * 15
            val length = 84 - third * 80
            val data: ByteArray? = ALT_NAME_DATA
            var delta = first * 3 + 4
            val result = ByteArray(length)
            val last = length - 1
            run decode@{
                var written: Int
                var index: Int
                if (data == null) {
                    written = 0
                    index = delta
                } else {
                    val slot = 0
                    result[slot] = accumulator.toByte()
                    written = slot + 1
                    // A one-byte result returns after writing only the first byte and reads
                    // nothing from the table.
                    if (slot == last) {
                        return@decode
                    }
                    val step = data[delta]
                    index = delta
                    delta = step.toInt()
                }
                while (true) {
                    index++
                    val slot = written
                    // Each later byte is the previous one minus the current table byte minus 5,
                    // and the index advances one slot per byte.
                    accumulator = accumulator + -delta - 5
                    result[slot] = accumulator.toByte()
                    written = slot + 1
                    if (slot == last) {
                        break
                    }
                    delta = data!![index].toInt()
                }
            }
            return String(result, Charsets.ISO_8859_1)
        }

        // Decodes a name from the lookup table into out[0].
        private fun decodeLookupName(first: Int, second: Int, third: Byte, out: Array<Any?>) {
            // The length is 23 - 7 × second and the first byte is 106 - third. Reading starts at
            // lookupData[first + 4]. For example, second = 2 gives length 9.
            val length = 23 - second * 7
            val data: ByteArray? = lookupData
            val seed = 106 - third
            var accumulator = first + 4
            val result = ByteArray(length)
            run decode@{
                var delta: Int
                var written: Int
                var index: Int
                if (data == null) {
                    delta = seed
                    written = 0
                    index = accumulator
                } else {
                    val slot = 0
                    written = slot + 1
                    result[slot] = seed.toByte()
                    if (written == length) {
                        return@decode
                    }
                    delta = data[accumulator].toInt()
                    index = accumulator
                    // After the first byte, the running value restarts from the seed. Each next
                    // byte is the previous one minus the current table byte minus 4.
                    accumulator = seed
                }
                while (true) {
                    index++
                    val slot = written
                    accumulator = accumulator - delta - 4
                    written = slot + 1
                    result[slot] = accumulator.toByte()
                    if (written == length) {
                        break
                    }
                    delta = data!![index].toInt()
                }
            }
            // The result is handed back through out[0], like decodeString, so call sites in
            // onCreate read it with a String cast.
            out[0] = String(result, Charsets.ISO_8859_1)
        }
    }
}
