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

import internal.ClassRegistry;
import o.DecodeCursor;
import internal.ListRowViews;
import shared.TemplateRenderer;
import internal.TextNormalizer;

public class FilterableListRecyclerAdapter<ND extends SearchableAndFilterableNavDoc> extends ListRecyclerAdapter<ND, ListRowViews.Holder, BaseRowInfo> {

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

    private FiltersDocument currentFilters;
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

    private List<BaseRowInfo> getFilteredList(){
        if (currentFilters != null) {
            List<BaseRowInfo> filtered = filterValues(list, currentFilters, navDoc.getFilterSettings());
            return filtered;
        }else{
            return list;
        }
    }

    @Override
    public void onViewRecycled(ListRowViews.Holder holder) {
        super.onViewRecycled(holder);
        if (holder.imageView == null)
            return;
        holder.imageView.setBackground(null);
        holder.imageView.setImageBitmap(null);
    }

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

    protected void refreshList(List<BaseRowInfo> visibleItems) {
        filteredList.clear();
        getVisibleList().addAll(visibleItems);
    }

    private List<BaseRowInfo> searchValues(List<BaseRowInfo> original, String term, String renderTemplate) {
        List<BaseRowInfo> filteredItems = new ArrayList<>();
        term = term.toLowerCase();
        for (int i = 0; i < original.size(); i++) {
            BaseRowInfo item = original.get(i); // item from original
            RenderValues values = item.renderValues;

            if (match(values, term, renderTemplate)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;

    }

    protected boolean match(RenderValues values, String term, String renderTemplate) {
        String renderedLabel = TemplateRenderer.render(renderTemplate, values);
        String label = TextNormalizer.normalize(renderedLabel.toLowerCase());
        return label.contains(TextNormalizer.normalize(replaceSpecialCharacters(term)));
    }

    private List<BaseRowInfo> filterValues(List<BaseRowInfo> original, FiltersDocument currentFilters, List<FilterSettings> filterSettings) {
        ArrayList<Filter> availableFilters = currentFilters.getAvailableFilters();
        ArrayMap<Integer, HashSet<Integer>> stringHashSetArrayMap = currentFilters.getSelectedFilterChoices();

        if (availableFilters == null || availableFilters.isEmpty() ||
                stringHashSetArrayMap == null || stringHashSetArrayMap.isEmpty() ||
                filterSettings == null || filterSettings.isEmpty()) {
            return original;
        }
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

            FilterSettings filterSetting = filterSettings.get(filter);

            Iterator<BaseRowInfo> iterator = filtered.iterator();
            while (iterator.hasNext()) {
                BaseRowInfo item = iterator.next();
                RenderValues values = item.renderValues;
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

    private String replaceSpecialCharacters(String text) {
        try {
            Object[] checkResult;
            // Reuses the stored check result unless its stamp is unset or too old; a mismatch in the result aborts.
            resolved: {
                stale: {
                    try {
                        long cachedStamp = ((Class) ClassRegistry.lookup((ViewConfiguration.getEdgeSlop() >> 16) + 99,
                                AndroidCharacter.getMirror('0') - 40, (char) TextUtils.getCapsMode("", 0, 0)))
                                .getField(decodeFieldName((byte) fieldNameData[25], (byte) fieldNameData[10], (byte) fieldNameData[32])).getLong(null);
                        if (cachedStamp == -1L) {
                            break stale;
                        }
                        int stampClassKey = (ViewConfiguration.getLongPressTimeout() >> 16) + 127;
                        byte[] stampClassData = {};
                        Object[] stampClassName = new Object[1];
                        decodeToArray(stampClassKey, stampClassData, null, null, stampClassName);
                        Class<?> stampClass = Class.forName((String) stampClassName[0]);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int stampMethodKey = 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        byte[] stampMethodData = {};
                        Object[] stampMethodName = new Object[1];
                        decodeToArray(stampMethodKey, stampMethodData, null, null, stampMethodName);
                        if (cachedStamp + 1985L < ((Long) stampClass.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class resultHolder = (Class) ClassRegistry.lookup(100
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8,
                            (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    byte[] resultKeys = fieldNameData;
                    checkResult = (Object[]) resultHolder.getField(decodeFieldName((byte) resultKeys[32], (byte) -resultKeys[25], (byte) resultKeys[25])).get(null);
                    break resolved;
                }
                int contextClassKey = TextUtils.indexOf("", '0', 0, 0) + 128;
                byte[] contextClassData = {};
                Object[] contextClassName = new Object[1];
                decodeToArray(contextClassKey, contextClassData, null, null, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                int contextMethodKey = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
                byte[] contextMethodData = {};
                Object[] contextMethodName = new Object[1];
                decodeToArray(contextMethodKey, contextMethodData, null, null, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return text.replaceAll("", "");
                }
                int stringLength = (text != null) ? text.length() : 0;
                try {
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = stringLength;
                    arguments[0] = context;
                    Class<?> cls = Class.forName(decodeReflectionName((byte) (reflectionNameData[16] - 1), (byte) reflectionNameData[14], (byte) reflectionNameData[16]));
                    String methodName = decodeReflectionName((byte) reflectionNameData[16], (byte) -reflectionNameData[33], (byte) (reflectionNameData[16] - 1));
                    Class[] paramTypes = new Class[3];
                    Object[] firstParamName = new Object[1];
                    decodeParameterTypeName(firstParamName);
                    paramTypes[0] = Class.forName((String) firstParamName[0]);
                    paramTypes[1] = int.class;
                    paramTypes[2] = int.class;
                    checkResult = (Object[]) cls.getMethod(methodName, paramTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    if (e.getCause() != null) {
                        throw e.getCause();
                    }
                    throw e;
                }
                int storeKey = 99 - TextUtils.getOffsetBefore("", 0);
                float minVolume = AudioTrack.getMinVolume();
                Class resultHolder = (Class) ClassRegistry.lookup(storeKey,
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8,
                        (char) (48 - AndroidCharacter.getMirror('0')));
                byte[] resultKeys = fieldNameData;
                resultHolder.getField(decodeFieldName((byte) resultKeys[32], (byte) -resultKeys[25], (byte) resultKeys[25])).set(null, checkResult);
                long currentStamp;
                try {
                    int stampClassKey = 127 - (android.os.Process.myPid() >> 22);
                    byte[] stampClassData = {};
                    Object[] stampClassName = new Object[1];
                    decodeToArray(stampClassKey, stampClassData, null, null, stampClassName);
                    Class<?> stampClass = Class.forName((String) stampClassName[0]);
                    int stampMethodKey = 126 - (byte) KeyEvent.getModifierMetaStateMask();
                    byte[] stampMethodData = {};
                    Object[] stampMethodName = new Object[1];
                    decodeToArray(stampMethodKey, stampMethodData, null, null, stampMethodName);
                    currentStamp = ((Long) stampClass.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = currentStamp;
                Class stampHolder = (Class) ClassRegistry.lookup(99 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        7 - TextUtils.indexOf("", '0', 0, 0), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                byte[] stampKeys = fieldNameData;
                stampHolder.getField(decodeFieldName((byte) stampKeys[25], (byte) stampKeys[10], (byte) stampKeys[32])).set(null, stamp);
            }
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {

                List<Object> arrayList = new ArrayList<Object>();
                Object invoke;
                try {
                    Object[] invokeArguments = {checkResult};
                    invoke = ((Class) ClassRegistry.lookup(1209 - (android.os.Process.myTid() >> 22),
                            (ViewConfiguration.getTapTimeout() >> 16) + 34, (char) (android.os.Process.myTid() >> 22)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, invokeArguments);
                } catch (Throwable e) {
                    if (e.getCause() != null) {
                        throw e.getCause();
                    }
                    throw e;
                }
                arrayList.add(invoke);
                Object invoke2;
                try {
                    Object[] invokeArguments = {checkResult};
                    float maxVolume = AudioTrack.getMaxVolume();
                    invoke2 = ((Class) ClassRegistry.lookup((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)
                            + 1208, TextUtils.getOffsetAfter("", 0) + 34, (char) TextUtils.indexOf("", "")))
                            .getMethod("write", Object[].class).invoke(null, invokeArguments);
                } catch (Throwable e2) {
                    if (e2.getCause() != null) {
                        throw e2.getCause();
                    }
                    throw e2;
                }
                arrayList.add(invoke2);
                throw new RuntimeException(String.valueOf(actual));
            }

            return text.replaceAll("", "");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void decodeToArray(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] out) {
        DecodeCursor decoder = new DecodeCursor();
        char[] table = charTable;
        if (table != null) {
            char[] decodedTable = new char[table.length];
            for (int i = 0; i < decodedTable.length; i++) {
                decodedTable[i] = (char) (int) (table[i] ^ 0xb9bd3974516a0058L);
            }
            table = decodedTable;
        }
        int keyInt = (int) (0xb9bd3974516a0058L ^ xorKey);
        if (useByteKey) {
            decoder.length = byteIndices.length;
            char[] decoded = new char[decoder.length];
            decoder.index = 0;
            while (decoder.index < decoder.length) {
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

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
