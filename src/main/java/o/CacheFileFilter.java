/*
 * Filename filter that hands each name to FileNames.isCacheFileName and ignores the directory
 * argument.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class CacheFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return FileNames.isCacheFileName(str);
    }
}
