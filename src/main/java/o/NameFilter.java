/*
 * Accepts a directory entry only when FileNames.matches accepts its name, and the parent directory
 * argument is ignored.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilter implements FilenameFilter
{
    @Override
    public final boolean accept(final File file, final String name) {
        return FileNames.matches(name);
    }
}
