/*
 * ValueHolder subclass that adds only a public long timestamp field.
 */
package o;

public class SerializedUserInformation extends ValueHolder {
    public long timestamp;
}
