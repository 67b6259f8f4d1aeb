/*
 * An action that, when run, sets the holder's flag back to false.
 */
package o;

public final class ResetFlagRunnable implements Action {

    public ResetFlagRunnable(FlagHolder holder)
    {
        flagHolder = holder;
    }

    @Override
    public final void run() {
        flagHolder.value.set(false);
    }

    private FlagHolder flagHolder;
}
