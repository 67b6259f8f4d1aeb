/*
 * Follows the same pattern for a LinearLayout root holding a button and one text view: inflate
 * feeds the inflated root to bind, and bind checks the button before the text view, returning a
 * binding only when both are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import common.ViewFinder;

public final class FragmentActivationPageTplBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView text;

    /**
     * Private so instances come only from bind, after every required child has been found.
     */
    private FragmentActivationPageTplBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivationPageTplBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivationPageTplBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; the view is added to it
        // afterwards so that the method returns the layout root. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(2131624085, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActivationPageTplBinding bind(@NonNull View rootView) {
        // Each required view's ID is recorded before lookup so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewFinder.findChildView(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Reached only when the button was found; if both views are missing, the message names
            // the button because it is checked first.
            id = com.datadog.android.R.id.text;
            TextView text = (TextView) ViewFinder.findChildView(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new FragmentActivationPageTplBinding((LinearLayout) rootView, button, text);
        }
        // getResourceName throws Resources.NotFoundException if the recorded ID has no resource
        // entry, and that exception then replaces this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
