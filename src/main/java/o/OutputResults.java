/*
 * Holds a required output Uri returned by read(); the constructor throws NullPointerException on
 * null.
 */
package o;

import android.net.Uri;

public final class OutputResults extends onRtlPropertiesChanged {
    private final Uri outputUri;

    public OutputResults(Uri uri) {
        if (uri != null) {
            this.outputUri = uri;
            return;
        }
        throw new NullPointerException("Null outputUri");
    }

    public final Uri read() {
        return this.outputUri;
    }

    public final String toString() {
        return "OutputResults{outputUri=" + this.outputUri + "}";
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any onRtlPropertiesChanged whose read() Uri is equal counts as equal, not just another
        // OutputResults.
        if (!(obj instanceof onRtlPropertiesChanged)) {
            return false;
        }
        return this.outputUri.equals(((onRtlPropertiesChanged) obj).read());
    }

    public final int hashCode() {
        // XOR with 1000003 keeps the hash consistent with equals, since it depends only on the
        // Uri.
        return this.outputUri.hashCode() ^ 1000003;
    }
}
