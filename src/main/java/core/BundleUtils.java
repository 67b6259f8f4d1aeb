/*
 * Reads a versioned model out of a ParcelImpl held in a Bundle nested under the given key,
 * returning null when the nested Bundle is missing or reading it raises a RuntimeException.
 */
package core;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class BundleUtils
{
    private BundleUtils() {
    }

    public static <T extends VersionedModel> T readVersioned(Bundle bundle, String key) {
        try {
            final Bundle inner = (Bundle)bundle.getParcelable(key);
            if (inner == null) {
                return null;
            }
            // Set before reading so the nested entry unparcels with this class's loader.
            inner.setClassLoader(BundleUtils.class.getClassLoader());
            // The nested bundle keeps the parcel under the key "a".
            final Parcelable parcelable = inner.getParcelable("a");
            if (parcelable instanceof ParcelImpl) {
                return (T)((ParcelImpl)parcelable).read;
            }
            // Caught just below, so a non-ParcelImpl entry also yields null.
            throw new IllegalArgumentException("Invalid parcel");
        }
        catch (RuntimeException ex) {
            return null;
        }
    }
}
