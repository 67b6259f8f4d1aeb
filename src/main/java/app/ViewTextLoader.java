/*
 * Returns the view's AudioAttributesCompatParcelizer string when it is non-null. Otherwise it
 * builds a jl from the view's IconCompatParcelizer and the view, and returns the result of its
 * a().
 */
package app;

import com.pspdfkit.internal.jl;
import com.pspdfkit.ui.PdfReaderView;

import java.util.concurrent.Callable;

public final class ViewTextLoader implements Callable {
    private PdfReaderView view;

    public ViewTextLoader(PdfReaderView view) {
        this.view = view;
    }

    @Override
    public final Object call() {
        PdfReaderView view = this.view;
        String text = view.AudioAttributesCompatParcelizer;
        if (text != null) {
            return text;
        }
        return new jl(view.IconCompatParcelizer, view).a();
    }
}
