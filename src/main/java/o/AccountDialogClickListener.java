/*
 * Dialog button listener that removes a given account through LogsFeature. The feature, view and
 * account are fixed at construction and passed unchanged to the static LogsFeature.removeAccount.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {

    private DBAccount account;
    private LogsFeature feature;
    private View view;

    public AccountDialogClickListener(final LogsFeature feature, final View view, final DBAccount account) {
        this.feature = feature;
        this.view = view;
        this.account = account;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog and which arguments are ignored, so any button wired to this listener removes
        // the account.
        LogsFeature.removeAccount(feature, view, account);
    }
}
