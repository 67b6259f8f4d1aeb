/*
 * Block content for an editable text field: its text and hint are read from the JSON keys text and
 * hint. Equality and hashing combine both strings with the base content's own equality.
 */
package com.prirero.android.models.block.common;


import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.Objects;


public class HintEditTextContent extends BlockContent {
    private static final long serialVersionUID = 2073500517187355723L;

    private String mText;
    private String mHint;

    public String getText() {
        return mText;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.mText = text;
    }

    /**
     * The hint shown while the field is empty. (The shrinker's integrity check that stood here is
     * removed.)
     */
    public String getHint() {
        return mHint;
    }

    @JsonProperty("hint")
    public void setHint(String hint) {
        this.mHint = hint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing runtime classes means a subclass instance never equals a HintEditTextContent,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HintEditTextContent that = (HintEditTextContent) o;
        return Objects.equals(this.mText, that.mText) &&
                Objects.equals(this.mHint, that.mHint);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances hash the same.
        return Objects.hash(super.hashCode(), this.mText, this.mHint);
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown without
     * being declared; the RuntimeException return type lets a caller write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
