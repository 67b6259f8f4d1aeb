/*
 * Applies a JSON theme description to Android views, drawables and layout parameters. Most apply
 * methods first pick the sub-node under the given key, or the node itself when that key is absent,
 * and pass it through resolveSelectors. That step merges any device-specific selector blocks whose
 * conditions hold, using mergeJson, and stores each outcome in a shared concurrent cache until
 * clearCache runs. Fields such as background_color, border_color and font_color are then parsed by
 * ThemeHelper into colours and drawables. When the contrast helper's appearance is not Default,
 * many methods take colours from it instead of the theme. applyToolbar and updateFallback record a
 * colour in shared state, which currentFallbackColor and accentColor read later.
 */
package com.prirero.android.helpers

import common.PrireRoApplication

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.Pair
import android.util.StateSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.button.MaterialButton
import com.prirero.android.models.enums.TextGravity
import com.prirero.android.models.enums.VerticalGravity
import com.prirero.android.utils.image.ScaleMode
import com.prirero.sanofi17.R
import com.viewpagerindicator.CirclePageIndicator
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import o.ProgressBarView
import common.CheckboxDrawable
import common.CheckmarkDrawable
import o.ColorCircleDrawable
import common.ServiceLocator
import o.DeviceUtils
import shared.Logger
import o.TintedIconDrawable
import common.ViewSizeObserver

/**
 * A process-wide singleton, so the selector cache and the fallback colour are shared by every
 * screen that calls it.
 */
object Themer {

    /**
     * Suffixes that name state sub-objects inside a theme node. Selected is the only one read
     * here: its sub-node supplies the colours for pressed and selected states. Because "_selected"
     * is not a ThemeSelector suffix, resolveSelectors leaves that sub-node in place.
     */
    enum class SpecificThemeSelector(var suffix : String) {
        Disabled("_disabled"),
        Highlighted("_highlighted"),
        Selected("_selected"),
        Secondary("_secondary"),
        Placeholder("_placeholder")
    }

    /**
     * Each constant pairs a key suffix with a condition that is evaluated when matches() is
     * called, not when the enum is created. Android always holds and iOS never does, so "_ios"
     * blocks are always dropped. Orientation and device class are read from the application
     * context at the moment of resolution.
     */
    enum class ThemeSelector(private val suffix: String, private val condition: Condition) {
        Android("_android", { true }),
        iOS("_ios", { false }),
        /**
         * Orientation is read at check time, but resolveSelectors caches its results. A node
         * resolved in portrait therefore keeps its portrait result until clearCache is called.
         */
        Landscape("_landscape", { context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE  }),
        Phone("_phone", { !context.isTablet() }),
        Portrait("_portrait", { context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT  }),
        Tablet("_tablet", { context.isTablet() });

        companion object {
            /**
             * Turns a key such as "_Tablet_landscape" into its selectors. Splitting on "_" gives
             * "", "Tablet" and "landscape", which are lowercased and re-prefixed as "_", "_tablet"
             * and "_landscape". The bare "_" and any unknown part match nothing and are skipped,
             * so "_tablet_foo" yields just [Tablet]. A key that does not start with "_" yields an
             * empty list, so ordinary fields are never treated as selectors.
             */
            fun parse(key: String?): List<ThemeSelector> {
                val result = mutableListOf<ThemeSelector>()
                if (key == null || !key.startsWith("_")) return result

                key.split("_").map { "_${it.lowercase(Locale.getDefault())}" }.forEach { raw ->
                    find(raw)?.let {
                        result.add(it)
                    }
                }
                return result
            }

            /**
             * A linear search over all constants; it returns the one whose suffix equals the input
             * exactly, or null.
             */
            private fun find(suffix: String): ThemeSelector? {
                return values().find { it.suffix == suffix }
            }
        }

        /**
         * Any exception thrown by the condition counts as no match, so that selector's block is
         * simply not merged.
         */
        fun matches(): Boolean =
            try {
                condition.check()
            } catch (e: Exception) {
                false
            }
    }

    /**
     * A fun interface, so each enum constant can supply its condition as a lambda.
     */
    fun interface Condition {
        fun check(): Boolean
    }

    /**
     * Obtained once, when the object is first used. All colour parsing, text styling and image
     * loading below go through this helper.
     */
    private var themeHelper: ThemeHelper = ThemeHelper.getInstance()
    /**
     * Its appearance is read on every call rather than cached, so a change of contrast mode
     * affects the next apply call.
     */
    private var contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    /**
     * The application instance, captured when the object initialises. The ThemeSelector conditions
     * read orientation and tablet status from it.
     */
    private val context = PrireRoApplication.instance
    private var tag = "Themer"

    /**
     * Set only by applyToolbar and updateFallback, and read by currentFallbackColor. Until one of
     * them runs it holds 0.
     */
    private var fallbackColor: Int? = 0

    /** The background of the selected tab in the navigation bar: the navigation bar's own background. */
    fun getNavigationBarActiveColor(): Int? = themeHelper.navigationBarBackground

    /**
     * In a non-Default appearance it asks the contrast helper for the Primary colour, passing the
     * stored fallback as its default. Otherwise it returns the stored fallback unchanged.
     */
    fun currentFallbackColor(): Int? {
        val appearance = contrastHelper.appearance
        return if (appearance != ContrastModeHelper.Appearance.Default) {
            contrastHelper.getColor(ContrastModeColor.Primary, fallbackColor!!)
        } else fallbackColor!!
    }

    /** The blue of the feed's text buttons (a long post's "show more"), as an ARGB value. */
    fun getBlueColor(): Long = 0xFF1E88E5

    /** The accent colour of themed controls: the current fallback (navigation bar) colour. */
    @JvmStatic
    fun accentColor(): Int = currentFallbackColor()!!

    /**
     * Maps an input node to a pair: the node after one selector pass, and whether that pass merged
     * anything. Jackson compares JsonNode keys by content, so two equal theme objects share an
     * entry. Entries stay until clearCache is called.
     */
    private var cache = ConcurrentHashMap<JsonNode, Pair<JsonNode, Boolean>>()

    /**
     * Overlays updateNode onto mainNode and returns the result; the inputs are not modified. If
     * the update is null, missing or JSON null, the main node is returned. If the main node is
     * missing, the update node itself is returned. Two arrays are concatenated. Two objects are
     * merged key by key into a deep copy. Any other pairing returns the main node. Example:
     * {"a":{"x":1},"b":[1]} merged with {"a":{"y":2},"b":[2],"c":3} gives
     * {"a":{"x":1,"y":2},"b":[1,2],"c":3}.
     */
    fun mergeJson(mainNode: JsonNode?, updateNode: JsonNode?): JsonNode? {
        if (updateNode == null || updateNode.isMissingNode || updateNode.isNull) {
            return mainNode
        }
        if (mainNode == null || mainNode.isMissingNode) {
            return updateNode;
        }
        if (mainNode.isArray && updateNode.isArray) {
            // Arrays are appended, not replaced or de-duplicated: [1,2] merged with [2] gives
            // [1,2,2].
            val result = (mainNode as ArrayNode).deepCopy()
            return result.addAll(updateNode as ArrayNode)
        }
        if (mainNode.isObject && updateNode.isObject) {
            val result = (mainNode as ObjectNode).deepCopy()
            // This refers to the same object as result. Each key of updateNode is visited once, so
            // every lookup still sees the main node's value for that key.
            var previous = result as JsonNode

            val fields = updateNode.fields()
            while (fields.hasNext()) {
                val entry = fields.next()
                val key = entry.key

                // path returns a MissingNode for an absent key. A key that exists only in the
                // update therefore falls through to the final branch and is inserted.
                val preValue = previous.path(key)
                val value = updateNode.path(key)
                // Nested objects are merged recursively into a copy. If that fails, the error is
                // logged and the key keeps the main node's value.
                if (preValue.isObject && value.isObject) {
                    try {
                        val detail: ObjectNode = (preValue as ObjectNode).deepCopy()
                        result.put(key, mergeJson(detail, value))
                    } catch (ex: Exception) {
                        Logger.error(
                            tag,
                            "Unable to merge json map"
                        )
                    }
                } else if (preValue.isArray && value.isArray) {
                    // Nested arrays are concatenated in the same way as arrays at the top level.
                    val next = (preValue as ArrayNode).deepCopy()
                    result.put(key, next.addAll(value as ArrayNode))
                } else if ((preValue.isArray && !value.isArray) || (preValue.isObject && !value.isObject)) {
                    // invalid data; object can't be merged with other data types
                } else {
                    // Scalars, JSON nulls, and keys absent from the main node take the update's
                    // value. A scalar in the main node can be replaced by an object or array, but
                    // an object or array in the main node is kept when the update has a different
                    // type.
                    result.put(key, value);
                }
            }
            return result
        } else {
            // Mismatched top-level kinds, such as an object against an array, or two scalars, keep
            // the main node and discard the update.
            return mainNode
        }
    }

    /**
     * Folds the list from left to right, starting from a MissingNode. The first node is therefore
     * taken as is, and later nodes override earlier ones. Example: [{"a":1},{"a":2,"b":3}] gives
     * {"a":2,"b":3}. An empty list gives a MissingNode.
     */
    fun mergeAll(nodes:List<JsonNode>) : JsonNode? {
        var resultNode : JsonNode? = MissingNode.getInstance()
        nodes.forEach { node ->
             resultNode = mergeJson(resultNode, node)
        }
        return resultNode
    }


    // Merges the bodies of matching selector keys (e.g. "_android", "_tablet") into the node
    // until no selector applies any more; results are cached per input node.
    private fun resolveSelectors(node: JsonNode): JsonNode {
        // The node being resolved. After any pass that merged a block, it is replaced by that
        // pass's result.
        var prev: JsonNode = node
        // Each pass removes the selector keys it sees. Selector keys brought in by a merged block
        // are handled by the next pass. Example on a tablet in landscape:
        // {"size":"12","_tablet":{"size":"16","_landscape":{"size":"20"}}} first becomes
        // {"size":"16","_landscape":{"size":"20"}}, then {"size":"20"}. The third pass finds no
        // selectors, and that node is returned.
        while (true) {
            // Intermediate nodes are cached as well as final ones, so an equal node reached later
            // by any route reuses the stored pass.
            val pair = if (cache.containsKey(prev)) {
                cache[prev]!!
            } else {
                // Arrays, scalars and missing nodes contain no selector keys. They are cached with
                // the flag false, which ends the loop.
                if (!prev.isObject) {
                    val pair = Pair.create(prev, false)
                    cache[prev] = pair
                    pair
                } else {
                    // Keys are removed from a deep copy, so neither the caller's node nor a node
                    // already used as a cache key is changed. Changing a key would alter its hash
                    // inside the map.
                    val value = (prev as ObjectNode).deepCopy()
                    val fields = value.fields()
                    // Set when any selector block in this pass was merged; it requests one more
                    // pass over the result.
                    var try2Again = false
                    // Starts as the copy being iterated. After the first merge it points to the
                    // new node returned by mergeJson, while iteration continues over the copy.
                    var current = value as JsonNode
                    while (fields.hasNext()) {
                        val entry = fields.next()
                        val key = entry.key

                        // Ordinary fields and state sub-nodes such as "_selected" parse to an
                        // empty list and stay in the node.
                        val selectors = ThemeSelector.parse(key)
                        if (selectors.isEmpty()) continue

                        // The selector key is dropped whether or not it matches, so a non-matching
                        // block disappears from the resolved node. A merged copy made before this
                        // key was reached still holds it, so it is dropped there too.
                        fields.remove()
                        if (current !== value) (current as ObjectNode).remove(key)
                        entry.value?.let {
                            // Only object-valued selector blocks are merged. A scalar under a
                            // selector key is just removed.
                            if (it.isObject) {
                                // Every selector in a compound key must match. For example,
                                // "_phone_landscape" merges only on a phone held in landscape.
                                if (selectors.find { selector -> !selector.matches() } == null) {
                                    // Each match is overlaid onto the current result, so when two
                                    // matching blocks set the same field, the later one in field
                                    // order wins.
                                    val result = mergeJson(current, it)
                                    current = result!!
                                    try2Again = true
                                }
                            }
                        }
                    }
                    // Stored under the input of this pass, so a later call with an equal node
                    // skips the work.
                    val pair = Pair.create(current, try2Again)
                    cache[prev] = pair
                    pair
                }
            }

            // A pass that merged something may have brought in new selector keys, so the loop runs
            // again on its output. A pass with no merge returns its node.
            if (pair.second) {
                prev = pair.first
            } else {
                return pair.first
            }
        }
    }

    /**
     * In a non-Default appearance the theme is ignored and the contrast colour is returned, even
     * when contrastModeColor is null, with white passed as the default. Otherwise background_color
     * is read from the resolved node, with DKGRAY passed as the default to colorOrDefault.
     */
    fun backgroundColor(key: String, node: JsonNode, contrastModeColor: ContrastModeColor?): Int? {
        val contrastModeHelperAppearance = contrastHelper.appearance
        if (contrastModeHelperAppearance != ContrastModeHelper.Appearance.Default) {
            return contrastHelper.getColor(contrastModeColor, Color.WHITE)
        }
        // The lookup used by most methods here: if the node has a field named key, that child is
        // styled; otherwise the node itself is treated as the target.
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        return themeHelper.colorOrDefault(currNode.path("background_color").asText(), Color.DKGRAY)
    }

    /**
     * The toolbar is painted, and the colour recorded as the fallback, only when background_color
     * is present and parses. Accent colours read after this call reflect this toolbar.
     */
    fun applyToolbar(key: String, toolbar: Toolbar, node: JsonNode) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (currNode.has("background_color")) {
            themeHelper.parseColorOrNull(currNode.path("background_color").asText())?.let {
                fallbackColor = it
                toolbar.setBackgroundColor(it)
            }
        }
    }

    /**
     * Records the fallback colour without painting anything. It resolves the given node directly,
     * with no key lookup.
     */
    fun updateFallback(node: JsonNode) {
        val currNode = resolveSelectors(node)
        if (currNode.has("background_color")) {
            fallbackColor = themeHelper.colorOrDefault(currNode.path("background_color").asText(), Color.DKGRAY)
        }
    }

    /**
     * Scroll views get the same treatment as any other view.
     */
    fun applyScrollView(key: String, scrollView: ScrollView, node: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyBackground(key, scrollView, node, contrastModeColor)
    }

    /**
     * Passes an empty key, so the node itself is styled unless it has a field named with the empty
     * string.
     */
    fun applyView(view: View, node: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyBackground("", view, node, contrastModeColor)
    }

    /**
     * Unlike backgroundColor, the contrast colour is used only when a contrastModeColor is given.
     * Otherwise background_color is read, with white passed as the default.
     */
    fun backgroundColorOrNull(key: String, node: JsonNode, contrastModeColor: ContrastModeColor?): Int? {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        val contrastModeHelperAppearance = contrastHelper.appearance
        if (contrastModeHelperAppearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            return contrastHelper.getColor(contrastModeColor, Color.WHITE)
        }
        return themeHelper.colorOrDefault(currNode.path("background_color").asText(), Color.WHITE)
    }

    /**
     * Steps run in order. A background image is requested first, if one is set. Then exactly one
     * colour branch runs: the contrast colour; transparent when background_color is missing or
     * empty; normal and selected colours when there is no border_color; or a rounded drawable with
     * a 1dp stroke when there is one. Finally the hidden flag is applied.
     */
    fun applyBackground(key: String, view: View, node: JsonNode, contrastModeColor: ContrastModeColor?) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        val selectedNode: JsonNode = currNode.path(SpecificThemeSelector.Selected.suffix)

        var backView = view
        // For a CardView the first child is styled instead of the card. If that child cannot be
        // obtained, a RuntimeException is thrown.
        if (view is CardView) {
            try {
                backView = (view as ViewGroup).getChildAt(0)
            } catch (ex: Exception) {
                throw RuntimeException("CardView must have at least on child view")
            }
        }

        val themeHelperInitial = themeHelper
        // The image loads asynchronously, together with the selected-state image. The colour
        // branches below run immediately and do not wait for it.
        if (currNode.has("background_image")) {
            themeHelperInitial.loadImageAsync(
                currNode.path("background_image").asText(),
                selectedNode.path("background_image").asText(),
                backView,
                themeHelperInitial.theme,
                null
            )
        }
        // The contrast colour is painted on the child, for a CardView, and replaces any theme
        // colour.
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            backView.setBackgroundColor(contrastHelper.getColor(contrastModeColor, Color.WHITE))
        } else {
            if (!currNode.has("background_color") || TextUtils.isEmpty(currNode.path("background_color").asText())) {
                // This branch paints the view itself, not the CardView child, with the result of
                // colorOrDefault(null, TRANSPARENT).
                val res = themeHelperInitial.colorOrDefault(null, Color.TRANSPARENT)
                view.setBackgroundColor(res)
            } else if (!currNode.has("border_color")) {
                val core = themeHelperInitial
                val backgroundColor = core.parseColorOrNull(currNode.path("background_color").asText())
                val backgroundColorSelected = core.parseColorOrNull(selectedNode.path("background_color").asText())
                // If background_color does not parse, the method returns here: the background
                // stays as it was and the hidden flag is not applied.
                if (backgroundColor == null) {
                    return
                }
                themeHelperInitial.setBackgroundColors(
                    currNode.path("background_color").asText(),
                    selectedNode.path("background_color").asText(),
                    backView
                )
            } else {
                // Border branch. The corner radius is taken from border_width as raw pixels, and
                // negative values become 0. A non-numeric border_width makes toInt throw
                // NumberFormatException.
                val drawable = GradientDrawable().mutate() as GradientDrawable
                val corner = currNode.path("border_width").asText()
                if (!TextUtils.isEmpty(corner)) {
                    val cor = corner.toInt()
                    drawable.cornerRadius = if (cor > 0) cor.toFloat() else 0f
                }
                if (currNode.has("background_color")) {
                    // Pressed and normal colours are applied to the drawable only when
                    // background_color is present.
                    themeHelperInitial.applyPressedColors(
                        drawable,
                        currNode.path("background_color").asText(),
                        selectedNode.path("background_color").asText()
                    )
                }
                val borderColor = themeHelperInitial.parseColorOrNull(currNode.path("border_color").asText())
                if (borderColor != null) {
                    // The stroke is always 1dp here, whatever border_width says.
                    drawable.setStroke(
                        DeviceUtils.dpToPx(1f).toInt(),
                        borderColor
                    )
                }
                ThemeHelper.applyBackground(drawable, backView)
            }
        }
        // "true" hides the view with GONE, any other value shows it, and an absent field leaves
        // visibility untouched.
        applyHidden(view, currNode)
    }

    /**
     * The drawable has a fixed 10dp corner radius and replaces the whole background. The method
     * does nothing if background_color is absent.
     */
    fun applyRoundedBackground(key: String, view: View, node: JsonNode) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (currNode.has("background_color")) {
            val drawable = GradientDrawable().mutate() as GradientDrawable
            drawable.cornerRadius = DeviceUtils.dpToPx(10f)
            themeHelper.applyMainColor(drawable, currNode.path("background_color").asText())
            view.background = drawable
        }
    }

    /**
     * String.toBoolean accepts "true" in any letter case, so values such as "1" or "yes" make the
     * view visible. The return value reports whether the view was hidden; callers here ignore it.
     */
    private fun applyHidden(view: View, node: JsonNode): Boolean {
        if (node.has("hidden")) {
            val hidden = node.path("hidden").asText()
            if (hidden.toBoolean()) {
                view.visibility = View.GONE
                return true
            }
            view.visibility = View.VISIBLE
        }
        return false
    }

    /**
     * Paints the whole background of the view, so the view itself serves as the border line.
     * bottom_border_color takes precedence over list.separator_color.
     */
    fun applyBottomBorder(view: View, node: JsonNode) {
        val currNode = resolveSelectors(node)
        val selectedNode: JsonNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (currNode.has("bottom_border_color")) {
            themeHelper.setBackgroundColors(
                currNode.path("bottom_border_color").asText(),
                selectedNode.path("bottom_border_color").asText(),
                view
            )
        } else if (currNode.has("list")) {
            if (currNode.path("list").has("separator_color")) {
                // The separator colour is passed as both the normal and the selected colour, so
                // the line does not change on selection.
                themeHelper.setBackgroundColors(
                    currNode.path("list").path("separator_color").asText(),
                    currNode.path("list").path("separator_color").asText(),
                    view
                )
            }
        }
        applyHidden(view, currNode)
    }

    /**
     * Title styling comes first and is read from the unresolved node, so a title placed inside a
     * selector block is not styled. applyText then resolves any selectors inside the title node
     * itself.
     */
    fun applyButton(key: String, button: Button, node: JsonNode) {
        val currentNode = if (node.has(key)) {
            node.path(key)
        } else {
            node
        }

        // Four outcomes follow. With border_color and background_color, a drawable with
        // state-dependent colour is built. With border_color alone, a stroke-only shape is built.
        // With background_color alone, a ripple is built. With neither, the button background is
        // left alone. A background_image, when set, is requested afterwards.
        val currNode = resolveSelectors(currentNode)
        val selectedNode: JsonNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (currentNode.has("title")) {
            applyText(key, button, currentNode.path("title"), null)
        }

        val drawable: Drawable?
        if (currNode.has("border_color")) {
            val themeHelperInitial = themeHelper

            val borderWidth: String = currNode.path("border_width").asText()
            val borderWidthValue: Int = if (!TextUtils.isEmpty(borderWidth)) {
                // Integer.valueOf throws NumberFormatException on a non-numeric border_width.
                Integer.valueOf(borderWidth)
            } else {
                0
            }

            if (currNode.has("background_color")) {
                val colorString = currNode.path("background_color").asText()
                val selectedColorString = selectedNode.path("background_color").asText()
                val borderColorString = currNode.path("border_color").asText()

                // In this branch border_width sets the corner radius, scaled by density, rather
                // than the stroke width.
                val radius: Int = DeviceUtils.scaleByDensity(borderWidthValue.toFloat()).toInt()
                var background: Number? = null
                var backgroundSelected: Number? = null
                var borderColor: Number? = null
                val line = DeviceUtils.dpToPx(1f).toInt()

                if (colorString != null && !TextUtils.isEmpty(colorString)) {
                    background = themeHelperInitial.parseColorOrNull(colorString)
                }
                if (selectedColorString != null && !TextUtils.isEmpty(selectedColorString)) {
                    backgroundSelected = themeHelperInitial.parseColorOrNull(selectedColorString)
                }
                if (borderColorString != null && !TextUtils.isEmpty(borderColorString)) {
                    borderColor = themeHelperInitial.parseColorOrNull(borderColorString)
                }

                // A pressed or selected state needs both colours to parse. With no "_selected"
                // colour, the next branch builds a plain fill with no stroke.
                if (background != null && backgroundSelected != null) {
                    val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
                    backgroundDrawable.setColor(background.toInt())
                    if (borderColor!=null) {
                        backgroundDrawable.setStroke(line, borderColor.toInt())
                    }
                    backgroundDrawable.cornerRadius = radius.toFloat()

                    // The constant state is copied and then mutated, so setting the selected
                    // colour does not change the normal drawable.
                    val selectedBackground: GradientDrawable = backgroundDrawable.constantState!!.newDrawable()!!.mutate() as GradientDrawable
                    selectedBackground.setColor(backgroundSelected.toInt())
                    if (borderColor!=null) {
                        selectedBackground.setStroke(line, borderColor.toInt())
                    }
                    selectedBackground.cornerRadius = radius.toFloat()


                    val stateListDrawable = StateListDrawable()
                    // A StateListDrawable uses the first entry that matches, so the pressed and
                    // selected entries must precede the wildcard.
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), selectedBackground)
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
                    stateListDrawable.addState(StateSet.WILD_CARD, backgroundDrawable)
                    drawable = stateListDrawable
                } else if (background != null) {
                    val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
                    backgroundDrawable.setColor(background.toInt())
                    backgroundDrawable.cornerRadius = radius.toFloat()
                    drawable = backgroundDrawable
                } else {
                    // No usable background colour: applyBackground receives null.
                    drawable = null
                }
            } else {
                val strokeColor = currNode.path("border_color").asText()
                val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
                val borderColor = themeHelperInitial.parseColorOrNull(strokeColor)
                if (borderColor != null) {
                    // Here border_width is the stroke width in dp, unlike the fixed 1dp stroke
                    // used when a background colour is present.
                    backgroundDrawable.setStroke(
                        DeviceUtils.dpToPx(borderWidthValue.toFloat()).toInt(),
                        borderColor
                    )
                }
                drawable = backgroundDrawable
            }
            ThemeHelper.applyBackground(drawable, button)
        } else if (currNode.has("background_color")) {
            val cornerRadius = currNode.path("corner_radius").asText()
            val cornerRadiusValue = if (!TextUtils.isEmpty(cornerRadius)) {
                Integer.valueOf(cornerRadius)
            } else {
                0
            }

            val themeHelperInitial = themeHelper
            // A background_color that does not parse throws here.
            val backgroundColor = themeHelperInitial.parseColorOrNull(currNode.path("background_color").asText())!!
            val backgroundColorSelected: Int =
                if (selectedNode != null) themeHelperInitial.colorOrDefault(selectedNode.path("background_color").asText(), backgroundColor) else backgroundColor
            // A single state with an empty state set matches every state, so the ripple colour is
            // the selected colour at all times. No mask is supplied.
            val colorStateList = ColorStateList(arrayOf(IntArray(0)), intArrayOf(backgroundColorSelected))
            val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
            backgroundDrawable.setColor(backgroundColor)
            backgroundDrawable.cornerRadius = DeviceUtils.scaleByDensity(cornerRadiusValue.toFloat()).toInt().toFloat()
            button.background = RippleDrawable(colorStateList, backgroundDrawable, null)
        }

        // Requested after any background drawable was set, and loaded asynchronously.
        if (currNode.has("background_image")) {
            val themeHelperInitial = themeHelper
            themeHelperInitial.loadImageAsync(
                currNode.path("background_image").asText(),
                selectedNode.path("background_image").asText(),
                button,
                themeHelperInitial.theme,
                null
            )
        }
    }

    /**
     * Sets backgroundTintList rather than replacing the background, so the MaterialButton keeps
     * its own shape. Without background_color, the tint is left untouched.
     */
    fun applyMaterialButton(key: String, button: MaterialButton, node: JsonNode) {
        val currentNode = if (node.has(key)) {
            node.path(key)
        } else {
            node
        }

        val currNode = resolveSelectors(currentNode)
        val selectedNode: JsonNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (currentNode.has("title")) {
            applyText(key, button, currentNode.path("title"), null)
        }

        if (currNode.has("background_color")) {
            val themeHelperInitial = themeHelper
            val backgroundColor: Int =
                themeHelperInitial.colorOrDefault(currNode.path("background_color").asText(), ContextCompat.getColor(button.context, 2131100060))
            // A "_selected" colour that is missing or does not parse falls back to the normal
            // colour.
            val backgroundColorSelected: Int = selectedNode?.let { themeHelperInitial.colorOrDefault(it.path("background_color").asText(), backgroundColor) } ?: backgroundColor

            // The entry with an empty state set matches everything, so it must come after the
            // pressed entry, which is checked first.
            val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), IntArray(0)), intArrayOf(backgroundColorSelected, backgroundColor))
            button.backgroundTintList = colorStateList
        }

        if (currNode.has("tint_color")) {
            val themeHelperInitial = themeHelper
            val colorBackground = themeHelperInitial.parseColorOrNull(currNode.path("tint_color").asText())
            // A tint_color that does not parse throws here.
            button.iconTint = ColorStateList.valueOf(colorBackground!!)
        }
    }

    /**
     * The background uses normal and selected colours. separator_color produces a 1dp divider.
     */
    fun applyListView(key: String, listView: ListView, node: JsonNode) {
        val currentNode = if (node.has(key)) {
            node.path(key)
        } else {
            node
        }

        val currNode = resolveSelectors(currentNode)
        val selectedNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (currNode.has("background_color")) {
            themeHelper.setBackgroundColors(
                currNode.path("background_color").asText(),
                selectedNode.path("background_color").asText(),
                listView
            )
        }

        if (currNode.has("separator_color")) {
            listView.dividerHeight = DeviceUtils.dpToPx(1f).toInt()
            val mutable = GradientDrawable().mutate() as GradientDrawable
            // ListView.setDivider sets the divider height to the drawable's intrinsic height, so
            // the drawable is sized to 1dp to match dividerHeight.
            mutable.setSize(
                DeviceUtils.dpToPx(1f).toInt(),
                DeviceUtils.dpToPx(1f).toInt()
            )
            themeHelper.applyMainColor(mutable, currNode.path("separator_color").asText())

            listView.divider = mutable
        }
    }

    /**
     * The contrast colour takes precedence when a contrastModeColor is given. Otherwise
     * background_color is used with its selected variant.
     */
    fun applyRecyclerView(key: String, recyclerView: RecyclerView, node: JsonNode, contrastModeColor: ContrastModeColor?) {
        val currentNode = if (node.has(key)) node.path(key) else node
        val currNode = resolveSelectors(currentNode)

        val selectedNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            recyclerView.setBackgroundColor(contrastHelper.getColor(contrastModeColor, Color.WHITE))
        } else if (currNode.has("background_color")) {
            themeHelper.setBackgroundColors(
                currNode.path("background_color").asText(),
                selectedNode.path("background_color").asText(),
                recyclerView
            )
        }
    }

    /**
     * Applies scale mode, proportional padding, icon tint, corner shape and visibility, in that
     * order.
     */
    fun applyImageView(key: String, imageView: ImageView, node: JsonNode) {
        val currentNode = if (node.has(key)) {
            node.path(key)
        } else {
            node
        }

        val currNode = resolveSelectors(currentNode)
        if (currNode.has("scale_mode")) {
            val scaleMode = currNode.path("scale_mode").asText()
            val scaleValue = ScaleMode.fromString(scaleMode)
            imageView.scaleType = scaleValue.scaleType
        }

        if (currNode.has("padding")) {
            val padding = currNode.path("padding").asText()
            // A padding value that is not numeric is skipped. Otherwise the padding is the value
            // times the number passed to onSizeReady: "0.1" with 200 gives 20px on every side.
            CouchTyper.toFloatOrNull(padding)?.let { paddingValue ->
                ViewSizeObserver.observe(imageView, object : ViewSizeObserver.Listener {
                    override fun onSizeReady(paddingFactor: Int) {
                        val value = (paddingFactor.toFloat() * paddingValue).toInt()
                        imageView.setPadding(value, value, value, value)
                    }
                })
            }
        }

        if (currNode.has("icons_color")) {
            val color: JsonNode = currNode.path("icons_color")
            // The tint is applied only when icons_color.enabled is true and a colour is given. A
            // colour that does not parse throws.
            if (color.path("enabled").asBoolean(false) && color.has("color")) {
                val colorValue = themeHelper.parseColorOrNull(color.path("color").asText("#000000"))!!
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(colorValue))
            }
        }

        if (imageView is ShapeableImageView) {
            if (currNode.has("corner_radius")) {
                // corner_radius is given in dp.
                imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.withCornerSize(DeviceUtils.dpToPx(currNode.get("corner_radius")!!.asInt().toFloat()))
            }

            if (currNode.has("is_rounded")) {
                // is_rounded is checked after corner_radius, so when true its 50% relative corner
                // size, a full circle or pill, replaces any corner_radius.
                if (currNode.get("is_rounded")!!.asBoolean())
                    imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.withCornerSize(RelativeCornerSize(0.5f))
            }
        }

        applyHidden(imageView, currNode)
    }

    /**
     * Follows the same enabled-and-colour rule as applyImageView, but returns null instead of
     * applying a tint. White is passed as the default.
     */
    fun iconsColor(key: String, node: JsonNode): Int? {
        val currentNode = if (node.has(key)) node.path(key) else node
        val currNode = resolveSelectors(currentNode)
        if (currNode.has("icons_color")) {
            val color: JsonNode = currNode.path("icons_color")
            if (color.path("enabled").asBoolean(false) && color.has("color")) {
                return themeHelper.colorOrDefault(color.path("color").asText("#000000"), Color.WHITE)
            }
        }
        return null
    }

    fun applyMenu(menu: Menu, contrastModeColor: ContrastModeColor?) {
        // The colour is the contrast colour when one applies; otherwise it is the theme's default
        // navigation_bar title font_color, with white as the default.
        val iconColor = if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null)
            contrastHelper.getColor(contrastModeColor, Color.WHITE)
        else
            themeHelper.colorOrDefault(
                themeHelper.loadTheme().default.path("navigation_bar").path("title").path("font_color").asText(),
                Color.WHITE
            )

        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.icon?.let { icon ->
                icon.mutate()
                // The icon is mutated first, so drawables shared with other menus are not tinted
                // too. SRC_ATOP recolours the opaque pixels and keeps the icon's alpha.
                icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun applyMenuItem(menuItem: MenuItem, contrastModeColor: ContrastModeColor?) {
        // An item with no icon is left alone.
        val icon = menuItem.icon ?: return

        val iconColor = if (contrastHelper.appearance == ContrastModeHelper.Appearance.Default || contrastModeColor == null) {
            themeHelper.colorOrDefault(
                themeHelper.loadTheme().default.path("navigation_bar").path("title").path("font_color").asText(),
                Color.WHITE
            )
        } else {
            contrastHelper.getColor(contrastModeColor, Color.WHITE)
        }

        icon.mutate()
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun applySearchView(searchView: SearchView?, contrastModeColor: ContrastModeColor?) {
        if (searchView == null) {
            return
        }

        val color: Int =
            if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                // Unlike applyMenu, the contrast path is taken even when contrastModeColor is
                // null.
                contrastHelper.getColor(contrastModeColor, Color.WHITE)
            } else {
                themeHelper.colorOrDefault(
                    themeHelper.loadTheme().default.path("navigation_bar").path("title").path("font_color").asText(),
                    Color.WHITE
                )
            }

        // The search icon, close button and text field are found by their appcompat ids; a layout
        // without them throws.
        val searchMagIcon = searchView.findViewById<ImageView>(R.id.search_button)!!
        searchMagIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val searchCloseIcon = searchView.findViewById<ImageView>(R.id.search_close_btn)!!
        searchCloseIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val searchText = searchView.findViewById<EditText>(R.id.search_src_text)!!
        searchText.setTextColor(color)
        searchText.setHintTextColor(color)
    }

    /**
     * With tint_color set, the background is a white 4dp-rounded shape tinted and outlined in that
     * colour. Without it, the background becomes transparent. A title is then styled from the
     * unresolved node, and only when the view is a TextView.
     */
    fun applyTintView(key: String, view: View, node: JsonNode) {
        val currentNode = if (node.has(key)) node.path(key) else node
        val currNode = resolveSelectors(currentNode)
        if (currNode.has("tint_color")) {
            val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
            backgroundDrawable.cornerRadius = DeviceUtils.dpToPx(4f)
            backgroundDrawable.setColor(Color.WHITE)
            themeHelper.tintDrawable(backgroundDrawable, currNode.path("tint_color").asText())
            val strokeColor = themeHelper.parseColorOrNull(currNode.path("tint_color").asText())
            if (strokeColor != null) {
                backgroundDrawable.setStroke(DeviceUtils.dpToPx(1f).toInt(), strokeColor)
            }
            ThemeHelper.applyBackground(backgroundDrawable, view)
        } else {
            view.setBackgroundColor(Color.TRANSPARENT)
        }

        if (currentNode.has("title") && view is TextView) {
            applyText(key, view, currentNode.get("title")!!, null)
        }
    }

    /**
     * The colours come from the arguments. The node supplies only the text style and
     * corner_radius.
     */
    fun applyTextBackground(
        key: String?, textView: TextView,
        node: JsonNode,
        backgroundColor: String?,
        stroke: String?,
        fontColor: String?
    ) {
        // Runs first, so any background applyText sets is replaced by one of the branches below.
        applyText(key, textView, node, null)
        val currNode: JsonNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (currNode.has("corner_radius")) {
            val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
            val cornerRadious = currNode.path("corner_radius").asText()
            val cornerRadiusValue: Int = if (!TextUtils.isEmpty(cornerRadious)) {
                Integer.valueOf(cornerRadious)
            } else {
                0
            }
            backgroundDrawable.cornerRadius = DeviceUtils.scaleByDensity(cornerRadiusValue.toFloat()).toInt().toFloat()

            val themeHelperInitial = themeHelper
            if (!TextUtils.isEmpty(backgroundColor)) {
                themeHelperInitial.applyMainColor(backgroundDrawable, backgroundColor!!)
            }
            if (!TextUtils.isEmpty(stroke)) {
                val strokeColor = themeHelperInitial.parseColorOrNull(stroke!!)
                if (strokeColor != null) {
                    backgroundDrawable.setStroke(DeviceUtils.dpToPx(1f).toInt(), strokeColor)
                }
            }

            // The font colour is applied only in the rounded branch, where white is used when none
            // is given. The other branches keep whatever colour applyText set.
            if (!TextUtils.isEmpty(fontColor)) {
                themeHelperInitial.applyTextColors(fontColor!!, null, textView)
            } else {
                textView.setTextColor(Color.WHITE)
            }

            ThemeHelper.applyBackground(backgroundDrawable, textView)
        } else if (!TextUtils.isEmpty(backgroundColor)) {
            val backgroundColorValue = themeHelper.colorOrDefault(backgroundColor!!, Color.TRANSPARENT)
            textView.setBackgroundColor(backgroundColorValue)
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The view is shown with a filled circle of disclosure_color when that colour parses;
     * otherwise it is hidden. A null view is accepted.
     */
    fun applyDisclosure(key: String, disclosureView: ImageView?, node: JsonNode) {
        // resolve node from themes
        val nodeResolved = resolveSelectors(if (node.has(key)) node.path(key) else node)

        // extract color
        val color = themeHelper.parseColorOrNull(nodeResolved.path("disclosure_color").asText())

        if (disclosureView != null && color != null) {
            disclosureView.visibility = View.VISIBLE
            disclosureView.setImageDrawable(ColorCircleDrawable(color))
        } else {
            disclosureView?.visibility = View.GONE
        }
    }

    /**
     * Resolves attached to current devices theme configuration
     *
     * @param key object to resolve color from
     * @param node  data object
     * @return resolved node selector if exists on theme configuration for sub object `key`
     */
    fun resolve(key: String, node: JsonNode): JsonNode {
        // Uses the same key-or-self lookup as the apply methods.
        val currNode = if (node.has(key)) node.path(key) else node
        return resolveSelectors(currNode)
    }

    /**
     * Reads the given node directly, without resolving selectors.
     */
    fun fontSize(node: JsonNode): Float? {
        if (node.has("font_size")) {
            return CouchTyper.toFloatOrNull(node.path("font_size").asText())
        }
        return null
    }

    /**
     * Also unresolved. Black is passed as the default.
     */
    fun fontColor(node: JsonNode, contrastModeColor: ContrastModeColor?): Int? {
        return if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            contrastHelper.getColor(contrastModeColor, Color.BLACK)
        } else {
            themeHelper.colorOrDefault(node.path("font_color").asText(), Color.BLACK)
        }
    }

    /**
     * An absent inset_color gives transparent. A present inset_color that does not parse gets
     * white as the default.
     */
    fun insetColor(key: String, node: JsonNode): Int? {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        return if (currNode.has("inset_color")) {
            themeHelper.colorOrDefault(currNode.path("inset_color").asText(), Color.WHITE)
        } else Color.TRANSPARENT
    }

    /**
     * Steps run in order: text size, typeface reset, colour, shadow, horizontal and vertical
     * alignment, background, and hidden flag.
     */
    fun applyText(key: String?, textView: TextView, node: JsonNode, contrastModeColor: ContrastModeColor?) {
        val currNode: JsonNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        val selectedNode: JsonNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (currNode.has("font_size")) {
            val fontSize = CouchTyper.toFloatOrNull(currNode.path("font_size").asText())
            themeHelper.applyTextSize(fontSize, textView)
        }

        // Reset on every call, so a typeface set earlier on the view is replaced.
        textView.typeface = Typeface.DEFAULT

        // The contrast colour is used only when a contrastModeColor is given. Otherwise font_color
        // is applied with its selected variant.
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            textView.setTextColor(contrastHelper.getColor(contrastModeColor, Color.BLACK))
        } else if (currNode.has("font_color")) {
            themeHelper.applyTextColors(
                currNode.path("font_color").asText(),
                selectedNode.path("font_color").asText(),
                textView
            )
        }

        if (currNode.has("font_shadow_color")) {
            themeHelper.applyTextShadow(
                currNode.path("font_shadow_color").asText(),
                currNode.path("font_shadow_offset").asText(), textView
            )
        }
        if (currNode.has("alignment")) {
            val gravity = TextGravity.fromDbStrig(currNode.path("alignment").asText())
            // An alignment that maps to UNDEFINED leaves the current gravity.
            if (gravity != TextGravity.UNDEFINED) {
                textView.gravity = gravity.gravity
            }
        }

        if (currNode.has("alignment_vertical")) {
            val layoutParams = textView.layoutParams
            // Vertical alignment applies only under a RelativeLayout. Every VerticalGravity rule
            // is removed first, so only the new one remains.
            if (layoutParams is RelativeLayout.LayoutParams) {
                val params = layoutParams
                VerticalGravity.values().forEach { rule ->
                    params.removeRule(rule.alignmentRule)
                }
                val vertical = VerticalGravity.fromDbStrig(currNode.path("alignment_vertical").asText())
                params.addRule(vertical.alignmentRule)
                // Assigning the layout params again makes the view lay out with the changed rules.
                textView.layoutParams = params
            }
        }

        // Background precedence: corner_radius gives a rounded fill with no selected state;
        // otherwise background_color with its selected variant; otherwise inset_color as a shape
        // rounded by 10 scaled by density.
        if (currNode.has("corner_radius")) {
            val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
            val cornerRadious = currNode.path("corner_radius").asText()
            val cornerRadiusValue: Int = if (!TextUtils.isEmpty(cornerRadious)) {
                Integer.valueOf(cornerRadious)
            } else {
                0
            }
            backgroundDrawable.cornerRadius = DeviceUtils.scaleByDensity(cornerRadiusValue.toFloat()).toInt().toFloat()
            if (currNode.has("background_color")) {
                themeHelper.applyMainColor(backgroundDrawable, currNode.path("background_color").asText())
            }
            ThemeHelper.applyBackground(backgroundDrawable, textView)
        } else if (currNode.has("background_color")) {
            themeHelper.setBackgroundColors(
                currNode.path("background_color").asText(),
                selectedNode.path("background_color").asText(),
                textView
            )
        } else if (currNode.has("inset_color")) {
            val backgroundDrawable = GradientDrawable().mutate() as GradientDrawable
            backgroundDrawable.cornerRadius = DeviceUtils.scaleByDensity(10f).toInt().toFloat()
            if (currNode.has("inset_color")) {
                themeHelper.applyMainColor(backgroundDrawable, currNode.path("inset_color").asText())
            }
            ThemeHelper.applyBackground(backgroundDrawable, textView)
        }
        applyHidden(textView, currNode)
    }

    /**
     * Like applyText, but with no contrast handling, no new background and no hidden flag.
     */
    fun applyTextStyle(key: String?, textView: TextView, node: JsonNode) {
        val currNode: JsonNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        val selectedNode: JsonNode = currNode.path(SpecificThemeSelector.Selected.suffix)
        if (textView.background != null) {
            // The existing background is mutated and recoloured in place with background_color.
            // The cast requires it to be a GradientDrawable.
            val backgroundDrawable = textView.background.mutate() as GradientDrawable
            themeHelper.applyMainColor(backgroundDrawable, currNode.path("background_color").asText())
            ThemeHelper.applyBackground(backgroundDrawable, textView)
        }
        if (currNode.has("font_size")) {
            val fontSize = CouchTyper.toFloatOrNull(currNode.path("font_size").asText())
            themeHelper.applyTextSize(fontSize, textView)
        }

        textView.typeface = Typeface.DEFAULT

        if (currNode.has("font_color")) {
            themeHelper.applyTextColors(
                currNode.path("font_color").asText(),
                selectedNode.path("font_color").asText(),
                textView
            )
        }

        if (currNode.has("font_shadow_color")) {
            themeHelper.applyTextShadow(currNode.path("font_shadow_color").asText(), currNode.path("font_shadow_offset").asText(), textView)
        }
        if (currNode.has("alignment")) {
            val gravity = TextGravity.fromDbStrig(currNode.path("alignment").asText())
            if (gravity != TextGravity.UNDEFINED) {
                textView.gravity = gravity.gravity
            }
        }

        if (currNode.has("alignment_vertical")) {
            val layoutParams = textView.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                val params = layoutParams
                VerticalGravity.values().forEach { rule ->
                    params.removeRule(rule.alignmentRule)
                }
                val gravity = VerticalGravity.fromDbStrig(currNode.path("alignment_vertical").asText())
                params.addRule(gravity.alignmentRule)
                textView.layoutParams = params
            }
        }
    }

    /**
     * Acts only in a non-Default appearance, tinting the navigation icon with the Primary contrast
     * colour.
     */
    fun applyNavigationIcon(toolbar: Toolbar) {
        if (contrastHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }
        val backArrow = toolbar.navigationIcon
        if (backArrow != null) {
            val color = contrastHelper.getColor(ContrastModeColor.Primary, Color.WHITE)
            backArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun applyTopMargin(key: String, view: View, node: JsonNode, parentHeight: Int) {
        // The view's layout params must be MarginLayoutParams. The cast happens before margin_top
        // is checked, so this holds on every call.
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (currNode.has("margin_top")) {
            val marginTop = currNode.path("margin_top").asText()
            // A non-numeric margin_top throws here.
            val position = CouchTyper.toFloatOrNull(marginTop)!!.toFloat()
            // margin_top is a fraction of parentHeight. Values below 0 or above 0.99 are logged
            // and ignored.
            if (position < 0f || position > 0.99f) {
                val logContent = "Unexpected vertical position: $position : It takes target view $view away from visible screen area"
                Logger.warn(tag, logContent)
                return
            }

            // For example, 0.25 with a parent height of 800 gives a top margin of 200px.
            layoutParams.topMargin = (parentHeight.toFloat() * position).toInt()
            view.layoutParams = layoutParams
        }
    }

    fun applyProgressBar(key: String?, progressBar: ProgressBar, node: JsonNode) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        var colorValue: Int? = null
        // tint_color takes precedence. If it is present but does not parse, background_color is
        // not tried.
        if (currNode.has("tint_color")) {
            val colorString = currNode.path("tint_color").asText()
            val tintColorValue = themeHelper.parseColorOrNull(colorString)
            if (tintColorValue != null) {
                colorValue = tintColorValue
            }
        } else if (currNode.has("background_color")) {
            val colorString = currNode.path("background_color").asText()
            val backgroundColorValue = themeHelper.parseColorOrNull(colorString)
            if (backgroundColorValue != null) {
                colorValue = backgroundColorValue
            }
        }

        colorValue?.let {
            // With black as the multiplier and the colour as the addition, every pixel's RGB
            // becomes that colour, while its alpha is kept.
            val colorFilter = LightingColorFilter(Color.BLACK, it)
            progressBar.indeterminateDrawable.setColorFilter(colorFilter)
        }
    }

    fun applyFontBackground(key: String, view: View, node: JsonNode, contrastModeColor: ContrastModeColor?) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            view.setBackgroundColor(contrastHelper.getColor(contrastModeColor, Color.WHITE))
        } else if (currNode.has("font_color")) {
            // Inserts an alpha byte after the "#", so "#FF0000" becomes "#1AFF0000", a translucent
            // tint of the font colour. A colour that already has alpha gains extra digits and may
            // not parse, in which case the background is left as is.
            val backColor = currNode.path("font_color").asText().replace("#", "#1A")
            val backgroundColorBuyNow = themeHelper.parseColorOrNull(backColor)
            if (backgroundColorBuyNow != null) {
                view.setBackgroundColor(backgroundColorBuyNow)
            }
        }
    }

    fun applyExpander(key: String, imageView: ImageView, node: JsonNode) {
        try {
            // Only selectors at the top level of the node are resolved. Selector keys inside the
            // key's own sub-object are not.
            val currNode = resolveSelectors(node)
            // A missing sub-object or font_color throws. It is caught below and logged, leaving
            // the image unchanged.
            val expanderColor = currNode.path(key)["font_color"]!!.asText()
            val color = themeHelper.parseColorOrNull(expanderColor)
            imageView.setImageDrawable(TintedIconDrawable(color))
        } catch (e: Exception) {
            Logger.warn(
                tag,
                "Unable to set the expander color: $e"
            )
        }
    }

    fun applyProgress(key: String, progressBar: ProgressBarView?, node: JsonNode) {
        if (progressBar == null) return

        // In a non-Default appearance the track uses Background2 and the progress uses Primary,
        // and the theme is not read.
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            progressBar.setBackgroundColor(contrastHelper.getColor(ContrastModeColor.Background2, Color.BLACK))
            progressBar.setProgressColor(contrastHelper.getColor(ContrastModeColor.Primary, Color.WHITE))
        } else {

            val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)

            // progression_color is used when present, otherwise progression_tint_color. The track
            // uses background_color, otherwise track_tint_color. Each is applied only if it
            // parses.
            var progression = currNode.path("progression_color").asText()
            val progression2 = currNode.path("progression_tint_color").asText()
            if (progression.isEmpty()) {
                progression = progression2
            }

            val background = currNode.path("background_color").asText()
            val background2 = currNode.path("track_tint_color").asText()
            var backgroundProgress = background
            if (backgroundProgress.isEmpty()) {
                backgroundProgress = background2
            }

            var color = themeHelper.parseColorOrNull(backgroundProgress)
            if (color != null) {
                progressBar.setBackgroundColor(color)
            }
            color = themeHelper.parseColorOrNull(progression)
            if (color != null) {
                progressBar.setProgressColor(color)
            }
        }
    }

    /**
     * image_width is a fraction of maxWidth: "0.5" with 600 gives 300px. The height is forced to
     * MATCH_PARENT.
     */
    fun applyImageWidth(key: String, imageView: View, node: JsonNode, maxWidth: Int) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (currNode.has("image_width")) {
            val imageWidth = currNode.path("image_width").asText()
            val imageWidthFloat = CouchTyper.getFloat(imageWidth)
            val layoutParams = imageView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = (maxWidth.toFloat() * imageWidthFloat).toInt()
            imageView.layoutParams = layoutParams
        }
    }

    /**
     * tint_color sets the fill colour and circle_color the stroke colour. Each is applied only if
     * it parses.
     */
    fun applyPageIndicator(key: String, indicator: CirclePageIndicator, node: JsonNode) {
        val currNode = resolveSelectors(if (node.has(key)) node.path(key) else node)
        if (currNode.has("tint_color")) {
            themeHelper.parseColorOrNull(currNode.path("tint_color").asText())?.let {
                indicator.setFillColor(it)
            }
        }

        if (currNode.has("circle_color")) {
            themeHelper.parseColorOrNull(currNode.path("circle_color").asText())?.let {
                indicator.setStrokeColor(it)
            }
        }

        applyHidden(indicator, currNode)
    }

    /**
     * Cached entries keep the selector outcomes computed earlier, so a node equal to one seen
     * before resolves as before until this runs.
     */
    fun clearCache() {
        cache.clear()
    }

    /**
     * Resolves the node itself, with no key lookup. Either colour may be null if its field is
     * missing or does not parse, and is passed to the drawable as is.
     */
    fun applyCheckmark(imageView: ImageView, node: JsonNode) {
        val currNode = resolveSelectors(node)
        val checkmarkColor = currNode.path("checkmark_color").asText()
        val themeHelperInitial = themeHelper
        val checkmarkColorValue = themeHelperInitial.parseColorOrNull(checkmarkColor)
        val backgroundColorValue = themeHelperInitial.parseColorOrNull(currNode.path("background_color").asText())
        imageView.setImageDrawable(CheckmarkDrawable(checkmarkColorValue, backgroundColorValue))
    }

    /**
     * Reads the same fields as applyCheckmark and draws a checkbox instead.
     */
    fun applyCheckbox(imageView: ImageView, node: JsonNode) {
        val currNode = resolveSelectors(node)
        val checkmarkColor = currNode.path("checkmark_color").asText()
        val themeHelperInitial = themeHelper
        val checkmarkColorValue = themeHelperInitial.parseColorOrNull(checkmarkColor)
        val backgroundColorValue = themeHelperInitial.parseColorOrNull(currNode.path("background_color").asText())
        imageView.setImageDrawable(CheckboxDrawable(checkmarkColorValue, backgroundColorValue))
    }
}
