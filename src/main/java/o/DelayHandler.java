package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread handler of {@link DelayedUpdateReceiver}: its delayed message ends the update's
 * delay. {@link #DELAY_MS} is the interval after the last update in which a new one waits (500 ms,
 * as DelayedUpdateReceiver's worked example gives it).
 */
final class DelayHandler extends Handler {
    static final long DELAY_MS = 500;

    private final UpdateDelayer delayer;

    DelayHandler(UpdateDelayer delayer) {
        super(Looper.getMainLooper());
        this.delayer = delayer;
    }

    @Override
    public void handleMessage(Message msg) {
        delayer.onDelayFinished();
    }
}
