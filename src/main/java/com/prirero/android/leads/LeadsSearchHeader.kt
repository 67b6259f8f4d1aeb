/*
 * Renders the leads top bar, which shows either the fragment title or a search field depending on
 * the shared searchOpen state. The search field writes its text into searchText, and submitting
 * hides the keyboard and passes that text to the view model's onSearch. The action button clears
 * any non-empty text first and toggles the field open or closed only once the text is empty. A
 * LaunchedEffect keyed on searchOpen moves focus into the field whenever it opens.
 */
package com.prirero.android.leads

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequesterElement
import androidx.navigation.fragment.NavHostFragment
import o.AppColors
import o.Clock
import o.ComposeProvider
import o.FocusRequesterHolder
import o.KeyboardControllerHolder
import o.SearchField
import o.SearchTopBar
import o.TextDefaults
import o.TranslationSource as TranslationHelper
internal class LeadsSearchHeader(
    private val localColors: AppColors,
    private val searchOpen: MutableState<Boolean>,
    private val focusRequester: FocusRequesterHolder,
    private val fragment: LeadsListFragment,
    private val searchText: MutableState<String>,
    private val trHelper: TranslationHelper,
    private val keyboardController: KeyboardControllerHolder?,
    private val isInEmptyState: Boolean
) {
    @Composable
    operator fun invoke() {
        SearchTopBar(
            title = {
                if (!searchOpen.value) {
                    // The title is kept to one line, and a long title is cut using the overflow
                    // setting from TextDefaults.
                    Text(text = fragment.title, overflow = TextDefaults.overflow(), maxLines = 1)
                } else {
                    SearchField(modifier = ComposeProvider.then(FocusRequesterElement(focusRequester)), searchText = searchText.value, { searchText.value = it }, { keyboardController?.hide(); fragment.getViewModel().onSearch(searchText.value) }, localColors.searchTextColor, trHelper.translate("leads.search_placeholder"))
                }
            },
            backgroundColor = Clock.toComposeColor(localColors.topBarColor),
            contentColor = Clock.toComposeColor(localColors.topBarContentColor),
            backNavigationListener = { NavHostFragment.findNavController(fragment).setIconSize() },
            actions = {
                if (!isInEmptyState) {
                    // The search action is not shown in the empty state, so search cannot be
                    // opened there.
                    fragment.SearchButton(
                        searchFieldOpen = searchOpen.value,
                        onClick = {
                            if (searchText.value.isNotEmpty()) {
                                // Clearing comes before closing: with "abc" typed, the first tap
                                // resets the view model search and empties the field but leaves it
                                // open, and a second tap closes it.
                                fragment.getViewModel().onClearSearch()
                                searchText.value = ""
                            } else {
                                keyboardController?.hide()
                                searchOpen.value = !searchOpen.value
                            }
                        }
                    )
                }
            }
        )

        // The block re-runs on every change of searchOpen and requests focus only when the value
        // is true. It runs after composition, so the field that carries the focus requester is
        // already present.
        LaunchedEffect(searchOpen.value) {
            if (searchOpen.value) {
                focusRequester.requestFocus()
            }
        }
    }
}
