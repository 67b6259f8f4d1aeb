/*
 * Runnable that sets the view of its RowHolder to GONE when run, taking it out of layout.
 */
package o;

import android.view.View;

public final class HideViewRunnable implements Runnable {
  @Override
  public final void run() {
    this.holder.view.setVisibility(View.GONE);
  }

  public HideViewRunnable(RowHolder rowHolder) {
    this.holder = rowHolder;
  }

  private RowHolder holder;
}
