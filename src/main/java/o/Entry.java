/*
 * Contract for entries that expose their EntryData and a FlagPair.
 */
package o;

public interface Entry {
    EntryData getData();

    FlagPair getFlags();
}
