/*
 * Once a sync scheduler is delivered, starts it immediately if the manager is enabled and the
 * scheduler's store has a pending operation.
 */
package o;

import com.google.android.gms.tasks.OnSuccessListener;

final class SuccessHandler implements OnSuccessListener<SyncScheduler> {
    private final RegistrationManager manager;

    SuccessHandler(RegistrationManager manager) {
        this.manager = manager;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(SyncScheduler result) {
        SyncScheduler scheduler = result;
        // The isScheduled check stops a second schedule(0) while one is already pending.
        if (this.manager.settings.isEnabled() && (scheduler.store.nextOperation() != null) && !scheduler.isScheduled()) {
            scheduler.schedule(0);
        }
    }
}
