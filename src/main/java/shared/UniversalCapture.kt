package shared

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/** The event's contrast mode (dark/light appearance and its colours). */
val LocalContrastMode = staticCompositionLocalOf { ServiceLocator.contrastModeHelper() }

/** The event's theme (navigation bar colours and the like). */
val LocalAppStyle = staticCompositionLocalOf { ThemeHelper.getInstance() }

/** Colours of the universal capture screen. */
data class CaptureColors(
    val background: Color,
    val sheetBackground: Color,
    val text: Color,
    val secondaryText: Color,
    val accent: Color,
    val onAccent: Color,
) {
    companion object {
        val Unspecified = CaptureColors(
            Color.Unspecified, Color.Unspecified, Color.Unspecified,
            Color.Unspecified, Color.Unspecified, Color.Unspecified,
        )

        /** The accent is the theme's navigation bar colour, with its title colour on top. */
        @Composable
        fun light(): CaptureColors {
            val style = LocalAppStyle.current
            return CaptureColors(
                background = Color.White,
                sheetBackground = Color(0xFFF7F7F7),
                text = Color(0xFF18191A),
                secondaryText = Color(0xFF7D8082),
                accent = Color(style.navigationBarBackground),
                onAccent = Color(style.navigationTitleColor),
            )
        }

        /** Backgrounds and text follow the event's contrast mode colours. */
        @Composable
        fun dark(): CaptureColors {
            val style = LocalAppStyle.current
            val contrast = LocalContrastMode.current
            return CaptureColors(
                background = Color(contrast.getColor(ContrastModeColor.Background3, 0xFF18191A.toInt())),
                sheetBackground = Color(contrast.getColor(ContrastModeColor.Background4, 0xFF232527.toInt())),
                text = Color(contrast.getColor(ContrastModeColor.Foreground1)),
                secondaryText = Color(contrast.getColor(ContrastModeColor.Foreground2, 0xFF9A9C9E.toInt())),
                accent = Color(style.navigationBarBackground),
                onAccent = Color(style.navigationTitleColor),
            )
        }
    }
}

val LocalCaptureColors = staticCompositionLocalOf { CaptureColors.Unspecified }

/** One-off requests of the view model to the screen; each is reported back by [id] once handled. */
sealed class UniversalCaptureEvent(val id: String = UUID.randomUUID().toString()) {
    class ExpandBottomSheet : UniversalCaptureEvent()
    class CollapseBottomSheet : UniversalCaptureEvent()
}

/** A captured value: a QR code, a code read from a scanned page, or a manual entry. */
data class CapturedItem(val source: UniversalCaptureTab, val value: String)

data class UniversalCaptureUiState(
    val tabs: List<UniversalCaptureTab> = UniversalCaptureTab.values().toList(),
    val items: List<CapturedItem> = emptyList(),
    val events: List<UniversalCaptureEvent> = emptyList(),
    val isProcessing: Boolean = false,
    /** The sheet only peeks out once something was captured. */
    val peekHeight: Dp = 0.dp,
)

/** The selected tab of the capture screen and the tabs visited before it (for back). */
@Stable
class CaptureNavigationState(initial: UniversalCaptureTab) {
    var currentTab by mutableStateOf(initial)
        private set
    private val backStack = ArrayDeque<UniversalCaptureTab>()

    fun navigateTo(tab: UniversalCaptureTab) {
        if (tab == currentTab) return
        backStack.addLast(currentTab)
        currentTab = tab
    }

    /** Goes to the previously selected tab; false when there is none. */
    fun navigateBack(): Boolean {
        val previous = backStack.removeLastOrNull() ?: return false
        currentTab = previous
        return true
    }
}

@Composable
fun rememberCaptureNavigationState(): CaptureNavigationState =
    remember { CaptureNavigationState(UniversalCaptureTab.QrScanner) }

/**
 * Collects what the user captures (QR codes, codes on scanned pages, manual entries). Each capture
 * runs the capture app script the universal capture function was given ("action" among its
 * parameters), with the value and the tab it came from added to the script's parameters.
 */
class UniversalCaptureViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val captureAction: AppScriptInfo? = runCatching {
        val params = savedStateHandle.get<Map<String, Any?>>(PARAMS_KEY)
        params?.get("action")?.let { ObjectMapperFactory.getObjectMapper().convertValue(it, AppScriptInfo::class.java) }
    }.getOrNull()

    private val _state = MutableStateFlow(UniversalCaptureUiState())
    val state: StateFlow<UniversalCaptureUiState> = _state.asStateFlow()

    private var currentTab: UniversalCaptureTab = UniversalCaptureTab.QrScanner

    fun onQRCodeScanned(code: String) = capture(UniversalCaptureTab.QrScanner, code)

    fun onManualEntry(text: String) {
        if (text.isNotBlank()) capture(UniversalCaptureTab.ManualEntry, text.trim())
    }

    /** Reads the codes printed on the scanned pages (ML Kit barcode scanning) and captures each. */
    fun onPagesScanned(pages: List<InputImage>) {
        if (pages.isEmpty()) return
        _state.update { it.copy(isProcessing = true) }
        viewModelScope.launch {
            val scanner = BarcodeScanning.getClient()
            val codes = withContext(Dispatchers.IO) {
                pages.flatMap { page ->
                    runCatching { Tasks.await(scanner.process(page)) }.getOrNull().orEmpty()
                        .mapNotNull { it.rawValue }
                }
            }
            scanner.close()
            _state.update { it.copy(isProcessing = false) }
            codes.distinct().forEach { capture(UniversalCaptureTab.OCRScanner, it) }
        }
    }

    fun onEventConsumed(id: String) {
        _state.update { state -> state.copy(events = state.events.filter { it.id != id }) }
    }

    /** Follows the selected tab; leaving a tab collapses the sheet. */
    suspend fun observeNavigation(navigationState: CaptureNavigationState) {
        snapshotFlow { navigationState.currentTab }.collect { tab ->
            if (tab != currentTab) {
                currentTab = tab
                _state.update { it.copy(events = it.events + UniversalCaptureEvent.CollapseBottomSheet()) }
            }
        }
    }

    private fun capture(source: UniversalCaptureTab, value: String) {
        val item = CapturedItem(source, value)
        // A value captured again is not added (nor sent) twice.
        if (_state.value.items.contains(item)) return
        _state.update {
            it.copy(
                items = it.items + item,
                peekHeight = PEEK_HEIGHT,
                events = it.events + UniversalCaptureEvent.ExpandBottomSheet(),
            )
        }
        captureAction?.let { action ->
            val info = AppScriptInfo.clone(action)
            info.params = (info.params ?: emptyMap()).toMutableMap().also {
                it["value"] = value
                it["type"] = source.name
            }
            ServiceLocator.appScriptsExecutor().executeAppScript(info)
        }
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            UniversalCaptureViewModel(handle) as T
    }

    companion object {
        /** ShowUniversalCaptureFunction.BUNDLE_PARAMS: the function's raw parameters. */
        const val PARAMS_KEY = "UNIVERSAL_CAPTURE_PARAMS"
        private val PEEK_HEIGHT = 72.dp
    }
}
