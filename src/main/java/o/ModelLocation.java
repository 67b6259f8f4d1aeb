/*
 * Describes where a model comes from: an absolute file path, an asset path, a Uri and a manifest
 * flag. equals and hashCode use the same four fields, so equal objects always hash alike. toString
 * lists all four fields by name.
 */
package o;

import android.net.Uri;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzv;
import com.google.android.gms.internal.mlkit_common.zzw;

public class ModelLocation {
    private Uri uri;
    public String absoluteFilePath;
    public boolean isManifestFile;
    public String assetFilePath;

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;

        } else if (this == o) {
            return true;

        } else if (!(o instanceof ModelLocation)) {
            return false;

        } else {
            ModelLocation other = (ModelLocation)o;
            // The fields are compared in this order: absoluteFilePath, assetFilePath, uri, then
            // the flag. The first mismatch returns false. Objects.equal treats two nulls as equal
            // and a null as unequal to a non-null value.
            boolean equal = Objects.equal(absoluteFilePath, other.absoluteFilePath);

            if (equal) {
                equal = Objects.equal(assetFilePath, other.assetFilePath);

                if (equal) {
                    equal = Objects.equal(uri, other.uri);

                    if (equal) {
                        equal = this.isManifestFile == other.isManifestFile;

                        if (equal) {
                            return true;

                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }



    public int hashCode()
    {
        // The four values are combined in the same order that equals compares them.
        return Objects.hashCode(this.absoluteFilePath, this.assetFilePath, this.uri, this.isManifestFile);
    }



    public String toString()
    {
        // The helper gathers named fields and formats them together when its toString is called.
        zzv toStringHelper = zzw.zza(this);
        toStringHelper.zza("absoluteFilePath", this.absoluteFilePath);
        toStringHelper.zza("assetFilePath", this.assetFilePath);
        toStringHelper.zza("uri", this.uri);
        toStringHelper.zzb("isManifestFile", this.isManifestFile);
        return toStringHelper.toString();
    }
}
