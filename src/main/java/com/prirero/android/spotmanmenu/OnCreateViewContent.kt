/*
 * Builds the fragment's Compose screen: Content provides the menu config and data node as
 * composition locals, starts menu event collection once, and draws a themed Scaffold. The scaffold
 * body watches the view model's uiState, runs the first pending action, marks it consumed, and
 * wraps the fragment's drawer content in the navigation drawer.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import kotlinx.coroutines.launch
import shared.ACTION_NAVIGATE
import shared.ALERT_ACTION_RELOAD
import shared.LocalDataTypeNode
import shared.LocalMenuConfig
import shared.MenuConfig
import shared.ModalNavDrawerWrapper
import shared.NavDrawerProperties
import shared.rememberNavDrawerState

internal class OnCreateViewContent(private val node: JsonNode, private val fragment: SpotManMenuComposeFragment) {

    @Composable
    fun Content() {
        CompositionLocalProvider(
            LocalMenuConfig provides MenuConfig.Default,
            LocalDataTypeNode provides node,
        ) {
            // Keyed on Unit, so collection starts once when Content enters composition and is not
            // restarted by recomposition.
            LaunchedEffect(Unit) {
                fragment.collectMenuEvents()
            }
            // content() is evaluated inside the provider, so the Themer lookup can read
            // LocalDataTypeNode.current.
            MaterialTheme(content = content())
        }
    }

    private fun content(): @Composable () -> Unit = {
        val scaffoldState = rememberScaffoldState()
        val backgroundColor: Int =
            Themer.toArgbColor("content_view", LocalDataTypeNode.current, ContrastModeColor.Background4)

        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { hostState -> fragment.MenuSnackbarHost(hostState) },
            backgroundColor = Color(backgroundColor),
            content = toContent(scaffoldState),
        )
    }

    /**
     * Scaffold padding is ignored.
     */
    private fun toContent(scaffoldState: ScaffoldState): @Composable (PaddingValues) -> Unit = { _ ->
        val uiState by fragment.viewModel.uiState.collectAsState()
        val recomposeScope = currentRecomposeScope
        val coroutineScope = rememberCoroutineScope()

        // Handle the first pending action, then mark it as consumed
        val action = uiState.actions.firstOrNull()
        if (action != null) {
            when (action) {
                ALERT_ACTION_RELOAD -> fragment.reloadWithCurrentNavDoc()

                is ACTION_NAVIGATE ->
                    coroutineScope.launch {
                        // navigate suspends, so it runs in the remembered scope and may finish
                        // after the action is already consumed.
                        fragment.navigate(scaffoldState, action)
                    }
                else -> {}
            }

            // Every action is consumed, including unmatched ones. Only one action is handled per
            // recomposition, and a queue of two needs two uiState updates.
            fragment.viewModel.onActionConsumed(action.id)
        }

        val drawerState = rememberNavDrawerState(uiState.navDataContainer)
        ModalNavDrawerWrapper(
            drawerState,
            { fragment.onPlaceholderRouteInfo() },
            properties = NavDrawerProperties.Default,
        ) {
            // Passing recomposeScope lets the drawer content force this body to recompose.
            fragment.DrawerContent(coroutineScope, recomposeScope, uiState)
        }
    }
}
