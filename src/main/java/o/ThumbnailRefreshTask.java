/*
 * Flushes a thumbnail bar's queued work. It notifies the adapter of each queued position, then
 * empties that queue. It also removes every queued runnable from the bar's callbacks and empties
 * that list.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

public final class ThumbnailRefreshTask implements Runnable {
    private PdfScrollableThumbnailBar thumbnailBar;

    public ThumbnailRefreshTask(PdfScrollableThumbnailBar pdfScrollableThumbnailBar) {
        this.thumbnailBar = pdfScrollableThumbnailBar;
    }


    @Override
    public final void run() {
        PdfScrollableThumbnailBar thumbnailBar = this.thumbnailBar;
        for (Integer position : thumbnailBar.IconCompatParcelizer) {
            int index = position.intValue();
            RecyclerView.Adapter<?> adapter = thumbnailBar.write;
            // Without an adapter, positions are skipped but still cleared below, so those updates
            // are lost.
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }
        // Clearing after the loop avoids changing the collection while iterating over it.
        thumbnailBar.IconCompatParcelizer.clear();
        for (Runnable runnable : thumbnailBar.read) {
            thumbnailBar.removeCallbacks(runnable);
        }
        thumbnailBar.read.clear();
    }
}
