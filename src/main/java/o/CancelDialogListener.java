/*
 * Dialog click listener that passes the clicked dialog to DialogHelper.access$5100, whichever
 * button was pressed.
 */
package o;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      DialogHelper.access$5100(dialog);
   }
}
