/*
 * Click listener that sends every click, whatever the view, to
 * RemoteControlHandler.handleBackPress with the handler given at construction.
 */
package o;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public BackClickListener(RemoteControlHandler remoteControlHandler) {
        this.handler = remoteControlHandler;
    }

    private RemoteControlHandler handler;

    @Override
    public final void onClick(View view) {
        RemoteControlHandler.handleBackPress(this.handler);
    }
}
