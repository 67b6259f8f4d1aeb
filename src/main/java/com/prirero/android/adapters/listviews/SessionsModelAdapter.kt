package com.prirero.android.adapters.listviews

import android.content.Context
import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListAdapter
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * The rows of one sessions day as an expandable list: every regular or master session is a group;
 * the track sessions that follow a master session in the page are that master's children.
 * Searching and filtering work on the flat rows (see [FilterableModelAdapter]); the groups are
 * rebuilt from what a pass left.
 */
class SessionsModelAdapter(
    listener: FilteringFinishedListener?,
    context: Context?,
    navDocument: SessionsNavDoc,
    infos: List<BaseRowInfo>
) : FilterableModelAdapter<SessionsNavDoc>(listener, context, navDocument, infos), ExpandableListAdapter {

    /** Index in the shown rows of each group, and of the children of each group. */
    private var groupPositions: List<Int> = emptyList()
    private var childPositions: List<List<Int>> = emptyList()

    init {
        buildGroups()
    }

    override fun notifyDataSetChanged() {
        buildGroups()
        super.notifyDataSetChanged()
    }

    private fun buildGroups() {
        val groups = ArrayList<Int>()
        val children = ArrayList<MutableList<Int>>()
        for (position in 0 until count) {
            val row = getItem(position) ?: continue
            val isTrack = sessionType(row) == SessionsNavFragment.SessionType.Track
            val lastGroup = groups.lastOrNull()
            if (isTrack && lastGroup != null &&
                sessionType(getItem(lastGroup)) == SessionsNavFragment.SessionType.Master) {
                children.last().add(position)
            } else {
                groups.add(position)
                children.add(ArrayList())
            }
        }
        groupPositions = groups
        childPositions = children
    }

    private fun sessionType(row: BaseRowInfo?): SessionsNavFragment.SessionType =
        SessionsNavFragment.SessionType.fromParams(row?.rawData ?: emptyMap())

    /** Whether the group's row asks to start expanded ("default_expanded" in its values). */
    fun isDefaultExpanded(groupPosition: Int): Boolean =
        CouchTyper.getBoolean(getGroup(groupPosition).rawData?.get("default_expanded"), false)

    override fun getGroupCount(): Int = groupPositions.size

    override fun getChildrenCount(groupPosition: Int): Int = childPositions[groupPosition].size

    override fun getGroup(groupPosition: Int): BaseRowInfo = getItem(groupPositions[groupPosition])!!

    override fun getChild(groupPosition: Int, childPosition: Int): BaseRowInfo =
        getItem(childPositions[groupPosition][childPosition])!!

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
        getView(groupPositions[groupPosition], convertView, parent)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        getView(childPositions[groupPosition][childPosition], convertView, parent)

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun onGroupExpanded(groupPosition: Int) {}

    override fun onGroupCollapsed(groupPosition: Int) {}

    override fun getCombinedChildId(groupId: Long, childId: Long): Long =
        Long.MIN_VALUE or ((groupId and 0x7FFFFFFFL) shl 32) or (childId and 0xFFFFFFFFL)

    override fun getCombinedGroupId(groupId: Long): Long = (groupId and 0x7FFFFFFFL) shl 32

    override fun registerDataSetObserver(observer: DataSetObserver) = super.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = super.unregisterDataSetObserver(observer)
}
