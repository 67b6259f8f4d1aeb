package o;

import android.view.View;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * An insets listener that passes each window insets callback, together with the thumbnail bar, to
 * ThumbnailBarInsetsHandler.access$5100 and returns the insets that call gives back. The view
 * argument is not used.
 */
public final class ThumbnailBarInsetsListener implements ApplyInsetsListener {
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailBarInsetsListener(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
    }

    @Override
    public final ViewInsets onApplyWindowInsets(View view, ViewInsets windowInsetsCompat) {
        return ThumbnailBarInsetsHandler.access$5100(this.thumbnailBar, windowInsetsCompat);
    }
}
