/*
 * Callback handed an ErrorEvent$Application value through its single write method.
 */
package o;

public interface ApplicationCallback {
    void write(ErrorEvent$Application application);
}
