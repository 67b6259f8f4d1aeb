/*
 * A click listener that hands every click to ActionDispatcher.dispatch with the dispatcher it was
 * built with.
 */
package o;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener
{

    private ActionDispatcher dispatcher;

    public DispatchClickListener(final ActionDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(final View view) {
        ActionDispatcher.dispatch(dispatcher);
    }
}
