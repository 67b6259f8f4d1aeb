/*
 * Checks a registration manager's stored entry and asks for an immediate sync when it is missing
 * or stale, unless syncing is disabled or a custom provider is set.
 */
package o;

final class ExpiryRunnable implements Runnable {
    private final RegistrationManager manager;

    ExpiryRunnable(RegistrationManager manager) {
        this.manager = manager;
    }

    // Schedules a sync when the stored entry is missing, expired or from another version.
    @Override // java.lang.Runnable
    public final void run() {
        boolean needsRefresh;
        RegistrationManager manager = this.manager;
        if (!manager.settings.isEnabled() || manager.customProvider != null) {
            return;
        }
        EntryStore.Entry entry = RegistrationManager.store.getEntry(manager.storeKey(), Identifiers.of(manager.app));
        if (entry != null) {
            String version = manager.metadata.getVersion();
            long now = System.currentTimeMillis();
            // Stale means older than REFRESH_PERIOD or saved under a different app version.
            needsRefresh = now > entry.timestamp + EntryStore.Entry.REFRESH_PERIOD || !version.equals(entry.appVersion);
        } else {
            needsRefresh = true;
        }
        if (needsRefresh) {
            // Holding the manager's lock makes the check of syncScheduled and the scheduling one
            // atomic step.
            synchronized (manager) {
                if (!manager.syncScheduled) {
                    manager.scheduleSync(0);
                }
            }
        }
    }
}
