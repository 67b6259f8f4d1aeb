/*
 * Relays the outcome of a sharing operation to a DocumentSharingHost and discards the Throwable on
 * error.
 */
package o;

import android.net.Uri;

import com.pspdfkit.internal.tn;

public final class SharingCallbackOne extends tn
{
    private DocumentSharingHost endpoint;
    
    public SharingCallbackOne(final DocumentSharingHost endpoint) {
        this.endpoint = endpoint;
    }
    
    @Override
    public final void onError(final Throwable error) {
        this.endpoint.onSharingError();
    }
    
    @Override
    public final void onSuccess(final Object result) {
        // The result must be a Uri or null, since any other type throws ClassCastException here.
        this.endpoint.onSharingFinished((Uri)result);
    }
}
