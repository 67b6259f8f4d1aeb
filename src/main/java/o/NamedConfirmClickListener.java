/*
 * Dialog click listener that, on any button click, calls the static ActionHandler.perform with its
 * stored ActionHandler and the name captured at construction.
 */
package o;

import android.content.DialogInterface;

public final class NamedConfirmClickListener
implements DialogInterface.OnClickListener {
    private ActionHandler handler;
    private String name;

    public NamedConfirmClickListener(ActionHandler actionHandler, String name) {
        this.handler = actionHandler;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActionHandler.perform(this.handler, this.name);
    }
}
