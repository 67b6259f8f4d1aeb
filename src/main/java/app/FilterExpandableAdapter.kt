/*
 * Shows a list of Filter objects as an expandable list. Each filter is a group headed by its
 * title, and each of its choice names is a checkable child row. Checked state lives in
 * selectedChoices, keyed by group position. Child rows read it on every bind, and each header's
 * clear control removes that group's entry and calls notifyDataSetChanged so the list rebinds.
 * Rows and headers are reused when a view is passed in, and are recolored on every bind.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Filter
import com.prirero.android.patched.ArrayMap
import com.prirero.sanofi17.R

import java.util.ArrayList
import java.util.HashSet

open class FilterExpandableAdapter private constructor(
    context: Context,
    filters: List<Filter>?,
    hashMap: ArrayMap<Int, HashSet<Int>>?,
    unused: Byte
) : BaseExpandableListAdapter() {
    private val inflater: LayoutInflater
    @JvmField var choiceMode: Int
    /**
     * Maps a group position to the set of its child positions shown as checked. A group with no
     * entry shows every child unchecked. Changes appear only after notifyDataSetChanged.
     */
    @JvmField var selectedChoices: ArrayMap<Int, HashSet<Int>>
    private val filters: List<Filter>
    private val contrastModeHelper = common.ServiceLocator.contrastModeHelper()

    constructor(context: Context, list: List<Filter>?, map: ArrayMap<Int, HashSet<Int>>?) :
            this(context, list, map, 0.toByte())

    init {
        // A null list becomes empty, so getGroupCount returns 0.
        this.filters = filters ?: ArrayList()
        this.inflater = LayoutInflater.from(context)
        // A null map becomes empty, so all children start unchecked.
        this.selectedChoices = hashMap ?: ArrayMap()
        this.choiceMode = 2
    }

    override fun getChild(i: Int, i2: Int): Any? {
        return filters[i].getChoicesName()[i2] as String?
    }

    override fun getChildId(i: Int, i2: Int): Long {
        // The id is the child's position within its group, so two groups share the same child ids.
        return i2.toLong()
    }

    override fun getChildView(i: Int, i2: Int, z: Boolean, view: View?, viewGroup: ViewGroup?): View {
        // A reused view must have a CheckedTextView root, because it is cast below.
        val inflate = view ?: inflater.inflate(R.layout.filter_expandable_row, viewGroup, false)
        Themer.applyView(inflate, NullNode.instance, ContrastModeColor.Background2)
        val str = filters[i].getChoicesName()[i2] as String?
        var checkedTextView = inflate as CheckedTextView
        checkedTextView.text = str
        checkedTextView.contentDescription = str
        Themer.applyText(null, checkedTextView, NullNode.instance, ContrastModeColor.Foreground1)
        // The check mark is tinted only when the appearance is not Default.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            checkedTextView.checkMarkTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
        }
        // For example, with {1 -> {0, 2}}, children 0 and 2 of group 1 are checked, child 1 is
        // not, and every child of group 0 is unchecked.
        val choices = selectedChoices.get(i)
        if (choices != null) {
            checkedTextView.isChecked = choices.contains(i2)
            return checkedTextView
        }
        // Setting false explicitly matters because a reused row may still be checked from its
        // earlier position.
        checkedTextView.isChecked = false
        return checkedTextView
    }

    override fun getChildrenCount(i: Int): Int {
        return filters[i].getChoicesName().size
    }

    override fun getGroup(i: Int): Any? {
        return filters[i].getTitle()
    }

    override fun getGroupCount(): Int {
        return filters.size
    }

    override fun getGroupId(i: Int): Long {
        return i.toLong()
    }

    override fun getGroupView(i: Int, z: Boolean, view: View?, viewGroup: ViewGroup?): View {
        val inflate = view ?: inflater.inflate(R.layout.filter_expandable_header, viewGroup, false)
        Themer.applyView(inflate, NullNode.instance, ContrastModeColor.Background3)
        // The !! throws if the header layout has no header_label view.
        var textView = inflate.findViewById<TextView>(R.id.header_label)!!
        textView.text = filters[i].getTitle()
        Themer.applyText(null, textView, NullNode.instance, ContrastModeColor.Foreground1)
        var textView2 = inflate.findViewById<TextView>(R.id.label_clear)!!
        textView2.text = common.ServiceLocator.translationHelper().translate("filters.clear")
        Themer.applyText(null, textView2, NullNode.instance, ContrastModeColor.Foreground1)
        (textView2.parent as LinearLayout).setOnClickListener {
            // Clears the choices of this section only.
            selectedChoices.remove(i)
            // Rebinding redraws this group's children, which now have no entry and show unchecked.
            notifyDataSetChanged()
        }
        return inflate
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(i: Int, i2: Int): Boolean {
        return true
    }

    companion object {
        const val TAG = "FilterExpandableAdapter"
    }
}
