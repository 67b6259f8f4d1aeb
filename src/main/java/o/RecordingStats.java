/*
 * Immutable value holder for a recording's duration in nanoseconds, its byte count and its audio
 * stats. Equality accepts any RecordingStatsBase and compares all three values through its
 * getters, and the hash combines the same three values.
 */
package o;

final class RecordingStats extends RecordingStatsBase {
    private final long recordedDurationNanos;
    private final long numBytesRecorded;
    private final AudioStats audioStats;

    RecordingStats(long recordedDurationNanos, long numBytesRecorded,
                   AudioStats audioStats) {
        this.recordedDurationNanos = recordedDurationNanos;
        this.numBytesRecorded = numBytesRecorded;
        // A null audioStats fails construction. The duration and byte count are not range-checked,
        // so negative values are accepted.
        if (audioStats == null) {
            throw new NullPointerException("Null audioStats");
        }
        this.audioStats = audioStats;
    }

    @Override
    public final long getRecordedDurationNanos() {
        return this.recordedDurationNanos;
    }

    @Override
    public final long getNumBytesRecorded() {
        return this.numBytesRecorded;
    }

    @Override
    public final AudioStats getAudioStats() {
        return this.audioStats;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecordingStats{recordedDurationNanos=");
        sb.append(this.recordedDurationNanos);
        sb.append(", numBytesRecorded=");
        sb.append(this.numBytesRecorded);
        sb.append(", audioStats=");
        sb.append(this.audioStats);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecordingStatsBase)) {
            return false;
        }
        RecordingStatsBase other = (RecordingStatsBase) obj;
        return this.recordedDurationNanos == other.getRecordedDurationNanos() && this.numBytesRecorded == other.getNumBytesRecorded() && this.audioStats.equals(other.getAudioStats());
    }

    @Override
    public final int hashCode() {
        long j = this.recordedDurationNanos;
        long j2 = this.numBytesRecorded;
        // Each long is folded to an int by XOR-ing its high and low 32 bits, as Long.hashCode
        // does. The parts are then combined by alternating multiplication by 1000003 with XOR. For
        // example, a duration of 2^32+1 folds to 1^1 = 0.
        return ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003 ^ (((int) (j2 >>> 32)) ^ ((int) j2))) * 1000003 ^ this.audioStats.hashCode();
    }
}
