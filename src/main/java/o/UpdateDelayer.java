package o;

/** What {@link DelayHandler} calls back when an update's delay is over ({@link DelayedUpdateReceiver}). */
public interface UpdateDelayer {
    void onDelayFinished();
}
