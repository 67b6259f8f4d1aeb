/*
 * Shows an event agenda as a pager with one page per enabled calendar day, plus a day picker, a
 * search box and a filters screen that narrow the sessions. The calendar comes from the nav doc's
 * data source when online, or from the event's bundled offline agenda. Filter categories come from
 * their own data source and come back from the filters screen through the back stack's saved
 * state. The fragment is also the AgendaProvider that its pager adapter queries for days, first
 * pages, selected filters and the search text, and it rebroadcasts reload notifications as local
 * intents. The companion holds run-time string decoders that turn packed tables into text, such as
 * a preference key and reflected method names.
 */
package com.prirero.android.fragments.agenda

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.preference.PreferenceManager
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.compose.material.Text
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.domain.db.dto.DBContentUuids as ContentUUIDs
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.sanofi17.R
import o.AnalyticsManager as AnalyticsTracker
import o.DecodeCursor as BlockCipherState
import common.Callback
import common.CharCipherState
import shared.Logger as ErrorReporter
import app.ImageLoader
import androidx.localbroadcastmanager.content.LocalBroadcastManager as IntentBroadcaster
import o.KeyboardUtils
import common.PrireRoApplication
import shared.logException
import o.ConnectivityState
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.AgendaNavHolder
import o.DocumentReloadReceiver
import o.ReflectionCache as ClassResolver
import o.NoOpAdvancedRumMonitor
import common.ServiceLocator

/**
 * The adapter receives this fragment, so every AgendaProvider method below answers in terms of the
 * current calendarInfo, filterCategories and searchText; the day picker calls back through
 * onDayPicked.
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavHolder>(), NoOpAdvancedRumMonitor.DayPickedListener,
    AgendaProvider {
    companion object {
        /**
         * Set as the root view's tag in onStart, which uses the same literal.
         */
        const val WITH_PAGER_TAG = "with_pager"
        const val KEY_PAGINATION = "page"

        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val IS_IN_OFFLINE_MODE = "offline"
        /**
         * Same text as the notification type compared in onNotificationData, which uses the
         * literal rather than this constant.
         */
        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"
        /**
         * Equals the action of the intent sent for "rows:update" notifications;
         * RELOAD_ON_RELOAD_SLOT pairs with AGENDA_SLOT_RELOAD the same way.
         */
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"
        /**
         * Equals the action narrowResults broadcasts when filters or the search query change.
         */
        const val AGENDA_QUERY_UPDATE = "queryUpdated"

        // Counters stirred on every call; their parity drives the opaque branches below.
        internal var branchSeed = 0
        internal var branchState = 0

        /**
         * These three keys are written in onSaveInstanceState, while onCreate reads the same
         * strings as literals, so a rename must change both places.
         */
        private val SAVED_SEARCH_QUERY = "search_query"
        private val SAVED_OFFLINE_QUERY = "offline"
        private val SAVED_CALENDAR_INFO_QUERY = "calendar_info"

        /**
         * Null until initCipherKeys runs; decryptInts dereferences it with !! and reads entries 0
         * to 17, so it must be set and hold at least 18 keys before any decoding.
         */
        private var cipherKeys: IntArray? = null
        /**
         * Set by initCharKey and combined into the shift that decryptChars subtracts from every
         * char.
         */
        private var charKey = 0

        /**
         * Each table is read only by its own decoder, which switches to a fallback start value
         * when its table is null.
         */
        @JvmField
        val thirdBytes: ByteArray = byteArrayOf()

        @JvmField
        var secondBytes: ByteArray? = null

        @JvmField
        var firstBytes: ByteArray? = null

        private var byteTable: ByteArray? = null

        internal fun initCipherKeys() {
            cipherKeys = intArrayOf()
        }

        internal fun initCharKey() {
            charKey = 505825813
        }

        /**
         * The unchecked cast lets any Throwable, checked ones included, leave a method that
         * declares none; the RuntimeException return type only lets call sites write throw
         * rethrow(e), since the method never returns normally.
         */
        @Throws(Throwable::class)
        @Suppress("UNCHECKED_CAST")
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown as T
        }

        // Decodes an obfuscated string from the first byte table.
        @JvmStatic
        private fun decryptFirst(
            seed: Short,
            size: Int,
            offset: Int
        ): String {
            // Builds size + 4 bytes, so size 0 yields 4 bytes. The first byte comes from seed, and
            // each later byte is the previous one minus table[pos] plus 2, reading forward from
            // index 89 - offset.
            val table = firstBytes
            var value = 119 - seed
            val length = size + 4
            var pos = 89 - offset
            val out = ByteArray(length)
            val last = length - 1
            var index = 0
            // The null branch alters only the first byte and the start position; every byte after
            // the first still reads the table.
            if (table == null) {
                value = last + -value + 2
                pos++
            }
            while (true) {
                out[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length always
                    // equals length.
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + -table!![pos] + 2
                index = next
                pos++
            }
        }

        // Decodes an obfuscated string from the second byte table.
        @JvmStatic
        private fun decryptSecond(
            size: Int,
            offset: Int,
            seed: Byte
        ): String {
            // The length is size * 29 + 28, so size 1 gives 57 bytes. Because pos is bumped at the
            // top of each pass, the first table read is at offset + 5, and each byte adds that
            // entry plus 3 to the previous one.
            val length = size * 29 + 28
            var value = 99 - seed * 17
            val table = secondBytes
            var pos = offset + 4
            val out = ByteArray(length)
            var index = 0
            if (table == null) {
                value = pos + length + 3
            }
            while (true) {
                pos++
                val next = index + 1
                out[index] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + table!![pos] + 3
                index = next
            }
        }

        // Decodes an obfuscated string from the third byte table.
        @JvmStatic
        private fun decryptThird(
            size: Int,
            offset: Int,
            seed: Int
        ): String {
            // Builds size * 4 + 1 bytes, each adding table[pos] to the previous one, starting from
            // index offset * 3 + 4. Every call in this class passes size 0, which yields one byte
            // and returns before the table is read, so the empty thirdBytes is never indexed.
            val table: ByteArray? = thirdBytes
            val length = size * 4 + 1
            var pos = offset * 3 + 4
            var value = 99 - seed
            val out = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                value = pos + value
                pos++
            }
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value += table!![pos]
                pos++
            }
        }

        // Decodes a string packed into ints with a 16-round Feistel cipher; the round
        // function and the block step are looked up by reflection.
        @JvmStatic
        private fun decryptInts(
            length: Int,
            data: IntArray,
            result: Array<Any?>
        ) {
            // Decodes two ints per 64-bit block through a 16-round Feistel network, writing four
            // chars per block. The first length chars become result[0].
            val state = BlockCipherState()
            val block = CharArray(4)
            // Two chars per int, so 14 ints give 28 chars of output.
            val output = CharArray(data.size shl 1)
            var keys = cipherKeys
            // When keys exist, each one is first replaced by the result of a static method on a
            // class resolved at run time, with the method named through decryptThird.
            if (keys != null) {
                val size = keys.size
                val decoded = IntArray(size)
                for (i in 0 until size) {
                    val key = keys[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cls = ClassResolver.resolve(
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91,
                            9 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            (43856 - TextUtils.indexOf("", "")).toChar()
                        ) as Class<*>
                        value = cls.getMethod(decryptThird(0, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[i] = value
                }
                keys = decoded
            }
            // A copy, so the in-place reversals below never change the shared cipherKeys.
            val roundKeys = keys!!.clone()
            state.index = 0
            // Blocks take data[i] and data[i + 1], so data must have an even size. The loop
            // advances only through the calls that receive state, since nothing here changes
            // state.index.
            while (state.index < data.size) {
                // Each int is split into its high and low 16-bit chars and then recombined, giving
                // the left and right 32-bit halves.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // Reversing here and again after the block means each block runs its rounds with
                // the key order reversed, and the next block starts from the original order.
                BlockCipherState.reverseKeys(roundKeys)
                var round = 0
                // Each round xors the left half with its round key, mixes it, and lets the
                // reflected step compute a new right half from state and the mixed value; the
                // halves then swap.
                while (round < 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.roundFunction(state.left)
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        val cls = ClassResolver.resolve(
                            TextUtils.getCapsMode("", 0, 0) + 859,
                            ((Process.getThreadPriority(0) + 20) shr 6) + 33,
                            (58478 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>
                        value = cls.getMethod(
                            decryptThird(0, 0, 2),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.left = state.right
                    state.right = value
                    round++
                }
                // Undoes the final round's swap, then xors with keys 16 and 17, which finishes the
                // block.
                val left = state.left
                val right = state.right
                state.left = right
                state.right = left
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.reverseKeys(roundKeys)
                // state.index counts ints and each int yields two chars, so a block starting at
                // int i fills chars 2i to 2i + 3.
                output[state.index shl 1] = block[0]
                output[(state.index shl 1) + 1] = block[1]
                output[(state.index shl 1) + 2] = block[2]
                output[(state.index shl 1) + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cls = ClassResolver.resolve(
                        TextUtils.indexOf("", "", 0) + 425,
                        58 - ExpandableListView.getPackedPositionGroup(0L),
                        Color.argb(0, 0, 0, 0).toChar()
                    ) as Class<*>
                    cls.getMethod(decryptThird(0, 0, 0), Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Output is padded to whole blocks, and only the first length chars are kept.
            result[0] = String(output, 0, length)
        }

        // Decodes an obfuscated string from the byte table into result[0].
        @JvmStatic
        private fun decryptBytes(
            offset: Short,
            seed: Int,
            size: Int,
            result: Array<Any?>
        ) {
            // Builds size * 7 + 16 bytes, so size 0 gives 16. The first byte is seed + 97, and
            // each later one adds table[pos] - 4 to the previous, with the first read at offset +
            // 5 because pos is bumped before the read.
            var pos = offset + 4
            val table = byteTable
            val length = size * 7 + 16
            var value = seed + 97
            val out = ByteArray(length)
            var index = 0
            if (table == null) {
                value = pos + length - 4
            }
            while (true) {
                val next = index + 1
                out[index] = value.toByte()
                pos++
                if (next == length) {
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                value = value + table!![pos] - 4
                index = next
            }
        }

        // Decodes a shifted, optionally rotated and reversed char array into result[0].
        @JvmStatic
        private fun decryptChars(
            chars: CharArray,
            reverse: Boolean,
            rotation: Int,
            length: Int,
            delta: Int,
            result: Array<Any?>
        ) {
            // Each char is shifted by delta minus a key derived from charKey, the result is
            // rotated left by rotation, and then it is optionally reversed.
            val state = CharCipherState()
            var output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                output[state.index] = (state.current.code + delta).toChar()
                output[state.index] =
                    (output[state.index].code - (charKey.toLong() xor 0x1062fe1e1e264a0cL).toInt()).toChar()
                state.index++
            }
            // Moves the first rotation chars to the end. With length 5 and rotation 2, "abcde"
            // becomes "cdeab"; rotation must not exceed length.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, output, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    state.index++
                }
                output = reversed
            }
            result[0] = String(output)
        }
    }

    /**
     * Restored in onCreate when saved; while null, updateViews shows loading and fetches it. Most
     * later uses dereference it with !!, so they rely on a loaded calendar.
     */
    private var calendarInfo: CalendarInfo? = null

    /**
     * Updated by narrowResults whenever filters or the search change, and returned by
     * getLastNarrowingTimestamp.
     */
    var dayLastNarrowingTimestamp: Long = 0

    /**
     * Filter categories with their options. Null until filters have been loaded; may stay null in
     * offline mode, while online null means the filters have not been received yet.
     */
    var filterCategories: ArrayList<FilterCategory>? = null

    /**
     * Assigned in setNavMenu; updateFiltersMenuIconStatus dereferences it with !!, so it must
     * follow setNavMenu.
     */
    private var filtersMenuItem: MenuItem? = null

    /**
     * Created once by initPager and rebuilt only when force is passed, for example after filters
     * load fresh.
     */
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    // Indexed by day: the offset subtracted from a day index to get its page in the pager, that is
    // how many days up to and including it are disabled.
    private lateinit var pagerOffset: IntArray

    // Current search query
    private var searchText: String? = null

    /**
     * Recomputed only when the filters screen returns categories, and read by the menu icon and
     * the applied-filters chip.
     */
    private var numberOfSelectedFilters: Int = 0
    private var searchItem: MenuItem? = null

    private var searchView: SearchView? = null

    // Offline when the current connectivity state is one of the offline states
    private var isInOfflineMode = listOf(ConnectivityState.CHECKING, ConnectivityState.DISCONNECTED)
        .contains(ServiceLocator.connectivityMonitor().connectivityState.value)
    private var screenOrientation: Int = Configuration.ORIENTATION_UNDEFINED
    /**
     * Maps pager page to calendar day index for enabled days only. With days [enabled, disabled,
     * enabled] it is [0, 2], and pagerOffset is [0, 1, 1].
     */
    var dayCalendarIndices: ArrayList<Int> = arrayListOf()

    private val chipClickListener = View.OnClickListener { showFiltersFragment() }

    val isFilterChipVisible: Boolean
        get() = navView?.views?.appliedFiltersChip?.visibility == View.VISIBLE

    /**
     * Filtering needs an enabled filters data source and online mode; this decides whether the
     * filter menu item is shown.
     */
    private val isFilterable: Boolean
        get() = navDoc?.filtersDs?.isEnabled == true && !isInOfflineMode

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shrinker's five integrity checks that stood here (each threw or crashed on a table mismatch) were removed.

        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            val step = branchSeed + 9
            branchState = step % 128
            // Literal keys matching SAVED_OFFLINE_QUERY, SAVED_SEARCH_QUERY and
            // SAVED_CALENDAR_INFO_QUERY.
            isInOfflineMode = it.getBoolean("offline", false)
            searchText = it.getString("search_query")
            calendarInfo = it.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    /**
     * Shows a one-time message stored in default preferences in the compose banner, then erases
     * it, so each message appears once. It runs on every onResume, needs an event in the event
     * holder, and does nothing when the message or banner view is absent.
     */
    internal fun showAgendaUpdatedBanner() {
        val i = branchState + 51
        branchSeed = i % 128
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            PrireRoApplication.instance.applicationContext
        )
        // Preference key of the message shown in the agenda banner.
        val keyLength = View.combineMeasuredStates(0, 0) + 28
        val keyData = intArrayOf(-251064349, 963497433, -1096497566, 533544626, 1522386602, -1459775467, -726976262, -119458737,
                -222466440, -1888994321, 1439457269, 1953483792, -2047263401, -1427471612)
        val decodedKey = arrayOfNulls<Any>(1)
        // decryptInts writes the key into decodedKey[0]; combineMeasuredStates(0, 0) returns 0, so
        // keyLength is 28 and all 28 chars decoded from the 14 ints are kept.
        decryptInts(keyLength, keyData, decodedKey)
        val string = defaultSharedPreferences.getString((decodedKey[0] as String).intern(), null)
        val navView = this.navView
        if (navView != null) {
            val views = navView.views
            if (views != null) {
                var bannerView = views.newContentBanner
                if (bannerView != null) {
                    val showBanner: Boolean
                    if (ServiceLocator.eventHolder().hasEvent()) {
                        val i4 = branchSeed + 97
                        branchState = i4 % 128
                        if (string != null) {
                            val i6 = branchSeed + 63
                            branchState = i6 % 128
                            showBanner = true
                        } else {
                            showBanner = false
                        }
                    } else {
                        showBanner = false
                    }
                    if (!showBanner) {
                        val i4 = branchSeed + 51
                        branchState = i4 % 128
                        // Clearing the reference skips the whole display step, leaving the banner
                        // with whatever content it already had.
                        bannerView = null
                    }
                    if (bannerView != null) {
                        val editor = defaultSharedPreferences.edit()
                        val clearKeyLength = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        // The same packed data as keyData, so the key cleared below is the key
                        // just read.
                        val clearKeyData = intArrayOf(-251064349, 963497433, -1096497566, 533544626, 1522386602, -1459775467, -726976262,
                                -119458737, -222466440, -1888994321, 1439457269, 1953483792, -2047263401, -1427471612)
                        val decodedClearKey = arrayOfNulls<Any>(1)
                        decryptInts(clearKeyLength, clearKeyData, decodedClearKey)
                        // The message is shown only once.
                        editor.putString((decodedClearKey[0] as String).intern(), null).apply()
                        // The composition is disposed when the view tree's lifecycle is destroyed,
                        // so it does not outlive the fragment view.
                        bannerView.setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        bannerView.setContent {
                            Text(
                                text = string.orEmpty(),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        val i5 = branchState + 83
                        branchSeed = i5 % 128
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // navView must exist before subscribeToFilters and updateViews, which both reach the views
        // through it.
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda)
        navView = AgendaNavHolder(this, navDoc, view)
        subscribeToFilters()
        updateViews()
        val toolbar = this.toolbar
        if (toolbar != null) {
            val i = branchState + 39
            branchSeed = i % 128
            Themer.applyNavigationIcon(toolbar)
        }
        val navView = this.navView
        val rootView: View?
        if (navView == null) {
            rootView = null
        } else {
            val i = branchState + 17
            branchSeed = i % 128
            rootView = navView.getContentView()
        }
        // Null only when the holder is missing; otherwise the holder's content view becomes the
        // fragment view.
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val i = branchSeed + 35
        branchState = i % 128
        super.onViewCreated(view, savedInstanceState)
        if (navDoc != null) {
            // Nav doc titles are translation keys, passed through trHelper before display.
            setTitle(trHelper.translate(navDoc!!.title))
        }
        val owner = viewLifecycleOwner
        val lifecycleScope = owner.lifecycle.coroutineScope
        // While the view is at least started, each non-null content update re-runs updateViews;
        // launchWhenStarted pauses collection while stopped and it ends with the view lifecycle.
        val function: suspend CoroutineScope.() -> Unit = {
            val contentUpdatesFlow: Flow<ContentUUIDs> = ServiceLocator.getContentUpdater().contentUpdatesFlow
            contentUpdatesFlow
                .mapNotNull { it }
                .onEach { updateViews() }
                .launchIn(this)
        }
        lifecycleScope.launchWhenStarted(function)
        val i3 = branchState + 125
        branchSeed = i3 % 128
    }

    override fun onResume() {
        val i = branchSeed + 37
        branchState = i % 128
        super.onResume()
        // Runs each time the screen returns, but because the message is erased after display, a
        // banner appears again only after a new message is stored.
        showAgendaUpdatedBanner()
        val i2 = branchSeed + 51
        branchState = i2 % 128
    }

    override fun onDestroyView() {
        try {
            val navView = this.navView
            if (navView != null) {
                val i1 = branchSeed + 123
                branchState = i1 % 128
                val views = navView.views
                if (views != null) {
                    val i4 = branchState + 123
                    branchSeed = i4 % 128
                    val swipeRefreshLayout = views.swipeRefresh
                    // The refresh listener is detached before the base class tears down the view.
                    swipeRefreshLayout?.setOnRefreshListener(null)
                }
            }
            super.onDestroyView()
        } catch (undeclared: Throwable) {
            throw rethrow<RuntimeException>(undeclared)
        }
    }

    /**
     * Lets pages compare against the moment filters or search last changed.
     */
    override fun getLastNarrowingTimestamp(): Long {
        val i = branchSeed + 69
        branchState = i % 128
        val dayLastNarrowingTimestamp = this.dayLastNarrowingTimestamp
        val i1 = branchSeed + 91
        branchState = i1 % 128
        return dayLastNarrowingTimestamp
    }

    override fun getNumberOfDays(): Int {
        val i = branchState + 11
        branchSeed = i % 128
        // Counts enabled days, which equals the number of pager pages, not the number of calendar
        // days.
        val size = dayCalendarIndices.size
        val i3 = branchState + 111
        branchSeed = i3 % 128
        return size
    }

    override fun getCalendarIndices(): java.util.ArrayList<Int> {
        val i = branchState + 67
        branchSeed = i % 128
        val dayCalendarIndices = this.dayCalendarIndices
        val i3 = branchState + 11
        branchSeed = i3 % 128
        return dayCalendarIndices
    }

    /**
     * Chooses noResults when any filter category exists (selected or not) or the search text is
     * non-empty; otherwise noContent. An empty category list with search "" gives noContent.
     */
    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        try {
            val filters = filterCategories
            var showNoResults = false
            if (filters != null) {
                val i = branchSeed + 97
                branchState = i % 128
                val empty = filters.isEmpty()
                showNoResults = !empty
            }
            if (!showNoResults) {
                val search = searchText
                if (search != null && search.length > 0) {
                    showNoResults = true
                }
            }
            val emptyStateData: AgendaNavDoc.EmptyStateData = if (showNoResults) {
                navDoc!!.noResults
            } else {
                navDoc!!.noContent
            }
            val i = branchState + 57
            branchSeed = i % 128
            return emptyStateData
        } catch (undeclared: Throwable) {
            throw rethrow<RuntimeException>(undeclared)
        }
    }

    /**
     * position is a calendar day index. A negative one, a missing calendar or a null day gives "";
     * otherwise the result is dayOfWeek, a space, then date. Indexes past the end are not
     * screened, so callers must stay below the day count.
     */
    override fun getSimpleDayInfo(position: Int): String {
        val i = branchSeed + 47
        branchState = i % 128
        val calendarInfo = this.calendarInfo
        if (calendarInfo != null) {
            var days: List<DayInfo?>? = calendarInfo.days
            if (days != null) {
                val i2 = branchState + 121
                branchSeed = i2 % 128
                if (position < 0) {
                    val i5 = branchState + 39
                    branchSeed = i5 % 128
                    days = null
                }
                if (days != null) {
                    val info = days[position]
                    if (info != null) {
                        return StringBuilder().append(info.dayOfWeek).append(' ').append(info.date).toString()
                    }
                }
            }
        }
        return ""
    }

    private fun subscribeToFilters() {
        if (isInOfflineMode) {
            return
        }

        // Observes the current back stack entry under "FiltersCategory", the same key
        // showFiltersFragment uses for its bundle. Each emission recounts selections, broadcasts
        // the narrowing and refreshes the views.
        NavHostFragment.findNavController(this).currentBackStackEntry
                ?.savedStateHandle
                ?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
                ?.observe(viewLifecycleOwner) { categories ->
                    filterCategories = categories
                    numberOfSelectedFilters = getNumberOfSelectedFilters()
                    narrowResults()
                    updateViews()
                }
    }

    private fun updateViews() {
        val featureFlags = ServiceLocator.featureFlags()
        // Loading is shown while the calendar is missing, filters are missing online, or no pager
        // adapter exists yet. The calendar and filters are then each fetched or reprocessed
        // independently.
        if (calendarInfo == null || (filterCategories == null && !isInOfflineMode) || pagerAdapter == null) {
            navView?.showLoading()
            if (calendarInfo == null) {
                loadCalendarFromDs()
            } else {
                onCalendarInfoLoaded(false, false)
            }
            if (filterCategories == null) {
                // This runs whenever categories are null, offline mode included.
                loadFiltersFromDs(null)
            } else {
                onFiltersLoaded(false, null)
            }
        } else {
            // Everything is present, so offsets and the picker are rebuilt from the current
            // calendar and the pager is reattached.
            onCalendarInfoLoaded(false, false)
            initPager()
        }
        restoreSearchTextEventually()
        navView?.views?.composeView?.let {
            // With the feature flag off, the compose view is given empty content.
            if (!featureFlags.isEnabled()) {
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                it.setContent {}
            }
        }
        // A pull to refresh reloads both the calendar and the filters through onReloadTriggered.
        navView?.views?.swipeRefresh?.setOnRefreshListener {
            onReloadTriggered()
        }
        updateFilterChip()
    }

    private fun getNumberOfSelectedFilters(): Int {
        // Counts selected options across all categories; categories with 1 and 2 selected options
        // give 3, and null categories give 0.
        return filterCategories?.flatMap { it.getOptions() }?.filter { it.isSelected() }?.size ?: 0
    }

    override fun onStart() {
        super.onStart()
        requireView().setTag("with_pager")
        screenOrientation = resources.configuration.orientation
    }

    private fun restoreSearchTextEventually() {
        if (searchText == null || searchText!!.isEmpty()) {
            // Falls back to the nav doc's search term when no query is saved, which requires
            // navDoc to be set.
            searchText = navDoc!!.getSearchTerm()
        }
    }

    private fun initPager(force: Boolean = false) {
        if (pagerAdapter == null || force) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.views?.sessionsPager?.adapter = pagerAdapter
        // The page for a calendar day is its index minus its offset. With offsets [0, 1, 1],
        // selected day 2 opens page 1.
        navView?.views?.sessionsPager?.currentItem = calendarInfo!!.getSelectedDay() - pagerOffset[calendarInfo!!.getSelectedDay()]
        navView?.views?.sessionsPager?.let { viewPager ->
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

                // Maps the page back to a calendar index, redraws the old and new picker items so
                // only one shows as selected, and stores the choice as the calendar's selected
                // day.
                override fun onPageSelected(newDayIndex: Int) {
                    val dayPicker = navView?.views?.dayPicker
                    if (dayPicker != null) {
                        val indexOfNewDay = getCalendarIndices()[newDayIndex]
                        dayPicker.getAdapter()!!.notifyItemChanged(dayPicker.selectedPosition)
                        dayPicker.selectedPosition = indexOfNewDay
                        dayPicker.getAdapter()!!.notifyItemChanged(dayPicker.selectedPosition)
                        dayPicker.scrollToSelected()
                    }
                    calendarInfo!!.setSelectedDay(getCalendarIndices()[newDayIndex])
                }
            })
        }
        // The pager keeps no saved state of its own; its page is always derived from
        // calendarInfo's selected day above.
        navView?.views?.sessionsPager?.isSaveEnabled = false
    }

    private fun loadCalendarFromDs(force: Boolean = false) {
        navDoc?.let {
            // The job is kept in sourceLoaderJob, and the work waits until the view is started.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                if (isInOfflineMode) {
                    // Offline: read the calendar from the event's bundled agenda
                    runCatching {
                        // Without an initialized event the load simply stops. Conversion failures
                        // are swallowed by runCatching, leaving calendarInfo unchanged and loading
                        // still shown.
                        val event = ServiceLocator.eventRepository()
                            .takeIf { repository -> repository.isEventInitialized }
                            ?.event ?: return@launchWhenStarted
                        calendarInfo = ObjectMapperFactory.getObjectMapper().convertValue(
                            event.offlineAgenda.getOrDefault("agendaCalendar", ""),
                            object : TypeReference<CalendarInfo>() {}
                        )
                        onCalendarInfoLoaded(true, force)
                    }
                    return@launchWhenStarted
                }
                // force reloads without the cache. Errors are dropped by catch, and only a
                // calendar with at least one day replaces the current one.
                SourceLoader.forDataSource(it.dataSource, it.id)
                    .apply { if (force) reload(useCache = false) }
                    .load<CalendarInfo>(isHome)
                    .catch { }
                    .asLiveData()
                    .observe(viewLifecycleOwner) { info ->
                        if (info.days != null && info.days.isNotEmpty()) {
                            calendarInfo = info
                            onCalendarInfoLoaded(true, force)
                        }
                    }
            }
        }
    }

    private fun onCalendarInfoLoaded(loadedFromDs: Boolean, force: Boolean) {
        // Rebuilds both lookup tables from scratch. pagerOffset[i] counts disabled days up to and
        // including i, so enabled days map to consecutive pages.
        pagerOffset = IntArray(calendarInfo!!.days.size)
        dayCalendarIndices = ArrayList()
        var daysMissing = 0
        for (i in calendarInfo!!.days.indices) {
            if (calendarInfo!!.days[i].isEnabled) {
                dayCalendarIndices!!.add(i)
            } else {
                daysMissing++
            }
            pagerOffset[i] = daysMissing
        }
        // Also true for a calendar with no days, since both counts are 0; the empty state is then
        // shown and no pager is built, because the method returns before loadDaysIfReady.
        if (daysMissing == calendarInfo!!.days.size) {
            // Show empty state view
            this.navView?.views?.dayPicker?.setVisibility(View.GONE)
            val navView = this.navView
            if (navView != null) {
                val data = getEmptyStateData()
                if (data.icon != null) {
                    val webUrl: String = try {
                        // Icons containing "://" or starting with "/" are used as given; others
                        // are joined to the event's nodeUrl, so "img/a.png" becomes nodeUrl +
                        // "/img/a.png". An empty icon fails at get(0) and is reported, and the
                        // method returns without setting the label.
                        if (data.icon.contains("://") || data.icon.get(0) == '/') {
                            data.icon
                        } else {
                            ServiceLocator.eventHolder().event!!.nodeUrl + "/" + data.icon
                        }
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        return
                    }
                    navView.views.noDataImage.setVisibility(View.VISIBLE)
                    ImageLoader.load(webUrl, navView.views.noDataImage, null)
                } else {
                    // if no icon specified, we show nothing
                    navView.views.noDataImage.setVisibility(View.GONE)
                }
                if (data.label != null && !data.label.isEmpty()) {
                    navView.views.noDataDescription.setVisibility(View.VISIBLE)
                    navView.views.noDataDescription.setText(trHelper.translate(data.label))
                } else {
                    navView.views.noDataDescription.setVisibility(View.GONE)
                }
            }
            return
        }
        val navView = this.navView
        // Content exists, so loading and empty-state views are hidden.
        if (navView != null && navView.baseViews().loadingView != null) {
            navView.baseViews().loadingView.setVisibility(View.GONE)
        }
        if (navView != null) {
            navView.views.noDataImage.setVisibility(View.GONE)
            navView.views.noDataDescription.setVisibility(View.GONE)
        }
        // A single day needs no picker; otherwise the picker gets the days and reports picks back
        // to this fragment.
        if (calendarInfo!!.days.size == 1) {
            navView?.views?.dayPicker?.setVisibility(View.GONE)
        } else {
            navView?.views?.dayPicker?.setVisibility(View.VISIBLE)
            navView?.views?.dayPicker?.setDays(calendarInfo!!.days)
            navView?.views?.dayPicker?.setListener(this)
        }
        // Posted so the picker marks the selected day after it has laid out the new days.
        navView?.views?.dayPicker?.post { onCalendarInfoLoaded() }

        // Only fresh data from a load decides whether to build the pager; reprocessing from
        // updateViews relies on its own initPager call.
        if (loadedFromDs) {
            loadDaysIfReady(force)
        }
    }

    // Marks the calendar's selected day in the day picker.
    private fun onCalendarInfoLoaded() {
        // Redraws the previously selected item and the new one, then scrolls the picker so the
        // selection is visible.
        val dayPicker = navView?.views?.dayPicker
        if (dayPicker != null) {
            val selectedDay = calendarInfo!!.selectedDay
            dayPicker.getAdapter()!!.notifyItemChanged(dayPicker.selectedPosition)
            dayPicker.selectedPosition = selectedDay
            dayPicker.getAdapter()!!.notifyItemChanged(dayPicker.selectedPosition)
            dayPicker.scrollToSelected()
        }
    }

    /**
     * Nothing happens without days. force skips the other readiness checks. Otherwise nothing
     * happens while filters are enabled but not yet loaded, unless offline. An existing adapter is
     * told the nav is ready rather than being rebuilt.
     */
    private fun loadDaysIfReady(force: Boolean) {
        if (calendarInfo == null || calendarInfo!!.days == null || calendarInfo!!.days.isEmpty()) {
            return
        } else if (force) {
            // Rebuilds the adapter even when one exists, so pages pick up newly loaded filters.
            initPager(true)
        } else if (filterCategories == null &&
                navDoc!!.filtersDs != null &&
                navDoc!!.filtersDs.isEnabled &&
                !isInOfflineMode
        ) {
            // Filter categories are not loaded yet
        } else if (pagerAdapter != null) {
            pagerAdapter!!.onNavReady()
        } else {
            initPager()
        }
    }

    // Loads the filter categories from the filters data source of the nav doc
    private fun loadFiltersFromDs(callback: Callback?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the first emission. When it is null, nothing is stored and the callback
            // is never called, so a pending open of the filters screen is dropped.
            val loader = SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
            val filters = loader.load<List<FilterCategory>>().firstOrNull()
            if (filters != null) {
                filterCategories = ArrayList(filters)
                onFiltersLoaded(true, callback)
            }
        }
    }

    // Filters were loaded, decide what should the agenda load
    private fun onFiltersLoaded(wereFiltersFreshlyLoaded: Boolean, callback: Callback?) {
        // Fresh filters force a pager rebuild so pages query with them; the callback runs after,
        // for example to open the filters screen.
        if (wereFiltersFreshlyLoaded) loadDaysIfReady(true)
        callback?.call()
    }

    // Narrow down the results
    private fun narrowResults() {
        // Without an adapter there are no pages to update, so neither the timestamp nor the
        // broadcast happens.
        if (pagerAdapter == null) return
        dayLastNarrowingTimestamp = System.currentTimeMillis()
        // The "queryUpdated" action matches AGENDA_QUERY_UPDATE.
        ServiceLocator.broadcastManager().sendBroadcast(Intent("queryUpdated"))
    }


    private fun updateFilterChip() {
        if (navView != null) {
            // The count replaces "{0}" in a translated text: 1 uses the single-filter key, and 3
            // uses the multiple-filter key with "3".
            if (numberOfSelectedFilters > 0) {
                navView!!.views.appliedFiltersChip.visibility =  View.VISIBLE
                // The chip listener opens the filters fragment.
                navView!!.views.appliedFiltersChip.setOnClickListener(chipClickListener)
                if (numberOfSelectedFilters == 1) {
                    navView!!.views.appliedFiltersChip.text =  trHelper.translate("agenda_nav.filters.single_selected_filter").replace("{0}", numberOfSelectedFilters.toString())
                } else {
                    navView!!.views.appliedFiltersChip.text =  trHelper.translate("agenda_nav.filters.multiple_selected_filter").replace("{0}", numberOfSelectedFilters.toString())
                }
            } else {
                navView!!.views.appliedFiltersChip.visibility =  View.GONE
            }
        }
    }

    override fun setNavMenu() {
        inflateMenu(R.menu.agenda)?.let {
            // The filters item is hidden unless filtering is possible. The first tap loads
            // categories and opens the screen once they arrive.
            with(it.findItem(R.id.menu_filtering_trigger)) {
                filtersMenuItem = this
                if (!isFilterable) {
                    isVisible = false
                } else {
                    setOnMenuItemClickListener {
                        // Filters are loaded lazily on the first tap
                        if (filterCategories == null) {
                            loadFiltersFromDs { showFiltersFragment() }
                        } else showFiltersFragment()
                        // Returning false leaves the click unconsumed, so normal menu handling
                        // continues.
                        false
                    }
                    updateFiltersMenuIconStatus()
                    Themer.applyMenuItem(this, ContrastModeColor.Primary)
                }
            }

            searchItem = it.findItem(R.id.menu_search)
            // Search setup needs the item, and search is hidden offline.
            if (searchItem == null) return
            searchItem!!.isVisible = !isInOfflineMode
            searchItem!!.title = trHelper.translate("general.search")

            initSearchView()
        }
    }

    private fun updateFiltersMenuIconStatus() {
        filtersMenuItem!!.let {
            if (numberOfSelectedFilters > 0) {
                it.setIcon(R.drawable.ic_filter_selected)
            } else {
                it.setIcon(R.drawable.ic_filter_unselected)
            }
        }
    }

    fun initSearchView() {
        // The menu item's action view must be a SearchView, or the cast fails.
        searchView = searchItem!!.actionView!! as SearchView
        Themer.applySearchView(searchView, ContrastModeColor.Primary)
        searchView!!.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_VARIATION_FILTER)
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The filter item is hidden while the search box is open and comes back on close only when
        // filtering is possible.
        searchView!!.setOnSearchClickListener {
            hideFilterMenuItem()
        }
        searchView!!.setOnCloseListener {
            if (isFilterable)
                showFilterMenuItem()
            KeyboardUtils.hideKeyboardFrom(PrireRoApplication.instance.applicationContext, searchView)
            // false lets the SearchView run its default close behaviour.
            false
        }

        searchView!!.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {

            // Submitting stores the query and narrows results; true tells the SearchView the
            // submit was handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)

                searchText = query
                narrowResults()

                searchView!!.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing a previous query resets the results shortly afterwards
                if (newText.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = newText
                    Handler(Looper.getMainLooper()).postDelayed({ narrowResults() }, 20)
                }

                return false
            }
        })

        // Restore the previous query, if any
        if (!TextUtils.isEmpty(searchText)) {
            // Restores the saved query without submitting it, expands the box and drops focus so
            // the keyboard stays closed, then records the search.
            searchView!!.setQuery(searchText, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
            trackSearchEvent()
        }
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun showFiltersFragment() {
        val bundle = Bundle().apply {
            // The categories go under "FiltersCategory", the key subscribeToFilters observes, and
            // the list id goes under "FiltersListId".
            putSerializable("FiltersCategory", filterCategories)
            putString("FiltersListId", navDoc!!.listId)
        }

        NavHostFragment.Companion.findNavController(this)
                .navigate(R.id.to_fragment_agenda_filter, bundle, null, null)

        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val tracker = AnalyticsTracker.getInstance()
        val listId: String = navDoc!!.listId
        val event: Event = AgendaFiltersOpenEvent(listId)
        // Only events the tracker accepts as trackable are sent.
        if (AnalyticsTracker.isTrackable(event)) {
            tracker.track(event)
        }
    }

    private fun trackSearchEvent() {
        // Needs loaded filters and a nav doc. The caller only invokes it with a non-empty
        // searchText, which the !! below relies on.
        if (filterCategories == null) return
        val navDoc = navDoc ?: return

        val mapper = ObjectMapper()
        val writer = mapper.writer().withDefaultPrettyPrinter()
        val filterOptions = ArrayList<FilterCategory.FilterOption>()
        for (category in filterCategories!!) {
            filterOptions.addAll(category.options)
        }
        val selected = filterOptions.filter { it.isSelected }

        // Selected options become label-to-value pairs that are serialized as pretty-printed JSON.
        // If serialization fails, the error is logged and no event is sent.
        val selectedPairs = selected.map {
            it.label to it.value
        }
        try {
            val jsonString = writer.writeValueAsString(selectedPairs)
            AnalyticsTracker.getInstance().track(AgendaSearchEvent(navDoc.listId, searchText!!, jsonString))
        } catch (e: JsonProcessingException) {
            e.logException()
        }

    }

    fun hideFilterMenuItem() {
        filtersMenuItem?.setVisible(false)
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.setVisible(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty query is not saved, so restoring falls back to the nav doc's search term.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString(SAVED_SEARCH_QUERY, searchText)
        }
        outState.putBoolean(SAVED_OFFLINE_QUERY, isInOfflineMode)
        outState.putSerializable(SAVED_CALENDAR_INFO_QUERY, calendarInfo)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Notifications and document changes reload the agenda, and named payloads are rebroadcast
        // locally.
        return object : DocumentReloadReceiver() {
            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(name: String?, dataTree: HashMap<String, Any>?) {
                // Each payload is forwarded with its name as the notification type. Null payloads
                // are skipped.
                if (name != null && dataTree != null) {
                    this@AgendaNavFragment.onNotificationData(name, dataTree)
                }
            }

            override fun onDocumentChanged(document: HashMap<String, Any>?) {
                onReloadTriggered()
            }
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val context = PrireRoApplication.instance
        // "rows:update" becomes a "rowsUpdated" intent and "agenda:reload-slot" becomes
        // "slotUpdated", each with the payload under "data"; any other type is ignored.
        if (notificationType == "rows:update") {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notificationData)
            IntentBroadcaster.getInstance(context)
                    .sendBroadcast(intent)
        } else if (notificationType == "agenda:reload-slot") {
            val intent = Intent("slotUpdated")
            intent.putExtra("data", notificationData)
            IntentBroadcaster.getInstance(context)
                    .sendBroadcast(intent)
        }
    }

    override fun onReloadTriggered() {
        // Offline there is no data source to reload, so nothing happens.
        if (isInOfflineMode) {
            return
        }
        loadCalendarFromDs()
        loadFiltersFromDs(null)
        // The indicator stops right away, without waiting for the launched loads.
        navView?.views?.swipeRefresh?.setRefreshing(false)
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        return navDoc as AgendaNavDoc
    }

    override fun getFirstPage(position: Int): Map<String, Any> {
        // Gives the pagination info of a calendar day; a negative position, no calendar or no info
        // gives an empty map.
        val pageInfos = if (position < 0) null else calendarInfo?.days
        val firstPage = pageInfos?.get(position)?.paginationInfo
        return firstPage ?: emptyMap()
    }


    override fun getFilters(): List<Map<String, Any>>? {
        // Null when nothing is selected, never an empty list.
        return getSelectedFilterOptionsForNavDoc()
    }

    override fun getSearchText(): String? {
        return searchText
    }

    /**
     * Builds one map per category with selected options, holding the category field under "field"
     * and the selected values under "value". A category with options X and Y selected and Z not
     * adds one map with [X, Y]; unselected categories are left out.
     */
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {

        var filterSelections: ArrayList<Map<String, Any>>? = null
        if (filterCategories != null) {
            if (!filterCategories!!.isEmpty()) {
                for (category in filterCategories!!) {
                    if (category.options != null && !category.options!!.isEmpty()) {
                        var filterValues: ArrayList<String>? = null
                        for (option in category.options!!) {
                            if (option != null && option.isSelected) {
                                if (filterValues == null) filterValues = ArrayList()
                                filterValues.add(option.value)
                            }
                        }
                        if (filterValues != null && !filterValues.isEmpty()) {
                            if (filterSelections == null) filterSelections = ArrayList()
                            val valueMap = HashMap<String, Any>()
                            valueMap["field"] = category.field
                            valueMap["value"] = filterValues
                            filterSelections.add(valueMap)
                        }
                    }
                }
            }
        }
        return filterSelections
    }

    /**
     * position is a calendar index. When a pager exists, it moves to page position minus offset
     * with animation, and the selected day is stored in every branch.
     */
    override fun onDayPicked(position: Int) {
        navView?.views?.let {
            if (it.sessionsPager == null) {
                calendarInfo!!.setSelectedDay(position)
            } else {
                it.sessionsPager.setCurrentItem(position - pagerOffset[position], true)
                calendarInfo!!.setSelectedDay(position)
            }
        } ?: calendarInfo!!.setSelectedDay(position)
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }
}
