// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are shown with Android's own android.graphics.pdf.PdfRenderer.
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

public interface TextSelectionManager {
    interface OnTextSelectionModeChangeListener {
        void onEnterTextSelectionMode(TextSelectionController controller);

        void onExitTextSelectionMode(TextSelectionController controller);
    }
}
