/*
 * Presents a destination from NavDirections, choosing one of three routes in addTopFragment. A nav
 * doc whose id matches a decoded string goes straight to the spotman menu. A nav doc with a known
 * _tab_id wires the tab's action into the graph and selects that tab. Anything else is pushed with
 * the present animations. The companion holds decoder state that initDecoder sets once, and
 * decodeString reads it while resolving helper classes by reflection.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.sanofi17.R
import o.DecodeCursor as DecodeState
import o.ReflectionCache as ClassFinder
import o.HomeNavigation
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import shared.logError

class PresentNavFunction : OpenNavFunction() {

    /**
     * Every failure on these routes, including casts, number parsing and reflective lookups,
     * reaches the catch below and is only logged, so no navigation happens.
     */
    override fun addTopFragment(fragment: Fragment, navDirection: NavDirections) {
        try {
            val navController = NavHostFragment.findNavController(fragment)
            val args = navDirection.arguments
            val navDoc = args.getSerializable("nav_doc") as NavDoc?
            var navigationAction = navDirection.actionId
            var navOptions: NavOptions? = null
            var showNavBack = true

            if (navDoc != null) {
                val id = navDoc.id
                val decoded = arrayOfNulls<Any>(1)
                decodeString(null, 127 - View.resolveSizeAndState(0, 0, 0), byteArrayOf(), null, decoded)
                // A case-insensitive match navigates to the menu, selects its bottom tab and
                // returns early, so show_nav_back is never put into args on this route.
                if ((decoded[0] as String).intern().equals(id, ignoreCase = true)) {
                    navController.navigate(R.id.to_fragment_spotman_menu, args, null, null)
                    BottomNavigationViewModel.select(R.id.fragment_spotman_menu)
                    return
                }
            }

            // A missing _tab_id becomes "-1"; a non-numeric value makes toInt throw, which ends in
            // the logged catch.
            val tabId = parameters["_tab_id"] ?: "-1"
            val tabIdInt = tabId.toString().toInt()
            if (navDoc != null && BottomNavigationViewModel.tabActionIds().containsKey(tabIdInt)) {
                val navGraph = navController.graph
                // The -1 fallback is not reached in practice, because containsKey was checked for
                // this key just above.
                navigationAction = BottomNavigationViewModel.tabActionIds()[tabIdInt] ?: -1
                val navDestination = navGraph.findNode(navigationAction)
                if (navDestination != null) {
                    navGraph.addDestination(navDestination)
                }

                // This registers a fragment destination of the nav doc's type under the tab's
                // action id, so navigating with navigationAction reaches that fragment.
                HomeNavigation.addFragmentDestination(
                        navController.navigatorProvider, navGraph, navDoc.navDirectionsType, navigationAction
                )

                val bottomNavIds = BottomNavigationViewModel.navDirectionsTypes()
                // The bottom-nav model keeps the destination type per action id so the tab can be
                // rebuilt later.
                bottomNavIds[navigationAction] = navDoc.navDirectionsType

                BottomNavigationViewModel.select(navigationAction)

                // Pops back to the home destination on the back stack (online or offline home)
                showNavBack = BottomNavigationViewModel.homeMenuItemId != R.id.fragment_offline_home
                // showNavBack briefly carries whether home is the online destination, and that
                // value picks between the online and offline pop options.
                navOptions = if (showNavBack) HomeNavigation.homeNavOptions() else HomeNavigation.offlineHomeNavOptions()
                // Destinations opened from a tab never show the back button
                showNavBack = false
            } else {
                // The non-tab route pushes a new copy with no single-top and no state restore,
                // using the present enter, exit and pop animations.
                val builder = NavOptions.Builder()
                builder.setLaunchSingleTop(false)
                builder.setRestoreState(false)
                builder.setEnterAnim(R.anim.present_enter)
                builder.setExitAnim(R.anim.present_exit)
                builder.setPopEnterAnim(R.anim.present_pop_enter)
                builder.setPopExitAnim(R.anim.present_pop_exit)
                navOptions = builder.build()
            }

            // The destination reads this flag; it is false for tab routes and stays true for the
            // presented route.
            args.putBoolean("show_nav_back", showNavBack)
            navController.navigate(navigationAction, args, navOptions, null)
        } catch (e: Exception) {
            e.logError()
        }
    }

    companion object {
        @JvmField
        val NAME_BYTES = byteArrayOf()

        @JvmField
        val DECODE_MARKER = 52

        /**
         * These four fields are written only by initDecoder and read by decodeString;
         * useByteIndices takes precedence over useCharIndices.
         */
        private var useByteIndices = false
        private var useCharIndices = false
        private var stringTable: CharArray? = null
        private var keySeed = 0

        /**
         * This runs when the companion is first initialized, so the fields are set before any
         * decodeString call.
         */
        init {
            initDecoder()
        }

        // Decodes an encoded string into out[0], reading indices from chars, bytes or ints
        private fun decodeString(chars: CharArray?, offset: Int, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            val state = DecodeState()
            var table = stringTable
            // When a table is set, each of its chars is mapped through a static Int-to-Char method
            // found by reflection, and only the local copy is replaced.
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (index in table.indices) {
                    val c = table[index]
                    val charValue = try {
                        val methodArgs = arrayOf<Any?>(c.code)
                        val decoderClass = ClassFinder.find(
                                331 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                ExpandableListView.getPackedPositionType(0L) + 3,
                                TextUtils.getOffsetAfter("", 0).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        decoderClass.getMethod(buildName(zero.toInt(), zero.toShort(), zero), Int::class.javaPrimitiveType)
                                .invoke(null, *methodArgs) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps errors, so the underlying cause is rethrown when
                        // there is one.
                        throw e.cause ?: e
                    }
                    decodedTable[index] = charValue
                }
                table = decodedTable
            }

            // The key comes from another reflectively found static method applied to keySeed, and
            // it is subtracted from every char looked up in the table.
            val key = try {
                val methodArgs = arrayOf<Any?>(keySeed)
                val keyClass = ClassFinder.find(
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 364,
                        Color.green(0) + 3,
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                ) as Class<*>
                val zero: Byte = 0
                keyClass.getMethod(buildName(zero.toInt(), zero.toShort(), (zero + 1).toByte()), Int::class.javaPrimitiveType)
                        .invoke(null, *methodArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The input is read from last to first, so the output is reversed; each byte plus the
            // offset indexes the table. This loop never increments state.index itself, so progress
            // depends on the reflective call that receives the state.
            if (useByteIndices) {
                state.count = bytes!!.size
                val result = CharArray(state.count)
                state.index = 0
                while (state.index < state.count) {
                    result[state.index] = (table!![bytes[state.count - 1 - state.index] + offset].code - key).toChar()
                    // Advances the decode state
                    try {
                        val stateArgs = arrayOf<Any?>(state, state)
                        (ClassFinder.find(
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 1151,
                                (ViewConfiguration.getTouchSlop() shr 8) + 24,
                                (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 47004).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, *stateArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            // The int route runs only when both flags are false; it subtracts the offset from each
            // int and advances the index locally.
            if (!useCharIndices) {
                state.count = ints!!.size
                val result = CharArray(state.count)
                state.index = 0
                while (state.index < state.count) {
                    result[state.index] = (table!![ints[state.count - 1 - state.index] - offset].code - key).toChar()
                    state.index++
                }
                out[0] = String(result)
                return
            }

            // The char route indexes the table by each char code minus the offset, again in
            // reverse order, and advances through the reflective call.
            state.count = chars!!.size
            val result = CharArray(state.count)
            state.index = 0
            while (state.index < state.count) {
                result[state.index] = (table!![chars[state.count - 1 - state.index].code - offset].code - key).toChar()
                // Advances the decode state
                try {
                    val stateArgs = arrayOf<Any?>(state, state)
                    (ClassFinder.find(
                            MotionEvent.axisFromString("") + 1152,
                            TextUtils.indexOf("", "") + 24,
                            (47005 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, *stateArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from NAME_BYTES
        private fun buildName(first: Int, second: Short, third: Byte): String {
            val length = 1 - first * 4
            var deltaIndex = 3 - second * 3
            var current = 111 - third * 3
            val deltas: ByteArray? = NAME_BYTES
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            // With a null NAME_BYTES, the start value is recomputed, and a one-char result returns
            // before the deltas are ever read.
            if (deltas == null) {
                current = deltaIndex + -current
                position = -1
            }
            while (true) {
                position++
                result[position] = current.toByte()
                deltaIndex++
                if (position == last) {
                    // Each byte is widened as unsigned 0 to 255 before becoming a char, so
                    // negative bytes map to the upper half of that range.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                current += -deltas!![deltaIndex]
            }
        }

        @JvmStatic
        internal fun initDecoder() {
            useByteIndices = true
            stringTable = charArrayOf()
            useCharIndices = true
            keySeed = 1365901511
        }
    }
}
