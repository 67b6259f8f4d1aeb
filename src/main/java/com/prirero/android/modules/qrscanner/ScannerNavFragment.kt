/*
 * Hosts the scanner screen: a camera child fragment, a tabbed pager of scanner screens, and a
 * bottom sheet that shows a header block and an optional nav fragment for the latest scan result.
 * ScannerViewModel drives the screen through two flows, each collected while the view is at least
 * started. Scan results open the sheet via ScanResultCollector. View states set tab visibility,
 * the title and the sheet state, and they replace the pager adapter when the screen list changes.
 * User actions flow back to the view model as events: page selection, sheet state changes, header
 * taps and the close button. Listeners are attached in onViewCreated and detached in
 * onDestroyView, after which binding must not be read.
 */
package com.prirero.android.modules.qrscanner

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import common.Connectivity
import common.ServiceLocator
import o.HomeNavigation
import o.OfflineBanner
import o.PageSelectedEvent
import o.ScannerViewModel
import o.SheetCollapsedEvent
import o.SheetExpandedEvent
import o.SheetHiddenEvent
import shared.logError

class ScannerNavFragment : NavFrg<ScannerNavDoc>(R.layout.fragment_scanner_nav) {

    companion object {
        /**
         * Tag of the nav fragment inside the sheet. openBottomSheet, the hidden-state callback and
         * displayNavFragment all use it to find or replace that one fragment.
         */
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
        const val I18N_NAV_TITLE = "section_title.scan"
    }

    /**
     * Set in onViewCreated and null before that, so every caller uses safe calls.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * Built by ScannerViewModel.Factory from this fragment and its arguments. The same instance is
     * handed to the camera, overlay and QR child fragments through withViewModel.
     */
    internal val viewModel: ScannerViewModel by viewModels { ScannerViewModel.Factory(this, arguments) }

    private var _binding: FragmentScannerNavBinding? = null
    private var adapter: ScannerPagerAdapter? = null
    private var cameraFragment: ScannerCameraFragment? = null
    private var blockCreator: BlockCreator<*, *, *>? = null

    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null outside
     * that window.
     */
    internal val binding: FragmentScannerNavBinding get() = _binding!!

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab?.view == null) return

            // The selected tab gets a rounded drawable filled with the theme's active navigation
            // bar color and a transparent border. onTabUnselected resets the tab to a plain
            // transparent background.
            tab.view.background = createRounderCornersDrawable(
                backgroundColor = Themer.getNavigationBarActiveColor()!!,
                borderColor = ResourcesCompat.getColor(requireContext().resources, R.color.transparent, null)
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab?.view == null) return

            tab.view.setBackgroundColor(ResourcesCompat.getColor(requireContext().resources, R.color.transparent, null))
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Page changes from swipes and from tab taps both arrive here, because
            // setupWithViewPager links the tabs to this pager.
            viewModel.onEvent(PageSelectedEvent(position))
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Hiding the sheet drops the nav fragment, so the next scan result starts with
                    // an empty nav container.
                    childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let { fragment ->
                        childFragmentManager.beginTransaction().remove(fragment).commit()
                    }
                    viewModel.onEvent(SheetHiddenEvent)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> viewModel.onEvent(SheetCollapsedEvent)
                BottomSheetBehavior.STATE_EXPANDED -> viewModel.onEvent(SheetExpandedEvent)
            }
        }

        // slideOffset runs from 0 when collapsed to 1 when expanded, so the header fades out as
        // the nav fades in. At 0.25 the header is 0.75 opaque and the nav 0.25.
        override fun onSlide(bottomSheet: View, slideOffset: Float) = with(binding.bottomSheet) {
            header.alpha = 1 - slideOffset
            nav.alpha = slideOffset
        }
    }

    override fun getViewName() = "scanner"
    override fun onReloadTriggered() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav).apply {
        // The child fragment manager may already hold the camera fragment. In that case the
        // existing fragment is reused and given the view model, and the add below is skipped.
        if (cameraFragment == null) {
            cameraFragment = (childFragmentManager.findFragmentById(R.id.cameraContainer) as? ScannerCameraFragment)
                ?.also { it.withViewModel(viewModel) }
        }
        if (cameraFragment == null) {
            // Posted to the main looper, so the add transaction runs after onCreateView has
            // returned rather than during view creation.
            Handler(Looper.getMainLooper()).post(::addCameraFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentScannerNavBinding.bind(view)

        // The banner is composed only while offline, and its composition is disposed with the view
        // tree's lifecycle.
        binding.offlineBanner
            .takeUnless { Connectivity.isOnline() }
            ?.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { OfflineBanner() }
            }

        initListeners(binding)

        binding.tabs.addOnTabSelectedListener(tabSelectedListener)
        // The first matching state wins, so the selected state must come before the enabled one.
        // Selected tabs use the theme's navigation bar title color, with white as the fallback
        // passed to colorOrDefault. All other tabs use a fixed literal color.
        binding.tabs.setTabTextColors(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    themeHelper.colorOrDefault(
                        themeHelper.loadTheme().getDefault()
                            .path("navigation_bar")
                            .path("title")
                            .path("font_color")
                            .asText(),
                        Color.WHITE
                    ),
                    Color.parseColor("#18191A")
                )
            )
        )
        binding.pager.addOnPageChangeListener(pageChangeListener)
        // Tab titles come from the adapter's getPageTitle, and tab and page selection stay in
        // sync.
        binding.tabs.setupWithViewPager(binding.pager)

        binding.bottomSheet.bottomSheetFrame.background = createBottomSheetBackground()
        // The sheet starts hideable; ScanResultCollector later sets hideable for each result.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetNestedScrollView).apply {
            isHideable = true
            addBottomSheetCallback(bottomSheetCallback)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.scanResults.collect(ScanResultCollector(this@ScannerNavFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // These onEach side effects run for every state, because ScreenListFlow collects this
            // flow. distinctUntilChanged then calls showViewPager only when the screens list
            // changes. For example, a state that changes only the title leaves the adapter in
            // place.
            val states = viewModel.state
                .onEach { state ->
                    binding.tabs.visibility = if (state.screens.size <= 1) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // A null title falls back to setTitle(), which applies the translated default
                    // scanner title.
                    state.title?.let { setTitle(trHelper.translate(it)) } ?: run { setTitle() }
                    handle(state.bottomSheetVisibility)
                }
            ScreenListFlow(states)
                .distinctUntilChanged()
                .onEach { showViewPager(it) }
                .launchIn(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Everything attached in onViewCreated is detached here, before _binding is cleared, since
        // binding throws after that.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)

        blockCreator?.unregisterFromChanges()
        binding.bottomSheet.closeSheetButton.setOnClickListener(null)
        binding.bottomSheet.header.setOnClickListener(null)
        binding.pager.removeOnPageChangeListener(pageChangeListener)
        binding.pager.adapter = null
        binding.tabs.removeOnTabSelectedListener(tabSelectedListener)
        binding.tabs.setupWithViewPager(null)
        _binding = null
    }

    override fun setTitle() {
        super.setTitle()
        // Serves as the fallback when the state carries no title.
        setTitle(trHelper.translate(I18N_NAV_TITLE))
    }

    internal fun handle(visibility: BottomSheetVisibility) {
        // Animates the margin change made just below.
        TransitionManager.beginDelayedTransition(binding.tabs)
        binding.tabs.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The tabs sit higher while the sheet is collapsed or expanded: 106 dp, against 42 dp
            // when hidden, converted with the system density. At density 2.0 that gives 212 px or
            // 84 px.
            bottomMargin = (
                when (visibility) {
                    in listOf(BottomSheetVisibility.COLLAPSED, BottomSheetVisibility.EXPANDED) -> 106
                    else -> 42
                } * Resources.getSystem().displayMetrics.density
                ).toInt()
        }
        // Setting the state fires bottomSheetCallback, which reports the matching event back to
        // the view model.
        bottomSheetBehavior?.state = when (visibility) {
            BottomSheetVisibility.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetVisibility.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            BottomSheetVisibility.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun initListeners(binding: FragmentScannerNavBinding) {
        binding.bottomSheet.header.setOnClickListener { onHeaderClick() }
        // The close button does not touch the behavior itself; the sheet hides when a HIDDEN state
        // later reaches handle.
        binding.bottomSheet.closeSheetButton.setOnClickListener { onCloseClick() }
    }

    // The sheet is only draggable when a nav is shown below the header
    private fun onHeaderClick() {
        if (bottomSheetBehavior?.isDraggable == true) {
            viewModel.onEvent(SheetExpandedEvent)
        }
    }

    private fun onCloseClick() = viewModel.onEvent(SheetHiddenEvent)

    internal fun showViewPager(screens: List<ScannerScreen>) {
        // Each call builds a new adapter, and with it new overlay and QR fragments, since those
        // are created lazily per adapter.
        adapter = ScannerPagerAdapter(screens, childFragmentManager)

        binding.pager.visibility = View.VISIBLE
        binding.tabs.visibility = if (screens.size > 1) View.VISIBLE else View.GONE
        binding.pager.adapter = adapter
    }

    private fun addCameraFragment() {
        val fragment = ScannerCameraFragment().also { it.withViewModel(viewModel) }
        childFragmentManager.beginTransaction().apply {
            add(R.id.cameraContainer, fragment)
            commit()
        }
        cameraFragment = fragment
    }

    internal fun openBottomSheet(scanResult: ScanResult) {
        // Any previous nav fragment is removed first, so a result without a nav leaves the
        // container empty.
        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let { fragment ->
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }

        addHeaderLayout(scanResult)
        // loadNavFragment returns Unit, so the sheet becomes draggable whenever the result has a
        // nav map and is not draggable otherwise.
        scanResult.nav
            ?.let(::loadNavFragment)
            ?.also { bottomSheetBehavior?.isDraggable = true }
            ?: run { bottomSheetBehavior?.isDraggable = false }
    }

    private fun addHeaderLayout(scanResult: ScanResult) {
        // The old block stops listening and its view leaves the header before the new block is
        // built.
        blockCreator?.unregisterFromChanges()
        blockCreator?.let { binding.bottomSheet.header.removeView(it.viewHolder.getBlockView()) }
        // The new block view is created with the header as its parent. Its data loads lazily, and
        // BlockLoadedListener sets up and themes the view once the data arrives.
        blockCreator = scanResult.headerCardBlock
            .newBlockCreator
            .createNewBlockView(binding.bottomSheet.header, 1)
            .registerReloadTriggers()
            .apply {
                loadLazyBlockData(BlockLoadedListener(this))
                binding.bottomSheet.header.addView(this.viewHolder.getBlockView())
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadNavFragment(navMap: HashMap<String, Any>) {
        // The map needs a String "_id" that exists in the app navigation. Otherwise no nav is
        // shown.
        val navId = navMap["_id"] as? String ?: return
        // The app's navigation for that id is copied into a mutable map, and the scan result's
        // entries then overwrite matching keys. For example, a base of {_id: a, title: X} plus
        // {_id: a, title: Y} gives title Y.
        val navigation = (
            ServiceLocator.eventHolder().currentEvent
                .allNavs[navId] as? Map<String, Any> ?: return
            )
            .toMutableMap()

        navigation.putAll(navMap)
        displayNavFragment(navigation)
    }

    @Suppress("UNCHECKED_CAST")
    private fun displayNavFragment(navDocMap: Map<String, Any>) {
        try {
            // Jackson converts the merged map into a NavDoc. A map that cannot be converted
            // throws, and the catch below logs it.
            val navDoc: NavDoc = ObjectMapperFactory.getObjectMapper().convertValue(navDocMap, NavDocTypeReference())
            // Only a Fragment subclass can be shown; any other class value ends here and no nav
            // appears.
            val navDirectionsType = navDoc.navDirectionsType.fragmentClass as? Class<out Fragment> ?: return

            val transaction = childFragmentManager.beginTransaction()
            val arguments = HomeNavigation.navArgs(navDoc, false, false, false)

            // Replacing under the shared tag keeps a single nav fragment in the container and lets
            // later removals find it.
            transaction.replace(
                R.id.nav,
                navDirectionsType,
                arguments,
                BOTTOM_SHEET_FRAGMENT_TAG
            )
            transaction.commit()
        } catch (e: Exception) {
            e.logError("Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    private fun createRounderCornersDrawable(
        backgroundColor: Int,
        borderColor: Int
    ) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The eight radii are x and y pairs for the four corners, so every corner is rounded by 8
        // px. The 3 px stroke uses the caller's border color.
        cornerRadii = FloatArray(8) { 8f }

        setColor(backgroundColor)
        setStroke(3, borderColor)
    }

    private fun createBottomSheetBackground(): GradientDrawable {
        val bottomSheetBackgroundDrawable = GradientDrawable()
        bottomSheetBackgroundDrawable.shape = GradientDrawable.RECTANGLE
        // Every corner is rounded by 16 px.
        bottomSheetBackgroundDrawable.cornerRadii = FloatArray(8) { 16f }

        // Contrast modes other than Default take the background color from the contrast helper;
        // Default uses white.
        bottomSheetBackgroundDrawable.setColor(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.getColor(ContrastModeColor.Background3)
            } else {
                Color.WHITE
            }
        )
        return bottomSheetBackgroundDrawable
    }

    /**
     * Maps each screen to its page fragment, and translates each screen's title key for its tab.
     */
    inner class ScannerPagerAdapter(
        private val screens: List<ScannerScreen>,
        manager: FragmentManager
    ) : FragmentStatePagerAdapter(manager) {

        /**
         * Created on first request and then reused for every page of that screen type within this
         * adapter.
         */
        private val overlayFragment: ScannerOverlayFragment by lazy { ScannerOverlayFragment().also { it.withViewModel(viewModel) } }
        private val qrFragment: ScannerQrFragment by lazy { ScannerQrFragment().also { it.withViewModel(viewModel) } }

        override fun getItem(i: Int): Fragment {
            // Used as an expression without else, so it must cover every ScannerScreen value.
            return when (screens[i]) {
                ScannerScreen.Scan -> overlayFragment
                ScannerScreen.QR -> qrFragment
            }
        }

        override fun getCount() = screens.size

        override fun getPageTitle(position: Int): CharSequence = trHelper.translate(screens[position].title)
    }
}
