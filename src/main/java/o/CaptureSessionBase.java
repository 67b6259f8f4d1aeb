/*
 * Holds the objects a session binds to a callback host and a listener registry, and leaves
 * subclasses one abstract hook that builds their saved state. release() undoes the binding in a
 * fixed order: it unbinds the description holder if one is set, clears the host's callback and the
 * stored state, and then drops this session's listener from the shared registry under the
 * registry's lock.
 */
package o;

import androidx.camera.core.VideoCapture;

public abstract class CaptureSessionBase {
    public CallbackHost target;
    public SavedSessionState savedState;
    public CallbackHost.Callback targetState;
    public ImageProcessingUtil<Integer> integers;
    private TintMode tintMode;
    private SizeType sizeType;
    public SizeType.Info sizeInfo;
    private VideoCapture videoCapture;
    public ImageProcessingUtil<TvFeature> tvFeatures;
    public ListenerRegistry encoderStatus;
    public ListenerRegistry.Listener encoderKey;
    private DescriptionHolder descriptionHolder;

    public abstract SavedSessionState createSavedState();

    public final void release() {
        // StateChecks.check() runs before any teardown, so nothing is released if it throws.
        StateChecks.check();
        DescriptionHolder holder = this.descriptionHolder;
        if (holder != null) {
            holder.unbind(this.target, this.tintMode, this.sizeType, this.videoCapture);
        }
        this.target.setCallback((CallbackHost.Callback) null);
        this.savedState = null;
        this.targetState = null;
        ListenerRegistry registry = this.encoderStatus;
        ListenerRegistry.Listener listener = this.encoderKey;
        // Lookup, disabling and removal happen under the registry lock so they can't interleave
        // with other registry users; the shared monitor is disabled only once no registrations
        // remain.
        synchronized (registry.lock) {
            ListenerRegistry.Registration registration = registry.registrations.get(listener);
            if (registration != null) {
                // The registration is flagged off before it is removed, so any holder of that
                // registration object sees it as disabled.
                registration.enabled.set(false);
                registry.registrations.remove(listener);
            }
            if (registry.registrations.isEmpty()) {
                registry.monitor.disable();
            }
        }
    }
}
