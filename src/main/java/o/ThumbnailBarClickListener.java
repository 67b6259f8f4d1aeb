/*
 * Click handler that reports a page change to a thumbnail bar's callback, passing the value from
 * the a() method of the up object captured at construction.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.up;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarClickListener implements View.OnClickListener {
    private PdfStaticThumbnailBar bar;
    private up up;

    public ThumbnailBarClickListener(PdfStaticThumbnailBar pdfStaticThumbnailBar, up upVar) {
        this.bar = pdfStaticThumbnailBar;
        this.up = upVar;
    }

    @Override
    public final void onClick(View view) {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.bar;
        up upVar = this.up;
        ThumbnailBarListeners.PageChangeCallback callback = pdfStaticThumbnailBar.AudioAttributesImplBaseParcelizer;
        // The callback field may be unset, and then the click is ignored.
        if (callback != null) {
            callback.onPageChanged(pdfStaticThumbnailBar, upVar.a());
        }
    }
}
