/*
 * Holds a timestamp and a completer and, as a capture-result listener, passes both along with each
 * TotalCaptureResult to CaptureControl.access$5100, returning its boolean answer. Two nested
 * camera2 callback classes sit beside it. CompositeCaptureCallback copies a list of callbacks,
 * drops NoOpCaptureCallback instances, and forwards every event to the rest in list order, while
 * NoOpCaptureCallback ignores every event. The static createRules builds TraceRule objects from
 * Config.read(), keeping the built-in rules the configuration enables and adding one rule per
 * configured service string.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.datadog.trace.api.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FrameMatchFilter implements CaptureControl.CaptureResultListener {

    /**
     * Composite capture callback helper class.
     *
     * Wraps multiple capture callbacks in one who will delegate all calls to all of them in turn.
     */
    public static final class CompositeCaptureCallback extends CameraCaptureSession.CaptureCallback {

        /**
         * Filled once in the constructor and never changed afterwards, so later edits to the
         * caller's list don't reach this callback.
         */
        private final List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();

        /**
         * Copies the elements in their given order; a list holding only NoOpCaptureCallback
         * instances yields an empty composite whose methods then do nothing.
         */
        public CompositeCaptureCallback(final List<CameraCaptureSession.CaptureCallback> callbacks_ref) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks_ref) {
                // Not needed to callback with NoOp
                if (!(callback instanceof NoOpCaptureCallback)) {
                    callbacks.add(callback);
                }
            }
        }

        @Override
        public final void onCaptureBufferLost(final CameraCaptureSession session, final CaptureRequest request, final Surface target, long frameNumber) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                // This event alone is routed through CaptureCallbackCompat.Api24Impl rather than
                // called on the callback directly.
                CaptureCallbackCompat.Api24Impl.onCaptureBufferLost(callback, session, request, target, frameNumber);
            }
        }

        @Override
        public final void onCaptureCompleted(
                final CameraCaptureSession session,
                final CaptureRequest request,
                final TotalCaptureResult result
        ) {
            // Each event reaches the callbacks one after another in constructor order; an
            // exception from one stops the loop, so later callbacks miss that event.
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                callback.onCaptureCompleted(session, request, result);
            }
        }

        @Override
        public final void onCaptureFailed(final CameraCaptureSession session, final CaptureRequest request, final CaptureFailure failure) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                callback.onCaptureFailed(session, request, failure);
            }
        }

        @Override
        public final void onCaptureProgressed(final CameraCaptureSession session, final CaptureRequest request, final CaptureResult partialResult) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                callback.onCaptureProgressed(session, request, partialResult);
            }
        }

        @Override
        public final void onCaptureSequenceAborted(final CameraCaptureSession session, int sequenceId) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                callback.onCaptureSequenceAborted(session, sequenceId);
            }
        }

        @Override
        public final void onCaptureSequenceCompleted(final CameraCaptureSession session, int sequenceId, long frameNumber) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
            }
        }

        @Override
        public final void onCaptureStarted(final CameraCaptureSession session, final CaptureRequest request, long timestamp, long frameNumber) {
            for (final CameraCaptureSession.CaptureCallback callback : callbacks) {
                callback.onCaptureStarted(session, request, timestamp, frameNumber);
            }
        }
    }

    /**
     * No-op {@link CameraCaptureSession.CaptureCallback}.
     */
    static final class NoOpCaptureCallback extends CameraCaptureSession.CaptureCallback {
        /**
         * Every override has an empty body, which is why the composite constructor can drop
         * instances of this class without changing what happens.
         */
        @Override
        public final void onCaptureBufferLost(final CameraCaptureSession session, final CaptureRequest request, final Surface target, long frameNumber) {
        }

        @Override
        public final void onCaptureCompleted(
                final CameraCaptureSession session,
                final CaptureRequest request,
                final TotalCaptureResult result
        ) {
        }

        @Override
        public final void onCaptureFailed(final CameraCaptureSession session, final CaptureRequest request, final CaptureFailure failure) {
        }

        @Override
        public final void onCaptureProgressed(final CameraCaptureSession session, final CaptureRequest request, final CaptureResult partialResult) {
        }

        @Override
        public final void onCaptureSequenceAborted(final CameraCaptureSession session, int sequenceId) {
        }

        @Override
        public final void onCaptureSequenceCompleted(final CameraCaptureSession session, int sequenceId, long frameNumber) {
        }

        @Override
        public final void onCaptureStarted(final CameraCaptureSession session, final CaptureRequest request, long timestamp, long frameNumber) {
        }
    }

    /**
     * Builds the list of rules enabled in the configuration, plus one rule per configured tag.
     */
    public static List<TraceRule> createRules() {
        // A growable list is needed because the Arrays.asList view below is fixed-size and
        // configured services are appended afterwards.
        final List<TraceRule> candidates = new ArrayList<>();

        // MultiSelectListPreference appears twice, once from the no-argument constructor and once
        // built with ("service", false).
        final List<TraceRule> knownCandidates = Arrays.asList(
                new needInputMethod(),
                new onPrepareDialogBuilder(),
                new ListPreference$SavedState(),
                new getListPreference(),
                new MultiSelectListPreference(),
                new MultiSelectListPreference("service", false),
                new ListPreferenceDialogFragmentCompat()
        );

        for (final TraceRule candidate : knownCandidates) {
            // The check uses the simple class name, so both MultiSelectListPreference entries
            // share one answer: if the configuration accepts that name both are added, and if not,
            // neither is.
            if (Config.read().AudioAttributesCompatParcelizer(candidate.getClass().getSimpleName())) {
                candidates.add(candidate);
            }
        }

        // Each configured service string adds a MultiSelectListPreference built with true, so a
        // service named "service" yields a second rule beside the built-in one with false when
        // that one is enabled.
        for (final String service : Config.read().IconCompatParcelizer) {
            candidates.add(new MultiSelectListPreference(service, true));
        }

        // Empty when no built-in rule is enabled and no service is configured.
        return candidates;
    }

    @Override
    public final boolean onCaptureResult(final TotalCaptureResult totalCaptureResult) {
        // The answer comes entirely from CaptureControl.access$5100, given the stored timestamp
        // and completer together with the result.
        return CaptureControl.access$5100(timestampNs, completer, totalCaptureResult);
    }

    /**
     * Public and mutable, so access$5100 receives whatever values were assigned last before a
     * result arrives.
     */
    public CallbackToFutureAdapter.Completer completer;
    public long timestampNs;

    public FrameMatchFilter(final long timestampNs, final CallbackToFutureAdapter.Completer completer) {
        this.timestampNs = timestampNs;
        this.completer = completer;
    }

    /**
     * Leaves timestampNs at 0 and completer null until they are assigned through the public
     * fields.
     */
    public FrameMatchFilter() {
    }

}
