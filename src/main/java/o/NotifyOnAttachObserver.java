/*
 * Reacts to any event by calling EventNotifier.dispatch, ignoring the event.
 */
package o;

public final class NotifyOnAttachObserver implements EventObserver {
    @Override
    public final void onEvent(Event event) {
        EventNotifier.dispatch();
    }
}
