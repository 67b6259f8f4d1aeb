/*
 * Holds the context, start id and dispatcher for one command, plus a ConstraintsTracker built on
 * the dispatcher's task executor.
 */
package o;

import android.content.Context;

final class ConstraintsCmdHandler {
    static {
        LogTag.create("ConstraintsCmdHandler");
    }

    final Context context;
    final CommandDispatcher dispatcher;
    final ConstraintsTracker constraintsTracker;
    final int startId;

    ConstraintsCmdHandler(Context context, int startId, CommandDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        this.dispatcher = dispatcher;
        // The tracker is created with null as its third argument.
        this.constraintsTracker = new ConstraintsTracker(context, dispatcher.taskExecutor, null);
    }
}
