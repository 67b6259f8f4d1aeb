/*
 * Hosts the universal capture screen in a fragment by building a Compose view, feeding the view
 * model's state into a bottom sheet scaffold, and routing back presses and document-scanner
 * results. A scan starts through onStartScanner, which launches the registered scanner launcher.
 * Its result pages become input images that go back to the view model. View model events drive the
 * bottom sheet, and each handled event is reported as consumed. Back presses first collapse an
 * expanded sheet, then try in-screen navigation, and only then pop the fragment back stack.
 */
package com.prirero.android.universalcapture.ui.container

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.launch
import shared.CaptureColors
import shared.LocalAppStyle
import shared.LocalCaptureColors
import shared.LocalContrastMode
import shared.UniversalCaptureEvent
import shared.UniversalCaptureViewModel
import shared.rememberCaptureNavigationState

class UniversalCaptureFragment : NavFrg<BlocksListNavDoc>() {

    private val viewModel: UniversalCaptureViewModel by viewModels {
        // The factory receives this fragment and its arguments bundle.
        UniversalCaptureViewModel.Factory(this, arguments)
    }

    /**
     * This is registered as a property initializer so that registration happens before the
     * fragment is started, as the Activity Result API requires.
     */
    private val scannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Non-OK results, a null parse result and a null page list all end here without
                // calling the view model.
                GmsDocumentScanningResult.fromActivityResultIntent(result.data)?.pages?.let { imagePages ->
                    val imagePrireroImagesInputs = mutableListOf<InputImage>()
                    for (page in imagePages) {
                        // A page whose image cannot be loaded is skipped, as is every page if the
                        // fragment has no context. For example, three pages with one unreadable
                        // file give a list of two images, and the list may be empty.
                        runCatching {
                            context?.let { ctx -> InputImage.fromFilePath(ctx, page.imageUri) }
                        }.getOrNull()?.let { imagePrireroImagesInputs.add(it) }
                    }
                    viewModel.onPagesScanned(imagePrireroImagesInputs)
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the launcher when the fragment is destroyed, so it cannot be launched after
        // that.
        scannerLauncher.unregister()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool,
            )
            setContent { UniversalCaptureContent() }
        }
    }

    /**
     * Root Compose tree of the fragment: bottom sheet scaffold, view model events,
     * back handling and the color scheme for the current contrast mode.
     */
    @Composable
    private fun UniversalCaptureContent() {
        val isSceneDark = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
        val appStyle = LocalAppStyle.current
        val scope = rememberCoroutineScope()
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // The palette is picked again on each recomposition, so a change of contrast mode switches
        // between the dark and light colors.
        val colors = if (isSceneDark) CaptureColors.dark() else CaptureColors.light()
        // Remembering the callbacks keyed on the view model passes the same lambda instance down
        // across recompositions.
        val onQRCodeScanned = remember(viewModel) {
            { code: String -> viewModel.onQRCodeScanned(code) }
        }
        val onStartScanner = remember(viewModel) {
            { intentSender: IntentSender ->
                scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            }
        }
        // The sheet may always move to Collapsed. Any other target state is accepted only while
        // the UI state holds items.
        val bottomSheetState = rememberBottomSheetScaffoldState(
            bottomSheetState = rememberBottomSheetState(
                initialValue = BottomSheetValue.Collapsed,
                confirmStateChange = { it == BottomSheetValue.Collapsed || uiState.items.isNotEmpty() },
            ),
        )

        // Only the oldest pending event is handled, then reported back as consumed.
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                is UniversalCaptureEvent.ExpandBottomSheet ->
                    scope.launch { bottomSheetState.bottomSheetState.expand() }
                is UniversalCaptureEvent.CollapseBottomSheet ->
                    scope.launch { bottomSheetState.bottomSheetState.collapse() }
                else -> Unit
            }
            // Consumption happens during composition for every event type, so event types other
            // than the two sheet events are dropped here without action.
            viewModel.onEventConsumed(event.id)
        }

        val navigationState = rememberCaptureNavigationState()
        // Observation runs for as long as this content stays composed. It is cancelled when the
        // content leaves composition and restarted if the navigation state instance changes.
        LaunchedEffect(navigationState) {
            viewModel.observeNavigation(navigationState)
        }
        // The order matters. An expanded sheet takes the first back press, and the fragment is
        // popped only when in-screen navigation reports it had nothing to go back to.
        val onBackPressed: () -> Unit = {
            if (bottomSheetState.bottomSheetState.isExpanded) {
                scope.launch { bottomSheetState.bottomSheetState.collapse() }
            } else if (!navigationState.navigateBack()) {
                parentFragmentManager.popBackStack()
            }
        }
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // The callback is added once, when this content enters composition, and removed when it
        // leaves or when the fragment's view is destroyed.
        DisposableEffect(viewLifecycleOwner) {
            // Because the callback is enabled, it intercepts every back press while it is
            // registered. Only onBackPressed decides whether the fragment leaves.
            val callback = onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) { onBackPressed() }
            onDispose { callback.remove() }
        }

        // The accent color is used for both the selection handles and the selection background.
        val selectionColors = TextSelectionColors(colors.accent, colors.accent)
        // Readers of peekHeight update only when that value changes, not on every change of the UI
        // state.
        val peekHeight by remember { derivedStateOf { uiState.peekHeight } }
        val items = uiState.items

        CompositionLocalProvider(
            LocalCaptureColors provides colors,
            LocalTextSelectionColors provides selectionColors,
        ) {
            // The screen gets the same scaffold state that the event handling and the back
            // handling act on, so all three control a single sheet.
            UniversalCaptureScreen(
                scaffoldState = bottomSheetState,
                uiState = uiState,
                peekHeight = peekHeight,
                viewModel = viewModel,
                scope = scope,
                colors = colors,
                items = items,
                onQRCodeScanned = onQRCodeScanned,
                onStartScanner = onStartScanner,
                navigationState = navigationState,
                isSceneDark = isSceneDark,
                appStyle = appStyle,
            )
        }
    }
}
