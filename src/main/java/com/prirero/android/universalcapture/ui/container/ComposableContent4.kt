/*
 * Holds the twelve values the capture screen body needs. Each time it is called with a composer
 * and change flags, it either skips or builds a fresh ComposableContent4Body from those values and
 * hands it, wrapped through ComposableLambdas, to
 * ObjectStreamException.findIgnoreUnknownProperties. Nothing is changed between calls, and every
 * value reaches the body in constructor order.
 */
package com.prirero.android.universalcapture.ui.container

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import shared.BaseAudioDeviceBluetoothState
import shared.CaptureUiState
import shared.ComposableLambdas
import shared.FilterableListRecyclerAdapter
import shared.Matrix
import shared.ObjectStreamException
import shared.ReadableState
import shared.UiComposer
import shared.appendLinesdefault
import shared.removeSubscriber

/**
 * Composable content of the capture screen: wraps the screen body in a composable lambda
 * and skips recomposition when nothing has changed.
 */
internal class ComposableContent4(
    private val matrix: Matrix,
    private val uiState: ReadableState<CaptureUiState>,
    private val peekHeight: ReadableState<BaseAudioDeviceBluetoothState>,
    private val fragment: UniversalCaptureFragment,
    private val scope: CoroutineScope,
    private val linesdefault: appendLinesdefault,
    private val tabs: List<UniversalCaptureTab>,
    private val onText: (String) -> Unit,
    private val onScan: (GmsDocumentScanner) -> Unit,
    private val adapter: FilterableListRecyclerAdapter,
    private val enabled: Boolean,
    private val subscriber: removeSubscriber,
) : Function2<UiComposer, Int, Unit> {

    override fun invoke(composer: UiComposer, changed: Int) {
        // The skip path is taken only when changed masked with 11 equals exactly 2 and the
        // composer also agrees. For example, changed = 2 gives 2 and may skip, while changed = 3
        // gives 3 and always rebuilds.
        if ((changed and 11) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
        } else {
            // The body is rebuilt on every call that does not skip, so it always captures the
            // stored constructor values; the three leading nulls and the trailing 3072 and 7 are
            // the same on every call.
            ObjectStreamException.findIgnoreUnknownProperties(
                null,
                null,
                null,
                ComposableLambdas.native_onBookmarkMouseUpEvent(
                    composer,
                    -1549041930,
                    ComposableContent4Body(
                        matrix,
                        uiState,
                        peekHeight,
                        fragment,
                        scope,
                        linesdefault,
                        tabs,
                        onText,
                        onScan,
                        adapter,
                        enabled,
                        subscriber,
                    ),
                ),
                composer,
                3072,
                7,
            )
        }
    }
}
