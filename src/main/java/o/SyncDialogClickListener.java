/*
 * Dialog click handler that passes the name and sync parameters it was built with to the
 * activity's read method.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.sync.data.SyncParams;

public final class SyncDialogClickListener implements DialogInterface.OnClickListener {
    private PrireRoActivity activity;
    private String name;
    private SyncParams params;

    public SyncDialogClickListener(PrireRoActivity prireRoActivity, String str, SyncParams syncParams) {
        this.activity = prireRoActivity;
        this.name = str;
        this.params = syncParams;
    }

    /**
     * The button index i is ignored, so every button of the dialog makes the same call with the
     * same arguments.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.read(this.name, this.params);
    }
}
