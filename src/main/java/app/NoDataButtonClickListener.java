package app;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

/**
 * Each click passes the placeholder given at construction to owner.onNoDataButtonClicked; nothing here changes
 * between clicks.
 */
public final class NoDataButtonClickListener implements View.OnClickListener {

    private SessionsNavListener owner;
    private NoDataPlaceholder placeholder;

    public NoDataButtonClickListener(SessionsNavListener owner, NoDataPlaceholder placeholder) {
        this.owner = owner;
        this.placeholder = placeholder;
    }

    @Override
    public final void onClick(View v) {
        owner.onNoDataButtonClicked(placeholder);
    }

}
