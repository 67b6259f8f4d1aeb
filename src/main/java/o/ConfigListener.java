/*
 * Callback interfaces: one accepts a Config; Handler reports, checks readiness of and accepts a
 * State.
 */
package o;

public interface ConfigListener
{
    void accept(final Config p0);

    public interface Handler
    {
        State getState();

        boolean isReady();

        void accept(final State p0);
    }
}
