/*
 * Tracks a current start and end alongside the raw and committed values they came from, with
 * Integer.MIN_VALUE meaning leave that side unchanged.
 */
package o;

/**
 * Holds a start/end pair that is set either from raw values, which are swapped
 * when reversed, or from committed values.
 */
public class RangeState {
    public int start = 0;
    public int end = 0;
    public int rawStart = Integer.MIN_VALUE;
    public int rawEnd = Integer.MIN_VALUE;
    public int committedStart = 0;
    public int committedEnd = 0;
    public boolean reversed = false;
    public boolean isSet = false;

    public final void setRaw(int start, int end) {
        rawStart = start;
        rawEnd = end;
        isSet = true;

        // When reversed, raw values are swapped: setRaw(3, 10) gives start 10 and end 3.
        if (reversed) {
            if (end != Integer.MIN_VALUE)
                this.start = end;
            if (start != Integer.MIN_VALUE)
                this.end = start;
        } else {
            if (start != Integer.MIN_VALUE)
                this.start = start;
            if (end != Integer.MIN_VALUE)
                this.end = end;
        }
    }

    public final void setCommitted(int start, int end) {
        // Committing clears isSet, so isSet is true only after a setRaw with no later
        // setCommitted.
        isSet = false;
        if (start != Integer.MIN_VALUE) {
            committedStart = start;
            this.start = start;
        }
        if (end != Integer.MIN_VALUE) {
            committedEnd = end;
            this.end = end;
        }
    }
}
