package common;

/**
 * One named value added to a function's parameter map (PrireRoFunction.addParam/addParams).
 */
public class Param<K, V> {
    public final K key;
    public final V value;

    public Param(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
