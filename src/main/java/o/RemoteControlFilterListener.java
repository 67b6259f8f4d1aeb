/*
 * Filter callback that, once filtering completes, calls ParticipantSearchLambda.refresh with the
 * stored handler and ignores the result count.
 */
package o;

import android.widget.Filter;

public final class RemoteControlFilterListener implements Filter.FilterListener {

  public RemoteControlFilterListener(final RemoteControlHandler remoteControlHandler) {
    this.handler = remoteControlHandler;
  }

  private final RemoteControlHandler handler;

  @Override
  public final void onFilterComplete(int count) {
    ParticipantSearchLambda.refresh(this.handler);
  }
}
