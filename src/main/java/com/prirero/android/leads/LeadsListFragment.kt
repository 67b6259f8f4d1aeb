/*
 * Shows a Compose lead screen inside a fragment: two paged tabs for the user's own leads and other
 * leads, a search field with its results, a selection mode for deleting the user's own leads, and
 * empty and loading states. The view model supplies the screen state, two paging flows and a flow
 * of selected items, and the composables send user actions back through its on-prefixed methods.
 * One-shot events in the screen state are read during composition, and each is reported as
 * consumed by its id. Reload triggers and a document receiver both route into onReloadTriggered,
 * which asks the view model to refresh.
 */
package com.prirero.android.leads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.AppColors
import o.AvatarImage
import o.DocumentReloadReceiver as DocumentChangeReceiver
import o.LocalAppColors
import shared.LocalContrastMode as LocalContrastModeHelper
import o.LocalTrHelper
import o.SearchBar
import o.InitialsDrawables.initialsOf as getInitials
import app.ImageLoader.Companion.resolveImageUrl
import o.selectionEnterTransition
import o.selectionExitTransition

class LeadsListFragment : NavFrg<NavDoc>() {
    /**
     * Built by the view model's own Factory from this fragment and its arguments, so the view
     * model sees the same arguments the fragment was opened with.
     */
    private val viewModel: LeadsListViewModel by viewModels { LeadsListViewModel.Factory(this, arguments) }

    /**
     * Maps the "notifications" key to "refresh-lead-list"; whatever the base fragment does with a
     * match ends in onReloadTriggered.
     */
    override fun getReloadTriggers(): ReloadTriggers = ReloadTriggers(mapOf("notifications" to "refresh-lead-list"))

    /**
     * A changed document and a plain notify both take the same path: onReloadTriggered, and from
     * there the view model's refresh.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver = object : DocumentChangeReceiver() {
        override fun onDocumentChanged(changedDoc: HashMap<String, Any?>) = onReloadTriggered()
        override fun onNotify() = onReloadTriggered()

        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
        }
    }

    /**
     * The single entry point for reloads from triggers and the receiver. The pagers themselves are
     * refreshed only when the view model later emits a RefreshLeads event.
     */
    override fun onReloadTriggered() {
        viewModel.onRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment view's lifecycle owner is destroyed,
            // rather than disposing it when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val scope = rememberCoroutineScope()
                val translator = LocalTrHelper.current
                // Light or dark palette is picked from the contrast mode's appearance, and is then
                // provided below through LocalAppColors so that every child composable reads the
                // same palette.
                val colors = if (LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark) {
                    AppColors.dark()
                } else {
                    AppColors.light()
                }
                val uiState by viewModel.screenState.collectAsState()
                val myLeadsPager = viewModel.myLeadsPager.collectAsLazyPagingItems()
                val otherLeadsPager = viewModel.otherLeadsPager.collectAsLazyPagingItems()
                // Starts hidden. It is only hidden again when a DismissSearch event arrives,
                // alongside the local searchOpen flag.
                val searchBarState = SearchBar.rememberState(SearchBar.Hidden)
                val focusRequester = remember { FocusRequester() }
                // Whether the search field replaces the spacer in the top row; it is local UI
                // state and does not survive the view being recreated.
                var searchOpen by remember { mutableStateOf(false) }
                var searchText by remember { mutableStateOf("") }
                // Counts as empty only when both pagers hold no items and search mode is off. For
                // example, 0 own leads and 3 other leads gives false, so the tabs are shown. Any
                // search, even with no hits, also gives false, so results are shown instead of the
                // full empty state.
                val isEmpty = myLeadsPager.itemCount == 0 && otherLeadsPager.itemCount == 0 && !uiState.isInSearchMode

                // Only the first pending event is handled per composition. It is marked consumed
                // at once by id, before the launched work runs, so a later recomposition does not
                // handle it twice as long as the view model drops consumed ids.
                uiState.events.firstOrNull()?.let { event ->
                    if (event is LeadsListEvent.RefreshLeads) {
                        // Both pagers are refreshed together, so both tabs reload even when the
                        // event came from an action on one tab.
                        scope.launch {
                            myLeadsPager.refresh()
                            otherLeadsPager.refresh()
                        }
                    } else if (event is LeadsListEvent.DismissSearch) {
                        scope.launch {
                            searchBarState.hide()
                            searchOpen = false
                        }
                    }
                    viewModel.onEventConsumed(event.id)
                }

                // The view model gets the first chance at back. It returns true when it has
                // handled the press itself; on false, the leads back-pressed action is built for
                // this fragment and invoked.
                val onBackPressed = {
                    if (!viewModel.onBackPressed()) LeadsListBackPressedAction(this@LeadsListFragment)()
                }
                // The callback is added once, when this content enters composition, and removed
                // when it leaves or the fragment's view is destroyed. Every back press goes to the
                // view model first; what it does not close leaves the screen.
                DisposableEffect(viewLifecycleOwner) {
                    val callback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
                        onBackPressed()
                    }
                    onDispose { callback.remove() }
                }

                CompositionLocalProvider(
                    LocalAppColors provides colors,
                    LocalTextSelectionColors provides TextSelectionColors(colors.textPrimary, colors.textPrimary)
                ) {
                    Scaffold(
                        backgroundColor = colors.background,
                        floatingActionButton = {
                            if (!isEmpty && !uiState.isInSearchMode) {
                                AddLeadButton()
                            }
                        }
                    ) { padding ->
                        Column(modifier = Modifier.padding(padding)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                if (searchOpen) {
                                    // Every keystroke updates the local text and is passed to the
                                    // view model, which owns filtering and search mode.
                                    TextField(
                                        value = searchText,
                                        onValueChange = {
                                            searchText = it
                                            viewModel.onSearchTextChanged(it)
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .focusRequester(focusRequester),
                                        placeholder = { Text(text = translator.translate("leads.search")) }
                                    )
                                    // Keyed on Unit but inside the open branch, so it runs each
                                    // time the field enters composition, that is, on every
                                    // opening. It runs after the focusRequester modifier is
                                    // attached.
                                    LaunchedEffect(Unit) {
                                        focusRequester.requestFocus()
                                    }
                                } else {
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                                // The same button opens and closes search. Both directions clear
                                // the text and send an empty query to the view model.
                                SearchButton(searchOpen) {
                                    searchOpen = !searchOpen
                                    searchText = ""
                                    viewModel.onSearchTextChanged("")
                                }
                            }
                            when {
                                myLeadsPager.loadState.refresh is LoadState.Loading -> LoadingAnimation()
                                isEmpty -> EmptyState()
                                uiState.isInSearchMode -> SearchResults(uiState)
                                else -> LeadsTabs(uiState, scope, myLeadsPager, otherLeadsPager)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Full-screen state shown when neither tab has leads and no search is active. Its button
     * starts a scan through the view model, just as the floating button does.
     */
    @Composable
    fun EmptyState() {
        val colors = LocalAppColors.current
        val isDark = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
        val translator = LocalTrHelper.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(
                    if (isDark) {
                        R.drawable.ic_no_leads_dark
                    } else {
                        R.drawable.ic_no_leads_light
                    }
                ),
                "qr code",
                modifier = Modifier.size(113.dp)
            )
            Text(
                text = translator.translate("leads.empty_state.title"),
                modifier = Modifier.padding(top = 16.dp),
                color = colors.textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = translator.translate("leads.empty_state.subtitle"),
                modifier = Modifier.padding(top = 16.dp),
                color = colors.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            val themeHelper: ThemeHelper = this@LeadsListFragment.themeHelper
            // The button's background is read from the loaded theme's navigation_bar
            // background_color. colorOrDefault is given -1 as the fallback for when that value
            // does not resolve.
            Button(
                onClick = { viewModel.onScanLeadClicked() },
                modifier = Modifier.padding(top = 16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(
                        themeHelper.colorOrDefault(
                            themeHelper.loadTheme().default.path("navigation_bar").path("background_color").asText(),
                            -1
                        )
                    )
                )
            ) {
                Text(
                    text = translator.translate("leads.scan"),
                    color = Color.White
                )
            }
        }
    }

    /**
     * Shown as the single list item when a search returns nothing, and fills half the available
     * height.
     */
    @Composable
    fun NoSearchResults() {
        val colors = LocalAppColors.current
        Column(
            modifier = Modifier
                .fillMaxHeight(0.5f)
                .fillMaxWidth()
                .background(colors.background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.magnifying_glass),
                "Magnifying glass",
                modifier = Modifier.size(24.dp),
                tint = colors.textPrimary
            )
            Text(
                text = trHelper.translate("leads.no_results"),
                modifier = Modifier.padding(top = 16.dp),
                color = colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }

    /**
     * Uses the same theme color lookup and scan action as the empty-state button, so both entry
     * points look and behave alike.
     */
    @Composable
    fun AddLeadButton() {
        val themeHelper: ThemeHelper = this.themeHelper
        FloatingActionButton(
            onClick = { viewModel.onScanLeadClicked() },
            backgroundColor = Color(
                themeHelper.colorOrDefault(
                    themeHelper.loadTheme().default.path("navigation_bar").path("background_color").asText(),
                    -1
                )
            )
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_leads_scan),
                contentDescription = "Scan",
                tint = Color.White
            )
        }
    }

    /**
     * Covers the whole content area with the surface color while the own-leads pager loads its
     * first page.
     */
    @Composable
    fun LoadingAnimation() {
        val colors = LocalAppColors.current
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.surface),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = colors.accent)
        }
    }

    /**
     * Hosts two pages under a tab row. Page 0 holds own leads and page 1 holds other leads,
     * matching the order of the two label keys.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun LeadsTabs(screenState: LeadsListUiState, scope: CoroutineScope, myLeads: LazyPagingItems<Lead.MyLead>, otherLeads: LazyPagingItems<Lead.OtherLead>) {
        val colors = LocalAppColors.current
        val isDark = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
        val pagerState = rememberPagerState()
        val translator = LocalTrHelper.current
        // snapshotFlow emits the current page once on start and then only when it changes, so the
        // view model learns the initial tab (0) and every later switch, whether from a tap or a
        // swipe.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                viewModel.onTabChanged(page)
            }
        }
        Column(modifier = Modifier) {
            // Drawn with an 8dp shadow. The pager below is given zIndex -1 so that it draws
            // beneath the row and the shadow stays visible over the list.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.shadow(8.dp),
                backgroundColor = colors.background,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        color = if (isDark) colors.textPrimary else colors.accent
                    )
                },
                tabs = {
                    listOf("leads.my", "leads.other").forEachIndexed { index, key ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                            enabled = !screenState.isSelectionEnabled,
                            text = {
                                Text(
                                    text = translator.translate(key),
                                    color = if (pagerState.currentPage == index) colors.textPrimary else colors.textSecondary
                                )
                            }
                        )
                    }
                }
            )
            // count stays at 2 to match the two tab labels; adding a tab means changing both this
            // count and the page branch below.
            HorizontalPager(
                count = 2,
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(-1f),
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { page ->
                if (page == 0) {
                    MyLeadsScreen(screenState, myLeads)
                } else {
                    // Other leads get no selection state, only the initials setting.
                    OtherLeadsScreen(otherLeads, screenState.shouldShowUserInitials)
                }
            }
        }
    }


    /**
     * Lists the view model's search results with their own delete block and delete dialog. The
     * dialog flag lives only in this composable, so leaving search mode drops an open dialog.
     */
    @Composable
    fun SearchResults(screenState: LeadsListUiState) {
        val colors = LocalAppColors.current
        var shouldShowDeleteDialog by remember { mutableStateOf(false) }
        Column(modifier = Modifier.background(colors.background)) {
            // The delete block is optional here, unlike on the own-leads tab; the view model
            // decides through showDeleteBlock.
            if (screenState.showDeleteBlock) {
                DeleteLeadsBlock(
                    screenState,
                    onDeleteClick = { shouldShowDeleteDialog = true },
                    onSelectClicked = {
                        viewModel.onToggleSelection()
                    }
                )
            }
            LazyColumn {
                // An empty result list still renders one item, the no-results message, rather than
                // a blank list.
                if (screenState.searchResults.isEmpty()) {
                    item { NoSearchResults() }
                } else {
                    itemsIndexed(screenState.searchResults) { index, lead ->
                        LeadRow(
                            lead = lead,
                            isSelectionEnabled = screenState.isSelectionEnabled,
                            isFirst = index == 0,
                            onLeadSelected = { viewModel.onLeadSelected(it) },
                            shouldShowUserInitials = screenState.shouldShowUserInitials
                        )
                    }
                }
            }
        }

        // Deletion runs only through the dialog's Delete button, which closes the dialog first and
        // then asks the view model to delete the selected leads.
        if (shouldShowDeleteDialog) {
            DeleteLeadAlertDialog(
                onDismiss = { shouldShowDeleteDialog = false },
                onCancel = {
                    shouldShowDeleteDialog = false
                },
                onDelete = {
                    shouldShowDeleteDialog = false
                    viewModel.onDeleteLeads()
                }
            )
        }
    }

    /**
     * Own-leads tab: an empty pager shows the per-tab empty message. Otherwise the delete block
     * sits above the list, and confirmed deletes go through the same dialog flow as search
     * results.
     */
    @Composable
    private fun MyLeadsScreen(
        screenState: LeadsListUiState,
        leads: LazyPagingItems<Lead.MyLead>
    ) {
        val colors = LocalAppColors.current
        if (leads.itemCount == 0) {
            LeadsSingleEmptyState(trHelper.translate("leads.no_leads_my"))
        } else {
            var shouldShowDeleteDialog by remember { mutableStateOf(false) }
            Column(modifier = Modifier.background(colors.background)) {
                DeleteLeadsBlock(
                    screenState,
                    onDeleteClick = { shouldShowDeleteDialog = true },
                    onSelectClicked = {
                        viewModel.onToggleSelection()
                    }
                )
                LazyColumn {
                    // Reading leads[index] lets Paging know which item is shown, so it loads
                    // further pages as the user scrolls. It can return null for a placeholder, and
                    // such rows are skipped.
                    items(leads.itemCount) { index -> val lead = leads[index]
                        lead?.let {
                            LeadRow(
                                lead = it,
                                isSelectionEnabled = screenState.isSelectionEnabled,
                                isFirst = index == 0,
                                onLeadSelected = { leadId -> viewModel.onLeadSelected(leadId) },
                                shouldShowUserInitials = screenState.shouldShowUserInitials
                            )
                        }
                    }
                }
            }

            if (shouldShowDeleteDialog) {
                DeleteLeadAlertDialog(
                    onDismiss = { shouldShowDeleteDialog = false },
                    onCancel = {
                        shouldShowDeleteDialog = false
                    },
                    onDelete = {
                        shouldShowDeleteDialog = false
                        viewModel.onDeleteLeads()
                    }
                )
            }
        }
    }

    /**
     * Stateless confirmation dialog. The caller decides what dismiss, cancel and delete do; here
     * dismiss and cancel both just close it.
     */
    @Composable
    private fun DeleteLeadAlertDialog(
        onDismiss: () -> Unit,
        onCancel: () -> Unit,
        onDelete: () -> Unit
    ) {
        val colors = LocalAppColors.current
        val translator = LocalTrHelper.current
        AlertDialog(
            onDismissRequest = { onDismiss() },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onCancel) {
                        Text(text = translator.translate("general.cancel"), color = colors.textPrimary)
                    }
                    TextButton(onClick = onDelete) {
                        Text(text = translator.translate("general.delete"), color = colors.accent)
                    }
                }
            },
            title = {
                Text(text = translator.translate("leads.delete_dialog.title"))
            },
            text = {
                Text(text = translator.translate("leads.delete_dialog.message"))
            }
        )
    }

    /**
     * Row of selection controls followed by a divider. The delete label only appears in selection
     * mode, and the right-hand label toggles selection mode through onSelectClicked.
     */
    @Composable
    private fun DeleteLeadsBlock(
        screenState: LeadsListUiState,
        onDeleteClick: () -> Unit,
        onSelectClicked: () -> Unit
    ) {
        val colors = LocalAppColors.current
        // Selection is collected straight from the view model's flow, not from screenState, so the
        // count updates as soon as a checkbox reports a change.
        val selectedItems by viewModel.selectedItemsFlow.collectAsState()
        val numberOfSelectedLeads by derivedStateOf { selectedItems.size }
        // With nothing selected, the delete label is still shown in selection mode but is not
        // clickable and uses the secondary color. With 3 selected, it reads as the translated
        // delete text followed by "(3)" in the accent color.
        val isDeleteEnabled = numberOfSelectedLeads > 0
        val translator = LocalTrHelper.current
        Row(modifier = Modifier.background(colors.background)) {
            AnimatedVisibility(
                visible = screenState.isSelectionEnabled,
                enter = selectionEnterTransition,
                exit = selectionExitTransition
            ) {
                Text(
                    text = "${translator.translate("leads.delete")} ($numberOfSelectedLeads)",
                    modifier = Modifier
                        .clickable(enabled = isDeleteEnabled) { onDeleteClick() }
                        .padding(12.dp),
                    color = if (isDeleteEnabled) colors.accent else colors.textSecondary,
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Shows cancel while selecting and select otherwise. Both call the same toggle in the
            // view model.
            Text(
                text = translator.translate(
                    if (screenState.isSelectionEnabled)
                        "general.cancel"
                    else
                        "leads.select"
                ),
                modifier = Modifier
                    .clickable { onSelectClicked() }
                    .padding(12.dp),
                color = colors.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Emitted after the Row, so in the caller's Column it draws as a line under the controls.
        Divider(color = colors.divider)
    }

    /**
     * Other leads are read-only here: rows never show a checkbox, and no selection callback is
     * passed, so the default no-op applies.
     */
    @Composable
    private fun OtherLeadsScreen(
        leads: LazyPagingItems<Lead.OtherLead>,
        shouldShowUserInitials: Boolean
    ) {
        val colors = LocalAppColors.current
        val translator = LocalTrHelper.current
        if (leads.itemCount == 0) {
            LeadsSingleEmptyState(translator.translate("leads.no_leads_others"))
        }
        else {
            LazyColumn(modifier = Modifier.background(colors.background)) {
                items(leads.itemCount) { index -> val lead = leads[index]
                    lead?.let {
                        LeadRow(
                            lead = it,
                            isSelectionEnabled = false,
                            isFirst = index == 0,
                            shouldShowUserInitials = shouldShowUserInitials
                        )
                    }
                }
            }
        }

    }

    /**
     * One lead line: an optional checkbox, the avatar, and up to three text lines. Both callbacks
     * default to doing nothing, so callers pass only what they handle.
     */
    @Composable
    fun LeadRow(
        lead: Lead,
        isSelectionEnabled: Boolean,
        isFirst: Boolean,
        onLeadSelected: (leadId: String) -> Unit = { },
        onLeadClicked: (leadId: String) -> Unit = { },
        shouldShowUserInitials: Boolean
    ) {
        val colors = LocalAppColors.current
        // A divider goes above every row except the first, which puts exactly one line between
        // neighbouring rows and none above the list.
        if (!isFirst) {
            Divider(color = colors.divider)
        }
        // The row is a fixed 42dp tall, the same as the avatar, plus 12dp of padding above and
        // below. A tap on the row goes to onLeadClicked, not to selection.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 12.dp)
                .height(42.dp)
                .clickable { onLeadClicked(lead.id) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            AnimatedVisibility(
                visible = isSelectionEnabled,
                enter = selectionEnterTransition,
                exit = selectionExitTransition
            ) {
                // This is local to the row and keyed on the lead, so it starts as the view model's
                // selection holds the lead (a row scrolled back into view shows its tick). Leaving
                // selection mode clears that selection, so entering it again shows every box unchecked.
                var isChecked by remember(lead) { mutableStateOf((lead as? Lead.MyLead)?.isSelected == true) }
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = {
                        isChecked = it
                        onLeadSelected(lead.id)
                    },
                    colors = CheckboxDefaults.colors(checkedColor = colors.accent)
                )
            }
            Avatar(
                lead = lead,
                modifier = Modifier.padding(start = 12.dp),
                shouldShowUserInitials = shouldShowUserInitials
            )
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = lead.representation,
                    color = colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // The second line is drawn only when the lead has one, so rows without it center
                // the single name line.
                lead.representationLine2?.let { line2 ->
                    Text(
                        text = line2,
                        modifier = Modifier.padding(top = 4.dp),
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
                // Only other leads show the representative as an extra line.
                if (lead is Lead.OtherLead) {
                    Text(
                        text = lead.representative,
                        modifier = Modifier.padding(top = 4.dp),
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }

    /**
     * Chooses between a loaded photo and initials. imageUrl is remembered per image value and can
     * be switched to the placeholder path when loading fails.
     */
    @Composable
    private fun Avatar(lead: Lead, modifier: Modifier, shouldShowUserInitials: Boolean) {
        var imageUrl by remember(lead.representationImage) {
            mutableStateOf(resolveImageUrl(lead.representationImage))
        }
        // Hide the placeholder photo when initials are shown instead
        val photoUrl = if (imageUrl.contains("icon.nophoto/file.png") && shouldShowUserInitials) null else imageUrl
        val painter = if (photoUrl == null) {
            null
        } else {
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .listener(onError = { _, _ ->
                        if (shouldShowUserInitials) {
                            imageUrl = "icon.nophoto/file.png"
                        }
                    })
                    .crossfade(true)
                    .transformations(listOf(CircleCropTransformation()))
                    .build()
            )
        }
        // Initials are computed from the display name only when they will be shown; otherwise an
        // empty string is passed.
        val userInitials =
            if (shouldShowUserInitials) getInitials(lead.representation)
            else ""

        androidx.compose.foundation.layout.Box(modifier = modifier) {
            AvatarImage(42.dp, painter, userInitials, showInitials = shouldShowUserInitials)
        }
    }

    /**
     * Toggle button for the search field: it shows a close icon while the field is open and a
     * search icon otherwise. onClear is called on every tap in either state.
     */
    @Composable
    fun SearchButton(searchOpen: Boolean, onClear: () -> Unit) {
        IconButton(onClick = { onClear() }) {
            Icon(
                if (searchOpen) Icons.Default.Close else Icons.Default.Search,
                contentDescription = null
            )
        }
    }

    /**
     * Per-tab empty message, padded inside the tab area, used by both the own-leads and
     * other-leads pages with their own translated text.
     */
    @Composable
    private fun LeadsSingleEmptyState(text: String) {
        val colors = LocalAppColors.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background)
                .padding(horizontal = 16.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_leads_scan),
                "Scan",
                modifier = Modifier.size(24.dp),
                tint = colors.textPrimary
            )
            Text(
                text = text,
                modifier = Modifier.padding(top = 8.dp),
                color = colors.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
