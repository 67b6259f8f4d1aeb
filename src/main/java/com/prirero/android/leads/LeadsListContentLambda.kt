/*
 * Composable content body for the leads list screen: each call either skips when the composer
 * reports unchanged input, or wraps the screen's inner content in ThemedContainer. It holds no
 * logic of its own. Every captured value, from the search state and the focus and keyboard holders
 * to both leads measure policies and the coroutine scope, is passed straight into a
 * LeadsListScreenContentLambda. That lambda is built fresh through ComposableLambdaFactory on each
 * call that is not skipped.
 */
package com.prirero.android.leads

import common.AppColors
import common.ComposableLambdaFactory
import common.ComposerHandle
import common.FocusRequesterHolder
import common.KeyboardControllerHolder
import common.LeadsMeasurePolicy
import common.ReadableState
import common.ThemedContainer
import common.TrHelper
import common.WritableState
import kotlinx.coroutines.CoroutineScope

internal class LeadsListContentLambda(
    private val localColors: AppColors,
    private val searchOpen: WritableState<Boolean>,
    private val focusRequester: FocusRequesterHolder,
    private val fragment: LeadsListFragment,
    private val searchText: WritableState<String>,
    private val trHelper: TrHelper,
    private val keyboardController: KeyboardControllerHolder,
    private val isInEmptyState: Boolean,
    private val screenState: ReadableState<LeadsListUiState>,
    private val myLeads: LeadsMeasurePolicy<Lead.MyLead>,
    private val otherLeads: LeadsMeasurePolicy<Lead.OtherLead>,
    private val scope: CoroutineScope,
) : Function2<ComposerHandle, Int, Unit> {

    override fun invoke(composer: ComposerHandle, int: Int) {
        // Inputs unchanged and skipping allowed: keep the previous composition.
        if ((int and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // The same composer goes both to the factory and to wrap, so the inner content is composed
        // within this call's composition.
        ThemedContainer.wrap(
            null,
            null,
            null,
            ComposableLambdaFactory.create(
                composer,
                1297550933,
                LeadsListScreenContentLambda(
                    localColors,
                    searchOpen,
                    focusRequester,
                    fragment,
                    searchText,
                    trHelper,
                    keyboardController,
                    isInEmptyState,
                    screenState,
                    myLeads,
                    otherLeads,
                    scope
                )
            ),
            composer,
            3072,
            7
        )
    }
}
