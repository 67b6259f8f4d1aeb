package com.prirero.android.parth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.WaitsKt;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.pdf.loading.PDFDocument;
import com.prirero.android.pdf.loading.LoadPdfFragment;
import com.prirero.android.pdf.showpdf.ShowPdfFragment;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.sanofi17.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import common.ServiceLocator;
import kotlinx.coroutines.Dispatchers;
import o.PdfDocumentViewModel;
import stubs.StubServer;

/**
 * The app's relaunch route to the PDF loading screen downloads a document with an address
 * relative to the event from the event's node and opens it in the PDF screen: its pages in the
 * thumbnail bar, text search, the page grid, annotation mode, and the file shared through the app's
 * FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentDownloadTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        Map<String, String> files = server.collection("event_files");
        // Event files: the path on the node -> the file's bytes (base64).
        server.handle("GET /*", request -> {
            String content = files.get(request.path);
            if (content == null) {
                return StubServer.Response.json(404, "{\"error\":\"not_found\"}");
            }
            return new StubServer.Response(200, "application/pdf", Base64.getDecoder().decode(content));
        });
    }

    @After
    public void stopServer() {
        ServiceLocator.eventHolder().setEvent(null);
        server.close();
    }

    /** A PDF of the given number of pages, each with one line of text. */
    private static byte[] pdf(int pages) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                    text.newLineAtOffset(60, 760);
                    text.showText("Keynote 2027, page " + i);
                    text.endText();
                }
            }
            document.save(out);
        }
        return out.toByteArray();
    }

    /** Opens the document of {@code navDocJson} as the relaunch route does and waits for its pages. */
    private static ShowPdfFragment showDocument(String navDocJson) throws Exception {
        DocumentNavDoc navDoc = ObjectMapperFactory.getObjectMapper().readValue(navDocJson, DocumentNavDoc.class);
        Intent relaunch = new Intent(RuntimeEnvironment.getApplication(), PrireRoActivity.class)
                .putExtra("NAV_DIRECTIONS_ID", R.id.fragment_pdf_loading)
                .putExtra("NAV_DIRECTIONS_BUNDLE", LoadPdfFragment.newBundleWithNavDoc(navDoc));
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class, relaunch).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout);
        WaitsKt.waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ShowPdfFragment
                && ((ShowPdfFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getDocument() != null);
        return (ShowPdfFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void relaunchRouteShowsTheDownloadedDocumentsPages() throws Exception {
        server.collection("event_files").put("/e1/docs/keynote.pdf", Base64.getEncoder().encodeToString(pdf(3)));
        PrireRoEvent event = new PrireRoEvent();
        event.setEid("e1");
        event.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(event);
        ShowPdfFragment shown = showDocument(
                "{\"navtype\":\"document_nav\",\"_id\":\"7\",\"title\":\"Keynote 2027\",\"doc_location\":\"docs/keynote.pdf\","
                        + "\"file_sharing_enabled\":true,\"text_search_enabled\":true,\"annotations_allowed\":true,"
                        + "\"highlight_annotations_allowed\":true,\"page_bar_enabled\":true}");
        PrireRoActivity activity = (PrireRoActivity) shown.requireActivity();

        // Its three pages, one thumbnail each in the bar along the bottom.
        assertEquals(3, shown.getDocument().getPageCount());
        ViewGroup bar = shown.requireView().findViewById(R.id.pspdf_thumbnailbar_id);
        assertEquals(3, ((ViewGroup) bar.getChildAt(0)).getChildCount());

        // A search jumps to the page where the text stands.
        activity.findViewById(R.id.searchButton).performClick();
        ViewGroup search = shown.requireView().findViewById(R.id.pspdf_searchview_modular_id);
        ((EditText) search.getChildAt(0)).setText("page 2");
        assertEquals(1, shown.getPageIndex());
        activity.findViewById(R.id.searchButton).performClick();
        assertFalse(shown.isSearchViewVisible());

        // The grid toggles over the page.
        activity.findViewById(R.id.gridButton).performClick();
        assertTrue(shown.isGridViewVisible());
        activity.findViewById(R.id.gridButton).performClick();
        assertFalse(shown.isGridViewVisible());

        // Annotating opens the creation toolbar.
        activity.findViewById(R.id.annotateButton).performClick();
        assertTrue(shown.isCreationViewVisible());
        shown.hideCreationView();

        // Sharing hands the downloaded file to a chooser through the app's FileProvider.
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.prirero.sanofi17.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Keynote_20277.pdf"));
    }

    @Test
    public void aNoCacheDocumentIsDownloadedAgainOverItsCachedCopy() throws Exception {
        server.collection("event_files").put("/e1/docs/agenda.pdf", Base64.getEncoder().encodeToString(pdf(2)));
        PrireRoEvent event = new PrireRoEvent();
        event.setEid("e1");
        event.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(event);
        // Each test has its own data dir, but FileProvider keeps the roots it read in the test that used it first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // An earlier open left a one-page copy of the document in the cache.
        File cacheDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? RuntimeEnvironment.getApplication().getExternalCacheDir() : RuntimeEnvironment.getApplication().getCacheDir();
        Files.write(new File(cacheDir, PdfDocumentViewModel.Companion.fileName("Agenda", "9")).toPath(), pdf(1));
        ShowPdfFragment shown = showDocument(
                "{\"navtype\":\"document_nav\",\"_id\":\"9\",\"title\":\"Agenda\",\"doc_location\":\"docs/agenda.pdf\",\"no_cache\":true}");

        // The document is not to be cached: the server's two pages are shown, not the cached page.
        assertEquals(2, shown.getDocument().getPageCount());
    }

    @Test
    public void anErrorAnswerIsNotCachedAsTheDocument() {
        PrireRoEvent event = new PrireRoEvent();
        event.setEid("e1");
        event.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(event);
        PdfDocumentViewModel viewModel = new PdfDocumentViewModel(new PDFDocument("8", "docs/missing.pdf", "Missing"),
                ServiceLocator.eventHolder(), Dispatchers.getIO());
        List<File> published = new ArrayList<>();
        viewModel.getResult().observeForever(published::add);
        WaitsKt.waitFor(() -> !published.isEmpty());

        // The server's 404 answer is neither published nor kept as the cached PDF.
        assertNull(published.get(0));
        for (File dir : new File[] {RuntimeEnvironment.getApplication().getCacheDir(), RuntimeEnvironment.getApplication().getExternalCacheDir()}) {
            assertFalse(new File(dir, PdfDocumentViewModel.Companion.fileName("Missing", "8")).exists());
        }
    }
}
