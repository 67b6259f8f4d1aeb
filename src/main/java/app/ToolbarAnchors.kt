package app

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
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
    var state: AnchorState? = null
    var horizontalState: AnchorState = AnchorState.empty()
    private var startNode: AnchorNode = AnchorNode.Fork.root()
    private var endNode: AnchorNode = AnchorNode.Fork.root()
    private var topNode: AnchorNode = AnchorNode.Fork.root()

    /**
     * Returns the vertical node when there is one. A pending Leaf survives only if it is not
     * overridden; with no vertical node, the incoming horizontal node is used directly.
     */
    private fun pickNode(pending: AnchorNode, current: AnchorNode, incoming: AnchorNode, horizontal: AnchorNode?): AnchorNode {
        // Without a horizontal node the incoming one is taken as is
        if (horizontal == null) {
            return incoming
        }
        // A pending Leaf is kept unless both current and horizontal are Forks or horizontal is a
        // Root. Any other pending node is always replaced by horizontal.
        return if (
            pending !is AnchorNode.Leaf ||
            (current is AnchorNode.Fork && horizontal is AnchorNode.Fork) ||
            horizontal is AnchorNode.Root
        ) {
            horizontal
        } else {
            pending
        }
    }

    /**
     * While state is null, each anchor simply follows horizontalState. End and top still pass the
     * horizontal start node as current.
     */
    fun refresh() {
        startNode = pickNode(startNode, horizontalState.startNode, horizontalState.startNode, state?.startNode)
        endNode = pickNode(endNode, horizontalState.startNode, horizontalState.endNode, state?.endNode)
        topNode = pickNode(topNode, horizontalState.startNode, horizontalState.state, state?.state)
    }

    /**
     * Overwrites all five fields exactly as saved. refresh is not run, so the snapshot's anchors
     * stand until the next update.
     */
    fun restore(snapshot: AnchorSnapshot) {
        startNode = snapshot.startNode
        endNode = snapshot.endNode
        topNode = snapshot.topNode
        horizontalState = snapshot.horizontalState
        state = snapshot.state
    }

    /**
     * Returns true only when the updated state differs from the previous one by equality. Anchors
     * are refreshed either way.
     */
    fun update(type: LoadType, isVertical: Boolean, next: AnchorNode): Boolean {
        val prevFragment: Boolean

        if (isVertical) {
            val prev = state
            // The first vertical update starts from an empty state.
            this.state = (this.state ?: AnchorState.empty()).update(type, next)
            prevFragment = this.state != prev
        } else {
            val prev = horizontalState
            horizontalState = horizontalState.update(type, next)
            prevFragment = horizontalState != prev
        }
        refresh()
        return prevFragment
    }

    fun snapshot(): AnchorSnapshot {
        return AnchorSnapshot(
                startNode,
                endNode,
                topNode,
                horizontalState,
                state)
    }

    companion object {
        private const val TAG = "ToolbarHelper"

        fun populateToolbar(doc: NavDoc, renderValues: RenderValues, toolbar: ViewGroup, fragment: Fragment) {
            // An empty item list returns before removeAllViews, so the views already in the
            // toolbar stay as they are.
            if (doc.toolbar.isEmpty()) {
                return
            }

            val inflater = LayoutInflater.from(toolbar.context)
            toolbar.removeAllViews()

            for (item in doc.toolbar) {
                when (item.itemType) {
                    ToolbarItem.ToolbarItemType.Space -> {
                        // Spaces are recorded only on a ToolbarLayout; any other container gets
                        // nothing for them.
                        if (toolbar is ToolbarLayout) {
                            val customWidth = item.width
                            // A width of zero or less means flexible space, which also sets
                            // needsTrailingSpace.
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
                        val toolbarThemeData: JsonNode = ThemeHelper.getInstance().getTheme().getNav(doc)

                        for (element in item.elements) {
                            val label = TemplateRenderer.render(element.title, renderValues)
                            val button = SegmentedGroup.Segment(group.context, label)

                            SegmentedGroup.Segment.applyTheme(button, toolbarThemeData)
                            group.buttons.add(button)
                            group.addView(button)
                            button.setOnClickListener(SegmentClickListener(button, collectTapTargets(element.events, renderValues), fragment))
                        }

                        // Outer edges get no padding: the first button pads only its end, the last
                        // only its start, inner ones both sides. A single button takes the first
                        // branch.
                        val padding = group.resources.getDimension(2131165843).toInt()
                        val count = group.buttons.size
                        for (i in 0 until count) {
                            val button = group.buttons[i]
                            if (i == 0) {
                                // first button
                                button.setPadding(0, 0, padding, 0)
                                // The parent is the group, since every segment was added to it
                                // above. Only the first segment is passed to segmentAdded.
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
                        // Both title and image are rendered whatever the item type.
                        val imageUrl = TemplateRenderer.render(item.image, renderValues)

                        val action = ToolbarClickListener(collectTapTargets(item.events, renderValues), fragment)
                        val button = inflater.inflate(2131624012, toolbar, false) as ViewGroup
                        // Inflated without attaching, then stretched to the toolbar's full height.
                        // This is skipped if the layout produced no params.
                        button.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                        if (item.itemType == ToolbarItem.ToolbarItemType.Button) {
                            val actualButton = button.findViewById<Button>(R.id.button).apply {
                                setText(text)
                                setOnClickListener(action)
                                visibility = View.VISIBLE
                            }

                            Themer.themeView(
                                    "bar_button",
                                    actualButton,
                                    ThemeHelper.getInstance().getTheme().getNav(doc)
                            )

                        } else {
                            val actualButton = button.findViewById<ImageButton>(R.id.image_button).apply {
                                setOnClickListener(action)
                                visibility = View.VISIBLE
                            }
                            BitmapLoader.loadBitmapImage(imageUrl, actualButton, object : BitmapLoader.LoadListener() {
                                override fun onLoadingComplete(loadedImage: Drawable?) {
                                    // The image can arrive after layout, so the button is measured
                                    // again to fit it.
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
         * Only Tap events count, and targets keep their event order. The list is empty when there
         * are none.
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
