/*
 * Backs a fragment pager in which each page is a SessionsListFragment built from one SessionPage's
 * rows, the nav doc, and the current search string and filters document. The page list is replaced
 * by updateList, merged by addList, or emptied by clear, and each of these then calls
 * notifyDataSetChanged. Because getItemPosition reports every page as gone, each such change
 * rebuilds all fragments from sessionPages. Search and filter changes are stored for fragments
 * created later and are also sent as local broadcasts.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc

import java.util.ArrayList

import common.PrireRoApplication as AppContextHolder
import shared.Logger as AppLog
import androidx.fragment.app.FragmentStatePagerAdapter as BaseFragmentPagerAdapter
import shared.Logger as ErrorReporter
import java.util.function.Consumer as ItemConsumer
import java.util.function.Predicate as ItemPredicate
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

open class SessionsViewPagerAdapter(fm: FragmentManager,
                                    protected var mContext: Context?,
                                    protected var mNavDoc: SessionsNavDoc) : BaseFragmentPagerAdapter(fm) {
    /**
     * Kept so that getItem passes the latest filters to fragments created after filter() has
     * broadcast them.
     */
    protected var mFiltersDocument: FiltersDocument? = null
    protected var mSearch: String? = null
    /**
     * getCount, getItem and getPageTitle index this list directly, so any change to it must be
     * followed by notifyDataSetChanged.
     */
    var sessionPages: MutableList<SessionsNavFragment.SessionPage> = ArrayList()
        protected set


    override fun getItem(position: Int): SessionsListFragment {
        // Called only for positions below getCount(), so a page always exists here.
        return SessionsListFragment.newInstance(
            mNavDoc,
            sessionPages[position].rows, mSearch, mFiltersDocument
        )
    }

    override fun getCount(): Int {
        return sessionPages.size
    }

    override fun getPageTitle(position: Int): String? {
        return sessionPages[position].title
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (nullPointerException: Exception) {
            // Errors while finishing the update are reported and swallowed
            ErrorReporter.logException(nullPointerException)
        }
    }

    fun search(string_filter: String?) {
        // Stored before broadcasting, so a fragment that getItem creates after this broadcast
        // still receives the same search string.
        this.mSearch = string_filter
        val sessionsListFragmentReceiver = Intent(SessionsListFragment.SEARCH_RECEIVER)
        sessionsListFragmentReceiver.putExtra("search", string_filter)
        LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(sessionsListFragmentReceiver)
    }

    fun filter(filtersDocument: FiltersDocument?) {
        this.mFiltersDocument = filtersDocument
        val sessionsListFragmentReceiver = Intent(SessionsListFragment.FILTER_RECEIVER)
        sessionsListFragmentReceiver.putExtra("filter", filtersDocument)
        LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(sessionsListFragmentReceiver)
    }

    /**
     * Update sessions list.
     * @param listOfPartialTag The new session pages.
     */
    fun updateList(listOfPartialTag: List<SessionsNavFragment.SessionPage>) {
        // If notifyDataSetChanged throws, the list has already been replaced, and the error is
        // only logged.
        try {
            sessionPages.clear()
            sessionPages.addAll(listOfPartialTag)
            notifyDataSetChanged()
        } catch (exception: Exception) {
            AppLog.error(TAG, "Fragment not in Fragment manager anymore", exception)
        }
    }

    /**
     * Merges incoming pages by SessionPage.equals. For example, with pages [A(rows r1)] and input
     * [A2 equal to A with rows r2, B], A ends with rows r1 and r2 and B is appended. Only the
     * first equal page receives the rows. A later input item equal to one already appended merges
     * into that page too.
     */
    fun addList(listOfPartialTag: List<SessionsNavFragment.SessionPage>) {
        try {
            for (item in listOfPartialTag) {
                // Merge the rows into an equal page that is already present, else append the page
                val matchesItem = ItemPredicate<SessionsNavFragment.SessionPage> { item.equals(it) }
                val match = sessionPages.firstOrNull { matchesItem.test(it) }
                val mergeRows = ItemConsumer<SessionsNavFragment.SessionPage> { existingPage ->
                    existingPage.rows.addAll(item.rows)
                }
                val addPage = Runnable { sessionPages.add(item) }
                val existing = match
                if (existing != null) {
                    mergeRows.accept(existing)
                    continue
                }
                addPage.run()
            }
            // Notified once for the whole batch; since pages are recreated, the merged rows reach
            // new fragments through getItem.
            notifyDataSetChanged()
        } catch (exception: Exception) {
            AppLog.error(TAG, "Fragment not in Fragment manager anymore", exception)
        }
    }

    fun clear() {
        // Called outside a try block, unlike updateList and addList, so an exception from
        // notifyDataSetChanged propagates to the caller.
        sessionPages.clear()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated
        return -2
    }

    companion object {
        protected const val TAG = "SessionsViewPagerAdapter"
    }
}
