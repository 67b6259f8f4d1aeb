/*
 * Immutable value holding an audio state code and an optional error cause, with equality and
 * hashing over both fields.
 */
package app;

final class AudioStatsImpl extends AudioStatsBase {
    private final int audioState;
    private final Throwable errorCause;

    AudioStatsImpl(int audioState, Throwable errorCause) {
        this.audioState = audioState;
        this.errorCause = errorCause;
    }

    @Override
    public final int getAudioState() {
        return audioState;
    }

    @Override
    public final Throwable getErrorCause() {
        return errorCause;
    }

    @Override
    public final String toString() {
        return "AudioStats{" +
                "audioState=" + audioState +
                ", errorCause=" + errorCause +
                "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any AudioStatsBase, not just this class, and compares through its
        // getters; a null errorCause matches only a null cause.
        if (obj instanceof AudioStatsBase) {
            AudioStatsBase that = (AudioStatsBase) obj;
            return (this.audioState == that.getAudioState()) && ((this.errorCause == null) ? (that.getErrorCause() == null) : this.errorCause.equals(that.getErrorCause()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then xoring; a null errorCause
        // adds 0, which keeps the hash consistent with equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.audioState;
        h$ *= 1000003;
        h$ ^= ((this.errorCause == null) ? 0 : this.errorCause.hashCode());
        return h$;
    }
}
