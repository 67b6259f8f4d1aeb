/*
 * Turns the stored SearchOptions and query string into a NativeDocumentSearcherQuery when a
 * subscriber arrives. It then starts a native document search whose callback, SearchController$2,
 * gets the controller, the emitter, the searcher and the preview flag. The fields are copied into
 * locals first, and the options local is later reused to hold the built query.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jq;
import com.pspdfkit.internal.uf;

import java.util.EnumSet;

public final class DocumentSearchSubscription
        implements SearchOnSubscribe
{
    private SearchController longTasks;
    private SearchOptions trackingHosts;
    private String searchQuery;

    public DocumentSearchSubscription(SearchController longTasks, SearchOptions trackingHosts, String searchQuery)
    {
        this.longTasks = longTasks;
        this.trackingHosts = trackingHosts;
        this.searchQuery = searchQuery;
    }

    @Override
    public final void subscribe(SearchEmitter emitter)
    {
        SearchController controller = this.longTasks;
        Object searchParams = this.trackingHosts;
        String query = this.searchQuery;
        EnumSet compareFlags = eg.a(((SearchOptions)searchParams).compareOptions);
        // A previewLength of zero or less turns preview text off entirely.
        boolean withPreview = ((SearchOptions)searchParams).previewLength > 0;
        boolean searchAnnotations = ((SearchOptions)searchParams).searchAnnotations;
        boolean featureEnabled = uf.j().b(controller.feature);
        int maxResults = ((SearchOptions)searchParams).maxResults;
        boolean unrestricted;
        // The query takes the inverse of the restricted option.
        if (!((SearchOptions)searchParams).restricted)
            unrestricted = true;
        else
            unrestricted = false;
        // From here searchParams holds the query rather than the options. The preview range is
        // built from the constant 20 and previewLength.
        searchParams = new NativeDocumentSearcherQuery(query, compareFlags, withPreview, searchAnnotations, featureEnabled, maxResults, unrestricted, false, jq.a(((SearchOptions)searchParams).ranges), new Range(20, ((SearchOptions)searchParams).previewLength));
        // Each subscription creates its own searcher, which is handed to the callback along with
        // the emitter.
        NativeDocumentSearcher searcher = NativeDocumentSearcher.create();
        searcher.searchDocument(controller.document.i(), (NativeDocumentSearcherQuery)searchParams, new SearchController$2(controller, emitter, searcher, withPreview));
    }
}
