// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The viewer's stored settings: the name written as creator of new annotations. */
public final class PSPDFKitPreferences {
    private static final String PREFERENCES_NAME = "PSPDFKit";
    private static final String KEY_ANNOTATION_CREATOR = "pref_annotation_creator_name";

    private final SharedPreferences preferences;

    private PSPDFKitPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PSPDFKitPreferences get(Context context) {
        return new PSPDFKitPreferences(context);
    }

    public String getAnnotationCreator(String defaultValue) {
        return preferences.getString(KEY_ANNOTATION_CREATOR, defaultValue);
    }

    public void setAnnotationCreator(String name) {
        preferences.edit().putString(KEY_ANNOTATION_CREATOR, name).apply();
    }
}
