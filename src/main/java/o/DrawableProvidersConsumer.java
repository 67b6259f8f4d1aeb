/*
 * Passes each list it receives to the holder's current writer, and drops the list when no writer
 * is set.
 */
package o;

import java.util.List;

public final class DrawableProvidersConsumer implements Consumer2 {
    private SchedulerHolder holder;

    public DrawableProvidersConsumer(SchedulerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a List fails here with ClassCastException.
        List list = (List) value;

        DrawableProviderHost writer = holder.writer;
        if (writer != null) {
            writer.setDrawableProviders(list);
        }

    }
}
