/*
 * Adapts a list of named filter groups, each with its option strings, to an ExpandableListView.
 * Each group shows a translated header with a clear action, and each option shows a checkable row.
 * Checked state comes from `selectedFilters`, not from the view. Taps on the clear action or on a
 * row only call the `onClearClick` or `onItemChecked` callbacks. The caller updates both lists and
 * refreshes the adapter; the adapter never changes them itself.
 */
package app

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.sanofi17.R
import common.ServiceLocator

class FiltersExpandableAdapter(
    private val colorHelper: ContrastModeHelper,
) : BaseExpandableListAdapter() {

    /**
     * Receives the group key whose clear action was tapped; nothing happens while unset.
     */
    var onClearClick: ((String) -> Unit)? = null
    /**
     * Receives the group key and the option text of a tapped row; the row's checked state only
     * changes on the next bind.
     */
    var onItemChecked: ((String, String) -> Unit)? = null
    /**
     * Plain var with no notification, so callers must refresh the adapter after replacing it.
     * Group order here is the display order.
     */
    var filterGroups = emptyList<Map.Entry<String, List<String>>>()
    var selectedFilters = emptyList<Map.Entry<String, List<String>>>()

    override fun getGroup(groupPosition: Int) = filterGroups[groupPosition].key
    override fun getGroupCount() = filterGroups.size
    override fun getChildrenCount(groupPosition: Int) = filterGroups[groupPosition].value.count()
    override fun getChild(groupPosition: Int, childPosition: Int) = filterGroups[groupPosition].value[childPosition]
    /**
     * Ids come from the key and option hash codes, which `hasStableIds` declares stable across
     * data changes.
     */
    override fun getGroupId(groupPosition: Int) = filterGroups[groupPosition].key.hashCode().toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = filterGroups[groupPosition].value[childPosition].hashCode().toLong()
    override fun hasStableIds() = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled header view is rebound fully, so the text and the click listener always
        // reflect the current group.
        return (convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.filter_expandable_header, parent, false)).apply {

            val groupName = filterGroups[groupPosition].key

            Themer.applyView(this, NullNode.instance, ContrastModeColor.Background3)

            findViewById<TextView>(R.id.header_label)!!.apply {
                // The header text is looked up by group key, e.g. group "country" uses the key
                // "nav_personlist.filters.country".
                text = ServiceLocator.translationHelper().translate("nav_personlist.filters.$groupName")
                Themer.applyText(null, this, NullNode.instance, ContrastModeColor.Foreground1)
            }

            findViewById<TextView>(R.id.label_clear)!!.apply {
                text = ServiceLocator.translationHelper().translate("filters.clear")
                Themer.applyText(null, this, NullNode.instance, ContrastModeColor.Foreground1)
                (this.parent as? LinearLayout)?.setOnClickListener {
                    onClearClick?.invoke(groupName)
                }
            }
        }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        return ((convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.filter_expandable_row, parent, false)) as CheckedTextView).apply {

            val groupName = filterGroups[groupPosition].key
            val itemName = filterGroups[groupPosition].value[childPosition]

            text = itemName
            contentDescription = itemName

            // The check mark is only tinted with Foreground1 for non-default appearances;
            // otherwise the layout's own tint stays.
            if (colorHelper.appearance != ContrastModeHelper.Appearance.Default) {
                val color = colorHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE)
                val colorState = ColorStateList.valueOf(color)
                checkMarkTintList = colorState
            }

            Themer.applyView(this, NullNode.instance, ContrastModeColor.Background2)
            Themer.applyText(null, this, NullNode.instance, ContrastModeColor.Foreground1)

            setOnClickListener {
                onItemChecked?.invoke(groupName, itemName)
            }

            // A row is checked only if `selectedFilters` has an entry for its group listing this
            // option. For example, an entry "country" to ["DE", "FR"] checks row "FR" under
            // "country". A group with no entry gives false.
            isChecked = selectedFilters.find { it.key == groupName }
                ?.let { it.value.any { it == itemName } }
                ?: false
        }
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
}
