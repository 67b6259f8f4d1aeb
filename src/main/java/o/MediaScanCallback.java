/*
 * Builds a lookup table from video quality to camera video profile, and holds small callback and
 * runnable adapters for starting, updating and closing camera streams. The outer class listens for
 * media scan completion and does nothing when a scan finishes. QualityTable reads every profile a
 * capability source offers and keeps only the constant qualities that have a profile and that no
 * registered quirk excludes. Each of the small nested classes stores its arguments and forwards
 * them in one call when run. StreamAttacher links a future's completer to a close action, so that
 * cancelling the future or closing the session both reach the same shared cancelled flag.
 */
package o;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Size;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Built once from a capability source and read-only afterwards; profileMap keeps insertion
     * order, which is the order Quality.getAll() returns.
     */
    public static final class QualityTable {
        private final VideoProfile highestProfile;
        /**
         * Ordered by SizeComparator; if two qualities have sizes the comparator treats as equal,
         * the later quality replaces the earlier one.
         */
        public final TreeMap<Size, Quality> sizeMap = new TreeMap<>(new SizeComparator());
        public final Map<Quality, VideoProfile> profileMap = new LinkedHashMap();
        private final VideoProfile lowestProfile;

        public QualityTable(CapabilitySource capabilitySource) {
            ProfileMap profiles = capabilitySource.getProfiles();
            for (Quality quality : Quality.getAll()) {
                if (quality instanceof Quality.ConstantQuality) {
                    int value = ((Quality.ConstantQuality) quality).getValue();
                    // Qualities with no profile, or that a quirk rejects, are left out of both
                    // maps, so get returns null for them.
                    if (profiles.hasProfile(value) && isSupportedByQuirks(quality)) {
                        VideoProfile profile = (VideoProfile) profiles.getProfile(value);
                        Size size = new Size(profile.getWidth(), profile.getHeight());
                        this.profileMap.put(quality, profile);
                        this.sizeMap.put(size, quality);
                    }
                } else {
                    // Any quality that is not a ConstantQuality stops construction with an
                    // exception, so the table is never left half-built.
                    throw new IllegalStateException("Currently only support ConstantQuality");
                }
            }
            // With no supported qualities, both HIGHEST and LOWEST resolve to null.
            if (this.profileMap.isEmpty()) {
                this.highestProfile = null;
                this.lowestProfile = null;
                return;
            }
            Collection<VideoProfile> values = this.profileMap.values();
            // The highest profile is the first one inserted and the lowest is the last. With a
            // single supported quality, both point to the same profile.
            Deque arrayDeque = new ArrayDeque(values);
            this.highestProfile = (VideoProfile) arrayDeque.peekFirst();
            this.lowestProfile = (VideoProfile) arrayDeque.peekLast();
        }

        /**
         * Returns false as soon as any of the three quirks is registered and matches the quality.
         * A quirk that find returns as null is ignored.
         */
        private static boolean isSupportedByQuirks(Quality quality) {
            Iterator it = Arrays.asList(QuirkAlpha.class, QuirkBeta.class, QuirkGamma.class).iterator();
            while (it.hasNext()) {
                QuirkMatcher quirkMatcher = (QuirkMatcher) QuirkRegistry.find((Class) it.next());
                if (quirkMatcher != null && quirkMatcher.matches(quality)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Unknown qualities throw. A known quality that the table does not hold returns null, not
         * an exception.
         */
        public final VideoProfile get(Quality quality) {
            checkKnown(quality);
            if (quality == Quality.HIGHEST) {
                return this.highestProfile;
            }
            if (quality == Quality.LOWEST) {
                return this.lowestProfile;
            }
            return this.profileMap.get(quality);
        }

        /**
         * Throws IllegalArgumentException carrying the quality's string form when Quality.isKnown
         * rejects it. The message is built even when the check passes.
         */
        private static void checkKnown(Quality quality) {
            boolean isKnown = Quality.isKnown(quality);
            String valueOf = String.valueOf(quality);
            StringBuilder sb = new StringBuilder(valueOf.length() + 19);
            sb.append("Unknown quality: ");
            sb.append(valueOf);
            if (isKnown) {
            } else {
                throw new IllegalArgumentException(sb.toString());
            }
        }
    }

    /**
     * Scan results are ignored; neither the path nor the Uri is used.
     */
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
    }

    // Attribute sets and the indices of their entries.
    public static final class AttrIndices {
        /**
         * Each constant ATTRS_n_INDEX_k equals k and indexes into array ATTRS_n. Every array's
         * length matches its highest index plus one, for example 12 entries in ATTRS_3 for indices
         * 0 to 11.
         */
        public static final int ATTRS_0_INDEX_0 = 0;
        public static final int ATTRS_1_INDEX_0 = 0;
        public static final int ATTRS_0_INDEX_4 = 4;
        public static final int ATTRS_0_INDEX_2 = 2;
        public static final int ATTRS_0_INDEX_3 = 3;
        public static final int ATTRS_1_INDEX_5 = 5;
        public static final int ATTRS_2_INDEX_8 = 8;
        public static final int ATTRS_0_INDEX_1 = 1;
        public static final int ATTRS_1_INDEX_4 = 4;
        public static final int ATTRS_1_INDEX_1 = 1;
        public static final int ATTRS_2_INDEX_0 = 0;
        public static final int ATTRS_2_INDEX_9 = 9;
        public static final int ATTRS_2_INDEX_7 = 7;
        public static final int ATTRS_2_INDEX_4 = 4;
        public static final int ATTRS_1_INDEX_3 = 3;
        public static final int ATTRS_1_INDEX_6 = 6;
        public static final int ATTRS_1_INDEX_2 = 2;
        public static final int ATTRS_2_INDEX_2 = 2;
        public static final int ATTRS_2_INDEX_5 = 5;
        public static final int ATTRS_3_INDEX_0 = 0;
        public static final int ATTRS_3_INDEX_7 = 7;
        public static final int ATTRS_2_INDEX_1 = 1;
        public static final int ATTRS_3_INDEX_4 = 4;
        public static final int ATTRS_3_INDEX_11 = 11;
        public static final int ATTRS_3_INDEX_10 = 10;
        public static final int ATTRS_2_INDEX_3 = 3;
        public static final int ATTRS_3_INDEX_1 = 1;
        public static final int ATTRS_3_INDEX_8 = 8;
        public static final int ATTRS_2_INDEX_6 = 6;
        public static final int ATTRS_4_INDEX_0 = 0;
        public static final int ATTRS_3_INDEX_9 = 9;
        public static final int ATTRS_3_INDEX_5 = 5;
        public static final int ATTRS_3_INDEX_6 = 6;
        public static final int ATTRS_3_INDEX_2 = 2;
        public static final int ATTRS_4_INDEX_1 = 1;
        public static final int ATTRS_3_INDEX_3 = 3;
        public static final int[] ATTRS_0 = {16843173, 16843551, 16844359, 2130968632, 2130969166};
        public static final int[] ATTRS_1 = {2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052};
        public static final int[] ATTRS_2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969044, 2130969053, 2130969054, 2130969055, 2130970118};
        public static final int[] ATTRS_3 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] ATTRS_4 = {16843173, 16844052};
    }

    /**
     * Defers a controller start until the session calls back, passing the stream name, tracer and
     * size captured at construction.
     */
    public static final class StartStreamAction implements SessionConfig.read {
        public final StreamController controller;
        public final Tracer currentTracer;
        public final Size size;
        public final String streamName;

        public StartStreamAction(StreamController streamController, String str, Tracer tracer, Size size) {
            this.controller = streamController;
            this.streamName = str;
            this.currentTracer = tracer;
            this.size = size;
        }

        @Override // androidx.camera.core.impl.SessionConfig.read
        public final void IconCompatParcelizer() {
            this.controller.start(this.streamName, this.currentTracer, this.size);
        }
    }

    /**
     * When run, hands the stream listener to the object returned by the recorder's
     * AudioAttributesCompatParcelizer().
     */
    public static final class UpdateTask implements Runnable {
        public final Recorder.IconCompatParcelizer recorder;
        public final StreamListener streamListener;

        public UpdateTask(Recorder.IconCompatParcelizer recorder, StreamListener streamListener) {
            this.recorder = recorder;
            this.streamListener = streamListener;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.recorder.AudioAttributesCompatParcelizer().AudioAttributesCompatParcelizer(this.streamListener);
        }
    }

    /**
     * When run, passes the close action to the session builder's AudioAttributesCompatParcelizer
     * method.
     */
    public static final class CloseStreamRunnable implements Runnable {
        public final StreamCloseAction closeAction;
        public final SessionConfig.IconCompatParcelizer session;

        public CloseStreamRunnable(StreamCloseAction streamCloseAction, SessionConfig.IconCompatParcelizer session) {
            this.closeAction = streamCloseAction;
            this.session = session;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.session.AudioAttributesCompatParcelizer(this.closeAction);
        }
    }

    public static final class CloseTask implements Runnable {
        public static final int ACTIONS_TAG = com.datadog.android.R.id.tag_accessibility_actions;
        public static final int CLICKABLE_SPAN_TAG = com.datadog.android.R.id.accessibility_action_clickable_span;
        public static final int CLICKABLE_SPANS_TAG = com.datadog.android.R.id.tag_accessibility_clickable_spans;
        public final AtomicBoolean cancelled;
        public final CloseHandler closeHandler;
        public final SessionConfig.IconCompatParcelizer session;

        public CloseTask(AtomicBoolean atomicBoolean, SessionConfig.IconCompatParcelizer session, CloseHandler closeHandler) {
            this.cancelled = atomicBoolean;
            this.session = session;
            this.closeHandler = closeHandler;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // The cancelled flag is the same instance held by the matching StreamCloseAction, so
            // both sides see one cancellation state.
            StreamController.closeStream(this.cancelled, this.session, this.closeHandler);
        }
    }

    public static final class StreamAttacher implements CallbackToFutureAdapter.Resolver {
        public final StreamController controller;
        public final SessionConfig.IconCompatParcelizer session;

        public StreamAttacher(StreamController streamController, SessionConfig.IconCompatParcelizer session) {
            this.controller = streamController;
            this.session = session;
        }

        @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
        public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
            StreamController streamController = this.controller;
            SessionConfig.IconCompatParcelizer sessionBuilder = this.session;
            // Tags the session's request with the completer's hash under the stream-update key, so
            // later requests can be matched to this completer.
            Integer completerHash = completer.hashCode();
            sessionBuilder.read.tagBundle.putTag("androidx.camera.video.VideoCapture.streamUpdate", completerHash);
            // A fresh flag per attach, shared by the close action and the close task.
            AtomicBoolean cancelled = new AtomicBoolean(false);
            StreamCloseAction closeAction = new StreamCloseAction(streamController, cancelled, completer, sessionBuilder);
            CloseTask closeTask = new CloseTask(cancelled, sessionBuilder, closeAction);
            Executor executor = ExecutorProvider.getExecutor();
            CancellationFuture cancellationFuture = completer.read;
            // If the completer has no cancellation future, no listener is added, and only the
            // session callback can trigger the close action.
            if (cancellationFuture != null) {
                cancellationFuture.addListener(closeTask, executor);
            }
            CaptureRequestConfig.Builder captureBuilder = sessionBuilder.read;
            // The check stops the same close action from being registered twice when
            // attachCompleter runs again on this builder.
            if (!captureBuilder.callbacks.contains(closeAction)) {
                captureBuilder.callbacks.add(closeAction);
            }
            // Returns a debug label for the future; for example, a hash of 255 gives
            // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
            return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
        }
    }
}
