/*
 * A cache key made from a map of options. Equality and hash code come from the map, and
 * updateDigest feeds each option's key bytes and value into a MessageDigest through that option's
 * own updater.
 */
package app;

import java.security.MessageDigest;

public final class OptionsKey implements CacheKey {
    public final CompactArrayMap<Option<?>, Object> values = new HashCachingArrayMap<>();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof OptionsKey) {
            return this.values.equals(((OptionsKey) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            // Keys and values are stored interleaved in one array.
            Object[] keyValues = this.values.keyValues;
            // Entry i has its key at index 2i and its value at 2i+1; for example, i=2 reads
            // indices 4 and 5.
            int keyIndex = i << 1;
            Option keyAt = (Option) keyValues[keyIndex];
            Object valueAt = this.values.keyValues[keyIndex + 1];
            Option.CacheKeyUpdater updater = keyAt.cacheKeyUpdater;
            // The key is encoded with CacheKey.CHARSET only once and stored on the Option for
            // later digests.
            if (keyAt.keyBytes == null) {
                keyAt.keyBytes = keyAt.key.getBytes(CacheKey.CHARSET);
            }
            updater.update(keyAt.keyBytes, valueAt, messageDigest);
        }
    }
}
