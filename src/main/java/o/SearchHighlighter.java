package o;

import android.content.Context;
import android.graphics.Paint;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link SearchHighlighterBase} implementation that provides a list of highlights for the given search results.
 */
public class SearchHighlighter extends SearchHighlighterBase {

    private final mm style;
    private final List<SearchResult> searchResults;
    /**
     * Cache of built drawables per result. An entry is reused only while its selected flag matches
     * the current selection; otherwise it is rebuilt and replaced.
     */
    private final HashMap<SearchResult, HighlightDrawable> highlights = new HashMap<>();
    private SearchResult selectedResult;
    private final int padding;

    /**
     * Creates a highlighter using the given context (used to read styling from the resources).
     *
     * @param context Context to use.
     */
    public SearchHighlighter(final Context context) {
        ik.a(context, "context");
        searchResults = new ArrayList<>();
        selectedResult = null;
        highlights.clear();

        style = new mm(context);
        // Dimension resource for the highlight padding.
        padding = context.getResources().getDimensionPixelSize(2131165831);
    }

    /**
     * Clears all provided {@link SearchResult SearchResults}.
     */
    public final void clearSearchResults() {
        // Every method locks on this instance so the result list, the selection and the cache
        // change together.
        synchronized (this) {
            // With no results there is nothing to clear, so no redraw is requested.
            if (!searchResults.isEmpty()) {
                searchResults.clear();
                selectedResult = null;
                highlights.clear();
                invalidateAll();
            }
        }
    }

    /**
     * Adds additional {@link SearchResult SearchResults} to be displayed inside the document.
     *
     * @param searchResults A list of {@link SearchResult SearchResults} to be displayed inside the document.
     */
    public final void addSearchResults(final List<SearchResult> searchResults) {
        synchronized (this) {
            // An empty list changes nothing and triggers no redraw; results are appended, so
            // duplicates are kept.
            if (!searchResults.isEmpty()) {
                this.searchResults.addAll(searchResults);
                invalidateAll();
            }
        }
    }

    /**
     * Sets the currently selected {@link SearchResult}. Pass null to clear the current search result selection.
     *
     * @param newResult The newly selected result or null to clear.
     */
    public final void setSelectedResult(final SearchResult newResult) {
        synchronized (this) {
            // Null clears the selection; any other value must already be in the list, matched by
            // equals.
            if ((newResult != null) && !searchResults.contains(newResult)) {
                throw new IllegalArgumentException(
                        "Can't select a SearchResult that wasn't previously provided using SearchResultHighlighter#setSearchResults.");
            }

            // Reference check: reselecting the same object, or clearing when nothing is selected,
            // redraws nothing.
            if (selectedResult == newResult) {
                return;
            }

            final SearchResult oldResult = selectedResult;
            selectedResult = newResult;

            // Only pages that showed the old or the new selection are redrawn, and a shared page
            // just once.
            if (oldResult != null && newResult != null) {
                if (oldResult.pageIndex == newResult.pageIndex) {
                    invalidatePage(newResult.pageIndex);
                } else {
                    invalidatePage(oldResult.pageIndex);
                    invalidatePage(newResult.pageIndex);
                }
            } else if (oldResult != null) {
                // New result was cleared, old one still needs to be invalidated to remove highlight.
                invalidatePage(oldResult.pageIndex);
            } else if (newResult != null) {
                invalidatePage(newResult.pageIndex);
            }
        }
    }

    @Override
    public final List<SearchHighlight> getHighlights(final DocumentHandle documentHandle, final int pageIndex) {
        synchronized (this) {
            final List<SearchHighlight> result = new ArrayList<>(searchResults.size());

            for (final SearchResult searchResult : searchResults) {
                if (searchResult.pageIndex == pageIndex) {
                    HighlightDrawable highlight = highlights.get(searchResult);

                    boolean newSelected = searchResult == selectedResult;
                    // A change in selection forces a new drawable so it gets the selected state.
                    if (highlight != null && highlight.selected == newSelected) {
                        result.add(highlights.get(searchResult));
                        continue;
                    }

                    highlight = new HighlightDrawable(searchResult, newSelected);

                    // The paints are shared by all highlight drawables.
                    HighlightDrawable.fillPaint.setColor(style.a);
                    final Paint borderPaint = HighlightDrawable.borderPaint;
                    borderPaint.setColor(style.b);
                    borderPaint.setStrokeWidth(style.c);
                    highlight.textColor = style.d;
                    highlight.backgroundColor = style.e;
                    highlight.cornerRadius = style.f;
                    highlight.inset = style.g;
                    highlight.highlightBorderColor = style.h;
                    highlight.highlightAlpha = style.i;
                    highlight.padding = padding;
                    highlight.invalidateSelf();
                    result.add(highlight);

                    // Overwrites any stale drawable for this result.
                    highlights.put(searchResult, highlight);
                }
            }

            return result;
        }
    }
}
