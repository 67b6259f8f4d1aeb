// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.document.providers;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Where a document's bytes come from. */
public interface DataProvider {
    ParcelFileDescriptor openFileDescriptor(Context context) throws IOException;
}
