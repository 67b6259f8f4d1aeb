/*
 * A deferred processor step that merges content from a PageMergeSource onto one page with a chosen
 * blend mode. The constructor captures the task, page index, source and blend mode. When the
 * native configuration is handed to the callback, it first calls PdfProcessorTask.read for that
 * page and then adds the merge. It returns the same configuration object it received.
 */
package o;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeBlendMode;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class BlendModeConfigurator implements PdfProcessorTask.AudioAttributesCompatParcelizer {
    private PdfProcessorTask task;
    private int pageIndex;
    private PageMergeSource telemetry;
    private BlendMode blendMode;

    @Override
    public final NativeProcessorConfiguration AudioAttributesCompatParcelizer(NativeProcessorConfiguration nativeProcessorConfiguration) {
        int pageIndex = this.pageIndex;
        PageMergeSource mergeSource = this.telemetry;
        BlendMode blendMode = this.blendMode;
        PdfProcessorTask.read(nativeProcessorConfiguration, pageIndex);
        // Public enums are mapped to native ones by ordinal, so each pair (z-position and blend
        // mode) must keep the same constant order.
        nativeProcessorConfiguration.mergeAutoRotatedContentFromDataDescriptor(pageIndex, mergeSource.dataDescriptor(), mergeSource.write, NativeItemZPosition.values()[mergeSource.zPosition.ordinal()], mergeSource.read, NativeBlendMode.values()[blendMode.ordinal()]);
        return nativeProcessorConfiguration;
    }

    public BlendModeConfigurator(PdfProcessorTask pdfProcessorTask, int pageIndex, PageMergeSource mergeSource, BlendMode blendMode) {
        this.task = pdfProcessorTask;
        this.pageIndex = pageIndex;
        this.telemetry = mergeSource;
        this.blendMode = blendMode;
    }
}
