package com.prirero.android.parth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.pdf.loading.PDFDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import common.PrireRoApplication;
import common.ServiceLocator;
import kotlinx.coroutines.Dispatchers;
import o.PdfDocumentViewModel;
import stubs.StubServer;

/**
 * H2: a document with an address relative to the event is downloaded from the event's node into
 * the cache, published to the PDF screen and shareable through the app's FileProvider.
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

    @Test
    public void relativeDocumentIsDownloadedFromTheEventNode() throws Exception {
        byte[] pdf = "%PDF-1.4 agenda".getBytes(StandardCharsets.UTF_8);
        server.collection("event_files").put("/e1/docs/agenda.pdf", Base64.getEncoder().encodeToString(pdf));
        PrireRoEvent event = new PrireRoEvent();
        event.setEid("e1");
        event.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(event);

        PdfDocumentViewModel model = new PdfDocumentViewModel(
                new PDFDocument("7", "docs/agenda.pdf", "Day 1.agenda", false),
                ServiceLocator.eventHolder(), Dispatchers.getIO());

        File file = null;
        for (int i = 0; i < 100 && file == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            file = model.getResult().getValue();
        }
        assertNotNull(file);
        assertEquals("Day_1_agenda7.pdf", file.getName());
        assertEquals("%PDF-1.4 agenda", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The PDF screens share the downloaded file through the app's FileProvider.
        Uri shared = FileProvider.getUriForFile(PrireRoApplication.getContext(), "com.prirero.sanofi17.fileprovider", file);
        assertEquals("content", shared.getScheme());
        assertEquals("com.prirero.sanofi17.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Day_1_agenda7.pdf"));
    }
}
