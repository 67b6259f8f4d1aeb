/*
 * Describes one page of an external PDF to be placed on a new page: its source, page index,
 * placement matrix, z-order and optional password. NewPage reads the package-private fields and
 * calls createDescriptor to turn the source into a native data descriptor. The constructor takes a
 * context, a URI and a matrix, and leaves the position and the data provider null.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PageZOrder;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.b6;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeDataDescriptor;
import com.pspdfkit.internal.l9;

public final class ExternalPdfPage {
    private final Context context;
    private final Uri uri;
    final int pageIndex;
    public final PagePosition position;
    final Matrix matrix;
    private final DocumentDataProvider dataProvider;
    /**
     * Defaults to foreground. NewPage maps this to NativeItemZPosition by ordinal, so both enums
     * must declare their constants in the same order.
     */
    PageZOrder zOrder = PageZOrder.FOREGROUND;
    private String password;

    /**
     * With no URI, the data provider is wrapped. Otherwise the file path from l9.a is used when it
     * returns one, and a ContentResolverDataProvider over the URI is used when it returns null.
     * The password is passed along in every branch.
     */
    final NativeDataDescriptor createDescriptor() {
        NativeDataDescriptor nativeDataDescriptor;
        if (this.uri == null) {
            nativeDataDescriptor = b6.createNativeDataDescriptor(this.dataProvider, this.password);
        } else {
            String filePath = l9.a(this.context, this.uri);
            if (filePath != null) {
                nativeDataDescriptor = new NativeDataDescriptor(filePath, null, this.password, null, null);
            } else {
                ContentResolverDataProvider provider = new ContentResolverDataProvider(this.uri);
                nativeDataDescriptor = b6.createNativeDataDescriptor(provider, this.password);
            }
        }
        return nativeDataDescriptor;
    }

    public ExternalPdfPage(Context context, Uri uri, int pageIndex, Matrix matrix) {
        ik.a(context, "context");
        ik.a(uri, "pdfFile");
        ik.a(matrix, "matrix");
        this.context = context;
        this.uri = uri;
        this.pageIndex = pageIndex;
        this.position = null;
        this.matrix = matrix;
        this.dataProvider = null;
    }
}
