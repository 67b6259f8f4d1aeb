/*
 * Exposes output options whose limit, equality, hash code and text all come from the Internal
 * object in the public internal field, so that field must be set before any of these methods run.
 */
package app;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class MediaStoreOutputOptions extends BaseOutputOptions {

    static {
        new ContentValues();
    }

    public abstract static class Internal {

        Internal() {
        }

        public abstract Uri getUri();

        public abstract ContentResolver getContentResolver();

        public abstract ContentValues toContentValues();

        abstract long getLimit();

    }

    @Override
    public final long getLimit() {
        return internal.getLimit();
    }

    @Override
    public final String toString() {
        // Only the first occurrence of the internal class name is replaced, so the printed text
        // names this public type instead.
        return internal.toString().replaceFirst("MediaStoreOutputOptionsInternal",
                "MediaStoreOutputOptions");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MediaStoreOutputOptions)) {
            return false;
        }

        MediaStoreOutputOptions that = (MediaStoreOutputOptions) o;
        return internal.equals(that.internal);
    }

    @Override
    public final int hashCode() {
        return internal.hashCode();
    }

    public Internal internal;
}
