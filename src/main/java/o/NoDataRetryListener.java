package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

/**
 * Each click passes the placeholder given at construction to owner.read; nothing here changes
 * between clicks.
 */
public final class NoDataRetryListener implements View.OnClickListener {

    private DebugListener owner;
    private NoDataPlaceholder placeholder;

    public NoDataRetryListener(DebugListener owner, NoDataPlaceholder placeholder) {
        this.owner = owner;
        this.placeholder = placeholder;
    }

    @Override
    public final void onClick(View v) {
        owner.read(placeholder);
    }

}
