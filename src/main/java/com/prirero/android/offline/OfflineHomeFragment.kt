/*
 * Shows the offline home screen as a Compose view and leaves it for a navigation document as soon
 * as connectivity reports CONNECTED. onResume logs a view event each time the screen returns, if
 * the tracker accepts it. onCreateView first ties a connectivity collector to the view lifecycle,
 * then sets themed content built from theme colors, contrast mode and view model state. The key
 * that picks the document from the active event's navigation map is built at runtime by
 * decodeString. decodeString maps characters through reflectively resolved helpers, rotates them
 * and reverses them; decodeName builds the method names those reflective calls look up.
 */
package com.prirero.android.offline

import common.ServiceLocator



import android.graphics.ImageFormat
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import o.AnalyticsManager as AnalyticsTracker
import o.ReflectionCache as ClassResolver
import o.ConnectivityState
import o.DecodeCursor as DecoderState
import androidx.compose.material.MaterialTheme
import shared.LocalContrastMode as LocalContrastModeHelper
import coil.Coil
import coil.compose.LocalImageLoader as LocalDependencies
import o.LocalTranslator as LocalResourceProvider
import shared.LocalAppStyle as LocalThemeHelper
import o.OfflineHomeContent
import o.HomeNavigation
import o.BannerViewModel

class OfflineHomeFragment : CoreFragment() {

    /**
     * Created lazily on first access by a factory that receives this fragment and its arguments;
     * its state feeds the content in setContent.
     */
    private val viewModel: BannerViewModel by viewModels { BannerViewModel.Factory(this, arguments) }

    override fun onResume() {
        super.onResume()
        val tracker = AnalyticsTracker.getInstance()
        val event: Event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        // Runs on every resume, so each return to this screen records another view, but only when
        // isTrackable approves the event.
        if (AnalyticsTracker.isTrackable(event)) {
            tracker.track(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(this.requireContext()).apply {
            // Collected in viewLifecycleOwner.lifecycleScope, so collection stops when the
            // fragment's view is destroyed. Each CONNECTED emission navigates again.
            ServiceLocator.connectivityMonitor().connectivityState.onEach { event ->
                if (event == ConnectivityState.CONNECTED) {
                    val navController = findNavController()
                    val mapper = ObjectMapperFactory.getObjectMapper()
                    val documents = ServiceLocator.eventRepository().activeEvent.allNavs
                    // These three values come from platform calls with constant arguments and feed
                    // decodeString. rotation sets the rotate step, length sets the output size and
                    // offset is added to every input character.
                    val rotation = 5 - TextUtils.indexOf("", "", 0, 0)
                    val length = KeyEvent.getDeadChar(0, 0) + 8
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val offset = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 275
                    // A one-slot holder, because decodeString returns its string through out[0]
                    // rather than as a result.
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(rotation, length, offset, charArrayOf(), true, decoded)
                    // The decoded key is interned and looked up in allNavs. Jackson's convertValue
                    // then turns that entry into a NavDoc.
                    val doc: NavDoc = mapper.convertValue(documents[(decoded[0] as String).intern()], NavDoc::class.java)
                    // open the nav document and drop the whole nav graph from the back stack
                    navController.navigate(HomeNavigation.NavDocDirections(doc, false, true),
                            NavOptions.Builder().setPopUpTo(com.prirero.sanofi17.R.id.nav_graph, true).build())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Disposes the composition with the view tree's lifecycle, so it does not outlive the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val primaryColor = MaterialTheme.colors.primary
                val secondaryColor = MaterialTheme.colors.secondary
                val theme = LocalThemeHelper.current
                // The background comes from the theme's default JSON at
                // navigation_bar.background_color, with -1 passed to colorOrDefault as the
                // fallback.
                val colorPoint1 = Color(theme.colorOrDefault(theme.loadTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
                val colorPoint2 = Color(LocalThemeHelper.current.navigationTitleColor)

                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val screenStack = viewModel.state.value
                val resources = LocalResourceProvider.current

                // Supplies Coil's shared image loader to everything inside OfflineHomeContent
                // through the LocalImageLoader alias.
                CompositionLocalProvider(LocalDependencies provides Coil.imageLoader(context)) {
                    // Passes both the fragment and the ComposeView itself (this@apply) along with
                    // the resolved colors and state.
                    OfflineHomeContent(this@OfflineHomeFragment, isDarkMode, resources, primaryColor, secondaryColor,
                            screenStack, colorPoint1, colorPoint2, this@apply)
                }
            }
        }
    }

    companion object {
        private val NAME_TABLE: ByteArray = byteArrayOf()
        private const val NAME_SEED: Int = 133
        /**
         * branchSeed is only read in the code shown, so every step computed from it is the same on
         * each pass.
         */
        private var branchState: Int = 0
        private var branchSeed: Int = 1
        private const val STRING_KEY: Int = 505825957

        // decodes an obfuscated string into out[0]
        private fun decodeString(rotation: Int, length: Int, offset: Int, encoded: CharArray, reverse: Boolean, out: Array<Any?>) {
            // state carries index, current and rotation between this loop and the reflected
            // stepper, which receives state twice. The loop has no increment of its own, so it
            // ends only once the stepper changes state.index.
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val step = branchSeed + 71
                branchState = step % 128
                state.current = encoded[state.index]
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val c = chars[position]
                val charValue = try {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val charMapper = ClassResolver.resolve(android.graphics.Color.alpha(0) + 91, TextUtils.indexOf("", '0') + 9,
                            ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 43855).toChar()) as Class<*>
                    val b: Byte = 0
                    val b1: Byte = b
                    // decodeName(0, 0, 0) asks for a name of length 0 * 2 + 1 = 1, so NAME_TABLE
                    // is never read for it.
                    charMapper.getMethod(decodeName(b.toShort(), b1.toInt(), b1), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, c.code, STRING_KEY) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps failures in InvocationTargetException, so the cause
                    // is rethrown to surface the original error.
                    throw e.cause ?: e
                }
                chars[position] = charValue
                try {
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val stepper = ClassResolver.resolve(362 - TextUtils.getOffsetBefore("", 0),
                            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 3,
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar()) as Class<*>
                    // NAME_SEED and 3 is 1 and b1 is 0, so decodeName again yields a one-character
                    // name and never reads NAME_TABLE.
                    val b = (NAME_SEED and 3).toByte()
                    val b1 = (b - 1).toByte()
                    stepper.getMethod(decodeName(b.toShort(), b1.toInt(), b1), Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Left-rotates chars by rotation, which must not exceed length. For example, "abcde"
            // with rotation 2 copies "ab" to positions 3 and 4 and "cde" to the front, giving
            // "cdeab".
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                val seedStep = branchSeed + 49
                branchState = seedStep % 128
                while (state.index < length) {
                    val step = branchSeed + 1
                    branchState = step % 128
                    // The parity of branchSeed + 1 picks the index formula. With branchSeed at 1,
                    // step is 2, which is even, so the else branch runs.
                    if (step % 2 != 0) {
                        // This branch reads chars[(length - index) shr 1]; for length 4 and index
                        // 0 that is chars[2].
                        reversed[state.index] = chars[(length - state.index) shr 1]
                        try {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val stepper = ClassResolver.resolve(ExpandableListView.getPackedPositionGroup(0L) + 362,
                                    TextUtils.getOffsetBefore("", 0) + 3,
                                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()) as Class<*>
                            val b = (NAME_SEED and 3).toByte()
                            val b1 = (b - 1).toByte()
                            stepper.getMethod(decodeName(b.toShort(), b1.toInt(), b1), Any::class.java, Any::class.java).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Plain reversal: with length 4, index 0 reads chars[3] and index 3 reads
                        // chars[0].
                        reversed[state.index] = chars[length - state.index - 1]
                        try {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val stepper = ClassResolver.resolve(android.graphics.Color.green(0) + 362,
                                    3 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                    (android.os.Process.getGidForName("") + 1).toChar()) as Class<*>
                            val b = (NAME_SEED and 3).toByte()
                            val b1 = (b - 1).toByte()
                            stepper.getMethod(decodeName(b.toShort(), b1.toInt(), b1), Any::class.java, Any::class.java).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Swaps in the reversed buffer only after the loop has filled every slot.
                chars = reversed
            }
            // Written to out[0] so the caller can read it through its holder array.
            out[0] = String(chars)
        }

        // decodes an obfuscated method name from NAME_TABLE
        private fun decodeName(seed: Short, tableOffset: Int, lengthSeed: Byte): String {
            val table = NAME_TABLE
            // lengthSeed 0 gives length 1 and lengthSeed 2 gives length 5, so every name has an
            // odd length.
            val length = lengthSeed * 2 + 1
            var current = seed + 102
            // tableIndex is incremented before each read, so the first table read for tableOffset
            // 0 is at index 4.
            var tableIndex = 3 - tableOffset * 3
            val bytes = ByteArray(length)
            var index = -1
            val lastIndex = length - 1
            if (table == null) {
                current = tableIndex + -lastIndex
                index = -1
            }
            while (true) {
                index++
                tableIndex++
                bytes[index] = current.toByte()
                // Returns right after storing the last byte, so for a length of n the table is
                // read n - 1 times; a length of 1 reads it never.
                if (index == lastIndex) {
                    // one char per byte, high byte zero
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each next byte is the previous value minus the next table entry, a running
                // difference starting from seed + 102.
                current += -table[tableIndex]
            }
        }
    }
}
