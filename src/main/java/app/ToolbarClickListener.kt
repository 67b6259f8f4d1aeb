package app

import android.view.View
import androidx.fragment.app.Fragment
import common.ActionFactory
import shared.logError

/**
 * Runs the tap targets of a toolbar item, in order, as actions of [fragment].
 */
open class ToolbarClickListener(private val targets: List<String>, private val fragment: Fragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        for (target in targets) {
            try {
                ActionFactory.fromUrl(target).build().execute(fragment)
            } catch (e: Exception) {
                e.logError("Unable to execute toolbar action")
            }
        }
    }
}

/**
 * A tap on a segment selects it in its group, then runs its targets.
 */
class SegmentClickListener(
    private val segment: SegmentedGroup.Segment,
    targets: List<String>,
    fragment: Fragment,
) : ToolbarClickListener(targets, fragment) {

    override fun onClick(v: View?) {
        (segment.parent as? SegmentedGroup)?.segmentAdded(segment)
        super.onClick(v)
    }
}
