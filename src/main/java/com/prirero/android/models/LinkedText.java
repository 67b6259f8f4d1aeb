package com.prirero.android.models;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import common.ServiceLocator;
import kotlin.Unit;

/**
 * A link inside a feed text (a mention, a tag): the linked words, where they start in the text,
 * and the data that the feed's links action gets as "metadata" when they are tapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedText implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("start_index")
    private int startIndex;

    @JsonProperty("metadata")
    private Object metadata;

    public String getLabel() {
        return label;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Object getMetadata() {
        return metadata;
    }

    /**
     * Makes the label, standing at {@code start} in {@code text}, bold and tappable: a tap runs
     * {@code action}. A label that does not fit in the text throws IndexOutOfBoundsException.
     */
    public void applyStyle(Spannable text, int start, final AppScriptInfo action) throws IndexOutOfBoundsException {
        int end = start + (label != null ? label.length() : 0);
        if (start < 0 || end > text.length()) {
            throw new IndexOutOfBoundsException("link [" + start + ", " + end + ") outside text of " + text.length());
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ServiceLocator.appScriptsExecutor().executeAppScript(action, result -> Unit.INSTANCE, error -> Unit.INSTANCE);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
