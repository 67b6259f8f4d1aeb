/*
 * Turns the nav doc's ds context into a StateFlow of ScannerViewState and sends each scanned code
 * to the configured app script, emitting the script's answer on scanResults. UI events enter
 * through onEvent. Sheet events only move bottomSheetVisibility, while a Scan event runs onScan.
 * onScan and the sheet events share _state, so a result opens the sheet collapsed, and no further
 * code is handled until the sheet is reported hidden again.
 */
package o

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.Scan
import app.ScannerEvent
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory
import common.Connectivity
import common.ServiceLocator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import shared.logError

/**
 * The scanner nav's state (title, the user's QR code, the pages, the result sheet) and the results
 * of the codes the camera scans. The nav doc's ds context configures it: "title", "qr_code",
 * "qr_avatar_url", "screens" (["scan", "qr"]) and "on_scan", the app script a scanned code is sent
 * to (its params get "code"); the script answers with the result sheet's [ScanResult].
 */
class ScannerViewModel(
    private val navDoc: NavDoc?,
    private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor()
) : ViewModel() {

    /**
     * A null navDoc or ds context gives an empty map, so every key read below yields null and its
     * default applies.
     */
    private val context: Map<String, Any?> = navDoc?.dsContext ?: emptyMap()

    /**
     * isOnline is read once here; nothing in this class refreshes it.
     */
    private val _state = MutableStateFlow(
        ScannerViewState(
            title = context["title"] as? String,
            qrCode = context["qr_code"] as? String,
            qrAvatarUrl = context["qr_avatar_url"] as? String,
            screens = screens(),
            bottomSheetVisibility = BottomSheetVisibility.HIDDEN,
            isOnline = Connectivity.isOnline()
        )
    )
    val state: StateFlow<ScannerViewState> = _state.asStateFlow()

    /**
     * With no replay, a result emitted while nothing collects is lost; the one-slot buffer lets
     * emit return without waiting on a slow collector.
     */
    private val _scanResults = MutableSharedFlow<ScanResult>(extraBufferCapacity = 1)
    val scanResults: SharedFlow<ScanResult> = _scanResults.asSharedFlow()

    private fun screens(): List<ScannerScreen> {
        // Names match case-insensitively; without a "screens" list every ScannerScreen value is
        // kept.
        val names = (context["screens"] as? List<*>)?.map { it.toString().lowercase() }
        // For example, screens ["QR"] without "qr_code" first keeps QR, the next filter drops it,
        // and the empty list falls back to [Scan].
        val screens = ScannerScreen.values().filter { names == null || it.name.lowercase() in names }
        // The QR page needs a code to show.
        return screens.filter { it != ScannerScreen.QR || context["qr_code"] != null }
            .ifEmpty { listOf(ScannerScreen.Scan) }
    }

    fun onEvent(event: ScannerEvent) {
        when (event) {
            is Scan -> onScan(event.scannedCode)
            is PageSelectedEvent -> Unit
            SheetHiddenEvent -> _state.update { it.copy(bottomSheetVisibility = BottomSheetVisibility.HIDDEN) }
            SheetCollapsedEvent -> _state.update { it.copy(bottomSheetVisibility = BottomSheetVisibility.COLLAPSED) }
            SheetExpandedEvent -> _state.update { it.copy(bottomSheetVisibility = BottomSheetVisibility.EXPANDED) }
        }
    }

    /** A code is handled only while no other one is and no result sheet is open. */
    private fun onScan(code: String) {
        val current = _state.value
        // Codes arriving while a script runs or a sheet is showing (collapsed or expanded) are
        // dropped, not queued.
        if (current.scanning || current.bottomSheetVisibility != BottomSheetVisibility.HIDDEN) return
        // A missing "on_scan" converts to null, so the code is dropped and the state is left as it
        // was.
        val onScan = ObjectMapperFactory.getObjectMapper().convertValue(context["on_scan"], AppScriptInfo::class.java) ?: return
        // Set before launching, so a second code scanned while the script runs hits the guard
        // above.
        _state.update { it.copy(scanning = true) }
        viewModelScope.launch {
            // Adding the pair to a copy of params replaces any "code" key there. A failure is
            // logged and ends the flow empty. singleOrNull then gives null, as it also does when
            // the script emits two values.
            val result = appScriptsExecutor
                .executeAppScriptFlow<ScanResult>(AppScriptInfo(onScan.path, onScan.params + ("code" to code)))
                .catch { it.logError("Scan failed") }
                .singleOrNull()
            // scanning is cleared on every outcome; the sheet opens (collapsed) only when there is
            // a result.
            _state.update {
                it.copy(
                    scanning = false,
                    bottomSheetVisibility = if (result != null) BottomSheetVisibility.COLLAPSED else it.bottomSheetVisibility
                )
            }
            // Emitted after the state update, so collectors see the sheet already collapsed.
            result?.let { _scanResults.emit(it) }
        }
    }

    /**
     * Without arguments, or with a "nav_doc" that is not a NavDoc, the model gets an empty
     * context.
     */
    class Factory(private val fragment: Fragment, private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ScannerViewModel(arguments?.get("nav_doc") as? NavDoc) as T
    }
}
