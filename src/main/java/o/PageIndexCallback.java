/*
 * Callback that, given a DocumentView, hands it the document and fragment from the holder's
 * enclosing PdfFragment. It then moves that fragment to the page index captured at construction,
 * passing false as the second argument.
 */
package o;

import com.pspdfkit.internal.kj;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public final class PageIndexCallback implements kj.c {
    private PdfFragment.IconCompatParcelizer fragmentHolder;
    private int pageIndex;

    public PageIndexCallback(PdfFragment.IconCompatParcelizer iconCompatParcelizer, int i) {
        fragmentHolder = iconCompatParcelizer;
        pageIndex = i;
    }

    @Override
    public final void a(DocumentView documentView) {
        PdfFragment.IconCompatParcelizer iconCompatParcelizer = fragmentHolder;
        int i = pageIndex;
        // this$0 is the enclosing fragment instance, so both arguments come from that fragment.
        documentView.b(iconCompatParcelizer.this$0.document, iconCompatParcelizer.this$0);
        iconCompatParcelizer.this$0.setPageIndex(i, false);
    }
}
