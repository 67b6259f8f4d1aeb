/*
 * Decodes the bytes an ImageDownload supplies into a Bitmap, and throws an IOException that names
 * the download's url when the bytes cannot be decoded.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

final class BitmapLoader implements Callable {
    private final ImageDownload source;

    @Override
    public final Object call() throws IOException {
        ImageDownload source = this.source;
        byte[] bytes = source.readBytes();
        // BitmapFactory returns null instead of throwing when the bytes are not a decodable image,
        // so that case is turned into the IOException below.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (decodeByteArray != null) {
            return decodeByteArray;
        }
        String valueOf = String.valueOf(source.url);
        // 24 is the length of the fixed prefix appended next, so the builder's capacity already
        // fits the whole message.
        StringBuilder sb = new StringBuilder(valueOf.length() + 24);
        sb.append("Failed to decode image: ");
        sb.append(valueOf);
        throw new IOException(sb.toString());
    }

    BitmapLoader(ImageDownload download) {
        this.source = download;
    }
}
