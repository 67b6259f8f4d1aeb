/*
 * Dialog click listener that passes its stored ActionHandler to the static ActionHandler.perform
 * on each click, whichever button was pressed.
 */
package o;

import android.content.DialogInterface;

public final class ConfirmClickListener
implements DialogInterface.OnClickListener {
    private ActionHandler handler;

    public ConfirmClickListener(ActionHandler actionHandler) {
        this.handler = actionHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActionHandler.perform(this.handler);
    }
}
