/*
 * Forwards each click to Presenter.handleClick with the stored presenter, ignoring which view was
 * clicked.
 */
package o;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    private Presenter presenter;

    public PresenterClickListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        Presenter.handleClick(this.presenter);
    }
}
