/*
 * Looks up the installer package name once and caches it; the synchronized block makes concurrent
 * callers share a single query.
 */
package o;

import android.content.Context;

public final class InstallerPackageCache {
    private String installerPackageName;

    InstallerPackageCache() {
    }

    public final String getInstallerPackageName(Context context) {
        String str;
        synchronized (this) {
            if (this.installerPackageName == null) {
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName == null) {
                    // A missing installer is cached as an empty string, so it is not queried
                    // again; the return step turns it back into null.
                    installerPackageName = "";
                }
                this.installerPackageName = installerPackageName;
            }
            str = "".equals(this.installerPackageName) ? null : this.installerPackageName;
        }
        return str;
    }
}
