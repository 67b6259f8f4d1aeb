package com.prirero.android.patched;

import java.util.HashMap;

/**
 * The app's patched ArrayMap: a map that can travel in a Bundle (androidx.collection.ArrayMap is
 * not Serializable). The filter screen keeps the selected choices in it (section index to choice
 * indexes) and sends them back inside a FiltersDocument.
 */
public class ArrayMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    public ArrayMap() {
        super();
    }
}
