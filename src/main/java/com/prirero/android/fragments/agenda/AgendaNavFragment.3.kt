package com.prirero.android.fragments.agenda

import common.ServiceLocator



import common.PrireRoApplication

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.prirero.android.R
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.`LayoutIntrinsics$maxIntrinsicWidth$2$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`TextFieldImplKt$CommonDecorationBox$3$decorationBoxModifier$1$1`
import repackaged.AgendaEvents
import repackaged.AgendaNavView

/**
 * Agenda screen. It supplies the day count, calendar indices, per-day labels and empty-state data
 * to the view through AgendaProvider.
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), AgendaEvents.Listener,
        AgendaProvider {

    companion object {
        // Counters stirred on every call; their parity drives the opaque branches below.
        internal var branchSeed = 0
        internal var branchState = 0
    }

    private var calendarInfo: CalendarInfo? = null
    private var dayLastNarrowingTimestamp: Long = 0
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var searchText: String? = null
    /**
     * getNumberOfDays reports the size of this list, so the day count and the indices always
     * agree.
     */
    private var dayCalendarIndices = ArrayList<Int>()

    /**
     * Shows the stored agenda message in the banner once, and only while a session is active.
     * Otherwise the message stays stored for a later call.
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
        // The decoded key comes back in slot 0 of the one-element array.
        decodeKey(keyLength, keyData, decodedKey)
        // Null when no message is stored, and then no banner is shown.
        val string = defaultSharedPreferences.getString((decodedKey[0] as String).intern(), null)
        val navView = this.navView
        if (navView != null) {
            val binding = navView.binding
            if (binding != null) {
                var bannerView = binding.bannerView
                if (bannerView != null) {
                    val showBanner: Boolean
                    // With no active session the preference is left untouched, so the message can
                    // still appear on a later resume.
                    if (ServiceLocator.getSessionState().isActive()) {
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
                        // Dropping the reference skips the block below, so neither the preference
                        // nor the banner is changed.
                        bannerView = null
                    }
                    if (bannerView != null) {
                        // The stored message is cleared before the banner is composed. The
                        // composable uses the local copy in string, so clearing does not blank the
                        // text.
                        val editor = defaultSharedPreferences.edit()
                        // Rebuilds the same key as above for the removal.
                        val clearKeyLength = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        val clearKeyData = intArrayOf(-251064349, 963497433, -1096497566, 533544626, 1522386602, -1459775467, -726976262,
                                -119458737, -222466440, -1888994321, 1439457269, 1953483792, -2047263401, -1427471612)
                        val decodedClearKey = arrayOfNulls<Any>(1)
                        decodeKey(clearKeyLength, clearKeyData, decodedClearKey)
                        // The message is shown only once.
                        editor.putString((decodedClearKey[0] as String).intern(), null).apply()
                        bannerView.setViewCompositionStrategy(
                            `TextFieldImplKt$CommonDecorationBox$3$decorationBoxModifier$1$1`.RemoteActionCompatParcelizer.write
                                as `TextFieldImplKt$CommonDecorationBox$3$decorationBoxModifier$1$1`
                        )
                        bannerView.setContent {
                            // string is non-null here because showBanner needs it. orEmpty only
                            // satisfies the nullable type. Long messages are cut to one line with
                            // an ellipsis.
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
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda)
        // navView is assigned before the filter subscription and the first view update run.
        navView = AgendaNavView(this, navDoc, view)
        subscribeToFilters()
        updateViews()
        val toolbar = this.toolbar
        if (toolbar != null) {
            val i = branchState + 39
            branchSeed = i % 128
            Themer.applyToolbarTheme(toolbar)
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
        // Null when no nav view exists.
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val i = branchSeed + 35
        branchState = i % 128
        super.onViewCreated(view, savedInstanceState)
        if (i % 2 == 0) {
            val crash = 47 / 0
        }
        if (navDoc != null) {
            // The title is set only when a nav doc is present.
            setTitle(trHelper.translate(navDoc!!.title))
        }
        val owner = viewLifecycleOwner
        // The scope follows the view lifecycle, not the fragment's, so collection stops when the
        // view is destroyed.
        val lifecycleScope = `MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer(owner.lifecycle)
        // Each non-null content update refreshes the views. Null emissions are dropped.
        val function: suspend CoroutineScope.() -> Unit = {
            val contentUpdatesFlow: Flow<ContentUUIDs> = ServiceLocator.getContentUpdater().contentUpdatesFlow
            contentUpdatesFlow
                .mapNotNull { it }
                .onEach { updateViews() }
                .launchIn(this)
        }
        (lifecycleScope as CoroutineScope).launch(
            block = `LayoutIntrinsics$maxIntrinsicWidth$2$1`(lifecycleScope, function, null)
                as suspend CoroutineScope.() -> Unit
        )
        val i3 = branchState + 125
        branchSeed = i3 % 128
    }

    override fun onResume() {
        val i = branchSeed + 37
        branchState = i % 128
        super.onResume()
        // Runs on every resume, so a message stored while the screen was away shows on return.
        showAgendaUpdatedBanner()
        val i2 = branchSeed + 51
        branchState = i2 % 128
        if (i2 % 2 == 0) {
            (null as AgendaNavFragment?)!!.superHashCode()
        }
    }

    override fun onDestroyView() {
        try {
            val navView = this.navView
            if (navView != null) {
                val i1 = branchSeed + 123
                branchState = i1 % 128
                val binding = navView.binding
                if (binding != null) {
                    val i4 = branchState + 123
                    branchSeed = i4 % 128
                    val swipeRefreshLayout = binding.swipeRefreshLayout
                    if (i4 % 2 != 0) {
                        (null as Array<Any>?)!!.size
                    }
                    // The refresh listener is removed before super runs, so the swipe layout keeps
                    // no reference to this fragment after the view is gone.
                    swipeRefreshLayout?.setOnRefreshListener(null)
                }
            }
            super.onDestroyView()
        } catch (undeclared: Throwable) {
            throw rethrow<RuntimeException>(undeclared)
        }
    }

    /**
     * Zero until a narrowing timestamp has been recorded.
     */
    override fun getLastNarrowingTimestamp(): Long {
        val i = branchSeed + 69
        branchState = i % 128
        val dayLastNarrowingTimestamp = this.dayLastNarrowingTimestamp
        if (i % 2 == 0) {
            val crash = 12 / 0
        }
        val i1 = branchSeed + 91
        branchState = i1 % 128
        return dayLastNarrowingTimestamp
    }

    override fun getNumberOfDays(): Int {
        val i = branchState + 11
        branchSeed = i % 128
        val size = dayCalendarIndices.size
        val i3 = branchState + 111
        branchSeed = i3 % 128
        if (i3 % 2 != 0) {
            val crash = 4 / 0
        }
        return size
    }

    override fun getCalendarIndices(): java.util.ArrayList<Int> {
        val i = branchState + 67
        branchSeed = i % 128
        val dayCalendarIndices = this.dayCalendarIndices
        val i3 = branchState + 11
        branchSeed = i3 % 128
        if (i3 % 2 != 0) {
            val crash = 70 / 0
        }
        return dayCalendarIndices
    }

    /**
     * A non-empty search text selects navDoc.noResults. Otherwise the filter state decides between
     * noResults and noContent. navDoc must be set.
     */
    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        try {
            val filters = filterCategories
            var showNoResults = false
            if (filters != null) {
                val i = branchSeed + 97
                branchState = i % 128
                val empty = filters.isEmpty()
                showNoResults = if (i % 2 == 0) empty else !empty
            }
            if (!showNoResults) {
                val search = searchText
                // An empty search string counts as no search.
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
            if (i % 2 != 0) {
                val crash = 72 / 0
            }
            return emptyStateData
        } catch (undeclared: Throwable) {
            throw rethrow<RuntimeException>(undeclared)
        }
    }

    /**
     * Builds "dayOfWeek date", for example "Tue" and "3 May" give "Tue 3 May". Returns "" when
     * calendar info, the day list or the entry is missing, or when position is negative. position
     * must stay below the size of the day list.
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
}
