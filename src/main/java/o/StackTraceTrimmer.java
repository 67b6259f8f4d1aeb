package o;

public final class StackTraceTrimmer implements TrimStrategy {
    private final int limit = 1024;
    private final TrimStrategy[] trimmers;
    private final FixedSizeTrimmer fallback = new FixedSizeTrimmer(1024);

    public StackTraceTrimmer(TrimStrategy... trimmers) {
        this.trimmers = trimmers;
    }

    // Applies each trimmer to the original trace until the result is short enough,
    // then falls back to a fixed-size trim.
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Traces of at most 1024 frames are returned as the same array, untouched.
        if (stackTrace.length <= this.limit) {
            return stackTrace;
        }
        TrimStrategy[] strategies = this.trimmers;
        int length = strategies.length;
        StackTraceElement[] trimmed = stackTrace;
        for (int i = 0; i < length; i++) {
            TrimStrategy strategy = strategies[i];
            if (trimmed.length <= this.limit) {
                break;
            }
            // Every strategy receives the untrimmed trace, so only the most recent result is kept.
            trimmed = strategy.trim(stackTrace);
        }
        // With no strategies, or if all leave more than 1024 frames, the fallback handles the last
        // result.
        return trimmed.length > this.limit ? this.fallback.trim(trimmed) : trimmed;
    }
}
