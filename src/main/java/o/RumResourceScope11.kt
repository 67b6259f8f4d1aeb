/*
 * Draws one label/value row inside a row scope. It works out which of its parameters changed and,
 * unless it may skip, emits two text calls. The label comes from row.read and the value from
 * row.IconCompatParcelizer. When skipped, it calls composer.ResultReceiver() instead.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

class `RumResourceScope$11`(private val row: `RumRawEvent$WebViewEvent`.write) : (androidx.fragment.app.strictmode.FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, kotlin.Int) -> kotlin.Unit {
    override operator fun invoke(rowScope: FragmentStrictMode.write, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: kotlin.Int) {
        var dirty = changed
        // When bits 1–3 of changed are unset, the row scope is checked here. 4 marks it as changed
        // and 2 marks it as unchanged.
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.RemoteActionCompatParcelizer(rowScope)) {
                4
            } else {
                2
            }
        }
        // Skipping needs two things: dirty masked with 91 must equal exactly 18, and
        // composer.ParcelableVolumeInfo() must return true. For example, if rowScope changed,
        // dirty carries 4, so the masked value cannot be 18 and the body always runs.
        if ((dirty and 91) != 18 || !composer.ParcelableVolumeInfo()) {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.diagnostics.DiagnosticsActivity.DataRowView.<anonymous> (DiagnosticsActivity.kt:141)", "")
            }
            // The label is laid out first, with the alignment built from
            // AudioAttributesImplApi21Parcelizer(). The value follows, so it sits after the label
            // in the row.
            val label = row.read
            val labelAlign = `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(`SnapshotStateObserver$readObserver$1`.AudioAttributesImplApi21Parcelizer())
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(label, null, 0L, 0L, null, null, null, 0L, null, labelAlign, 0L, 0, false, 0, null, null, composer, 0, 0, 65022)
            val value = row.IconCompatParcelizer
            val valueAlign = `SnapshotStateObserver$readObserver$1`.IconCompatParcelizer()
            // The value takes the remaining width of the row.
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(value, rowScope.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, 1.0f, true), 0L, 0L, null, null, null, 0L, null, `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(valueAlign), 0L, 0, false, 0, null, null, composer, 0, 0, 65020)
        } else {
            composer.ResultReceiver()
        }
    }
}
