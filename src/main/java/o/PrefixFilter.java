/*
 * Filename filter that accepts a name exactly when FileStore's helper returns true for the stored
 * prefix and that name.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    private String prefix;

    public PrefixFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        return FileStore.access$5200(prefix, str);
    }
}
