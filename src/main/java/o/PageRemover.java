/*
 * Wraps a set of page indexes as a processor step that checks them against the document's page
 * count, then asks the native configuration to remove those pages.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.internal.jq;

import java.util.Iterator;
import java.util.Set;

public final class PageRemover implements PdfProcessorTask.AudioAttributesCompatParcelizer {
    private PdfProcessorTask task;
    private Set pageIndexes;

    @Override
    public final NativeProcessorConfiguration AudioAttributesCompatParcelizer(NativeProcessorConfiguration configuration) {
        // Rejects null indexes and indexes outside the document's page range.
        Iterator iterator = pageIndexes.iterator();
        while (iterator.hasNext()) {
            Integer pageIndex = (Integer) iterator.next();
            // Valid indexes run from 0 to pageCount - 1: with 5 pages, 4 passes while 5 or -1
            // throws.
            if (pageIndex == null || pageIndex < 0 || pageIndex >= configuration.getPageCount()) {
                throw new IllegalArgumentException("Page index " + pageIndex +
                        " isn't within existing page ranges!");
            }
        }

        // Reached only when every index passed, so one bad index stops the whole removal before
        // any page is removed.
        configuration.removePages(jq.a(pageIndexes));
        return configuration;
    }

    public PageRemover(PdfProcessorTask task, Set pageIndexes) {
        this.task = task;
        this.pageIndexes = pageIndexes;
    }
}
