/*
 * On click, asks the holder's fragment to cancel its download and then to remove itself.
 */
package o;

import android.view.View;

public final class CancelDownloadClickListener implements View.OnClickListener
{
    private LoadingViewBinder holder;
    
    @Override
    public final void onClick(final View view) {
        // The fragment is fetched from the holder at click time for each call rather than stored
        // in this listener.
        final LoadingViewBinder holder = this.holder;
        holder.getFragment().requestDownloadingCancellation();
        holder.getFragment().removeSelf();
    }

    public CancelDownloadClickListener(final LoadingViewBinder holder) {
        this.holder = holder;
    }
}
