/*
 * A deferred processor step that recolors one page. The constructor captures the task, page index
 * and color. The callback calls PdfProcessorTask.read for that page, then asks the native
 * configuration to adjust that page's colors. It returns the configuration it received.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativePageColorOptions;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.EnumSet;

public final class PageColorConfigurator implements PdfProcessorTask.AudioAttributesCompatParcelizer {
    private PdfProcessorTask task;
    private int pageIndex;
    private int color;

    @Override
    public final NativeProcessorConfiguration AudioAttributesCompatParcelizer(NativeProcessorConfiguration nativeProcessorConfiguration) {
        int pageIndex = this.pageIndex;
        int color = this.color;
        PdfProcessorTask.read(nativeProcessorConfiguration, pageIndex);
        // Only the stroking option is passed, so the adjustment is limited to that single color
        // option.
        EnumSet options = EnumSet.of(NativePageColorOptions.STROKING);
        nativeProcessorConfiguration.adjustPageColors(pageIndex, color, options);
        return nativeProcessorConfiguration;
    }

    public PageColorConfigurator(PdfProcessorTask pdfProcessorTask, int pageIndex, int color) {
        this.task = pdfProcessorTask;
        this.pageIndex = pageIndex;
        this.color = color;
    }
}
