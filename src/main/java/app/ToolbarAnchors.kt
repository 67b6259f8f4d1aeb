/*
 * Tracks paging load states and builds toolbar views from a navigation document. Each instance
 * keeps two LoadStates sets, state and horizontalState, plus three combined nodes. update writes
 * one load type into either set, then refresh recomputes all three nodes from both sets. snapshot
 * reports the nodes as a CombinedLoadStates, and restore loads them back. The companion's
 * populateToolbar is separate: it rebuilds a toolbar with one view per item and wires taps to
 * rendered targets.
 */
package app

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ToolbarItem
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import shared.TemplateRenderer
class ToolbarAnchors {
    /**
     * Nullable: while null, refresh copies every node straight from horizontalState. The first
     * update with isVertical true fills it from all-NotLoading defaults.
     */
    var state: LoadStates? = null
    var horizontalState: LoadStates = emptyStates()
    /**
     * startNode, endNode and topNode are the combined refresh, prepend and append values. Only
     * refresh and restore change them.
     */
    private var startNode: LoadState = LoadState.NotLoading(false)
    private var endNode: LoadState = LoadState.NotLoading(false)
    private var topNode: LoadState = LoadState.NotLoading(false)

    /**
     * With a non-null horizontal, this returns horizontal unless pending is Loading, horizontal is
     * not an Error, and current and horizontal are not both NotLoading; in that case the previous
     * value is kept. Example: pending Loading, current Loading and horizontal NotLoading stays
     * Loading; with current NotLoading it becomes NotLoading.
     */
    private fun pickNode(pending: LoadState, current: LoadState, incoming: LoadState, horizontal: LoadState?): LoadState {
        // Without a horizontal node the incoming one is taken as is
        if (horizontal == null) {
            return incoming
        }
        return if (
            pending !is LoadState.Loading ||
            (current is LoadState.NotLoading && horizontal is LoadState.NotLoading) ||
            horizontal is LoadState.Error
        ) {
            horizontal
        } else {
            pending
        }
    }

    /**
     * All three nodes use horizontalState.refresh as current. So a Loading node only drops to a
     * NotLoading value from state once horizontalState.refresh is NotLoading too.
     */
    fun refresh() {
        startNode = pickNode(startNode, horizontalState.refresh, horizontalState.refresh, state?.refresh)
        endNode = pickNode(endNode, horizontalState.refresh, horizontalState.prepend, state?.prepend)
        topNode = pickNode(topNode, horizontalState.refresh, horizontalState.append, state?.append)
    }

    /**
     * Overwrites all five fields from the snapshot without calling refresh, so the nodes stay
     * exactly as saved until the next update.
     */
    fun restore(snapshot: CombinedLoadStates) {
        startNode = snapshot.refresh
        endNode = snapshot.prepend
        topNode = snapshot.append
        horizontalState = snapshot.source
        state = snapshot.mediator
    }

    /**
     * isVertical selects state, otherwise horizontalState. Returns true only when the copied
     * LoadStates differs from the previous one by equality, and refresh runs either way. Example:
     * update(APPEND, false, x) when horizontalState.append already equals x returns false.
     */
    fun update(type: LoadType, isVertical: Boolean, next: LoadState): Boolean {
        val prevFragment: Boolean

        if (isVertical) {
            val prev = state
            this.state = withState(this.state ?: emptyStates(), type, next)
            // Starting from a null state, the first vertical update always returns true, because
            // the new non-null value never equals null.
            prevFragment = this.state != prev
        } else {
            val prev = horizontalState
            horizontalState = withState(horizontalState, type, next)
            prevFragment = horizontalState != prev
        }
        refresh()
        return prevFragment
    }

    /**
     * Arguments follow CombinedLoadStates order: refresh, prepend, append, source, then the
     * nullable mediator.
     */
    fun snapshot(): CombinedLoadStates {
        return CombinedLoadStates(
                startNode,
                endNode,
                topNode,
                horizontalState,
                state)
    }

    private fun emptyStates(): LoadStates =
            LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))

    /**
     * Each branch copies the immutable LoadStates and replaces only the field named by type.
     */
    private fun withState(states: LoadStates, type: LoadType, next: LoadState): LoadStates = when (type) {
        LoadType.REFRESH -> states.copy(refresh = next)
        LoadType.PREPEND -> states.copy(prepend = next)
        LoadType.APPEND -> states.copy(append = next)
    }

    companion object {
        private const val TAG = "ToolbarHelper"

        /**
         * An empty toolbar list returns before removeAllViews, so views already in toolbar are
         * left as they are. Otherwise the toolbar is rebuilt in item order.
         */
        fun populateToolbar(doc: NavDoc, renderValues: RenderValues, toolbar: ViewGroup, fragment: Fragment) {
            if (doc.toolbar.isEmpty()) {
                return
            }

            val inflater = LayoutInflater.from(toolbar.context)
            toolbar.removeAllViews()

            for (item in doc.toolbar) {
                when (item.itemType) {
                    ToolbarItem.ToolbarItemType.Space -> {
                        // Spaces are recorded only on a ToolbarLayout, and they go into its spaces
                        // list rather than becoming child views. A width of zero or less means a
                        // flexible space, which also sets needsTrailingSpace.
                        if (toolbar is ToolbarLayout) {
                            val customWidth = item.width
                            if (customWidth > 0) {
                                toolbar.spaces.add(ToolbarLayout.FixedSpace(toolbar.context, customWidth))
                            } else {
                                toolbar.spaces.add(ToolbarLayout.FlexibleSpace(toolbar.context))
                                toolbar.needsTrailingSpace = true
                            }
                        }

                    }
                    ToolbarItem.ToolbarItemType.SegmentedControl -> {
                        val group = inflater.inflate(2131624402, toolbar, false) as SegmentedGroup
                        val toolbarThemeData: JsonNode = ThemeHelper.getInstance().loadTheme().getNav(doc.id)

                        // Each element becomes a themed segment, kept both in group.buttons and as
                        // a child view. Tapping it fires the element's rendered Tap targets.
                        for (element in item.elements) {
                            val label = TemplateRenderer.render(element.title, renderValues)
                            val button = SegmentedGroup.Segment(group.context, label)

                            SegmentedGroup.Segment.applyTheme(button, toolbarThemeData)
                            group.buttons.add(button)
                            group.addView(button)
                            button.setOnClickListener(SegmentClickListener(button, collectTapTargets(element.events, renderValues), fragment))
                        }

                        val padding = group.resources.getDimension(R.dimen.toolbar_segment_padding).toInt()
                        val count = group.buttons.size
                        // Padding goes only toward inner sides: the first segment gets end
                        // padding, the last gets start padding, and middle ones get both. With a
                        // single segment only the first branch runs. segmentAdded is called only
                        // for the first segment.
                        for (i in 0 until count) {
                            val button = group.buttons[i]
                            if (i == 0) {
                                // first button
                                button.setPadding(0, 0, padding, 0)
                                val segmentedGroup = button.parent as SegmentedGroup
                                segmentedGroup.segmentAdded(button)
                            } else if (i == group.buttons.size - 1) {
                                // last button
                                button.setPadding(padding, 0, 0, 0)
                            } else {
                                // off center
                                button.setPadding(padding, 0, padding, 0)
                            }
                        }

                        toolbar.addView(group)
                    }
                    ToolbarItem.ToolbarItemType.Button, ToolbarItem.ToolbarItemType.ImageButton -> {
                        val text = TemplateRenderer.render(item.title, renderValues)
                        // Title and image are both rendered whatever the item type, though each
                        // branch uses only one of them.
                        val imageUrl = TemplateRenderer.render(item.image, renderValues)

                        val action = ToolbarClickListener(collectTapTargets(item.events, renderValues), fragment)
                        val button = inflater.inflate(2131624012, toolbar, false) as ViewGroup
                        // The ?. call skips the height change when the inflated view has no layout
                        // params.
                        button.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                        // Both the Button and the ImageButton are looked up in the same inflated
                        // view. Each branch makes only its own view visible and gives only it the
                        // click listener.
                        if (item.itemType == ToolbarItem.ToolbarItemType.Button) {
                            val actualButton = button.findViewById<Button>(R.id.button)!!.apply {
                                setText(text)
                                setOnClickListener(action)
                                visibility = View.VISIBLE
                            }

                            Themer.applyButton(
                                    "bar_button",
                                    actualButton,
                                    ThemeHelper.getInstance().loadTheme().getNav(doc.id)
                            )

                        } else {
                            val actualButton = button.findViewById<ImageButton>(R.id.image_button)!!.apply {
                                setOnClickListener(action)
                                visibility = View.VISIBLE
                            }
                            ImageLoader.loadImage(imageUrl, actualButton, object : ImageLoader.ImageLoadListener() {
                                override fun onLoadingComplete(loadedImage: Drawable?) {
                                    // Lays the button out again once the image arrives, so it can
                                    // resize to the drawable.
                                    actualButton.requestLayout()
                                }
                            })
                        }
                        toolbar.addView(button)
                    }
                    else -> {}
                }
            }
        }

        /**
         * Keeps only Tap events, rendering each target in list order. Returns an empty list when
         * there are none.
         */
        private fun collectTapTargets(navEvents: List<NavEvent>, renderValues: RenderValues): List<String> {
            val taps = mutableListOf<String>()
            for (event in navEvents) {
                if (event.type == NavEvent.NavEventType.Tap) {
                    taps.add(TemplateRenderer.render(event.target, renderValues))
                }
            }
            return taps
        }
    }
}
