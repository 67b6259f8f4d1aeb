package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Rational
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.sanofi17.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class UserActionTrackingStrategyLegacy : addMenuProvider(), `getSampleRate$dd_sdk_android_release` {
    private lateinit var navController: `AndroidView_androidKt$AndroidView$2$4`

    private lateinit var sessionId: String
    private lateinit var conversationId: String

    private lateinit var videoCallContainer: `PointerInteropFilter$pointerInputFilter$1$onCancel$1`

    private var isInPipPendingRestore = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        val markerNameOffset: Byte = 52
        val markerNameSeed = (markerNameOffset + 2).toByte()
        val markerNameLength = (markerNameSeed.toInt() ushr 1).toByte().toInt()

        // Resolve the static method whose result time-stamps the cached markers
        val clockClassChars = charArrayOf()
        val clockClassRotation = getResources().getString(2132017679).substring(1, 2).codePointAt(0) - 33
        val clockClassLength = getResources().getString(2132017736).substring(2, 4).length + 20
        val info = try {
            val contextTypeOut = arrayOfNulls<Any>(1)
            decodeReflectionName(
                reflectionNames[25].toInt(), reflectionNames[9].toInt(), reflectionNames[25].toShort(), contextTypeOut
            )
            val contextType = Class.forName(contextTypeOut[0] as String)
            val infoMethodOut = arrayOfNulls<Any>(1)
            decodeReflectionName(
                (-reflectionNames[5]).toByte().toInt(), reflectionNames[59].toInt(), reflectionNames[27].toShort(),
                infoMethodOut
            )
            contextType.getMethod(infoMethodOut[0] as String).invoke(this) as ApplicationInfo
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val clockClassShift = info.targetSdkVersion + 72
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeChars(clockClassChars, false, clockClassRotation, clockClassLength, clockClassShift, clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(
            charArrayOf(), false, packageName.length - 12, 15 - View.MeasureSpec.getSize(0),
            KeyEvent.keyCodeFromString("") + 109, clockMethodOut
        )
        val clockMethodName = clockMethodOut[0] as String

        // Each check reuses its cached markers while their time stamp is recent, otherwise it
        // recomputes and stores them; markers that don't match end the app.
        val firstMarkers: Array<Any?>
        val firstNeedsRefresh = try {
            val stamp = (stop.RemoteActionCompatParcelizer(
                View.MeasureSpec.makeMeasureSpec(0, 0) + 79,
                2 - TextUtils.lastIndexOf("", '0', 0),
                (compareToZero(AudioTrack.getMaxVolume()) + 7596).toChar()
            ) as Class<*>).getField(
                decodeMemberName(memberNames[63], (memberNames[12] - 1).toByte(), (-memberNames[34]).toByte().toInt())
            ).getLong(null)
            stamp == -1L ||
                stamp + 1983L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!firstNeedsRefresh) {
            firstMarkers = (stop.RemoteActionCompatParcelizer(
                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 78,
                3 - compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                (SystemClock.elapsedRealtimeNanos().compareTo(0L) + 7596).toChar()
            ) as Class<*>).getField(decodeMemberName(markerNameOffset, markerNameSeed, markerNameLength))
                .get(null) as Array<Any?>
        } else {
            val markerSource = try {
                (stop.RemoteActionCompatParcelizer(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 107,
                    TextUtils.indexOf("", "", 0) + 16,
                    ((ViewConfiguration.getTouchSlop() shr 8) + 24748).toChar()
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val expectedMarker = try {
                val args = arrayOf<Any?>(markerSource)
                (stop.RemoteActionCompatParcelizer(
                    80 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                    View.MeasureSpec.getSize(0) + 3,
                    (TextUtils.indexOf("", '0', 0, 0) + 7598).toChar()
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNames[6], memberNames[30], memberNames[9].toInt()),
                    stop.RemoteActionCompatParcelizer(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 82,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 9,
                        (828 - View.getDefaultSize(0, 0)).toChar()
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            firstMarkers = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstMarkers[0] as IntArray)[0] = 0
            (firstMarkers[1] as IntArray)[0] = expectedMarker
            (stop.RemoteActionCompatParcelizer(
                79 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                ExpandableListView.getPackedPositionChild(0L) + 4,
                (7597 - compareToZero(PointF.length(0.0f, 0.0f))).toChar()
            ) as Class<*>).getField(decodeMemberName(markerNameOffset, markerNameSeed, markerNameLength))
                .set(null, firstMarkers)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (stop.RemoteActionCompatParcelizer(
                SystemClock.elapsedRealtimeNanos().compareTo(0L) + 78,
                2 - TextUtils.lastIndexOf("", '0', 0),
                (7598 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar()
            ) as Class<*>).getField(
                decodeMemberName(memberNames[63], (memberNames[12] - 1).toByte(), (-memberNames[34]).toByte().toInt())
            ).set(null, now)
        }
        val firstExpected = (firstMarkers[1] as IntArray)[0]
        val firstActual = (firstMarkers[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            startWork(firstActual, firstExpected, 4096)
            val trap = IntArray(firstActual)
            val last = firstActual - 1
            trap[last] = 1
            Toast.makeText(null, trap[firstActual * last % 2 - 1], 1).show()
        }

        run secondCheck@{
            val secondMarkers: Array<Any?>
            val secondNeedsRefresh = try {
                val stamp = (stop.RemoteActionCompatParcelizer(
                    91 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    SystemClock.elapsedRealtime().compareTo(0L) + 7,
                    (43856 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                ) as Class<*>).getField(decodeMemberName(markerNameOffset, markerNameSeed, markerNameLength))
                    .getLong(null)
                stamp == -1L ||
                    stamp + 1850L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!secondNeedsRefresh) {
                secondMarkers = (stop.RemoteActionCompatParcelizer(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 91,
                    TextUtils.indexOf("", '0', 0, 0) + 9,
                    (TextUtils.lastIndexOf("", '0') + 43857).toChar()
                ) as Class<*>).getField(decodeMemberName(memberNames[6], memberNames[30], memberNames[9].toInt()))
                    .get(null) as Array<Any?>
            } else {
                var context: Context? = getBaseContext()
                if (context == null) {
                    val providerClassOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), true, 22 - KeyEvent.getDeadChar(0, 0),
                        26 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        getResources().getString(2132017789).substring(0, 4).codePointAt(2) + 69, providerClassOut
                    )
                    val providerClass = Class.forName(providerClassOut[0] as String)
                    val providerMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), true, 16 - TextUtils.getCapsMode("", 0, 0), TextUtils.indexOf("", '0') + 19,
                        112 - TextUtils.getCapsMode("", 0, 0), providerMethodOut
                    )
                    context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@secondCheck
                }
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val codeClassSeed = reflectionNames[32]
                    val codeClassLength = reflectionNames[2]
                    val codeClassOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        codeClassSeed.toInt(), (codeClassSeed.toInt() shl 2).toByte().toInt(),
                        codeClassLength.toShort(), codeClassOut
                    )
                    val codeClass = Class.forName(codeClassOut[0] as String)
                    val codeMethodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        (REFLECTION_NAME_OFFSET and 8).toByte().toInt(), (-reflectionNames[3]).toByte().toInt(),
                        reflectionNames[2].toShort(), codeMethodOut
                    )
                    codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                secondMarkers = try {
                    val args = arrayOf<Any?>(context, instanceCode)
                    (stop.RemoteActionCompatParcelizer(
                        KeyEvent.getDeadChar(0, 0) + 91,
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 7,
                        (43856 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
                    ) as Class<*>).getMethod(
                        decodeMemberName(
                            (-memberNames[106]).toByte(), (memberNames[18] + 1).toByte(), memberNames[108].toInt()
                        ),
                        Context::class.java, Int::class.java
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (stop.RemoteActionCompatParcelizer(
                    TextUtils.indexOf("", '0', 0, 0) + 92,
                    8 - View.resolveSizeAndState(0, 0, 0),
                    (compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 43856).toChar()
                ) as Class<*>).getField(decodeMemberName(memberNames[6], memberNames[30], memberNames[9].toInt()))
                    .set(null, secondMarkers)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (stop.RemoteActionCompatParcelizer(
                    android.os.Process.getGidForName("") + 92,
                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 7,
                    (43856 - TextUtils.getTrimmedLength("")).toChar()
                ) as Class<*>).getField(decodeMemberName(markerNameOffset, markerNameSeed, markerNameLength))
                    .set(null, now)
            }
            val secondExpected = (secondMarkers[1] as IntArray)[0]
            val secondActual = (secondMarkers[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                startWork(secondActual, secondExpected, 512)
                val trap = IntArray(secondActual)
                val last = secondActual - 1
                trap[last] = 1
                Toast.makeText(null, trap[secondActual * last % 2 - 1], 1).show()
            }
        }

        run thirdCheck@{
            val thirdMarkers: Array<Any?>
            val thirdNeedsRefresh = try {
                val stamp = (stop.RemoteActionCompatParcelizer(
                    Color.red(0) + 91,
                    7 - TextUtils.indexOf("", '0'),
                    (43856 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
                ) as Class<*>).getField(
                    decodeMemberName(memberNames[63], (memberNames[12] - 1).toByte(), (-memberNames[34]).toByte().toInt())
                ).getLong(null)
                stamp == -1L ||
                    stamp + 2041L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!thirdNeedsRefresh) {
                thirdMarkers = (stop.RemoteActionCompatParcelizer(
                    90 - MotionEvent.axisFromString(""),
                    8 - Gravity.getAbsoluteGravity(0, 0),
                    (43856 - Drawable.resolveOpacity(0, 0)).toChar()
                ) as Class<*>).getField(
                    decodeMemberName(memberNames[61], memberNames[9], (-memberNames[6]).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                var context: Context? = getBaseContext()
                if (context == null) {
                    val providerClassOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), true, packageName.length + 3, packageName.length + 7,
                        getResources().getString(2132017279).substring(0, 4).codePointAt(1) + 56, providerClassOut
                    )
                    val providerClass = Class.forName(providerClassOut[0] as String)
                    val providerMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), true, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 16,
                        packageName.length - 1, 112 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        providerMethodOut
                    )
                    context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val codeClassSeed = reflectionNames[32]
                    val codeClassLength = reflectionNames[2]
                    val codeClassOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        codeClassSeed.toInt(), (codeClassSeed.toInt() shl 2).toByte().toInt(),
                        codeClassLength.toShort(), codeClassOut
                    )
                    val codeClass = Class.forName(codeClassOut[0] as String)
                    val codeMethodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        (REFLECTION_NAME_OFFSET and 8).toByte().toInt(), (-reflectionNames[3]).toByte().toInt(),
                        reflectionNames[2].toShort(), codeMethodOut
                    )
                    codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                thirdMarkers = try {
                    val args = arrayOf<Any?>(context, instanceCode)
                    (stop.RemoteActionCompatParcelizer(
                        TextUtils.indexOf("", "") + 91,
                        (android.os.Process.myTid() shr 22) + 8,
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 43856).toChar()
                    ) as Class<*>).getMethod(
                        decodeMemberName(memberNames[61], memberNames[9], (-memberNames[6]).toByte().toInt()),
                        Context::class.java, Int::class.java
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (stop.RemoteActionCompatParcelizer(
                    (ViewConfiguration.getTapTimeout() shr 16) + 91,
                    compareToZero(PointF.length(0.0f, 0.0f)) + 8,
                    (43856 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                ) as Class<*>).getField(
                    decodeMemberName(memberNames[61], memberNames[9], (-memberNames[6]).toByte().toInt())
                ).set(null, thirdMarkers)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (stop.RemoteActionCompatParcelizer(
                    91 - TextUtils.getOffsetAfter("", 0),
                    8 - View.MeasureSpec.getMode(0),
                    (43856 - Color.argb(0, 0, 0, 0)).toChar()
                ) as Class<*>).getField(
                    decodeMemberName(memberNames[63], (memberNames[12] - 1).toByte(), (-memberNames[34]).toByte().toInt())
                ).set(null, now)
            }
            val thirdExpected = (thirdMarkers[1] as IntArray)[0]
            val thirdActual = (thirdMarkers[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                startWork(thirdActual, thirdExpected, 4)
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        val fourthMarkers: Array<Any?>
        val fourthNeedsRefresh = try {
            val stamp = (stop.RemoteActionCompatParcelizer(
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 91,
                8 - View.MeasureSpec.getSize(0),
                (43856 - compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0))).toChar()
            ) as Class<*>).getField(
                decodeMemberName((-memberNames[106]).toByte(), (memberNames[18] + 1).toByte(), memberNames[108].toInt())
            ).getLong(null)
            stamp == -1L ||
                stamp + 1947L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!fourthNeedsRefresh) {
            fourthMarkers = (stop.RemoteActionCompatParcelizer(
                91 - View.MeasureSpec.getSize(0),
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 7,
                (43855 - android.os.Process.getGidForName("")).toChar()
            ) as Class<*>).getField(
                decodeMemberName(
                    (MEMBER_NAME_OFFSET - 2).toByte(), (memberNames[1] - 1).toByte(), (-memberNames[106]).toByte().toInt()
                )
            ).get(null) as Array<Any?>
        } else {
            val instanceCode = try {
                val args = arrayOf<Any?>(this)
                val codeClassSeed = reflectionNames[32]
                val codeClassLength = reflectionNames[2]
                val codeClassOut = arrayOfNulls<Any>(1)
                decodeReflectionName(
                    codeClassSeed.toInt(), (codeClassSeed.toInt() shl 2).toByte().toInt(),
                    codeClassLength.toShort(), codeClassOut
                )
                val codeClass = Class.forName(codeClassOut[0] as String)
                val codeMethodOut = arrayOfNulls<Any>(1)
                decodeReflectionName(
                    (REFLECTION_NAME_OFFSET and 8).toByte().toInt(), (-reflectionNames[3]).toByte().toInt(),
                    reflectionNames[2].toShort(), codeMethodOut
                )
                codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            fourthMarkers = try {
                val args = arrayOf<Any?>(instanceCode)
                (stop.RemoteActionCompatParcelizer(
                    View.resolveSizeAndState(0, 0, 0) + 91,
                    8 - (ViewConfiguration.getEdgeSlop() shr 16),
                    (43856 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toChar()
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNames[61], memberNames[9], (-memberNames[6]).toByte().toInt()),
                    Int::class.java
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (stop.RemoteActionCompatParcelizer(
                90 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                8 - Color.red(0),
                ((ViewConfiguration.getScrollBarSize() shr 8) + 43856).toChar()
            ) as Class<*>).getField(
                decodeMemberName(
                    (MEMBER_NAME_OFFSET - 2).toByte(), (memberNames[1] - 1).toByte(), (-memberNames[106]).toByte().toInt()
                )
            ).set(null, fourthMarkers)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (stop.RemoteActionCompatParcelizer(
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 90,
                (android.os.Process.myPid() shr 22) + 8,
                (AndroidCharacter.getMirror('0').code + 43808).toChar()
            ) as Class<*>).getField(
                decodeMemberName((-memberNames[106]).toByte(), (memberNames[18] + 1).toByte(), memberNames[108].toInt())
            ).set(null, now)
        }
        val fourthExpected = (fourthMarkers[1] as IntArray)[0]
        val fourthActual = (fourthMarkers[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthMarkers[2] as String)
            throw RuntimeException(fourthActual.toString())
        }

        run fifthCheck@{
            val fifthMarkers: Array<Any?>
            val fifthNeedsRefresh = try {
                val stamp = (stop.RemoteActionCompatParcelizer(
                    98 - ImageFormat.getBitsPerPixel(0),
                    8 - compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                    compareToZero(PointF.length(0.0f, 0.0f)).toChar()
                ) as Class<*>).getField(decodeMemberName(markerNameOffset, markerNameSeed, markerNameLength))
                    .getLong(null)
                stamp == -1L ||
                    stamp + 1877L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!fifthNeedsRefresh) {
                fifthMarkers = (stop.RemoteActionCompatParcelizer(
                    Color.blue(0) + 99,
                    TextUtils.lastIndexOf("", '0', 0) + 9,
                    TextUtils.indexOf("", "", 0).toChar()
                ) as Class<*>).getField(
                    decodeMemberName(memberNames[61], memberNames[9], (-memberNames[6]).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                var context: Context? = getBaseContext()
                if (context == null) {
                    val providerClassOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), true, 22 - View.MeasureSpec.getSize(0),
                        getResources().getString(2132017495).substring(0, 2).codePointAt(0) - 46,
                        TextUtils.indexOf("", "") + 105, providerClassOut
                    )
                    val providerClass = Class.forName(providerClassOut[0] as String)
                    val providerMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), true, "".codePointAt(2) - 20, packageName.length - 1,
                        getResources().getString(2132017276).substring(0, 4).codePointAt(2) + 76, providerMethodOut
                    )
                    context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val codeClassSeed = reflectionNames[32]
                    val codeClassLength = reflectionNames[2]
                    val codeClassOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        codeClassSeed.toInt(), (codeClassSeed.toInt() shl 2).toByte().toInt(),
                        codeClassLength.toShort(), codeClassOut
                    )
                    val codeClass = Class.forName(codeClassOut[0] as String)
                    val codeMethodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        (REFLECTION_NAME_OFFSET and 8).toByte().toInt(), (-reflectionNames[3]).toByte().toInt(),
                        reflectionNames[2].toShort(), codeMethodOut
                    )
                    codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthMarkers = try {
                    val args = arrayOf<Any?>(context, instanceCode, 4)
                    val markerClass = Class.forName(
                        decodeLookupName(lookupNames[18].toInt(), lookupNames[6].toInt(), lookupNames[18].toInt())
                    )
                    val markerMethodName =
                        decodeLookupName(lookupNames[6].toInt(), lookupNames[18].toInt(), lookupNames[6].toInt())
                    val contextTypeOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(
                        reflectionNames[25].toInt(), reflectionNames[9].toInt(), reflectionNames[25].toShort(),
                        contextTypeOut
                    )
                    val parameterTypes = arrayOf<Class<*>>(
                        Class.forName(contextTypeOut[0] as String), Int::class.java, Int::class.java
                    )
                    markerClass.getMethod(markerMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (stop.RemoteActionCompatParcelizer(
                    98 - TextUtils.lastIndexOf("", '0'),
                    8 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    Color.green(0).toChar()
                ) as Class<*>).getField(
                    decodeMemberName(memberNames[61], memberNames[9], (-memberNames[6]).toByte().toInt())
                ).set(null, fifthMarkers)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (stop.RemoteActionCompatParcelizer(
                    View.resolveSizeAndState(0, 0, 0) + 99,
                    8 - compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
                    Color.blue(0).toChar()
                ) as Class<*>).getField(decodeMemberName(markerNameOffset, markerNameSeed, markerNameLength))
                    .set(null, now)
            }
            val fifthExpected = (fifthMarkers[1] as IntArray)[0]
            val fifthActual = (fifthMarkers[0] as IntArray)[0]
            if (fifthActual != fifthExpected) {
                val results = ArrayList<Any?>()
                val firstResult = try {
                    val args = arrayOf<Any?>(fifthMarkers)
                    (stop.RemoteActionCompatParcelizer(
                        AndroidCharacter.getMirror('0').code + 1161,
                        34 - ExpandableListView.getPackedPositionGroup(0L),
                        (compareToZero(ViewConfiguration.getScrollFriction()) - 1).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstResult)
                val secondResult = try {
                    val args = arrayOf<Any?>(fifthMarkers)
                    (stop.RemoteActionCompatParcelizer(
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1209,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 34,
                        compareToZero(PointF.length(0.0f, 0.0f)).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondResult)
                val trap = IntArray(fifthActual)
                val last = fifthActual - 1
                trap[last] = 1
                Toast.makeText(null, trap[fifthActual * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_call)

        resetOriginalExceptionHandler.`PlaybackStateCompat$CustomAction`().read(PictureInPictureActivities.LiveSession)

        val extras = intent.extras
        sessionId = savedInstanceState?.getString(SESSION_ID_KEY) ?: extras?.getString(SESSION_ID_KEY) ?: ""
        conversationId = savedInstanceState?.getString(CONVERSATION_ID_KEY) ?: extras?.getString(CONVERSATION_ID_KEY) ?: ""

        videoCallContainer = findViewById(R.id.video_call_container)

        val navHostFragment = findViewById<View>(R.id.video_call_nav_host_fragment) as FragmentContainerView
        navController = `AndroidPopup_androidKt$Popup$3`.read(navHostFragment)

        navController.read(
            R.navigation.onboarding,
            OnBoardingDialogFragment.write.AudioAttributesCompatParcelizer(sessionId, conversationId)
        )

        VideoCallFlowWrapper(
            resetOriginalExceptionHandler.`PlaybackStateCompat$CustomAction`().RemoteActionCompatParcelizer as Flow<*>
        ).onEach {
            finishCall()
        }.launchIn(`MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(this) as CoroutineScope)

        (resetOriginalExceptionHandler.getSavedStateRegistry().IconCompatParcelizer_3 as LiveData<*>)
            .observe(this, getGesturesTracker(this))
    }

    public override fun onResume() {
        super.onResume()
        isInPipPendingRestore = false
    }

    fun enterPipMode() {
        val sourceRectHint = Rect()
        videoCallContainer.getGlobalVisibleRect(sourceRectHint)

        val paramsBuilder = PictureInPictureParams.Builder()
        var aspectRatio = Rational(videoCallContainer.width, videoCallContainer.height)

        // Keep the aspect ratio within the 100:239 .. 239:100 range
        val minRational = Rational(100, 239)
        val maxRational = Rational(239, 100)

        aspectRatio = when {
            aspectRatio < minRational -> minRational
            aspectRatio > maxRational -> maxRational
            else -> aspectRatio
        }

        val pipParams = paramsBuilder
            .setAspectRatio(aspectRatio)
            .setSourceRectHint(sourceRectHint)
            .build()

        setPictureInPictureParams(pipParams)

        enterPictureInPictureMode(pipParams)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        if (isInPipPendingRestore) {
            finishCall()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPipMode()
    }

    public override fun onStop() {
        super.onStop()

        isInPipPendingRestore = true

        if (!isChangingConfigurations) {
            finishCall()
        }
    }

    fun finishCall() {
        `MediaBrowserCompat$CustomActionResultReceiver`.write().write = false

        val registry = resetOriginalExceptionHandler.getSavedStateRegistry()
        registry.AudioAttributesImplApi21Parcelizer_2.launch(
            registry.AudioAttributesImplApi26Parcelizer as CoroutineContext,
            block = `getGesturesTracker$dd_sdk_android_release$2`(registry, null) as suspend CoroutineScope.() -> Unit
        )

        finishAndRemoveTask()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(SESSION_ID_KEY, sessionId)
        outState.putString(CONVERSATION_ID_KEY, conversationId)
    }

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context? {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context? {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun getViewName(): String {
        return "video-call-screen"
    }

    public override fun onPause() {
        super.onPause()
    }

    companion object {
        private const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        private const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        private var decodeKey = 0

        @JvmField
        val lookupNames = byteArrayOf()

        const val LOOKUP_NAME_OFFSET = 35

        @JvmField
        val memberNames = byteArrayOf()

        const val MEMBER_NAME_OFFSET = 84

        private val reflectionNames = byteArrayOf()

        const val REFLECTION_NAME_OFFSET = 62

        init {
            initDecodeKey()
        }

        private fun buildExtras(
            sessionId: String?,
            conversationId: String
        ): Bundle {
            return `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                SESSION_ID_KEY to sessionId,
                CONVERSATION_ID_KEY to conversationId
            )
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            sessionId: String?,
            conversationId: String
        ): Intent {
            return Intent(context, UserActionTrackingStrategyLegacy::class.java).putExtras(
                buildExtras(sessionId, conversationId)
            )
        }

        @JvmStatic
        fun openFullVideoCallDialog(activity: UserActionTrackingStrategyLegacy) {
            activity.navController.IconCompatParcelizer(R.id.to_dialog_video_call_full, null, null, null)
        }

        /**
         * Shifts every char of [source], rotates the result left by [rotation] and optionally
         * reverses it; the decoded string is stored in `out[0]`.
         */
        private fun decodeChars(
            source: CharArray,
            reverse: Boolean,
            rotation: Int,
            length: Int,
            shift: Int,
            out: Array<Any?>
        ) {
            val state = getWorkerFactory()
            var result = CharArray(length)
            state.RemoteActionCompatParcelizer = 0
            while (state.RemoteActionCompatParcelizer < length) {
                state.read = source[state.RemoteActionCompatParcelizer]
                result[state.RemoteActionCompatParcelizer] = state.read + shift
                result[state.RemoteActionCompatParcelizer] =
                    result[state.RemoteActionCompatParcelizer] - (decodeKey.toLong() xor 0x1062fe1e1e264a0cL).toInt()
                state.RemoteActionCompatParcelizer++
            }
            if (rotation > 0) {
                state.AudioAttributesCompatParcelizer = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(
                    copy, 0, result, length - state.AudioAttributesCompatParcelizer,
                    state.AudioAttributesCompatParcelizer
                )
                System.arraycopy(
                    copy, state.AudioAttributesCompatParcelizer, result, 0,
                    length - state.AudioAttributesCompatParcelizer
                )
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.RemoteActionCompatParcelizer = 0
                while (state.RemoteActionCompatParcelizer < length) {
                    reversed[state.RemoteActionCompatParcelizer] = result[length - state.RemoteActionCompatParcelizer - 1]
                    state.RemoteActionCompatParcelizer++
                }
                result = reversed
            }
            out[0] = String(result)
        }

        /** Builds a name from the running differences stored in [memberNames]. */
        private fun decodeMemberName(offset: Byte, seed: Byte, length: Int): String {
            var index = offset + 4
            val size = length + 4
            val source = memberNames
            var value = 119 - seed
            val result = ByteArray(size)
            var written = -1
            val last = size - 1
            if (source == null) {
                value = index + -last + 2
                written = -1
            }
            while (true) {
                written++
                index++
                result[written] = value.toByte()
                if (written == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value = value + -source[index] + 2
            }
        }

        /** Builds a name from the running differences stored in [lookupNames]. */
        private fun decodeLookupName(first: Int, second: Int, third: Int): String {
            val length = 57 - first * 29
            var index = second * 27 + 4
            val source = lookupNames
            var value = 99 - third * 17
            val result = ByteArray(length)
            run decode@{
                var written: Int
                var step: Int
                if (source == null) {
                    written = 0
                    step = length
                } else {
                    written = 1
                    result[0] = value.toByte()
                    if (written == length) {
                        return@decode
                    }
                    step = source[index].toInt()
                }
                while (true) {
                    index++
                    value = value - step + 3
                    result[written++] = value.toByte()
                    if (written == length) {
                        break
                    }
                    step = source[index].toInt()
                }
            }
            return String(result, Charsets.ISO_8859_1)
        }

        @JvmStatic
        internal fun initDecodeKey() {
            decodeKey = 505825802
        }

        /** Builds a name from the running differences stored in [reflectionNames] into `out[0]`. */
        private fun decodeReflectionName(first: Int, second: Int, length: Short, out: Array<Any?>) {
            var index = second + 4
            val source = reflectionNames
            val size = 23 - length
            var value = first + 97
            val result = ByteArray(size)
            val last = size - 1
            if (source == null) {
                value = index + last - 4
            }
            var position = 0
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                position++
                value = value + source[index] - 4
            }
        }

        // Sign of the value, with NaN counted as negative
        private fun compareToZero(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1
    }
}
