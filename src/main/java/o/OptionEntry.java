package o;

/** A key/value pair; Jackson writes it as {"key": ..., "value": ...}. */
public final class OptionEntry<K, V> {
    private final K key;
    private final V value;

    public OptionEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
