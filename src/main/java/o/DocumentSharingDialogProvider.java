/*
 * Supplies a BaseDocumentSharingDialog through its single getter.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

public interface DocumentSharingDialogProvider
{
    BaseDocumentSharingDialog getDialog();
}
