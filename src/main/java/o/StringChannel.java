/*
 * Channel for sending strings, with a callback reporting whether a request finished or failed.
 */
package o;

public interface StringChannel {
    void put(String str);

    void request(String str, Callback callback);

    boolean isReady();

    String current();

    public interface Callback {
        void onDone();

        void onError();
    }
}
