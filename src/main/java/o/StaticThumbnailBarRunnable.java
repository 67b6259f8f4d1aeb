/*
 * Runnable bound to one PdfStaticThumbnailBar. For each page index in the bar's
 * IconCompatParcelizer collection, it finds the child ImageViews tagged with that index and passes
 * each to AudioAttributesCompatParcelizer with both flags false. It then empties that collection.
 * Last, it removes every Runnable in RemoteActionCompatParcelizer from the bar's queue and empties
 * that list as well.
 */
package o;

import android.widget.ImageView;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.prirero.sanofi17.R;

import java.util.Iterator;

public final class StaticThumbnailBarRunnable implements Runnable {
    private PdfStaticThumbnailBar thumbnailBar;

    @Override // java.lang.Runnable
    public final void run() {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;
        for (Integer num : pdfStaticThumbnailBar.IconCompatParcelizer) {
            int intValue = num.intValue();
            int childCount = pdfStaticThumbnailBar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every child must be an ImageView, or this cast throws. Children with no
                // page-index tag are skipped.
                ImageView imageView = (ImageView) pdfStaticThumbnailBar.getChildAt(i);
                Object tag = imageView.getTag(R.id.pspdf__tag_key_page_index);
                if (tag != null && ((Integer) tag).intValue() == intValue) {
                    pdfStaticThumbnailBar.AudioAttributesCompatParcelizer(imageView, intValue, false, false);
                }
            }
        }
        pdfStaticThumbnailBar.IconCompatParcelizer.clear();
        Iterator<Runnable> it = pdfStaticThumbnailBar.RemoteActionCompatParcelizer.iterator();
        // removeCallbacks drops each Runnable still queued on the view so it never runs. The list
        // is cleared only after all of them are removed.
        while (it.hasNext()) {
            pdfStaticThumbnailBar.removeCallbacks(it.next());
        }
        pdfStaticThumbnailBar.RemoteActionCompatParcelizer.clear();
    }

    public StaticThumbnailBarRunnable(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
    }
}
