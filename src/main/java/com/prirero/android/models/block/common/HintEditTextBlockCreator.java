/*
 * Draws an edit-text block and reads it back: setupBlockView fills the field with the hint and
 * starting text, each passed through optionalRender. getBlockInputValue returns what the field
 * holds when it is called. focusEditTextAndShowSoftKeyboard moves focus there and asks for the
 * keyboard. Both later methods do nothing useful before a view holder exists.
 */
package com.prirero.android.models.block.common;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;
import com.prirero.sanofi17.R;

/**
 * Edit-text block: a text field with a hint; what is typed is the block's input value.
 */
public class HintEditTextBlockCreator extends NewBlockCreator<HintEditTextContent, HintEditTextBlockCreator.HintEditTextBlockViewHolder> {

    public static class HintEditTextBlockViewHolder extends BlockCreator.BlockViewHolder {
        final EditText editText;

        public HintEditTextBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.editText);
        }
    }

    @Override
    public HintEditTextBlockCreator setupBlockView() {
        super.setupBlockView();
        viewHolder.editText.setHint(optionalRender(getBlockContent().getHint()));
        // setText replaces anything typed so far each time setupBlockView runs.
        viewHolder.editText.setText(optionalRender(getBlockContent().getText()));
        return this;
    }

    @Override
    public Object getBlockInputValue() {
        // Null before a holder is bound. Otherwise it is the live text, which is an empty string
        // for an empty field.
        return viewHolder != null ? viewHolder.editText.getText().toString() : null;
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public void focusEditTextAndShowSoftKeyboard() {
        if (viewHolder == null) {
            return;
        }
        EditText editText = viewHolder.editText;
        // Focus comes first, since showSoftInput targets the focused view. SHOW_IMPLICIT marks the
        // request as not made directly by the user, so the system may decline it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
