/*
 * Receives the URI of saved media and clears its is_pending flag through the writer's content
 * resolver.
 */
package o;

import android.content.ContentValues;
import android.net.Uri;

public final class MediaPendingClearObserver implements ValueObserver {
    public final MediaStoreWriter contentResolverHolder;

    public MediaPendingClearObserver(MediaStoreWriter mediaStoreWriter) {
        this.contentResolverHolder = mediaStoreWriter;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        Uri uri = (Uri) obj;
        // Uri.EMPTY marks a missing result and is skipped; any value that is not a Uri fails the
        // cast.
        if (!uri.equals(Uri.EMPTY)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_pending", (Integer) 0);
            this.contentResolverHolder.resolverProvider.getContentResolver().update(uri, contentValues, null, null);
        }
    }
}
