/*
 * Receives the URI of saved media, looks up its file path in the "_data" column and asks the media
 * scanner to scan that file.
 */
package o;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanObserver implements ValueObserver {
    public final Context context;
    public final MediaStoreWriter holder;

    public MediaScanObserver(MediaStoreWriter mediaStoreWriter, Context context2) {
        this.holder = mediaStoreWriter;
        this.context = context2;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        MediaStoreWriter writer = this.holder;
        Context context2 = this.context;
        Uri uri = (Uri) obj;
        // Uri.EMPTY marks a missing result, so no query is made.
        if (!uri.equals(Uri.EMPTY)) {
            String path = MediaStoreQueries.queryColumn(writer.resolverProvider.getContentResolver(), uri, "_data");
            // When the query yields no path, nothing is scanned. A null MIME list lets the scanner
            // infer the type from the file extension.
            if (path != null) {
                MediaScannerConnection.scanFile(context2, new String[]{path}, null, new MediaScanCallback());
            }
        }
    }
}
