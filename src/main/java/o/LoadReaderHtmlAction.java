package o;

import android.webkit.WebView;

import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.PdfReaderView$3;

/**
 * A pending action that installs a new PdfReaderView$3 client on the WebView and then loads the
 * reader's HTML string as text/html. The load passes a null base URL, encoding and history URL.
 */
public final class LoadReaderHtmlAction implements PendingAction {
    private WebView webView;
    private PdfReaderView readerView;

    public LoadReaderHtmlAction(PdfReaderView pdfReaderView, WebView webView) {
        this.readerView = pdfReaderView;
        this.webView = webView;
    }

    @Override
    public final void run() {
        PdfReaderView readerView = this.readerView;
        WebView webView = this.webView;
        // The client is set before loading so that it gets the callbacks for this load.
        webView.setWebViewClient(new PdfReaderView$3(readerView));
        webView.loadDataWithBaseURL(null, readerView.AudioAttributesCompatParcelizer, "text/html", null, null);
    }
}
