/*
 * Click listener that asks LogsFeature to show the delete-account dialog for an account chosen at
 * construction.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountViewClickListener implements View.OnClickListener {

    private DBAccount account;
    private LogsFeature feature;
    private View view;

    public AccountViewClickListener(final LogsFeature feature, final View view, final DBAccount account) {
        this.feature = feature;
        this.view = view;
        this.account = account;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view v is ignored; the view given to the constructor is passed on instead.
        LogsFeature.showDeleteAccountDialog(feature, view, account);
    }
}
