/*
 * Immutable entry pairing a timestamp and SessionInfo with the EntryData and FlagPair that the
 * Entry interface exposes.
 */
package o;

public final class DefaultEntry implements Entry {
    private EntryData data;
    /**
     * timestamp and info are public fields that Entry does not expose.
     */
    public final SessionInfo info;
    public final long timestamp;
    private FlagPair flags;

    public DefaultEntry(long timestamp, SessionInfo info, EntryData data, FlagPair flags) {
        this.timestamp = timestamp;
        this.info = info;
        this.data = data;
        this.flags = flags;
    }

    @Override
    public final EntryData getData() {
        return this.data;
    }

    @Override
    public final FlagPair getFlags() {
        return this.flags;
    }
}
