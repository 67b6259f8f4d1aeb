/*
 * ValueHolder with one public enabled flag and a setter for it.
 */
package o;

public final class SerializedNetworkInformation extends ValueHolder {
    public boolean enabled;

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }
}
