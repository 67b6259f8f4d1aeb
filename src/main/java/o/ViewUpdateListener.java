/*
 * Callback that calls ViewBinder.notifyUpdate on every update, whichever provider changed.
 */
package o;

public final class ViewUpdateListener implements DeferredProvider.Callback {
    @Override
    public final void onUpdate(ValueProvider provider) {
        ViewBinder.notifyUpdate();
    }
}
