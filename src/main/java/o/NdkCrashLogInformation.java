/*
 * ValueHolder that carries two public flags, readable and writable, each with a setter.
 */
package o;

public final class NdkCrashLogInformation extends ValueHolder {
    public boolean readable;
    public boolean writable;

    public final void setWritable(boolean z) {
        this.writable = z;
    }

    public final void setReadable(boolean z) {
        this.readable = z;
    }
}
