package com.prirero.android.fragments.sync.data;

/**
 * One step of the activation/sync screen, posted by the activation view model and shown once by
 * {@code SyncFragment}.
 */
public abstract class SyncEvent {

    private boolean hasBeenHandled;

    public abstract SyncEventType getType();

    /** This event the first time it is asked for, then null: a step is handled only once. */
    public SyncEvent getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return this;
    }
}
