/*
 * Hands window inset handling for the thumbnail bar to ThumbnailBarInsets.applyWindowInsets and
 * returns the insets it produces.
 */
package o;

import android.view.View;
import android.view.WindowInsets;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class NoOpFlusher implements View.OnApplyWindowInsetsListener {

    private PdfStaticThumbnailBar thumbnailBar;

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return ThumbnailBarInsets.applyWindowInsets(thumbnailBar, insets);
    }

    public NoOpFlusher(PdfStaticThumbnailBar bar) {
        thumbnailBar = bar;
    }
}
