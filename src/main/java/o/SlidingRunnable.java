/*
 * Runnable that, each time it runs, tells the panel's current listener that the redaction button
 * is sliding inside.
 */
package o;

public final class SlidingRunnable implements Runnable {
    private SlidingPanel panel;

    public SlidingRunnable(SlidingPanel slidingPanel) {
        this.panel = slidingPanel;
    }

    @Override
    public final void run() {
        // The listener is read at run time rather than at construction, so a later change is
        // honoured, and a null listener makes the run do nothing.
        SlidingPanel.Listener listener = this.panel.listener;
        if (listener != null) {
            listener.onRedactionButtonSlidingInside();
        }
    }
}
