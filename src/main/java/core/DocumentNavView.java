package core;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.fragments.DocumentNavFragment;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.pdf.loading.LoadPdfFragment;
import com.prirero.sanofi17.R;

import o.NavViewHolder;

/**
 * The view of a document nav (fragment_document_nav): the toolbar and a spinner while the
 * document is opened. The document itself is shown by the PDF loader (R.id.fragment_pdf_loading),
 * the screen that opening a document nav leads to.
 */
public class DocumentNavView extends NavViewHolder<DocumentNavDoc, DocumentNavFragment> {

    private final NavViewHolder.Holder holder;

    public DocumentNavView(DocumentNavFragment fragment, DocumentNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        holder = new NavViewHolder.Holder(view);
        applyTheme();
        applyToolbarTheme();
        showProgress();
    }

    @Override
    public NavViewHolder.Holder getHolder() {
        return holder;
    }

    /**
     * Opens the document in the PDF loader.
     */
    public void openDocument() {
        NavHostFragment.findNavController(getFragment())
                .navigate(R.id.fragment_pdf_loading, LoadPdfFragment.newBundleWithNavDoc(doc));
    }
}
