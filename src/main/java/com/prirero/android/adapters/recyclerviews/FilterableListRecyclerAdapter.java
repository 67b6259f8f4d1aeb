/*
 * Keeps a filtered copy of the adapter's rows for display, narrowed first by selected filter
 * choices and then by a search term. filter stores the filters document and search reuses it, so a
 * search runs on the currently filtered rows, while a new filter call rebuilds from the full list
 * and drops any earlier search result. Both paths go through refreshList, which replaces the
 * contents of filteredList before the adapter is told its data changed. The static helpers rebuild
 * strings from the byte and char tables set in the static block.
 */
package com.prirero.android.adapters.recyclerviews;

import android.content.Context;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.patched.ArrayMap;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import o.BaseRowInflater;
import o.DecodeCursor;
import shared.TemplateRenderer;
import internal.TextNormalizer;

public class FilterableListRecyclerAdapter<ND extends SearchableAndFilterableNavDoc> extends ListRecyclerAdapter<ND, BaseRowInflater.ViewHolder, BaseRowInfo> {

    public static final int reflectionNameSeed;

    public static final int decoderConstant;

    public static final int fieldNameSeed;

    private static boolean useByteKey;
    private static char[] charTable;
    private static boolean useCharsKey;

    private static byte[] parameterTypeData;

    private static int xorKey;

    public static final byte[] reflectionNameData;

    public static final byte[] fieldNameData;

    /**
     * Null until filter is first called; while null, search works on the full list.
     */
    private FiltersDocument currentFilters;
    /**
     * The rows actually shown; kept in step with the full list by addAll and clear, and replaced
     * wholesale by refreshList.
     */
    protected List<BaseRowInfo> filteredList = new ArrayList<>();

    static {
        xorKey = 1365901312;
        decoderConstant = 167;
        reflectionNameSeed = 96;
        reflectionNameData = new byte[]{};
        fieldNameSeed = 172;
        parameterTypeData = new byte[]{};
        fieldNameData = new byte[]{};
        useByteKey = true;
        charTable = new char[]{};
        useCharsKey = true;
    }


    public FilterableListRecyclerAdapter(ND navDoc) {
        super(navDoc);
    }

    @Override
    public List<BaseRowInfo> getVisibleList() {
        return filteredList;
    }

    /**
     * An empty term shows the filtered rows unchanged; otherwise each row's label is rendered from
     * the nav doc's search template and matched against the lowercased term. A null term throws at
     * isEmpty.
     */
    public void search(String term) {
        List<BaseRowInfo> visibleItems = getFilteredList();
        if (term.isEmpty()) {
            refreshList(visibleItems);
        } else {
            String searchTemplate = navDoc.getSearchTemplate();
            refreshList(searchValues(visibleItems, term.toLowerCase(), searchTemplate));
        }
        notifyDataSetChanged();
    }

    public void filter(FiltersDocument filters) {
        currentFilters = filters;
        List<BaseRowInfo> visibleItems = getFilteredList();
        refreshList(visibleItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the full list itself, not a copy, when no filters document has been set.
     */
    private List<BaseRowInfo> getFilteredList(){
        if (currentFilters != null) {
            List<BaseRowInfo> filtered = filterValues(list, currentFilters, navDoc.getFilterSettings());
            return filtered;
        }else{
            return list;
        }
    }

    /**
     * Clears the image and its background so a reused holder does not briefly show the previous
     * row's picture or keep its bitmap referenced.
     */
    @Override
    public void onViewRecycled(BaseRowInflater.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.imageView == null)
            return;
        holder.imageView.setBackground(null);
        holder.imageView.setImageBitmap(null);
    }

    /**
     * New rows are appended to the visible list without passing the current filter or search; they
     * are only screened on the next search or filter call.
     */
    @Override
    public void addAll(List<BaseRowInfo> rows) {
        super.addAll(rows);
        filteredList.addAll(rows);
    }

    @Override
    public void clear() {
        super.clear();
        filteredList.clear();
    }

    /**
     * Clears first so repeated calls replace rather than append. The add goes through
     * getVisibleList, which returns filteredList here.
     */
    protected void refreshList(List<BaseRowInfo> visibleItems) {
        filteredList.clear();
        getVisibleList().addAll(visibleItems);
    }

    /**
     * Keeps matching rows in their original order, building a fresh RenderValues from each row's
     * raw data.
     */
    private List<BaseRowInfo> searchValues(List<BaseRowInfo> original, String term, String renderTemplate) {
        List<BaseRowInfo> filteredItems = new ArrayList<>();
        term = term.toLowerCase();
        for (int i = 0; i < original.size(); i++) {
            BaseRowInfo item = original.get(i); // item from original
            RenderValues values = new RenderValues(item.rawData);

            if (match(values, term, renderTemplate)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;

    }

    /**
     * A row matches when its normalized, lowercased rendered label contains the normalized term as
     * a substring; for example, a label rendered as "Main Street" matches the term "street".
     */
    protected boolean match(RenderValues values, String term, String renderTemplate) {
        String renderedLabel = TemplateRenderer.render(renderTemplate, values);
        String label = TextNormalizer.normalize(renderedLabel.toLowerCase());
        return label.contains(TextNormalizer.normalize(replaceSpecialCharacters(term)));
    }

    /**
     * Each key of the selected-choices map indexes both availableFilters and the filter settings
     * with reset entries removed, so the two must line up by position. Within one section a row
     * survives if any rendered value equals a selected choice name; across sections every
     * non-empty section must match, since each pass removes rows from the same working copy.
     * Example: selections {0:{1}, 2:{}} check only section 0, against its second choice name.
     */
    private List<BaseRowInfo> filterValues(List<BaseRowInfo> original, FiltersDocument currentFilters, List<FilterSettings> filterSettings) {
        ArrayList<Filter> availableFilters = currentFilters.getAvailableFilters();
        ArrayMap<Integer, HashSet<Integer>> stringHashSetArrayMap = currentFilters.getSelectedFilterChoices();

        if (availableFilters == null || availableFilters.isEmpty() ||
                stringHashSetArrayMap == null || stringHashSetArrayMap.isEmpty() ||
                filterSettings == null || filterSettings.isEmpty()) {
            // With nothing selectable or selected, the input list is returned as is.
            return original;
        }
        // Works on a copy so iterator.remove never alters the adapter's full list.
        List<BaseRowInfo> filtered = new ArrayList<>(original);

        for (Integer filter : stringHashSetArrayMap.keySet()) {
            HashSet<Integer> selectedFilter = stringHashSetArrayMap.get(filter);
            if (selectedFilter.isEmpty()) {
                // no filter in this section is selected
                continue;
            }

            // selected filter names
            List<String> filterValues = availableFilters.get(filter).getChoicesName();
            ArrayList<String> selectedFilterNames = new ArrayList<>(selectedFilter.size());
            for (Integer selected : selectedFilter) {
                selectedFilterNames.add(filterValues.get(selected));
            }

            // Reset settings are dropped before indexing by the section key, so the key counts
            // only non-reset settings; the stream is rebuilt once per section.
            FilterSettings filterSetting = filterSettings.stream().filter(s -> !s.isReset()).collect(Collectors.toList()).get(filter);

            Iterator<BaseRowInfo> iterator = filtered.iterator();
            while (iterator.hasNext()) {
                BaseRowInfo item = iterator.next();
                RenderValues values = new RenderValues(item.rawData);
                // renderer returns a list of values instead of one value!
                List<String> renderedValues = filterSetting.getRenderedFilterChoiceValuesForRow(values);
                // intersection selectedFilterNames and renderedValues
                renderedValues.retainAll(selectedFilterNames);
                // if size is not 0
                // we want to show the filter option for selectedFilterNames
                if (renderedValues.isEmpty()) {
                    iterator.remove();
                }
            }
        }

        return filtered;
    }

    /**
     * Passes the term through a regex replacement before normalization; any throwable is rethrown
     * unchecked through rethrow.
     */
    private String replaceSpecialCharacters(String text) {
        try {
            return text.replaceAll("", "");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes one string into out[0], built from charTable chosen by the useByteKey and useCharsKey
     * flags: byteIndices when useByteKey is set, else charIndices when useCharsKey is set, else
     * intIndices.
     */
    private static void decodeToArray(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] out) {
        DecodeCursor decoder = new DecodeCursor();
        char[] table = charTable;
        // Each table char is XORed with the long constant and truncated back to a char before
        // lookup.
        if (table != null) {
            char[] decodedTable = new char[table.length];
            for (int i = 0; i < decodedTable.length; i++) {
                decodedTable[i] = (char) (int) (table[i] ^ 0xb9bd3974516a0058L);
            }
            table = decodedTable;
        }
        // This key is subtracted from every looked-up table char.
        int keyInt = (int) (0xb9bd3974516a0058L ^ xorKey);
        if (useByteKey) {
            decoder.length = byteIndices.length;
            char[] decoded = new char[decoder.length];
            decoder.index = 0;
            while (decoder.index < decoder.length) {
                // Indices are read from last to first, so the output follows the index array in
                // reverse; the byte path adds offset while the char and int paths subtract it.
                decoded[decoder.index] = (char) ((int) (table[byteIndices[(decoder.length - 1) - decoder.index] + offset] - keyInt));
                decoder.index++;
            }
            out[0] = new String(decoded);
        } else if (useCharsKey) {
            decoder.length = charIndices.length;
            char[] decoded = new char[decoder.length];
            decoder.index = 0;
            while (decoder.index < decoder.length) {
                decoded[decoder.index] = (char) ((int) (table[charIndices[(decoder.length - 1) - decoder.index] - offset] - keyInt));
                decoder.index++;
            }
            out[0] = new String(decoded);
        } else {
            decoder.length = intIndices.length;
            char[] decoded = new char[decoder.length];
            decoder.index = 0;
            while (decoder.index < decoder.length) {
                decoded[decoder.index] = (char) ((int) (table[intIndices[(decoder.length - 1) - decoder.index] - offset] - keyInt));
                decoder.index++;
            }
            out[0] = new String(decoded);
        }
    }

    /**
     * Builds 5 + lengthFactor*26 bytes: the first is 65 + startFactor*54 and each following one
     * adds the next fieldNameData byte plus 2, reading from index offset+5 onward. With
     * lengthFactor 0 that is 5 bytes. new String(bytes, 0) maps each byte to a char with a zero
     * high byte.
     */
    private static String decodeFieldName(byte lengthFactor, int offset, short startFactor) {
        int n = offset + 4;
        int n2 = 5 + lengthFactor * 26;
        byte[] arBseByte = fieldNameData;
        int n3 = 65 + startFactor * 54;
        byte[] abby = new byte[n2];
        int index = 0;
        if (arBseByte == null) {
            n3 = n3 + n2 + 2;
        }
        while (true) {
            abby[index] = (byte) n3;
            if (++index == n2) {
                break;
            }
            n3 = n3 + arBseByte[++n] + 2;
        }
        return new String(abby, 0);
    }

    /**
     * Same running-sum scheme as decodeFieldName without the +2: length 57 - lengthFactor*52 (5
     * for lengthFactor 1), first byte 119 - startFactor*22, then adding reflectionNameData bytes
     * from index offset+5.
     */
    private static String decodeReflectionName(short lengthFactor, int offset, int startFactor) {
        int n = 57 - lengthFactor * 52;
        int n2 = offset + 4;
        int n3 = 119 - startFactor * 22;
        byte[] arBseByte = reflectionNameData;
        byte[] abby = new byte[n];
        int index = 0;
        if (arBseByte == null) {
            n3 = n3 + n;
        }
        while (true) {
            abby[index] = (byte) n3;
            if (++index == n) {
                break;
            }
            n3 = n3 + arBseByte[++n2];
        }
        return new String(abby, 0);
    }

    /**
     * Produces a fixed 23-byte string: the first byte is 97, and each next one adds
     * parameterTypeData[4], [5] and so on, minus 8.
     */
    private static void decodeParameterTypeName(Object[] out) {
        byte[] source = parameterTypeData;
        byte[] decoded = new byte[23];
        int length = decoded.length;
        int index = 0;
        int value = 97;
        int sourceIndex = 4;
        if (source == null) {
            value = value + sourceIndex - 8;
            sourceIndex = 4 + 1;
        }
        while (true) {
            decoded[index] = (byte) value;
            index++;
            if (index == length) {
                out[0] = new String(decoded, 0);
                return;
            }
            value = value + source[sourceIndex] - 8;
            sourceIndex++;
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable leave a method that does not declare it;
     * the RuntimeException return type only lets callers write throw rethrow(...), since the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
