/*
 * Builds and drives a screen that shows a list of blocks in a staggered grid under a collapsing
 * header. The init block creates the Holder and the layout manager first, then sets up padding,
 * pull-to-refresh, the header image and scroll padding. The adapter, the compose-post button and
 * the app bar listener are added later through their own methods. The scroll listener asks the
 * fragment for more data when the last item shows and carries a next page. Colours come from the
 * contrast helper when a non-default appearance is active, otherwise from the theme. After
 * release() the holder is null, so nearly every method then throws on holder!!.
 */
package o

import common.ServiceLocator
import app.ImageLoader



import common.PrireRoApplication

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirero.android.adapters.decoration.CardMarginDecoration
import com.prirero.android.adapters.decoration.DividerDecoration
import com.prirero.android.adapters.decoration.PaddingDecoration
import app.StickyHeaderDecoration
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.sanofi17.R
import kotlin.math.sign
import o.ReflectionCache as RuntimeClasses
import shared.logError
import shared.NetworkUtils as NetworkState

/**
 * The holder, layout manager and app bar listener are nullable so that release() can drop them; f
 * is the fragment used here for resources, busy checks, paging and refresh.
 */
class BlocksListNavView(fragment: BlocksListNavFragment, doc: BlocksListNavDoc, view: View) : NavViewHolder<BlocksListNavDoc, BlocksListNavFragment>(fragment, doc, view) {
    /**
     * Chosen once per instance; its appearance is read again in every themed method, so a change
     * of appearance only shows after rebinding.
     */
    private val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var holder: Holder? = null
    /**
     * Kept only so release() can remove the same listener instance from the app bar.
     */
    private var appBarListener: AppBarLayout.OnOffsetChangedListener? = null
    private var spanIndices: IntArray? = null

    /**
     * Throws once release() has nulled the holder.
     */
    val refreshLayout: SwipeRefreshLayout?
        get() = holder!!.refreshLayout

    override fun getHolder(): Holder? {
        return holder
    }

    /**
     * Looks up every view once. The requireViewById fields throw at once if the id is missing from
     * the layout. The nullable fields are the ones release() clears.
     */
    inner class Holder internal constructor(view: View) : NavViewHolder.Holder(view) {
        internal val blocksCoordinatorLayout: ViewGroup
        internal var appBar: AppBarLayout? = null
        internal val headerImage: ImageView
        internal var refreshLayout: SwipeRefreshLayout? = null
        internal val collapsingLayout: CollapsingToolbarLayout
        var recyclerView: RecyclerView? = null
        val newBlocksButton: TextView
        internal var writePostContainer: ViewGroup
        internal var writePostFab: FloatingActionButton? = null
        internal var postButton: MaterialButton? = null
        internal var profileImage: ImageView
        internal val noDataImage: ImageView
        internal val noDataTitle: TextView
        internal val noDataDescription: TextView
        internal val noDataButton: Button
        internal val noDataContainer: ViewGroup

        init {
            // Casting the findViewById result to a non-null type throws if the view is absent, so
            // these ids are required too.
            blocksCoordinatorLayout = view.findViewById<View>(R.id.blocks_coordinator_layout) as ViewGroup
            appBar = view.findViewById<View>(R.id.appbar) as AppBarLayout
            headerImage = ViewCompat.requireViewById(view, R.id.header_image)
            refreshLayout = view.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
            collapsingLayout = ViewCompat.requireViewById(view, R.id.collapsing_layout)
            recyclerView = view.findViewById<View>(R.id.rvBlocks) as RecyclerView
            newBlocksButton = ViewCompat.requireViewById(view, R.id.btnNewBlocks)
            writePostContainer = ViewCompat.requireViewById(view, R.id.write_a_post_container)
            // Looked up without a check, yet bindPostButton and release use it with !!, so the
            // layout must contain it before those run.
            writePostFab = view.findViewById(R.id.write_a_post_fab)
            postButton = view.findViewById(R.id.postButton)
            profileImage = ViewCompat.requireViewById(view, R.id.profile_picture)
            noDataImage = ViewCompat.requireViewById(view, R.id.noDataImg)
            noDataTitle = ViewCompat.requireViewById(view, R.id.no_data_title)
            noDataDescription = ViewCompat.requireViewById(view, R.id.no_data_description)
            noDataButton = ViewCompat.requireViewById(view, R.id.no_data_button)
            noDataContainer = ViewCompat.requireViewById(view, R.id.noDataCL)
        }

        /** The "new blocks" button shown when new content waits above the list. */
        val label: TextView
            get() = newBlocksButton
    }

    /**
     * Returns the holder already built in init rather than inflating a new one.
     */
    override fun createHolder(): NavViewHolder.Holder? {
        return getHolder()
    }

    /**
     * Does nothing without a parallax header or with an empty URL. Once the image loads, maxHeight
     * becomes the larger of the view's current height and the image's aspect-scaled height, with
     * the scaled height capped at width/2.15. Example: a view 1080 wide and 300 high with a
     * 1000x800 bitmap gives min(864, 502.3) = 502.3, then max(300, 502.3), so maxHeight is 502.
     */
    private fun loadHeaderImage() {
        val parallaxHeader = doc.parallaxHeader ?: return
        if (!TextUtils.isEmpty(parallaxHeader.imageUrl)) {
            ImageLoader.load(parallaxHeader.imageUrl, holder!!.headerImage, object : ImageLoader.ImageLoadListener() {
                override fun onLoadingComplete(drawable: Drawable?) {
                    super.onLoadingComplete(drawable)
                    if (drawable != null) {
                        val bitmap = drawable.mutate().toBitmap()
                        if (bitmap != null) {
                            // Width is read when the load finishes; if the view has not been laid
                            // out yet, the width is 0, the cap becomes 0 and the height falls back
                            // to the current height.
                            val width = holder!!.headerImage.width.toFloat()
                            val height = Math.max(holder!!
                                    .headerImage.height
                                    .toFloat(), Math.min(bitmap.height.toFloat() / bitmap.width * width, width / 2.15f))
                            holder!!.headerImage.maxHeight = height.toInt()
                        }
                    }
                }
            })
        }
    }

    fun bindPostButton() {
        // The collapsing header keeps its scroll behaviour only for the two encoded ids
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A one-element array serves as the out slot that decode fills with its String.
        val firstId = arrayOfNulls<Any>(1)
        decode(8 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), Color.red(0), (zoomControlsTimeout.sign + 48218).toChar(), firstId)
        // Kotlin != compares content here. Only when doc.id differs from both decoded values are
        // the scroll flags set to 0, which keeps the collapsing layout fixed instead of scrolling
        // away.
        if ((firstId[0] as String).intern() != doc.id) {
            val secondId = arrayOfNulls<Any>(1)
            decode(ExpandableListView.getPackedPositionChild(0L) + 14, TextUtils.lastIndexOf("", '0', 0, 0) + 9,
                    (ViewConfiguration.getZoomControlsTimeout().sign + 60944).toChar(), secondId)
            if ((secondId[0] as String).intern() != doc.id) {
                (holder!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }

        // If several actions carry the compose-post path, the last one in the list wins.
        var compositeActionIn: NavigationBarAction? = null
        for (action in (doc as BlocksListNavDoc).navigationBarActions) {
            if ("actions/compose-post" == action.path) {
                compositeActionIn = action
            }
        }

        // The container and the FAB are shown only when the compose action exists; the FAB line
        // needs the FAB view to exist either way.
        holder!!.writePostContainer.visibility = if (compositeActionIn != null) View.VISIBLE else View.GONE
        holder!!.writePostFab!!.visibility = if (compositeActionIn != null) View.VISIBLE else View.GONE

        if (compositeActionIn != null) {
            // In non-default appearance the container background takes Background3; the FAB tint
            // set in these branches is replaced a few lines below.
            if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                val writePostColor = contrastHelper.getColor(ContrastModeColor.Background3, Color.WHITE)
                holder!!.writePostContainer.setBackgroundColor(writePostColor)
                holder!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(writePostColor)
            } else {
                holder!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(contrastHelper.getColor(ContrastModeColor.Primary, Color.WHITE))
            }

            // The nav theme node is read only to colour the FAB and its icon when the default
            // appearance is active.
            val isThemedContrastModeEnabled = contrastHelper.appearance != ContrastModeHelper.Appearance.Default
            val nav = ThemeHelper.instance().loadTheme().default.path("navigation_bar")
            val fabColor = if (isThemedContrastModeEnabled) contrastHelper.getColor(ContrastModeColor.Primary, Color.WHITE) else ThemeHelper.instance().colorOrDefault(nav.path("background_color").asText(), Color.WHITE)
            // This is the tint that stays: contrast Primary in contrast modes, otherwise the
            // navigation bar background colour, with white as the fallback.
            holder!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(fabColor)
            // The icon uses contrast Foreground1 (fallback black) or the navigation title font
            // colour (fallback white), so it contrasts with the FAB tint.
            val iconColor = if (isThemedContrastModeEnabled) contrastHelper.getColor(ContrastModeColor.Foreground1, Color.BLACK) else ThemeHelper.instance().colorOrDefault(nav.path("title").path("font_color").asText(), Color.WHITE)
            holder!!.writePostFab!!.imageTintList = ColorStateList.valueOf(iconColor)

            // Null when no event is active, in which case only initials can be shown.
            val photo = photoUrl
            if (photo != null) {
                // The photo is loaded unless it is the placeholder path and initials are enabled;
                // a failed load also falls back to initials.
                if (!photo.contains("icon.nophoto/file.png") || !ServiceLocator.eventMapper().shouldShowInitials()) {
                    ImageLoader.loadCircleImage(photo, holder!!.profileImage, null, false, object : ImageLoader.ImageLoadListener() {
                        override fun onLoadingFailed(e: Exception?) {
                            super.onLoadingFailed(e)
                            showInitialsAvatar()
                        }
                    })
                } else {
                    showInitialsAvatar()
                }
            } else {
                showInitialsAvatar()
            }

            holder!!.postButton!!.text = ServiceLocator.translationHelper().translate("feed.write_a_post")

            // Copied into a non-null val so both click lambdas capture the same action without a
            // null check.
            val postAction: NavigationBarAction = compositeActionIn
            holder!!.postButton!!.setOnClickListener { ServiceLocator.appScriptsExecutor().executeAppScript(postAction) }
            holder!!.writePostFab!!.setOnClickListener { ServiceLocator.appScriptsExecutor().executeAppScript(postAction) }
        } else {
            (holder!!.headerImage.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        }
    }

    /**
     * Sets the drawable as the view's background, not its image, and leaves it untouched when no
     * user name is available.
     */
    private fun showInitialsAvatar() {
        val name = userName
        if (name != null) {
            holder!!.profileImage.background = InitialsDrawables.fromName(name)
        }
    }

    /**
     * When the doc does not ask for a thin landscape column, padding is cleared at once. Otherwise
     * it waits for a layout pass in which the list's size differs from the size read now, removes
     * itself so it runs once, and in landscape pads both sides to centre a column whose width is
     * the list width divided by the screen aspect ratio. Example: a 2400x1080 screen with a
     * 2400-wide list gives a ratio of 2.22, a 1080 column and 660 padding per side.
     */
    private fun setupScrollPadding() {
        val recyclerView = holder!!.recyclerView!!
        if (!doc.isLandscapeColumnThin) {
            recyclerView.setPadding(0, 0, 0, 0)
        } else {
            val currentWidth = recyclerView.width
            val currentHeight = recyclerView.height

            recyclerView.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // If the size never changes after this call, the listener stays
                            // registered and no padding is applied.
                            if (recyclerView.width != currentWidth || recyclerView.height != currentHeight) {
                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // Throws if the fragment has no activity when the layout pass
                                // arrives.
                                val display = f.activity!!.windowManager.defaultDisplay
                                val screenSize = Point()
                                display.getSize(screenSize)
                                val width = screenSize.x
                                val height = screenSize.y
                                if (width > height) {
                                    val itemWidth = (recyclerView.width / (width.toDouble() / height)).toInt()
                                    val padding = (recyclerView.width - itemWidth) / 2
                                    recyclerView.setPadding(padding, 0, padding, 0)
                                } else {
                                    recyclerView.setPadding(0, 0, 0, 0)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Listeners and the adapter are detached before the views are nulled, because the detach calls
     * still need those views. Calling release() twice throws, since the holder is then null.
     */
    override fun release() {
        super.release()
        holder!!.recyclerView!!.adapter = null
        holder!!.recyclerView!!.layoutManager = null
        holder!!.recyclerView!!.clearOnScrollListeners()
        holder!!.refreshLayout!!.setOnRefreshListener(null)
        holder!!.appBar!!.removeOnOffsetChangedListener(appBarListener)
        holder!!.postButton!!.setOnClickListener(null)
        holder!!.writePostFab!!.setOnClickListener(null)
        holder!!.noDataButton.setOnClickListener(null)
        holder!!.recyclerView = null
        holder!!.refreshLayout = null
        holder!!.appBar = null
        holder!!.postButton = null
        holder!!.writePostFab = null
        holder = null
        appBarListener = null
    }

    /**
     * The base theme is applied first; the blocks-specific colours below override it.
     */
    override fun applyTheme() {
        super.applyTheme()
        // mutate() gives this button its own drawable state, so the colour filter does not spread
        // to other users of the same drawable.
        val newBlocksButtonBackground = holder!!.newBlocksButton.background.mutate()
        // SRC_ATOP keeps the drawable's shape and replaces its colour with the navigation bar
        // background.
        newBlocksButtonBackground.setColorFilter(ThemeHelper.instance().navigationBarBackground, PorterDuff.Mode.SRC_ATOP)
        holder!!.newBlocksButton.background = newBlocksButtonBackground
        holder!!.newBlocksButton.setTextColor(PrireRoApplication.instance.resources.getColor(android.R.color.white))
        // The background comes from this doc's entry in the nav theme, with Background4 as the
        // contrast colour.
        Themer.applyBackground("view", holder!!.blocksCoordinatorLayout, ThemeHelper.instance().loadTheme().getNav(doc.id), ContrastModeColor.Background4)
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            holder!!.noDataContainer.setBackgroundColor(contrastHelper.getColor(ContrastModeColor.Background4, Color.WHITE))
            holder!!.noDataTitle.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
            holder!!.noDataDescription.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground2, Color.WHITE))
        } else {
            holder!!.noDataContainer.setBackgroundColor(ThemeHelper.instance().colorOrDefault("", Color.WHITE))
        }
        // The empty-state button follows the navigation bar background colour in every appearance,
        // with white as the fallback.
        holder!!.noDataButton.backgroundTintList = ColorStateList.valueOf(ThemeHelper.instance().colorOrDefault(ThemeHelper.instance().loadTheme().default
                .path("navigation_bar")
                .path("background_color").asText(), Color.WHITE))
        holder!!.noDataButton.setTextColor(ThemeHelper.instance().navigationTitleColor)
    }

    /** The holder of the "new blocks" label, or null once the view is released. */
    fun loadNewHolder(): Holder? = holder

    /** A search hides the empty state and collapses the header, so the results show at once. */
    fun onSearchStarted() {
        hideNoData()
        setExpanded(false)
    }

    /** Closing the search brings the header back. */
    fun onSearchClosed() {
        setExpanded(true)
    }

    /** After blocks were inserted or removed: the spans and decorations are laid out anew. */
    fun refreshState() {
        notifyLayoutManager()
        invalidateDecorations()
    }

    /** A load ended: the progress bar goes away and the decorations are drawn for the new blocks. */
    override fun onDataLoaded() {
        // Uses safe calls, so unlike most methods here it does nothing after release().
        holder?.progressBar?.visibility = View.GONE
        invalidateDecorations()
    }

    /** The fragment changed the adapter's content: the decorations are drawn anew. */
    override fun onAdapterUpdated() {
        invalidateDecorations()
    }

    /**
     * The check guards only a null list; a released holder still throws on holder!!.
     */
    fun invalidateDecorations() {
        if (holder!!.recyclerView != null) {
            holder!!.recyclerView!!.invalidateItemDecorations()
        }
    }

    fun hideNoData() {
        holder!!.noDataContainer.visibility = View.GONE
    }

    /**
     * Title and description are set even when null. The button is configured and faded in only
     * when both its text and the link are given; otherwise it keeps whatever it had before.
     */
    fun showNoData(noDataImageIcon: Drawable?, noDataTitle: String?, noDataDescription: String?, noDataButtonText: String?, actionDeepLink: AppScriptInfo?) {
        holder!!.noDataContainer.visibility = View.VISIBLE
        holder!!.noDataImage.setImageDrawable(noDataImageIcon)
        fadeIn(holder!!.noDataImage)
        holder!!.noDataTitle.text = noDataTitle
        fadeIn(holder!!.noDataTitle)
        holder!!.noDataDescription.text = noDataDescription
        fadeIn(holder!!.noDataDescription)
        if (noDataButtonText != null && actionDeepLink != null) {
            holder!!.noDataButton.text = noDataButtonText
            holder!!.noDataButton.setOnClickListener { ServiceLocator.appScriptsExecutor().executeAppScript(actionDeepLink) }
            fadeIn(holder!!.noDataButton)
        }
    }

    /**
     * Joins first and last name and trims the spaces, so "Ann" with an empty last name gives
     * "Ann"; null when no event is active.
     */
    private val userName: String?
        private get() {
            val event = ServiceLocator.eventMapper().let { if (it.hasEvent()) it.activeEvent else null } ?: return null
            return String.format("%s %s", event.userFirstName, event.userLastName).trim()
        }

    /**
     * Built from the active event's pid, e.g. pid 42 gives "42-photo/photo"; bindPostButton checks
     * this string against the placeholder path.
     */
    private val photoUrl: String?
        private get() {
            val prireRoEvent = ServiceLocator.eventMapper().let { if (it.hasEvent()) it.activeEvent else null }
            if (prireRoEvent != null) {
                return prireRoEvent.getPid()
                        .toString() + "-photo/photo"
            }
            return null
        }

    /**
     * Needs the layout manager created in init. Each call adds another scroll listener and another
     * set of decorations, so it is meant to run once per adapter.
     */
    fun setScrollAdapter(adapter: BlocksListRecyclerAdapter) {
        holder!!.recyclerView!!.adapter = adapter
        holder!!.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the fragment is busy no paging is triggered, which keeps repeated scroll
                // events from starting several loads.
                if (!f.isBusy()) {
                    try {
                        val blocks = adapter.list
                        // findLastVisibleItemPositions fills one entry per span, so the array is
                        // sized to spanCount.
                        val scrollPositions = IntArray(layoutManager!!.spanCount)
                        layoutManager!!.findLastVisibleItemPositions(scrollPositions)

                        // Paging fires when any span's last visible item is the adapter's last
                        // item. Example: 2 spans, 10 items, positions [9, 8]: position 9 matches
                        // and, if that block has a next page, loadMore gets it.
                        for (scrollPosition in scrollPositions) {
                            if (scrollPosition == adapter.itemCount - 1) {
                                // Assumes adapter.list is indexed like the adapter positions.
                                val lastBlock = blocks[scrollPosition]
                                if (lastBlock.nextPage != null) {
                                    @Suppress("UNCHECKED_CAST")
                                    f.loadMore(lastBlock.nextPage as Map<String, Any?>)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.logError()
                    }

                }
            }
        })

        // Decorations are drawn in the order they were added: sticky headers, card margins, then
        // the optional divider.
        holder!!.recyclerView!!.addItemDecoration(StickyHeaderDecoration(adapter))
        holder!!.recyclerView!!.addItemDecoration(CardMarginDecoration(adapter))
        if (doc.getListDivider() != null) {
            holder!!.recyclerView!!.addItemDecoration(
                    DividerDecoration(adapter, doc.getListDivider()))
        }
    }

    /**
     * Makes the staggered grid assign items to columns again, which is needed after inserts or
     * removals so gaps do not stay.
     */
    fun notifyLayoutManager() {
        if (layoutManager != null) {
            layoutManager!!.invalidateSpanAssignments()
        }
    }

    /**
     * Only the last listener is remembered, so release() removes only that one.
     */
    fun setAppBarListener(listener: AppBarLayout.OnOffsetChangedListener) {
        holder!!.appBar!!.addOnOffsetChangedListener(listener)
        appBarListener = listener
    }

    fun setExpanded(expanded: Boolean) {
        holder!!.appBar!!.setExpanded(expanded)
    }

    /**
     * Runs after the property initialisers, so the holder and layout manager exist before anything
     * else uses them. The steps rely on doc.listPadding and the RecyclerView's item animator being
     * present, since both are used with !!.
     */
    init {
        spanIndices = IntArray(1)
        holder = Holder(view)

        val orientation = f.resources.configuration.orientation
        // Example: landscapeColumnCount 3 and portraitColumnCount 1 give a three-column grid only
        // when the device is in landscape at creation time.
        val columnCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) this.doc.landscapeColumnCount else this.doc.portraitColumnCount

        layoutManager = StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL)
        holder!!.recyclerView!!.layoutManager = layoutManager

        val paddingHorizontal = DeviceUtils.dpToPx(doc.listPadding!!.horizontal.toFloat()).toInt()
        val paddingVertical = DeviceUtils.dpToPx(doc.listPadding!!.vertical.toFloat()).toInt()
        // Converts the doc's dp padding to pixels; the third argument is fixed at 16dp.
        holder!!.recyclerView!!.addItemDecoration(PaddingDecoration(paddingHorizontal, paddingVertical, DeviceUtils.dpToPx(16f).toInt()))
        // A zero change duration makes changed items rebind in place, without the default change
        // animation.
        holder!!.recyclerView!!.itemAnimator!!.changeDuration = 0

        if ((doc as BlocksListNavDoc).isPullToRefreshEnabled) {
            holder!!.refreshLayout!!.setOnRefreshListener {
                // When offline no refresh is requested, and the spinner is stopped at once so it
                // does not stay on.
                if (NetworkState.isOnline()) {
                    f.refreshPage()
                } else {
                    holder!!.refreshLayout!!.isRefreshing = false
                }
            }
        } else {
            // The gesture is disabled entirely when the doc does not allow pull-to-refresh.
            holder!!.refreshLayout!!.isEnabled = false
        }

        holder!!.refreshLayout!!.setColorSchemeColors(ThemeHelper.instance().navigationBarBackground)

        loadHeaderImage()
        setupScrollPadding()
    }

    companion object {
        /**
         * Read by methodName as the source of the steps added to each byte.
         */
        val NAME_BYTES = byteArrayOf()
        val METHOD_NAME_KEY = 2
        /**
         * Passed unchanged to the per-character call in decode, together with the index and the
         * key.
         */
        private const val DECODE_SEED = -619722766014932197L
        private val DECODE_CHARS = charArrayOf()

        // Decodes an encoded string from DECODE_CHARS through reflectively resolved helpers
        private fun decode(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // The loop bodies never change cursor.index themselves; each loop ends only if the
            // method invoked with the cursor advances it.
            val cursor = DecodeCursor()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // The index is saved before the reflective calls run, because the third call may
                // move the cursor.
                val position = cursor.index
                val encoded = DECODE_CHARS[offset + cursor.index]
                // First step: the encoded char is passed as an Int to a static method found on a
                // class loaded through RuntimeClasses.
                val mixed: Long = try {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val mixerClass = RuntimeClasses.load(Color.blue(0) + 505,
                            29 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                            Drawable.resolveOpacity(0, 0).toChar()) as Class<*>
                    val selector = (METHOD_NAME_KEY - 2).toByte()
                    mixerClass.getMethod(methodName(selector.toShort(), selector.toShort(), selector.toInt()), Int::class.javaPrimitiveType)
                            .invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps errors from the invoked method, so its cause is rethrown to
                    // show the original exception.
                    throw e.cause ?: e
                }
                // Second step: combines the first result with the current index, the seed and the
                // key into the value stored for this position.
                val decoded: Long = try {
                    (RuntimeClasses.load(TextUtils.lastIndexOf("", '0', 0) + 38, Gravity.getAbsoluteGravity(0, 0) + 18,
                            (KeyEvent.normalizeMetaState(0) + 63399).toChar()) as Class<*>)
                            .getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, mixed, cursor.index.toLong(), DECODE_SEED, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = decoded
                try {
                    (RuntimeClasses.load(1029 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 48,
                            (KeyEvent.normalizeMetaState(0) + 39389).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass: each Long is narrowed to Int and then to Char, so only its low 16 bits
            // are kept.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    (RuntimeClasses.load(1028 - KeyEvent.normalizeMetaState(0), 48 - KeyEvent.getDeadChar(0, 0),
                            (39389 - (android.os.Process.myTid() shr 22)).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The caller reads the result from the single slot of out.
            out[0] = String(chars)
        }

        // Builds the name of the reflectively invoked method from NAME_BYTES
        private fun methodName(lengthKey: Short, startKey: Short, valueKey: Int): String {
            // The result length, the first byte and the start index in NAME_BYTES are linear in
            // the three keys, and each later byte adds the next NAME_BYTES entry to the previous
            // value. With all keys 0 the length is 1, so the first byte is stored and returned
            // before NAME_BYTES is read.
            val source: ByteArray? = NAME_BYTES
            val length = 1 - lengthKey * 3
            var value = 109 - valueKey * 2
            var sourceIndex = 3 - startKey * 3
            val result = ByteArray(length)
            var index = -1
            val last = length - 1
            if (source == null) {
                index = -1
                value = last + value
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps every byte to the one char with the same value 0 to 255, so
                    // the length is kept.
                    return String(result, Charsets.ISO_8859_1)
                }
                // The index moves before the read, so the first byte read is the one after the
                // start index.
                sourceIndex++
                value = source!![sourceIndex] + value
            }
        }
    }
}
