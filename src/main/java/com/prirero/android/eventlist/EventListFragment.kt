package com.prirero.android.eventlist

import common.ServiceLocator



import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.decoration.SpacingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import com.prirero.sanofi17.R
import org.joda.time.format.DateTimeFormat
import support.AccountsDialog
import support.ClassRegistry
import o.DecodeCursor as DecoderState
import support.DeviceInfo
import support.EventListAction
import support.EventListAdapter
import support.EventListData
import support.EventListError
import o.DecodeCursor as IntegrityViolation
import support.TrackingSystem
import support.debounceTextChanges
import support.eventImageUrl
import support.hide
import support.hideKeyboard
import support.loadImage
import shared.logError
import shared.logWarning
import support.shortCodeFrom
import support.show
import support.showKeyboard
import support.showMessageDialog
import java.util.ArrayList
import java.util.LinkedHashMap

class EventListFragment : CoreFragment(2131624109) {

    companion object {

        const val SEARCH_DEBOUNCE = 250
        const val SEARCH_ANIMATION_DURATION = 400
        const val SHOW_BACK_ICON = ""

        /**
         * Navigate to EventListFragment.
         */
        @JvmStatic
        fun navDirection(): NavDirections = navDirection(true)

        /**
         * Navigate to EventListFragment passing back button parameter.
         */
        @JvmStatic
        fun navDirection(showBackIcon: Boolean): NavDirections = navDirection(showBackIcon, false)

        /**
         * Navigate to EventListFragment passing back arrow and search parameters.
         */
        @JvmStatic
        fun navDirection(showBackIcon: Boolean, showSearch: Boolean): NavDirections =
            EventListDirections(showBackIcon, showSearch)

        const val FROM_ACTIVATION = ""
        const val NEW_ACCOUNT = "new_account"
        const val HIDE_INNER_EVENTS = "hide_inner_events"

        fun argumentsWithNavigationArguments(
            showBackButton: Boolean,
            withNestedEventNavigation: Boolean
        ) = bundleOf(
            "fullscreen" to true,
            "with_toolbar" to false,
            "" to showBackButton,
            "" to withNestedEventNavigation
        )

        private data class EventListDirections(
            val showBackIcon: Boolean,
            val showSearch: Boolean
        ) : NavDirections {
            override val actionId: Int = R.id.call_event_list_from_nav

            override val arguments: Bundle
                get() = argumentsWithNavigationArguments(showBackIcon, showSearch)
        }

        @JvmField
        val CLASS_NAME_DATA = byteArrayOf()

        @JvmField
        val CLASS_NAME_SEED = 57

        @JvmField
        val FIELD_NAME_DATA = byteArrayOf()

        @JvmField
        val FIELD_NAME_SEED = 80

        private var lookupNameData = byteArrayOf()

        @JvmField
        val LOOKUP_NAME_SEED = 183

        private var decodeKeyInt = 0
        private var decodeKeyLong = 0L
        private var decodeKeyChar = '\u0000'

        init {
            initDecoderKeys()
        }

        internal fun initDecoderKeys() {
            decodeKeyChar = '\u235c'
            decodeKeyLong = -1015182749845377386L
            decodeKeyInt = -1067441316
        }

        /**
         * Decodes an obfuscated char sequence and stores the resulting string in out[0].
         */
        private fun decodeString(
            input: CharArray,
            seed: CharArray,
            offset: Int,
            key: Char,
            mask: CharArray,
            out: Array<Any?>
        ) {
            val state = DecoderState()
            val maskCopy = mask.clone()
            val seedCopy = seed.clone()
            maskCopy[0] = (key.code xor maskCopy[0].code).toChar()
            seedCopy[2] = (seedCopy[2].code + offset.toChar().code).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val next = (state.index + 2) % 4
                val target = (state.index + 3) % 4
                state.current = ((maskCopy[state.index % 4].code * 32718 + seedCopy[next].code) % 65535).toChar()
                seedCopy[target] = ((maskCopy[target].code * 32718 + seedCopy[next].code) / 65535).toChar()
                maskCopy[target] = state.current
                val position = state.index
                val source = input[state.index]
                result[position] = (maskCopy[target].code.toLong() xor source.code.toLong()
                    xor (decodeKeyLong xor 0x4e3c09c7c060235cL)
                    xor (decodeKeyInt.toLong() xor 0x4e3c09c7c060235cL).toInt().toLong()
                    xor (decodeKeyChar.code.toLong() xor 0x4e3c09c7c060235cL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        /**
         * Decodes a reflected field or method name from [FIELD_NAME_DATA].
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun fieldName(start: Byte, length: Int, seed: Byte): String {
            var index = start + 4
            val size = length + 4
            val data: ByteArray? = FIELD_NAME_DATA
            var value = seed + 65
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                position = 0
                value = index + last + 2
                index++
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(result, 0).toString()
                }
                val step = data!![index]
                position++
                value = value + step + 2
                index++
            }
        }

        /**
         * Decodes a reflected class or method name from [CLASS_NAME_DATA].
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun className(start: Byte, seed: Byte, size: Byte): String {
            var index = start * 3 + 4
            val data: ByteArray? = CLASS_NAME_DATA
            var value = seed * 15 + 99
            val length = size * 80 + 4
            val result = ByteArray(length)
            var position: Int
            if (data == null) {
                value = index++ + value - 5
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return java.lang.String(result, 0).toString()
                }
                val step = data!![index]
                index++
                value = value + step - 5
                position = next
            }
        }

        /**
         * Decodes a reflected name from the lookup data and stores it in out[0].
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun lookupName(size: Byte, offset: Int, seed: Int, out: Array<Any?>) {
            val data: ByteArray? = lookupNameData
            var index = offset + 4
            var value = 106 - seed
            val length = size * 7 + 16
            val result = ByteArray(length)
            var position: Int
            if (data == null) {
                position = 0
                value = value + index - 4
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                index++
                if (next == length) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val step = data!![index]
                position = next
                value = value + step - 4
            }
        }
    }

    private val viewModel: EventListViewModel by viewModels { EventListViewModel.Factory(this, arguments) }
    private var _binding: FragmentEventsBinding? = null
    val binding: FragmentEventsBinding get() = _binding!!
    private lateinit var adapter: EventListAdapter
    private var searchLayoutShownY: Float = 0.toFloat()

    private var showBackIcon: Boolean = false
    private var eventListLegalDocumentUrl = ""
    private lateinit var searchTextWatcher: TextWatcher
    private var watermark: View? = null
    lateinit var searchButton: MenuItem
    lateinit var accountsButton: MenuItem
    lateinit var backButton: Drawable
    lateinit var legalButton: MenuItem

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks: each one reads a cached result, recomputes it when it is
        // missing or stale, and fails when the stored values do not match.
        val gidOffset = android.os.Process.getGidForName("") + 1
        val edgeKey = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(charArrayOf(), charArrayOf(), gidOffset, edgeKey, charArrayOf(), clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val flingOffset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 175289884
        val minVolume = AudioTrack.getMinVolume()
        val volumeKey = (36266 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(charArrayOf(), charArrayOf(), flingOffset, volumeKey, charArrayOf(), clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        val firstResult: Array<Any?>
        val firstStale = try {
            val classCode = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 79
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val stamp = (ClassRegistry.resolve(
                classCode,
                3 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                (Color.rgb(0, 0, 0) + 16784813).toChar()
            ) as Class<*>)
                .getField(fieldName(FIELD_NAME_DATA[10], FIELD_NAME_DATA[34].toInt(), FIELD_NAME_DATA[7]))
                .getLong(null)
            stamp == -1L ||
                stamp + 2049L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!firstStale) {
            firstResult = (ClassRegistry.resolve(
                79 - (ViewConfiguration.getTapTimeout() shr 16),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 3,
                (7597 - KeyEvent.keyCodeFromString("")).toChar()
            ) as Class<*>)
                .getField(fieldName(53, 27, FIELD_NAME_DATA[9])).get(null) as Array<Any?>
        } else {
            val instance = try {
                (ClassRegistry.resolve(
                    KeyEvent.getModifierMetaStateMask().toByte() + 108,
                    16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (24747 - android.os.Process.getGidForName("")).toChar()
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val checkValue = try {
                val args = arrayOf<Any?>(instance)
                val uptime = SystemClock.uptimeMillis()
                val uptime1 = SystemClock.uptimeMillis()
                val checkClass = ClassRegistry.resolve(
                    (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 78,
                    4 - (if (uptime1 < 0L) -1 else if (uptime1 == 0L) 0 else 1),
                    (7597 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                ) as Class<*>
                val key = FIELD_NAME_DATA[9]
                checkClass.getMethod(
                    fieldName(key, key.toInt(), FIELD_NAME_DATA[62]),
                    ClassRegistry.resolve(
                        (android.os.Process.myPid() shr 22) + 82,
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 9,
                        (828 - Drawable.resolveOpacity(0, 0)).toChar()
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstResult[0] as IntArray)[0] = 0
            (firstResult[1] as IntArray)[0] = checkValue
            (ClassRegistry.resolve(
                Drawable.resolveOpacity(0, 0) + 79,
                3 - (android.os.Process.myTid() shr 22),
                (TextUtils.getOffsetBefore("", 0) + 7597).toChar()
            ) as Class<*>)
                .getField(fieldName(53, 27, FIELD_NAME_DATA[9])).set(null, firstResult)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClass = ClassRegistry.resolve(
                KeyEvent.getDeadChar(0, 0) + 79,
                TextUtils.indexOf("", "", 0) + 3,
                (TextUtils.indexOf("", "", 0) + 7597).toChar()
            ) as Class<*>
            val data = FIELD_NAME_DATA
            stampClass.getField(fieldName(data[10], data[34].toInt(), data[7])).set(null, now)
        }
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            IntegrityViolation(firstActual, firstExpected, 4096)
            val values = IntArray(firstActual)
            val last = firstActual - 1
            values[last] = 1
            Toast.makeText(null, values[firstActual * last % 2 - 1], 1).show()
        }

        var stampNameStart: Byte = 0
        var stampNameLength: Byte = 0
        run secondCheck@{
            val secondResult: Array<Any?>
            val secondStale = try {
                val length = PointF.length(0.0f, 0.0f)
                val stampClass = ClassRegistry.resolve(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 91,
                    8 - TextUtils.getCapsMode("", 0, 0),
                    (TextUtils.indexOf("", "", 0, 0) + 43856).toChar()
                ) as Class<*>
                stampNameStart = 53
                stampNameLength = 27
                val stamp = stampClass
                    .getField(fieldName(stampNameStart, stampNameLength.toInt(), FIELD_NAME_DATA[9]))
                    .getLong(null)
                stamp == -1L ||
                    stamp + 1936L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!secondStale) {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val resultClass = ClassRegistry.resolve(
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 91,
                    Color.argb(0, 0, 0, 0) + 8,
                    (Color.blue(0) + 43856).toChar()
                ) as Class<*>
                val data = FIELD_NAME_DATA
                val key = data[9]
                secondResult = resultClass.getField(fieldName(key, key.toInt(), data[62])).get(null) as Array<Any?>
            } else {
                val alpha = Color.alpha(0)
                val delayKey = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 10456).toChar()
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), charArrayOf(), alpha, delayKey, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val green = Color.green(0)
                val flingKey = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6625).toChar()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), charArrayOf(), green, flingKey, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@secondCheck
                }
                val checkValue = try {
                    val args = arrayOf<Any?>(this@EventListFragment)
                    val size = lookupNameData[25]
                    val seed = lookupNameData[25]
                    val classOut = arrayOfNulls<Any>(1)
                    lookupName(size, (size.toInt() or 0x24).toByte().toInt(), seed.toInt(), classOut)
                    val checkClass = Class.forName(classOut[0] as String)
                    val size1 = lookupNameData[25]
                    val seed1 = lookupNameData[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    lookupName(size1, (size1.toInt() or 0x15).toByte().toInt(), seed1.toInt(), methodOut)
                    checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                secondResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checkValue
                    args[0] = context
                    val resultClass = ClassRegistry.resolve(
                        TextUtils.indexOf("", "", 0, 0) + 91,
                        8 - ExpandableListView.getPackedPositionType(0L),
                        (ExpandableListView.getPackedPositionChild(0L) + 43857).toChar()
                    ) as Class<*>
                    val start = (FIELD_NAME_DATA[106] + 1).toByte()
                    val length = FIELD_NAME_DATA[107]
                    resultClass.getMethod(
                        fieldName(start, length.toInt(), (length.toInt() ushr 1).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val complexFloat = TypedValue.complexToFloat(0)
                val resultClass = ClassRegistry.resolve(
                    (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 91,
                    AndroidCharacter.getMirror('0').code - 40,
                    (TextUtils.indexOf("", "", 0) + 43856).toChar()
                ) as Class<*>
                val data = FIELD_NAME_DATA
                val key = data[9]
                resultClass.getField(fieldName(key, key.toInt(), data[62])).set(null, secondResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsed = SystemClock.elapsedRealtime()
                (ClassRegistry.resolve(
                    92 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8,
                    (Color.alpha(0) + 43856).toChar()
                ) as Class<*>)
                    .getField(fieldName(stampNameStart, stampNameLength.toInt(), FIELD_NAME_DATA[9]))
                    .set(null, now)
            }
            val secondExpected = (secondResult[1] as IntArray)[0]
            val secondActual = (secondResult[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityViolation(secondActual, secondExpected, 512)
                val values = IntArray(secondActual)
                val last = secondActual - 1
                values[last] = 1
                Toast.makeText(null, values[secondActual * last % 2 - 1], 1).show()
            }
        }

        run thirdCheck@{
            val thirdResult: Array<Any?>
            val thirdStale = try {
                val stamp = (ClassRegistry.resolve(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 91,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 8,
                    (43855 - android.os.Process.getGidForName("")).toChar()
                ) as Class<*>)
                    .getField(fieldName(FIELD_NAME_DATA[10], FIELD_NAME_DATA[34].toInt(), FIELD_NAME_DATA[7]))
                    .getLong(null)
                stamp == -1L ||
                    stamp + 1949L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!thirdStale) {
                val childCode = ExpandableListView.getPackedPositionChild(0L) + 92
                val maxVolume = AudioTrack.getMaxVolume()
                val resultClass = ClassRegistry.resolve(
                    childCode,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 7,
                    (43856 - KeyEvent.getDeadChar(0, 0)).toChar()
                ) as Class<*>
                val data = FIELD_NAME_DATA
                thirdResult = resultClass.getField(fieldName(data[62], data[6].toInt(), 54)).get(null) as Array<Any?>
            } else {
                val edgeOffset = ViewConfiguration.getEdgeSlop() shr 16
                val indexKey = (10455 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), charArrayOf(), edgeOffset, indexKey, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val axisOffset = MotionEvent.axisFromString("") + 1
                val sizeKey = (6625 - View.resolveSizeAndState(0, 0, 0)).toChar()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), charArrayOf(), axisOffset, sizeKey, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val checkValue = try {
                    val args = arrayOf<Any?>(this@EventListFragment)
                    val size = lookupNameData[25]
                    val seed = lookupNameData[25]
                    val classOut = arrayOfNulls<Any>(1)
                    lookupName(size, (size.toInt() or 0x24).toByte().toInt(), seed.toInt(), classOut)
                    val checkClass = Class.forName(classOut[0] as String)
                    val size1 = lookupNameData[25]
                    val seed1 = lookupNameData[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    lookupName(size1, (size1.toInt() or 0x15).toByte().toInt(), seed1.toInt(), methodOut)
                    checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                var resultNameSeed: Byte = 0
                thirdResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checkValue
                    args[0] = context
                    val groupCode = 90 - TextUtils.indexOf("", '0', 0)
                    val axisCode = 7 - MotionEvent.axisFromString("")
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val resultClass = ClassRegistry.resolve(
                        groupCode,
                        axisCode,
                        (43856 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                    ) as Class<*>
                    val start = FIELD_NAME_DATA[62]
                    val length = FIELD_NAME_DATA[6]
                    resultNameSeed = 54
                    resultClass.getMethod(
                        fieldName(start, length.toInt(), resultNameSeed),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val resultClass = ClassRegistry.resolve(
                    91 - TextUtils.indexOf("", "", 0, 0),
                    View.resolveSize(0, 0) + 8,
                    (43856 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                ) as Class<*>
                val data = FIELD_NAME_DATA
                resultClass.getField(fieldName(data[62], data[6].toInt(), resultNameSeed)).set(null, thirdResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val length = PointF.length(0.0f, 0.0f)
                val stampClass = ClassRegistry.resolve(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 91,
                    TextUtils.indexOf("", '0', 0) + 9,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 43857).toChar()
                ) as Class<*>
                val data1 = FIELD_NAME_DATA
                stampClass.getField(fieldName(data1[10], data1[34].toInt(), data1[7])).set(null, now)
            }
            val thirdExpected = (thirdResult[1] as IntArray)[0]
            val thirdActual = (thirdResult[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityViolation(thirdActual, thirdExpected, 4)
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        val fourthResult: Array<Any?>
        val fourthStale = try {
            val stampClass = ClassRegistry.resolve(
                (KeyEvent.getMaxKeyCode() shr 16) + 91,
                8 - Color.argb(0, 0, 0, 0),
                (AndroidCharacter.getMirror('0').code + 43808).toChar()
            ) as Class<*>
            val start = (FIELD_NAME_DATA[106] + 1).toByte()
            val length = FIELD_NAME_DATA[107]
            val stamp = stampClass
                .getField(fieldName(start, length.toInt(), (length.toInt() ushr 1).toByte()))
                .getLong(null)
            stamp == -1L ||
                stamp + 1870L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!fourthStale) {
            val resultClass = ClassRegistry.resolve(
                91 - Color.alpha(0),
                8 - View.MeasureSpec.getSize(0),
                (43856 - KeyEvent.normalizeMetaState(0)).toChar()
            ) as Class<*>
            val start = (FIELD_NAME_SEED + 3).toByte()
            val data = FIELD_NAME_DATA
            fourthResult = resultClass.getField(fieldName(start, data[106].toInt(), data[9])).get(null) as Array<Any?>
        } else {
            val checkValue = try {
                val args = arrayOf<Any?>(this)
                val size = lookupNameData[25]
                val seed = lookupNameData[25]
                val classOut = arrayOfNulls<Any>(1)
                lookupName(size, (size.toInt() or 0x24).toByte().toInt(), seed.toInt(), classOut)
                val checkClass = Class.forName(classOut[0] as String)
                val size1 = lookupNameData[25]
                val seed1 = lookupNameData[7]
                val methodOut = arrayOfNulls<Any>(1)
                lookupName(size1, (size1.toInt() or 0x15).toByte().toInt(), seed1.toInt(), methodOut)
                checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            fourthResult = try {
                val args = arrayOf<Any?>(checkValue)
                (ClassRegistry.resolve(
                    91 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    AndroidCharacter.getMirror('0').code - 40,
                    (TextUtils.indexOf("", '0', 0) + 43857).toChar()
                ) as Class<*>)
                    .getMethod(
                        fieldName(FIELD_NAME_DATA[62], FIELD_NAME_DATA[6].toInt(), 54),
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val resultClass = ClassRegistry.resolve(
                TextUtils.lastIndexOf("", '0') + 92,
                8 - View.MeasureSpec.getSize(0),
                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 43856).toChar()
            ) as Class<*>
            val start = (FIELD_NAME_SEED + 3).toByte()
            val data = FIELD_NAME_DATA
            resultClass.getField(fieldName(start, data[106].toInt(), data[9])).set(null, fourthResult)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val axisCode = MotionEvent.axisFromString("") + 92
            val packed = ExpandableListView.getPackedPositionForGroup(0)
            val length = PointF.length(0.0f, 0.0f)
            val stampClass = ClassRegistry.resolve(
                axisCode,
                (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 8,
                ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 43856).toChar()
            ) as Class<*>
            val data1 = FIELD_NAME_DATA
            val start1 = (data1[106] + 1).toByte()
            val length1 = data1[107]
            stampClass.getField(fieldName(start1, length1.toInt(), (length1.toInt() ushr 1).toByte())).set(null, now)
        }
        val fourthExpected = (fourthResult[1] as IntArray)[0]
        val fourthActual = (fourthResult[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthResult[2] as String)
            throw RuntimeException(fourthActual.toString())
        }

        run fifthCheck@{
            val fifthResult: Array<Any?>
            val fifthStale = try {
                val stamp = (ClassRegistry.resolve(
                    99 - ExpandableListView.getPackedPositionGroup(0L),
                    8 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    Gravity.getAbsoluteGravity(0, 0).toChar()
                ) as Class<*>)
                    .getField(fieldName(stampNameStart, stampNameLength.toInt(), FIELD_NAME_DATA[9]))
                    .getLong(null)
                stamp == -1L ||
                    stamp + 1912L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!fifthStale) {
                val resultClass = ClassRegistry.resolve(
                    147 - AndroidCharacter.getMirror('0').code,
                    Color.rgb(0, 0, 0) + 16777224,
                    (android.os.Process.myTid() shr 22).toChar()
                ) as Class<*>
                val data = FIELD_NAME_DATA
                fifthResult = resultClass.getField(fieldName(data[62], data[6].toInt(), 54)).get(null) as Array<Any?>
            } else {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                val modeKey = (View.MeasureSpec.getMode(0) + 10456).toChar()
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), charArrayOf(), degreesSign, modeKey, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val slopOffset = ViewConfiguration.getTouchSlop() shr 8
                val gidKey = (6624 - android.os.Process.getGidForName("")).toChar()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), charArrayOf(), slopOffset, gidKey, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val checkValue = try {
                    val args = arrayOf<Any?>(this@EventListFragment)
                    val size = lookupNameData[25]
                    val seed = lookupNameData[25]
                    val classOut = arrayOfNulls<Any>(1)
                    lookupName(size, (size.toInt() or 0x24).toByte().toInt(), seed.toInt(), classOut)
                    val checkClass = Class.forName(classOut[0] as String)
                    val size1 = lookupNameData[25]
                    val seed1 = lookupNameData[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    lookupName(size1, (size1.toInt() or 0x15).toByte().toInt(), seed1.toInt(), methodOut)
                    checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthResult = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checkValue
                    args[0] = context
                    val helperClass = Class.forName(className(CLASS_NAME_DATA[5], CLASS_NAME_DATA[24], CLASS_NAME_DATA[5]))
                    val methodName = className(CLASS_NAME_DATA[24], CLASS_NAME_DATA[5], CLASS_NAME_DATA[24])
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val size = lookupNameData[7]
                    val offset = lookupNameData[9]
                    val seed = lookupNameData[32]
                    val typeOut = arrayOfNulls<Any>(1)
                    lookupName(size, offset.toInt(), seed.toInt(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    helperClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val resultClass = ClassRegistry.resolve(
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 99,
                    8 - TextUtils.getOffsetBefore("", 0),
                    KeyEvent.getDeadChar(0, 0).toChar()
                ) as Class<*>
                val data = FIELD_NAME_DATA
                resultClass.getField(fieldName(data[62], data[6].toInt(), 54)).set(null, fifthResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassRegistry.resolve(
                    ExpandableListView.getPackedPositionType(0L) + 99,
                    8 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                ) as Class<*>)
                    .getField(fieldName(stampNameStart, stampNameLength.toInt(), FIELD_NAME_DATA[9]))
                    .set(null, now)
            }
            val fifthExpected = (fifthResult[1] as IntArray)[0]
            val fifthActual = (fifthResult[0] as IntArray)[0]
            if (fifthActual != fifthExpected) {
                val reports = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(fifthResult)
                    (ClassRegistry.resolve(
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1209,
                        34 - View.getDefaultSize(0, 0),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(first)
                val second = try {
                    val args = arrayOf<Any?>(fifthResult)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val classCode = 1209 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                    val sizeCode = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 34
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    (ClassRegistry.resolve(
                        classCode,
                        sizeCode,
                        (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar()
                    ) as Class<*>)
                        .getMethod("write", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                val values = IntArray(fifthActual)
                val last = fifthActual - 1
                values[last] = 1
                Toast.makeText(null, values[fifthActual * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true
        init()
        setHasOptionsMenu(true)
    }

    fun init() {
        ServiceLocator.legalRequirementsManager().storedEventListLegalDocumentLink
            ?.takeIf { it.isNotEmpty() }
            ?.let { eventListLegalDocumentUrl = it }
    }

    override fun getViewName() = "event-list"

    // -------------------------------------------------------------------------------------- //
    //                                        LIFECYCLE                                       //
    // -------------------------------------------------------------------------------------- //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentEventsBinding.bind(view)
        watermark = requireActivity().findViewById(R.id.watermark)

        initViews()
        initAdapter()
        initListeners()

        if (ServiceLocator.eventHolder().isCurrentEventInitialized()) {
            binding.currentEventImage.contentDescription = ServiceLocator.eventHolder().currentEvent.eventName
        }

        subscribe()
    }

    private fun initViews() = with(binding) {
        initToolbar()

        val translateHelper = ServiceLocator.translations()

        searchLayoutShownY = searchLayout.y

        searchText.imeOptions =
            searchText.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or
                EditorInfo.IME_ACTION_DONE
        searchText.hint = translateHelper.translate("eventslist.search.placeholder")

        updateCurrentEventWidth()

        eventListRefresh.isEnabled = false

        applyFabThemeColor()

        currentEventLabel.text = translateHelper.translateLabel("eventslist.sections.current_event")
        noInstanceError.text = translateHelper.translateLabel("eventslist.invitations.no_invite")
    }

    private fun initToolbar() {
        backButton = ResourcesCompat.getDrawable(
            resources,
            R.drawable.arrow_left,
            null
        )!!
        backButton.setTint(ContextCompat.getColor(requireContext(), 2131099794))
        binding.eventsToolbar.navigationIcon = backButton
        binding.eventsToolbar.setNavigationContentDescription("Back")

        (activity as? PrireRoActivity)?.let {
            it.setSupportActionBar(binding.eventsToolbar)
        }

        (activity as? PrireRoActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackIcon)

        if (hasNavIcon) {
            binding.eventsToolbar.setNavigationOnClickListener {
                viewModel.navigateBack(this)
            }
        }
    }

    private fun backPressed() {
        viewModel.navigateBack(this)
    }

    private fun subscribe() {
        showRefreshingProgress()

        viewModel.eventListData.observe(viewLifecycleOwner) { data ->
            hideRefreshingProgress()

            if (data != null) {
                refreshEventList(data)
            } else {
                NavHostFragment.findNavController(this).navigate(
                    R.id.to_fragment_landing,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build(),
                    null
                )
            }
        }

        viewModel.currentEvent.observe(viewLifecycleOwner) { event ->
            showCurrentEvent(event)
        }

        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action?.type) {
                EventListActionType.POP_FRAGMENT -> popFragmentEventually(action!!.payload!! as PrireRoEvent)
                EventListActionType.SWITCH_EVENT -> switchEvent(action!!.payload!! as PrireRoEvent)
                EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
                EventListActionType.UPDATE_LAYOUT -> updateLayout(action!!.payload!! as Boolean)
                EventListActionType.HIDE_WATERMARK -> hideWatermark()
                EventListActionType.SHOW_WATERMARK -> showWatermark()
                EventListActionType.INSTALL_INVITATION -> installInvitationOrShowLegalRequirements(action!!.payload!! as String)
                else -> Unit
            }
        }

        viewModel.errors.observe(viewLifecycleOwner) {
            hideRefreshingProgress()
            showErrorDialog(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val trackingSystem = TrackingSystem.getInstance()
        val event: TimedEvent = UsageEvent()
        if (TrackingSystem.isTrackable(event)) {
            trackingSystem.track(event)
        }
    }

    public override fun onResume() {
        super.onResume()
        viewModel.actions.value = EventListAction(EventListActionType.HIDE_WATERMARK, null)
        ServiceLocator.pictureInPicture()
            .dismiss(PictureInPictureActivities.values())
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    fun onRemoveEventConfirm(event: PrireRoEvent) {
        viewModel.removeEvent(event)
    }

    fun onRemoveEventCancel() {
        // no-op
    }

    override fun onPause() {
        super.onPause()
        val model = viewModel
        if (ServiceLocator.eventHolder().isCurrentEventInitialized() &&
            WatermarkViewModel(EventListViewModel.appDataManager()).watermarkState() == WatermarkViewModel.WatermarkState.VISIBLE
        ) {
            model.actions.value = EventListAction(EventListActionType.SHOW_WATERMARK, null)
        }
    }

    override fun onStop() {
        super.onStop()
        val trackingSystem = TrackingSystem.getInstance()
        val event: TimedEvent = UsageEvent()
        if (TrackingSystem.isTrackable(event)) {
            trackingSystem.track(event)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? PrireRoActivity)?.let {
            it.refreshNavigation()
        }

        binding.currentEventCard.setOnClickListener(null)
        binding.currentEventCard.setOnLongClickListener(null)
        binding.filterControls.setListener(null)
        binding.eventListAdd.setOnClickListener(null)
        binding.searchBack.setOnClickListener(null)
        binding.searchClose.setOnClickListener(null)
        binding.searchText.removeTextChangedListener(searchTextWatcher)
        binding.eventsToolbar.setNavigationOnClickListener(null)
        _binding = null
    }

    // -------------------------------------------------------------------------------------- //
    //                                          INIT                                          //
    // -------------------------------------------------------------------------------------- //

    /**
     * Apply theme color to "add event" FAB.
     */
    private fun applyFabThemeColor() {
        val activationScreens = themeHelper.themeConfig.activationScreens
        val activationScriptButton = activationScreens.path("button")
        val fabLabel = activationScriptButton.path("background_color").asText()

        val color = themeHelper.parseColor(fabLabel, ContextCompat.getColor(requireContext(), 2131099683))

        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(color)

        val fabIconLabel = activationScreens.path("button").path("title").path("font_color").asText()

        val iconColor = themeHelper.parseColor(fabIconLabel, ContextCompat.getColor(requireContext(), android.R.color.white))

        ImageViewCompat.setImageTintList(binding.eventListAdd, ColorStateList.valueOf(iconColor))
    }

    private fun updateCurrentEventWidth() {
        if (DeviceInfo.getInstance().isTablet()) {
            binding.llCurrentEvent.post {
                val layoutParams = binding.currentEventCard.layoutParams
                layoutParams.width = (binding.llCurrentEvent.width * 0.7f).toInt()
                binding.currentEventCard.layoutParams = layoutParams
            }
        }
    }

    private fun initListeners() = with(binding) {
        currentEventCard.setOnClickListener {
            val model = viewModel
            if (model.eventHolder.isCurrentEventInitialized()) {
                model.openEvent(model.eventHolder.currentEvent)
            }
        }

        currentEventCard.setOnLongClickListener {
            RemoveInstalledEventDialog(
                viewModel,
                ServiceLocator.eventHolder().currentEvent
            ).show(childFragmentManager, "remove_installed_event_dialog")
            true
        }

        filterControls.setListener(object : EventListFilterLayout.FilterListener {

            override fun onFilterSelected(filterType: EventListFilterLayout.FilterType) {
                adapter.applyFilter(filterType)
            }
        })

        eventListAdd.setOnClickListener {
            NavHostFragment.findNavController(this@EventListFragment)
                .navigate(R.id.to_fragment_landing, null, null, null)
        }

        searchTextWatcher = searchText.debounceTextChanges(SEARCH_DEBOUNCE.toLong()) { query ->
            if (isActive) {
                search(query)
            }
        }

        searchBack.setOnClickListener { clickedView ->
            hideKeyboard(context, clickedView)

            if (searchLayout.visibility == View.VISIBLE) {
                animateSearch(show = false)
                showCurrentEvent()
                searchText.setText(null)
            } else {
                NavHostFragment.findNavController(this@EventListFragment).popBackStack()
            }
        }

        searchClose.setOnClickListener {
            if (TextUtils.isEmpty(searchText.text.toString())) {
                animateSearch(show = false)
                showCurrentEvent()
                hideKeyboard(context, searchText)
            } else {
                searchText.setText(null)
            }
        }
    }

    fun switchEvent(event: PrireRoEvent) = with(NavHostFragment.findNavController(this)) {
        navigate(
            SyncFragment.navDirection(event.actCode, null, null),
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        )
    }

    private fun popFragmentEventually(event: PrireRoEvent) {
        val activity = activity ?: return

        NavHostFragment.findNavController(this).let {
            if (it.backQueue.isNotEmpty() && it.popBackStack()) {
                (activity as? PrireRoActivity)?.refreshNavigation()
            } else {
                viewModel.openEvent(event, true)
            }
        }
    }

    private fun initAdapter() {
        adapter = EventListAdapter(object : EventListAdapter.Listener {

            override fun onRowClick(view: View, eventRowInfo: EventRowInfo) {
                hideKeyboard(view.context, view)
                when (eventRowInfo.type) {
                    EventRowInfo.Type.INVITATION -> installInvitationOrShowLegalRequirements(eventRowInfo.invitation.actcode)
                    EventRowInfo.Type.EVENT ->
                        viewModel.openEvent(eventRowInfo.event)

                    else -> eventRowInfo.toString().logWarning()
                }
            }

            override fun onRowLongClick(view: View, eventRowInfo: EventRowInfo) {
                if (eventRowInfo.type == EventRowInfo.Type.EVENT) {
                    RemoveInstalledEventDialog(
                        viewModel,
                        eventRowInfo.event
                    ).show(childFragmentManager, "remove_installed_event_dialog")
                }
            }

            override fun onDataChanged() {
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
                invalidateAdapterDecorations()
            }
        })

        setLayoutManager()

        val offsetPx = (Resources.getSystem().displayMetrics.density * 16.0f).toInt()
        binding.recyclerView.addItemDecoration(SpacingDecoration(offsetPx, offsetPx, true))
        binding.recyclerView.adapter = adapter
    }

    private fun refreshEventList(event: EventListData) {
        val data = event.rows

        showTestingFilterEventually(changeStatusToTestingForAllNonProductionEvents(data))

        adapter.submitRows(data, event.displayOptions)
    }

    private fun changeStatusToTestingForAllNonProductionEvents(events: List<EventRowInfo>): Int {
        val testingRows = events.filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }
        testingRows.forEach { it.stageStatus = EventRowInfo.StageStatus.TESTING }
        return testingRows.size
    }

    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        val testingFilter =
            binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.TESTING)

        testingFilter?.visibility = if (numOfTestingEvents > 0) View.VISIBLE else View.GONE
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setToolbarMenu()
    }

    private fun setToolbarMenu() {
        binding.eventsToolbar.title = trHelper.translate("section_title.other_events")
        binding.eventsToolbar.inflateMenu(2131689473)

        accountsButton = binding.eventsToolbar.menu.findItem(R.id.menu_accounts)
        accountsButton.setOnMenuItemClickListener {
            AccountsDialog(viewModel, requireContext()).show()
            true
        }

        searchButton = binding.eventsToolbar.menu.findItem(R.id.search)
        searchButton.setOnMenuItemClickListener {
            animateSearch(true)
            binding.searchText.requestFocus()
            showKeyboard(context, binding.searchText)
            true
        }

        legalButton = binding.eventsToolbar.menu.findItem(R.id.legal_document)
        legalButton.setOnMenuItemClickListener {
            openPolicyLink(eventListLegalDocumentUrl)
            true
        }

        viewModel.accounts.observe(viewLifecycleOwner) { events -> accountsButton.isVisible = events.isNotEmpty() }
        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    fun openPolicyLink(legalDocumentUrl: String?) {
        PrireRoPolicyCreator(requireActivity(), object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {}).openPolicyLink(
            LegalRequirement().run {
                linkLabel = ""
                link = legalDocumentUrl
                this
            }
        )
    }

    fun setLayoutManager() {
        val columnsNumber = if (DeviceInfo.getInstance().isTablet()) 2 else 1

        binding.recyclerView.layoutManager = GridLayoutManager(activity, columnsNumber).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (this@EventListFragment.adapter.getItemViewType(position) == 2) 1 else columnsNumber
                }
            }
        }
    }

    fun search(query: String) {
        adapter.applySearch(query)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    fun installInvitationOrShowLegalRequirements(activationCode: String) {
        val confCode = shortCodeFrom(activationCode)
        val brand = DeviceInfo.getInstance().brand()
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(brand, confCode, object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements)
            }

            override fun onDownloadFailed(error: Throwable) {
                error.toString().logError()
                showMessageDialog(childFragmentManager, 1721, "general.operation_failed", null, null)
            }

            override fun onDownloadMissing() {
                installInvitation(activationCode)
            }
        }, "EventListFragment")
    }

    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        val eventPolicyDialog = EventPolicyDialog.newInstance { installInvitation(activationCode) }
        val args = Bundle().apply {
            putSerializable(
                "legal_requirements",
                legalRequirements
            )
        }
        eventPolicyDialog.arguments = args
        eventPolicyDialog.show(childFragmentManager, "event_policy_dialog")
    }

    fun installInvitation(activationCode: String) {
        val syncParams = SyncParams.INSTANCE.isAnInvitation(true).openedFromEventList(true)
        NavHostFragment.findNavController(this).navigate(SyncFragment.navDirection(activationCode, syncParams, null))
    }

    fun removeEventRow(eventToRemove: PrireRoEvent) {
        adapter.removeRow(EventListAdapter.toRowInfo(eventToRemove))
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    private fun showCurrentEvent(event: PrireRoEvent? = viewModel.currentEvent.value) {
        val current: EventRowInfo? = event?.let { EventListAdapter.toRowInfo(it) }

        if (event == null || current == null) {
            hideCurrentEvent()
            return
        }

        binding.llCurrentEvent.show()

        loadImage(
            eventImageUrl(current.event.nodeUrl + "/api/v1/", current.event.eid),
            binding.currentEventImage,
            placeholder = R.drawable.event_placeholder
        )

        binding.currentEventTitle.text = current.title

        var dtf = DateTimeFormat.shortDate()
        val dateText: String = when {
            current.startDate === PrireRoEvent.UNKNOWN_DATE_TIME || current.endDate === PrireRoEvent.UNKNOWN_DATE_TIME -> ""
            else -> {
                if (current.timeZone != null) {
                    dtf = dtf.withZone(current.timeZone)
                }
                dtf.print(current.startDate) + " - " + dtf.print(current.endDate)
            }
        }
        binding.currentEventDates.text = dateText

        var locationText: String? = ""
        try {
            @Suppress("UNCHECKED_CAST")
            val venue = current.event.eventDescription["venue"] as LinkedHashMap<String, Any?>?
            locationText = venue!!["city"] as String?
        } catch (e: Exception) {
            "Couldn't get venue location".logError()
        }
        binding.currentEventLocation.text = locationText

        binding.appBarLayout.setExpanded(true, true)
    }

    private fun hideCurrentEvent() {
        binding.llCurrentEvent.hide()
        binding.appBarLayout.setExpanded(false, true)
    }

    private fun updateLayout(isListEmpty: Boolean) {
        if (isListEmpty) {
            hideCurrentEvent()
            binding.recyclerView.hide()
            binding.noInstanceError.show()
            searchButton.isVisible = false
        } else {
            binding.recyclerView.show()
            binding.noInstanceError.hide()
            searchButton.isVisible = true
        }
    }

    private fun animateSearch(show: Boolean) {
        binding.searchLayout.alpha = (if (show) 0 else 1).toFloat()
        if (show) {
            binding.searchLayout.y = -binding.searchLayout.height.toFloat()
            binding.searchLayout.show()
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
        }

        backButton.setVisible(!show, false)
        searchButton.isVisible = !show
        accountsButton.isVisible = !show
        legalButton.isVisible = !show

        val y = if (show) searchLayoutShownY else -binding.searchLayout.height.toFloat()

        binding.searchLayout.animate()
            .alpha((if (show) 1 else 0).toFloat())
            .y(y)
            .setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        binding.searchLayout.hide()
                    }
                }
            })
    }

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    private fun showErrorDialog(exception: EventListError) {
        showMessageDialog(
            childFragmentManager,
            exception.code,
            exception.messageKey,
            null,
            null
        )
    }

    private fun hideWatermark() {
        watermark?.let { it.hide() }
    }

    private fun showWatermark() {
        watermark?.let { it.show() }
    }
}
