/*
 * Shows the user's installed events and pending invitations, with a card for the current event, a
 * filter bar, a debounced search panel and a toolbar menu for accounts, search and a legal
 * document. onViewCreated binds the layout, builds the toolbar, adapter and listeners, and then
 * subscribes to the view model's LiveData. Row updates feed the adapter, current-event values fill
 * the card, typed actions trigger navigation, layout or watermark changes, and errors open a
 * back-end error dialog. Invitations first go through a legal-requirements lookup: a policy dialog
 * when requirements arrive, a direct install when none exist, and an error dialog on failure. The
 * binding exists only between onViewCreated and onDestroyView, and the lateinit menu items must be
 * set by setToolbarMenu before animateSearch or updateLayout run.
 */
package com.prirero.android.eventlist

import common.ServiceLocator



import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.decoration.SpacingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import com.prirero.sanofi17.R
import org.joda.time.format.DateTimeFormat
import o.ReflectionCache as ClassRegistry
import o.DecodeCursor as DecoderState
import common.AppInfo as DeviceInfo
import common.EventListAction
import app.EventListAdapter
import common.EventRowsUpdate as EventListData
import common.EventListError
import o.DecodeCursor as IntegrityViolation
import o.AnalyticsManager as TrackingSystem
import common.debounceTextChanges
import common.normalizeShortCode
import o.KeyboardUtils.hideKeyboard
import com.bumptech.glide.Glide
import shared.logError
import shared.logWarning
import o.KeyboardUtils.showKeyboard
import o.LogsFeature as AccountsDialog
import o.BackEndErrorDialogs
import androidx.core.view.isVisible
import java.util.ArrayList
import java.util.LinkedHashMap

class EventListFragment : CoreFragment(R.layout.fragment_events) {

    companion object {

        /**
         * Delay in milliseconds that debounceTextChanges waits after the last keystroke before
         * calling search.
         */
        const val SEARCH_DEBOUNCE = 250
        /**
         * Duration in milliseconds of the search panel's slide and fade animation.
         */
        const val SEARCH_ANIMATION_DURATION = 400
        /**
         * Key under which onCreate reads the back-icon flag from the fragment arguments.
         */
        const val SHOW_BACK_ICON = ""

        /**
         * Navigate to EventListFragment.
         */
        @JvmStatic
        fun navDirection(): NavDirections = navDirection(true)

        /**
         * Navigate to EventListFragment passing back button parameter.
         */
        @JvmStatic
        fun navDirection(showBackIcon: Boolean): NavDirections = navDirection(showBackIcon, false)

        /**
         * Navigate to EventListFragment passing back arrow and search parameters.
         */
        @JvmStatic
        fun navDirection(showBackIcon: Boolean, showSearch: Boolean): NavDirections =
            EventListDirections(showBackIcon, showSearch)

        const val FROM_ACTIVATION = ""
        const val NEW_ACCOUNT = "new_account"
        const val HIDE_INNER_EVENTS = "hide_inner_events"

        /**
         * Builds the argument bundle for this destination: fullscreen on, the toolbar off, plus
         * the two caller flags.
         */
        fun argumentsWithNavigationArguments(
            showBackButton: Boolean,
            withNestedEventNavigation: Boolean
        ) = bundleOf(
            "fullscreen" to true,
            "with_toolbar" to false,
            "" to showBackButton,
            "" to withNestedEventNavigation
        )

        /**
         * NavDirections returned by every navDirection overload; its getter rebuilds the bundle on
         * each access, so it always reflects the two stored flags.
         */
        private data class EventListDirections(
            val showBackIcon: Boolean,
            val showSearch: Boolean
        ) : NavDirections {
            override val actionId: Int = R.id.call_event_list_from_nav

            override val arguments: Bundle
                get() = argumentsWithNavigationArguments(showBackIcon, showSearch)
        }

        @JvmField
        val CLASS_NAME_DATA = byteArrayOf()

        @JvmField
        val CLASS_NAME_SEED = 57

        @JvmField
        val FIELD_NAME_DATA = byteArrayOf()

        @JvmField
        val FIELD_NAME_SEED = 80

        private var lookupNameData = byteArrayOf()

        @JvmField
        val LOOKUP_NAME_SEED = 183

        private var decodeKeyInt = 0
        private var decodeKeyLong = 0L
        private var decodeKeyChar = '\u0000'

        /**
         * Sets the key fields once, when the companion object is first loaded, so they hold their
         * values before any code reads them.
         */
        init {
            initDecoderKeys()
        }

        /**
         * Assigns the three key fields; the companion init block calls this.
         */
        internal fun initDecoderKeys() {
            decodeKeyChar = '\u235c'
            decodeKeyLong = -1015182749845377386L
            decodeKeyInt = -1067441316
        }

        /**
         * Decodes an obfuscated char sequence and stores the resulting string in out[0].
         */
        private fun decodeString(
            input: CharArray,
            seed: CharArray,
            offset: Int,
            key: Char,
            mask: CharArray,
            out: Array<Any?>
        ) {
            val state = DecoderState()
            val maskCopy = mask.clone()
            val seedCopy = seed.clone()
            maskCopy[0] = (key.code xor maskCopy[0].code).toChar()
            seedCopy[2] = (seedCopy[2].code + offset.toChar().code).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val next = (state.index + 2) % 4
                val target = (state.index + 3) % 4
                state.current = ((maskCopy[state.index % 4].code * 32718 + seedCopy[next].code) % 65535).toChar()
                seedCopy[target] = ((maskCopy[target].code * 32718 + seedCopy[next].code) / 65535).toChar()
                maskCopy[target] = state.current
                val position = state.index
                val source = input[state.index]
                result[position] = (maskCopy[target].code.toLong() xor source.code.toLong()
                    xor (decodeKeyLong xor 0x4e3c09c7c060235cL)
                    xor (decodeKeyInt.toLong() xor 0x4e3c09c7c060235cL).toInt().toLong()
                    xor (decodeKeyChar.code.toLong() xor 0x4e3c09c7c060235cL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        /**
         * Decodes a reflected field or method name from [FIELD_NAME_DATA].
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun fieldName(start: Byte, length: Int, seed: Byte): String {
            var index = start + 4
            val size = length + 4
            val data: ByteArray? = FIELD_NAME_DATA
            var value = seed + 65
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                position = 0
                value = index + last + 2
                index++
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(result, 0).toString()
                }
                val step = data!![index]
                position++
                value = value + step + 2
                index++
            }
        }

        /**
         * Decodes a reflected class or method name from [CLASS_NAME_DATA].
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun className(start: Byte, seed: Byte, size: Byte): String {
            var index = start * 3 + 4
            val data: ByteArray? = CLASS_NAME_DATA
            var value = seed * 15 + 99
            val length = size * 80 + 4
            val result = ByteArray(length)
            var position: Int
            if (data == null) {
                value = index++ + value - 5
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return java.lang.String(result, 0).toString()
                }
                val step = data!![index]
                index++
                value = value + step - 5
                position = next
            }
        }

        /**
         * Decodes a reflected name from the lookup data and stores it in out[0].
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun lookupName(size: Byte, offset: Int, seed: Int, out: Array<Any?>) {
            val data: ByteArray? = lookupNameData
            var index = offset + 4
            var value = 106 - seed
            val length = size * 7 + 16
            val result = ByteArray(length)
            var position: Int
            if (data == null) {
                position = 0
                value = value + index - 4
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                index++
                if (next == length) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val step = data!![index]
                position = next
                value = value + step - 4
            }
        }
    }

    /**
     * Created lazily on first access; the factory receives this fragment and its arguments.
     */
    private val viewModel: EventListViewModel by viewModels { EventListViewModel.Factory(this, arguments) }
    private var _binding: FragmentEventsBinding? = null
    /**
     * Uses !!, so it throws if read before onViewCreated or after onDestroyView.
     */
    val binding: FragmentEventsBinding get() = _binding!!
    private lateinit var adapter: EventListAdapter
    /**
     * Resting Y of the search panel, captured in initViews; animateSearch uses it as the target
     * when showing the panel.
     */
    private var searchLayoutShownY: Float = 0.toFloat()

    /**
     * Stays false until onCreate reads the arguments.
     */
    private var showBackIcon: Boolean = false
    /**
     * Stays empty unless the stored link is non-empty; an empty value keeps the legal menu item
     * hidden.
     */
    private var eventListLegalDocumentUrl = ""
    /**
     * Assigned in initListeners and detached again in onDestroyView.
     */
    private lateinit var searchTextWatcher: TextWatcher
    /**
     * Looked up in the activity's layout, not this fragment's, so it may be null; the show and
     * hide helpers then do nothing.
     */
    private var watermark: View? = null
    /**
     * Set in setToolbarMenu; any earlier access throws.
     */
    lateinit var searchButton: MenuItem
    lateinit var accountsButton: MenuItem
    /**
     * Set in initToolbar and hidden while the search panel is open.
     */
    lateinit var backButton: Drawable
    lateinit var legalButton: MenuItem

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give true.
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true
        // Reads the legal link before the menu exists, so setToolbarMenu later sees the final URL.
        init()
        // Without this call onCreateOptionsMenu never runs, and the toolbar menu and its lateinit
        // items are never set up.
        setHasOptionsMenu(true)
    }

    fun init() {
        // Only a non-null, non-empty stored link replaces the current URL; otherwise the old value
        // is kept.
        ServiceLocator.legalRequirementsManager().storedEventListLegalDocumentLink
            ?.takeIf { it.isNotEmpty() }
            ?.let { eventListLegalDocumentUrl = it }
    }

    override fun getViewName() = "event-list"

    // -------------------------------------------------------------------------------------- //
    //                                        LIFECYCLE                                       //
    // -------------------------------------------------------------------------------------- //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because every later step reads binding.
        _binding = FragmentEventsBinding.bind(view)
        watermark = requireActivity().findViewById(R.id.watermark)

        // The order matters: initAdapter sets the adapter that the filter and search listeners
        // later call, and subscribe runs last so observers find views and adapter ready.
        initViews()
        initAdapter()
        initListeners()

        // Guards the read of currentEvent, which is only valid once the holder reports it
        // initialized.
        if (ServiceLocator.eventHolder().isCurrentEventInitialized()) {
            binding.currentEventImage.contentDescription = ServiceLocator.eventHolder().currentEvent.eventName
        }

        subscribe()
    }

    private fun initViews() = with(binding) {
        initToolbar()

        val translateHelper = ServiceLocator.translator()

        // Taken before any animation has moved the panel, so it records the layout position.
        searchLayoutShownY = searchLayout.y

        // Keeps the keyboard out of fullscreen extract mode and gives it a Done action.
        searchText.imeOptions =
            searchText.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or
                EditorInfo.IME_ACTION_DONE
        searchText.hint = translateHelper.translate("eventslist.search.placeholder")

        // Only has an effect on tablets.
        updateCurrentEventWidth()

        // Swipe-to-refresh is turned off; the refresh view is used only as a progress indicator
        // through isRefreshing.
        eventListRefresh.isEnabled = false

        applyFabThemeColor()

        currentEventLabel.text = translateHelper.translate("eventslist.sections.current_event")
        noInstanceError.text = translateHelper.translate("eventslist.invitations.no_invite")
    }

    private fun initToolbar() {
        backButton = ResourcesCompat.getDrawable(
            resources,
            R.drawable.arrow_left,
            null
        )!!
        // Tints the arrow with a color resource referenced by its numeric id.
        backButton.setTint(ContextCompat.getColor(requireContext(), 2131099794))
        binding.eventsToolbar.navigationIcon = backButton
        binding.eventsToolbar.setNavigationContentDescription("Back")

        (activity as? PrireRoActivity)?.let {
            // Makes the toolbar the activity's action bar, but only when the host is a
            // PrireRoActivity.
            it.setSupportActionBar(binding.eventsToolbar)
        }

        (activity as? PrireRoActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackIcon)

        // The navigation click goes through the view model only when hasNavIcon is true; otherwise
        // no listener is set here.
        if (hasNavIcon) {
            binding.eventsToolbar.setNavigationOnClickListener {
                viewModel.onBackPressed(this)
            }
        }
    }

    /**
     * Called by the back-press callback registered in onActivityCreated, so toolbar and system
     * back share one path.
     */
    private fun backPressed() {
        viewModel.onBackPressed(this)
    }

    private fun subscribe() {
        // The spinner stays on until the first row update or error arrives.
        showRefreshingProgress()

        viewModel.eventRows.observe(viewLifecycleOwner) { data ->
            hideRefreshingProgress()

            // A null row update is treated as "nothing to list" and sends the user to the landing
            // screen, clearing the whole nav graph from the back stack.
            if (data != null) {
                refreshEventList(data)
            } else {
                NavHostFragment.findNavController(this).navigate(
                    R.id.to_fragment_landing,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build(),
                    null
                )
            }
        }

        // Null values hide the card through showCurrentEvent.
        viewModel.currentEvent.observe(viewLifecycleOwner) { event ->
            showCurrentEvent(event)
        }

        // Each action type expects a payload of a fixed type (event, Boolean or activation code
        // string); a null or mismatched payload throws at the cast.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action?.type) {
                EventListActionType.POP_FRAGMENT -> popFragmentEventually(action!!.payload!! as PrireRoEvent)
                EventListActionType.SWITCH_EVENT -> switchEvent(action!!.payload!! as PrireRoEvent)
                EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
                EventListActionType.UPDATE_LAYOUT -> updateLayout(action!!.payload!! as Boolean)
                EventListActionType.HIDE_WATERMARK -> hideWatermark()
                EventListActionType.SHOW_WATERMARK -> showWatermark()
                EventListActionType.INSTALL_INVITATION -> installInvitationOrShowLegalRequirements(action!!.payload!! as String)
                else -> Unit
            }
        }

        // Stops the spinner so it does not keep running behind the error dialog.
        viewModel.errors.observe(viewLifecycleOwner) {
            hideRefreshingProgress()
            showErrorDialog(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so it is removed when the view is destroyed; being enabled,
        // it takes over the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    /**
     * Records a usage event when the fragment starts, if the tracker accepts it; onStop does the
     * same.
     */
    override fun onStart() {
        super.onStart()
        val trackingSystem = TrackingSystem.getInstance()
        val event: TimedEvent = UsageEvent()
        if (TrackingSystem.isTrackable(event)) {
            trackingSystem.track(event)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Goes through the actions LiveData, so the observer in subscribe hides the watermark
        // while the list is visible.
        viewModel.actions.value = EventListAction(EventListActionType.HIDE_WATERMARK, null)
        // Closes any picture-in-picture window for every activity in the enum.
        ServiceLocator.pictureInPictureManager()
            .dismiss(PictureInPictureActivities.values())
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        // An empty URL hides the item, a non-empty one shows it.
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    fun onRemoveEventConfirm(event: PrireRoEvent) {
        viewModel.removeEvent(event)
    }

    fun onRemoveEventCancel() {
        // no-op
    }

    override fun onPause() {
        super.onPause()
        val model = viewModel
        // Re-shows the watermark on leaving only when a current event exists and its watermark
        // state is VISIBLE.
        if (ServiceLocator.eventHolder().isCurrentEventInitialized() &&
            WatermarkViewModel(ServiceLocator.eventHolder().event).watermarkState() == WatermarkViewModel.WatermarkState.VISIBLE
        ) {
            model.actions.value = EventListAction(EventListActionType.SHOW_WATERMARK, null)
        }
    }

    override fun onStop() {
        super.onStop()
        val trackingSystem = TrackingSystem.getInstance()
        val event: TimedEvent = UsageEvent()
        if (TrackingSystem.isTrackable(event)) {
            trackingSystem.track(event)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? PrireRoActivity)?.let {
            // Lets the host activity update its navigation once this view goes away.
            it.refreshNavigation()
        }

        // Listeners are detached before the binding is dropped, so no callback can reach a null
        // binding afterwards.
        binding.currentEventCard.setOnClickListener(null)
        binding.currentEventCard.setOnLongClickListener(null)
        binding.filterControls.setListener(null)
        binding.eventListAdd.setOnClickListener(null)
        binding.searchBack.setOnClickListener(null)
        binding.searchClose.setOnClickListener(null)
        binding.searchText.removeTextChangedListener(searchTextWatcher)
        binding.eventsToolbar.setNavigationOnClickListener(null)
        // After this, reading binding throws until the next onViewCreated.
        _binding = null
    }

    // -------------------------------------------------------------------------------------- //
    //                                          INIT                                          //
    // -------------------------------------------------------------------------------------- //

    /**
     * Apply theme color to "add event" FAB.
     */
    private fun applyFabThemeColor() {
        // Reads button.background_color and button.title.font_color from the theme's
        // activationScreens node; path() tolerates missing keys, and colorOrDefault receives a
        // fallback color for each.
        val activationScreens = themeHelper.loadTheme().activationScreens
        val activationScriptButton = activationScreens.path("button")
        val fabLabel = activationScriptButton.path("background_color").asText()

        val color = themeHelper.colorOrDefault(fabLabel, ContextCompat.getColor(requireContext(), 2131099683))

        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(color)

        val fabIconLabel = activationScreens.path("button").path("title").path("font_color").asText()

        val iconColor = themeHelper.colorOrDefault(fabIconLabel, ContextCompat.getColor(requireContext(), android.R.color.white))

        ImageViewCompat.setImageTintList(binding.eventListAdd, ColorStateList.valueOf(iconColor))
    }

    private fun updateCurrentEventWidth() {
        if (DeviceInfo.instance.isTablet()) {
            // Posted so the container has been measured; the card gets 70% of its width, for
            // example 700 px when the container is 1000 px.
            binding.llCurrentEvent.post {
                val layoutParams = binding.currentEventCard.layoutParams
                layoutParams.width = (binding.llCurrentEvent.width * 0.7f).toInt()
                binding.currentEventCard.layoutParams = layoutParams
            }
        }
    }

    private fun initListeners() = with(binding) {
        currentEventCard.setOnClickListener {
            val model = viewModel
            // Re-selects the current event only when one is initialized; otherwise the tap does
            // nothing.
            if (ServiceLocator.eventHolder().isCurrentEventInitialized()) {
                model.selectEvent(ServiceLocator.eventHolder().currentEvent)
            }
        }

        currentEventCard.setOnLongClickListener {
            // A long press offers removal of the current event; returning true consumes the press.
            RemoveInstalledEventDialog(
                viewModel,
                ServiceLocator.eventHolder().currentEvent
            ).show(childFragmentManager, "remove_installed_event_dialog")
            true
        }

        filterControls.setListener(object : EventListFilterLayout.FilterListener {

            override fun onFilterSelected(filterType: EventListFilterLayout.FilterType?) {
                adapter.setFilterType(filterType)
            }
        })

        eventListAdd.setOnClickListener {
            NavHostFragment.findNavController(this@EventListFragment)
                .navigate(R.id.to_fragment_landing, null, null, null)
        }

        // Searches fire 250 ms after typing stops, and only while isActive is true.
        searchTextWatcher = searchText.debounceTextChanges(SEARCH_DEBOUNCE.toLong()) { query ->
            if (isActive) {
                search(query)
            }
        }

        searchBack.setOnClickListener { clickedView ->
            hideKeyboard(context, clickedView)

            // If the search panel is open, back closes it, restores the current-event card and
            // clears the query; otherwise it pops the nav back stack.
            if (searchLayout.visibility == View.VISIBLE) {
                animateSearch(show = false)
                showCurrentEvent()
                searchText.setText(null)
            } else {
                NavHostFragment.findNavController(this@EventListFragment).popBackStack()
            }
        }

        searchClose.setOnClickListener {
            // With an empty query, close hides the panel and the keyboard; with text, it only
            // clears the text and leaves the panel open.
            if (TextUtils.isEmpty(searchText.text.toString())) {
                animateSearch(show = false)
                showCurrentEvent()
                hideKeyboard(context, searchText)
            } else {
                searchText.setText(null)
            }
        }
    }

    /**
     * Opens sync for the event's code and pops the whole nav graph, so back cannot return to this
     * list.
     */
    fun switchEvent(event: PrireRoEvent) = with(NavHostFragment.findNavController(this)) {
        navigate(
            SyncFragment.syncFragmentDirections(event.actCode, null, null, null, null),
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        )
    }

    private fun popFragmentEventually(event: PrireRoEvent) {
        // Does nothing when the fragment is detached from its activity.
        val activity = activity ?: return

        NavHostFragment.findNavController(this).let {
            // Pops only when the back stack is non-empty and the pop succeeds, then refreshes
            // activity navigation; otherwise it selects the event instead, passing true.
            if (it.currentBackStack.value.isNotEmpty() && it.popBackStack()) {
                (activity as? PrireRoActivity)?.refreshNavigation()
            } else {
                viewModel.selectEvent(event, true)
            }
        }
    }

    private fun initAdapter() {
        adapter = EventListAdapter(object : EventListAdapter.OnEventActionListener {

            override fun onItemClick(view: View, eventRowInfo: EventRowInfo) {
                // Invitations go through the legal check using their code, events are selected,
                // and any other row type is only logged.
                hideKeyboard(view.context, view)
                when (eventRowInfo.type) {
                    EventRowInfo.Type.INVITATION -> installInvitationOrShowLegalRequirements(eventRowInfo.invitation!!.actcode)
                    EventRowInfo.Type.EVENT ->
                        viewModel.selectEvent(eventRowInfo.event!!)

                    else -> eventRowInfo.toString().logWarning()
                }
            }

            override fun onItemLongClick(view: View, eventRowInfo: EventRowInfo) {
                // Only installed events can be removed; a long press on any other row type is
                // ignored.
                if (eventRowInfo.type == EventRowInfo.Type.EVENT) {
                    RemoveInstalledEventDialog(
                        viewModel,
                        eventRowInfo.event!!
                    ).show(childFragmentManager, "remove_installed_event_dialog")
                }
            }

            // After a data change the list returns to the top and spacing is recomputed for the
            // new positions.
            override fun onItemsChanged() {
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
                invalidateAdapterDecorations()
            }
        })

        // Set before the adapter is attached; the span lookup reads the adapter only when asked
        // for sizes.
        setLayoutManager()

        // Converts 16 dp to pixels with the system density, for example 32 px at density 2.0.
        val offsetPx = (Resources.getSystem().displayMetrics.density * 16.0f).toInt()
        binding.recyclerView.addItemDecoration(SpacingDecoration(offsetPx, offsetPx, true))
        binding.recyclerView.adapter = adapter
    }

    /**
     * Non-production rows are relabelled before reaching the adapter, so the TESTING filter
     * matches them.
     */
    private fun refreshEventList(event: EventListData) {
        val data = event.rows

        showTestingFilterEventually(changeStatusToTestingForAllNonProductionEvents(data))

        adapter.setData(data, event.categories)
    }

    /**
     * Changes the rows in place: every row not marked PRODUCTION becomes TESTING. For example,
     * five rows with one production row return 4.
     */
    private fun changeStatusToTestingForAllNonProductionEvents(events: List<EventRowInfo>): Int {
        val testingRows = events.filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }
        testingRows.forEach { it.stageStatus = EventRowInfo.StageStatus.TESTING }
        return testingRows.size
    }

    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        val testingFilter =
            binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.TESTING)

        // The filter chip is found by tag and shown only when at least one testing row exists; if
        // no chip has that tag, nothing happens.
        testingFilter?.visibility = if (numOfTestingEvents > 0) View.VISIBLE else View.GONE
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is inflated into the toolbar itself rather than through the supplied inflater.
        setToolbarMenu()
    }

    private fun setToolbarMenu() {
        binding.eventsToolbar.title = ServiceLocator.translator().translate("section_title.other_events")
        // Inflates a menu resource referenced by its numeric id.
        binding.eventsToolbar.inflateMenu(2131689473)

        accountsButton = binding.eventsToolbar.menu.findItem(R.id.menu_accounts)
        accountsButton.setOnMenuItemClickListener {
            AccountsDialog(viewModel, requireContext()).show()
            true
        }

        searchButton = binding.eventsToolbar.menu.findItem(R.id.search)
        searchButton.setOnMenuItemClickListener {
            animateSearch(true)
            binding.searchText.requestFocus()
            showKeyboard(context, binding.searchText)
            true
        }

        legalButton = binding.eventsToolbar.menu.findItem(R.id.legal_document)
        legalButton.setOnMenuItemClickListener {
            openPolicyLink(eventListLegalDocumentUrl)
            true
        }

        // The accounts item is visible only while the observed list is non-empty.
        viewModel.accounts.observe(viewLifecycleOwner) { events -> accountsButton.isVisible = events.isNotEmpty() }
        // Applies the URL read in onCreate once the item exists.
        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    fun openPolicyLink(legalDocumentUrl: String?) {
        // Wraps the URL in a LegalRequirement with a blank label; the checkbox listener uses only
        // the interface's defaults.
        PrireRoPolicyCreator(requireActivity(), object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {}).openPolicyLink(
            LegalRequirement().run {
                linkLabel = ""
                link = legalDocumentUrl
                this
            }
        )
    }

    fun setLayoutManager() {
        // Two columns on tablets, one on phones.
        val columnsNumber = if (DeviceInfo.instance.isTablet()) 2 else 1

        binding.recyclerView.layoutManager = GridLayoutManager(activity, columnsNumber).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Rows of view type 2 take one column and every other row spans the full
                    // width; on a phone every row spans 1.
                    return if (this@EventListFragment.adapter.getItemViewType(position) == 2) 1 else columnsNumber
                }
            }
        }
    }

    fun search(query: String) {
        // Filters the adapter and jumps back to the first row.
        adapter.setSearchQuery(query)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    fun installInvitationOrShowLegalRequirements(activationCode: String) {
        // The normalized code is used only for the lookup; the raw activationCode is what gets
        // installed.
        val confCode = activationCode.normalizeShortCode()
        val brand = DeviceInfo.instance.brand()
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(brand, confCode, object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements)
            }

            override fun onDownloadFailed(error: Throwable) {
                error.toString().logError()
                // A failed download is logged and shown as a generic error dialog with a fixed
                // code.
                BackEndErrorDialogs.show(childFragmentManager, 1721, "general.operation_failed")
            }

            override fun onDownloadMissing() {
                // If no requirements exist for the code, the invitation is installed right away.
                installInvitation(activationCode)
            }
        }, "EventListFragment")
    }

    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Installation happens only from the dialog's confirm callback.
        val eventPolicyDialog = EventPolicyDialog.newInstance { installInvitation(activationCode) }
        val args = Bundle().apply {
            // The list is passed through the dialog arguments under "legal_requirements", which
            // requires it to be serializable.
            putSerializable(
                "legal_requirements",
                legalRequirements
            )
        }
        eventPolicyDialog.arguments = args
        eventPolicyDialog.show(childFragmentManager, "event_policy_dialog")
    }

    fun installInvitation(activationCode: String) {
        // Marks the sync as an invitation opened from this list; unlike switchEvent it keeps the
        // back stack.
        val syncParams = SyncParams.INSTANCE.isAnInvitation(true).openedFromEventList(true)
        NavHostFragment.findNavController(this).navigate(SyncFragment.syncFragmentDirections(activationCode, null, null, syncParams, null))
    }

    fun removeEventRow(eventToRemove: PrireRoEvent) {
        // Builds a row from the event with fromEvent and asks the adapter to drop the matching
        // row.
        adapter.removeItem(EventListAdapter.fromEvent(eventToRemove))
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    /**
     * The default reads the LiveData's current value, so callers without an argument redisplay the
     * current event.
     */
    private fun showCurrentEvent(event: PrireRoEvent? = viewModel.currentEvent.value) {
        val current: EventRowInfo? = event?.let { EventListAdapter.fromEvent(it) }

        if (event == null || current == null) {
            hideCurrentEvent()
            return
        }

        binding.llCurrentEvent.isVisible = true

        Glide.with(binding.currentEventImage)
            .load(eventImageUrl(current.event!!.nodeUrl + "/api/v1/", current.event!!.eid))
            .placeholder(R.drawable.event_placeholder)
            .into(binding.currentEventImage)

        binding.currentEventTitle.text = current.title

        var dtf = DateTimeFormat.shortDate()
        val dateText: String = when {
            // Dates are blank when either end is the UNKNOWN_DATE_TIME instance (reference
            // equality); otherwise both are printed as short dates, in the event's time zone when
            // one is set.
            current.startTime === PrireRoEvent.UNKNOWN_DATE_TIME || current.endTime === PrireRoEvent.UNKNOWN_DATE_TIME -> ""
            else -> {
                if (current.timeZone != null) {
                    dtf = dtf.withZone(current.timeZone)
                }
                dtf.print(current.startTime) + " - " + dtf.print(current.endTime)
            }
        }
        binding.currentEventDates.text = dateText

        // Shows the venue's city; a missing or wrongly typed venue throws, is logged, and leaves
        // the text empty, while a missing city gives null.
        var locationText: String? = ""
        try {
            @Suppress("UNCHECKED_CAST")
            val venue = current.event!!.eventDescription["venue"] as LinkedHashMap<String, Any?>?
            locationText = venue!!["city"] as String?
        } catch (e: Exception) {
            "Couldn't get venue location".logError()
        }
        binding.currentEventLocation.text = locationText

        // Expands the app bar so the card just filled in is visible.
        binding.appBarLayout.setExpanded(true, true)
    }

    private fun hideCurrentEvent() {
        binding.llCurrentEvent.isVisible = false
        binding.appBarLayout.setExpanded(false, true)
    }

    private fun updateLayout(isListEmpty: Boolean) {
        // An empty list hides the card, the list and search, and shows the no-invite message; a
        // non-empty list shows list and search but does not bring the card back.
        if (isListEmpty) {
            hideCurrentEvent()
            binding.recyclerView.isVisible = false
            binding.noInstanceError.isVisible = true
            searchButton.isVisible = false
        } else {
            binding.recyclerView.isVisible = true
            binding.noInstanceError.isVisible = false
            searchButton.isVisible = true
        }
    }

    private fun animateSearch(show: Boolean) {
        // Showing starts fully transparent just above the top edge (for example at -120 when the
        // panel is 120 px tall) and slides to the saved Y; hiding slides back up and fades out.
        binding.searchLayout.alpha = (if (show) 0 else 1).toFloat()
        if (show) {
            binding.searchLayout.y = -binding.searchLayout.height.toFloat()
            binding.searchLayout.isVisible = true
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
        }

        // While the panel is open, the back arrow and the search, accounts and legal items are
        // hidden; closing makes all four visible again.
        backButton.setVisible(!show, false)
        searchButton.isVisible = !show
        accountsButton.isVisible = !show
        legalButton.isVisible = !show

        val y = if (show) searchLayoutShownY else -binding.searchLayout.height.toFloat()

        binding.searchLayout.animate()
            .alpha((if (show) 1 else 0).toFloat())
            .y(y)
            .setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The panel is marked gone only after the hide animation ends, so the fade
                    // stays visible.
                    if (!show) {
                        binding.searchLayout.isVisible = false
                    }
                }
            })
    }

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    private fun showErrorDialog(exception: EventListError) {
        // Shows the back-end error dialog with the error's code and message key.
        BackEndErrorDialogs.show(
            childFragmentManager,
            exception.code,
            exception.messageKey
        )
    }

    private fun hideWatermark() {
        // Does nothing if the activity had no watermark view.
        watermark?.let { it.isVisible = false }
    }

    private fun showWatermark() {
        watermark?.let { it.isVisible = true }
    }
}
