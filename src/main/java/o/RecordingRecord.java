/*
 * Immutable value holder implementing Recorder.RecordingRecord's accessors for output options,
 * callback executor, event listener, audio flag and recording id. Only the output options are
 * required; the executor and listener may be null, and equals and hashCode handle those nulls.
 * Equality goes through the other object's getters, so any Recorder.RecordingRecord with matching
 * values is equal.
 */
package o;

import androidx.camera.video.Recorder;

import java.util.concurrent.Executor;

public final class RecordingRecord extends Recorder.RecordingRecord {
    private final Executor callbackExecutor;
    private final boolean hasAudioEnabled;
    private final setConfigurationChangeObserver<setSubtitleTextAppearance> eventListener;
    private final removeChildrenForExpandedActionView outputOptions;
    /**
     * Compared exactly in equals and folded to 32 bits in hashCode.
     */
    private final long recordingId;

    /**
     * Throws NullPointerException when outputOptions is null; no other argument is checked.
     */
    public RecordingRecord(removeChildrenForExpandedActionView outputOptions, Executor executor, setConfigurationChangeObserver<setSubtitleTextAppearance> eventListener, boolean hasAudioEnabled, long recordingId) {
        if (outputOptions != null) {
            this.outputOptions = outputOptions;
            this.callbackExecutor = executor;
            this.eventListener = eventListener;
            this.hasAudioEnabled = hasAudioEnabled;
            this.recordingId = recordingId;
            return;
        }
        throw new NullPointerException("Null getOutputOptions");
    }

    @Override // androidx.camera.video.Recorder.RecordingRecord
    public final removeChildrenForExpandedActionView getOutputOptions() {
        return this.outputOptions;
    }

    @Override // androidx.camera.video.Recorder.RecordingRecord
    public final Executor getCallbackExecutor() {
        return this.callbackExecutor;
    }

    @Override // androidx.camera.video.Recorder.RecordingRecord
    public final setConfigurationChangeObserver<setSubtitleTextAppearance> getEventListener() {
        return this.eventListener;
    }

    @Override // androidx.camera.video.Recorder.RecordingRecord
    public final boolean hasAudioEnabled() {
        return this.hasAudioEnabled;
    }

    @Override // androidx.camera.video.Recorder.RecordingRecord
    public final long getRecordingId() {
        return this.recordingId;
    }

    public final String toString() {
        return "RecordingRecord{getOutputOptions=" + this.outputOptions + ", getCallbackExecutor=" + this.callbackExecutor + ", getEventListener=" + this.eventListener + ", hasAudioEnabled=" + this.hasAudioEnabled + ", getRecordingId=" + this.recordingId + "}";
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Recorder.RecordingRecord)) {
            return false;
        }
        Recorder.RecordingRecord record = (Recorder.RecordingRecord) obj;
        // Executor and listener compare null-safely; outputOptions needs no null check because the
        // constructor rejects null.
        return this.outputOptions.equals(record.getOutputOptions()) && (this.callbackExecutor == null ? record.getCallbackExecutor() == null : this.callbackExecutor.equals(record.getCallbackExecutor())) && (this.eventListener == null ? record.getEventListener() == null : this.eventListener.equals(record.getEventListener())) && this.hasAudioEnabled == record.hasAudioEnabled() && this.recordingId == record.getRecordingId();
    }

    public final int hashCode() {
        int i;
        // Each field is XORed in and the running value multiplied by 1000003, in the same field
        // order equals uses; a null executor or listener adds 0.
        int hashCode = (this.outputOptions.hashCode() ^ 1000003) * 1000003;
        Executor executor = this.callbackExecutor;
        int i2 = 0;
        int hashCode2 = (hashCode ^ (executor == null ? 0 : executor.hashCode())) * 1000003;
        setConfigurationChangeObserver<setSubtitleTextAppearance> eventListener = this.eventListener;
        if (eventListener != null) {
            i2 = eventListener.hashCode();
        }
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        if (this.hasAudioEnabled) {
            i = 1231;
        } else {
            i = 1237;
        }
        long j = this.recordingId;
        // Folds the 64-bit id into an int like Long.hashCode: an id of 1L << 32 gives 1, and an id
        // from 0 up to 2^32 - 1 gives its low 32 bits.
        return ((((hashCode2 ^ i2) * 1000003) ^ i) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }
}
