// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.document.providers;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/** A document read through the ContentResolver (content:// or file:// Uri). */
public class ContentResolverDataProvider implements DataProvider {
    private final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() { return uri; }

    @Override
    public ParcelFileDescriptor openFileDescriptor(Context context) throws IOException {
        final ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        if (descriptor == null) throw new FileNotFoundException(String.valueOf(uri));
        return descriptor;
    }
}
