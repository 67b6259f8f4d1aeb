package o;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {

    private SearchBarController owner;

    @Override
    public final void onClick(View view) {
        // Every click goes to the owner's searchListener, so it must be set before the first
        // click.
        owner.searchListener.onSearchClicked();
    }

    public SearchClickListener(SearchBarController owner) {
        this.owner = owner;
    }
}
