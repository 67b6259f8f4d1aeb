package o;

/**
 * The data part of an {@link Entry}; entries only carry it, nothing reads into it.
 */
public final class EntryData {
}
