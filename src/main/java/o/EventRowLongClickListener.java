/*
 * Forwards a long press on an event row to the handler, along with the row's event info, and
 * returns the handler's answer as whether the press was consumed.
 */
package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class EventRowLongClickListener
implements View.OnLongClickListener {
    private EventRowLongClickHandler handler;
    private int position;
    private EventRowInfo info;

    public EventRowLongClickListener(EventRowLongClickHandler onFavoriteLongClickHandler, int n, EventRowInfo eventInfo) {
        this.handler = onFavoriteLongClickHandler;
        this.position = n;
        this.info = eventInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.handler.onEventRowLongClick(this.info, view);
    }
}
