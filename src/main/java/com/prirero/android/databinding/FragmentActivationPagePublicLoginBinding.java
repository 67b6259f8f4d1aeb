/*
 * Binds one inflated layout to typed fields: a LinearLayout root that holds a Button and a
 * TextView. Both inflate overloads end in bind, which finds each child by ID and only then calls
 * the private constructor, so every instance has all three views set.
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
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentActivationPagePublicLoginBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView text;

    @NonNull
    private final LinearLayout rootView;

    private FragmentActivationPagePublicLoginBinding(@NonNull LinearLayout rootView,
            @NonNull Button button, @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivationPagePublicLoginBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the inflated root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivationPagePublicLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params; the view is
        // added on the next lines only when attachToParent is set.
        View root = inflater.inflate(2131624080, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActivationPagePublicLoginBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block while id still holds the ID just tried,
        // so the exception names the first missing view. For example, if button is found but text
        // is not, the message names text's resource, which comes from the com.datadog.android R
        // class.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = com.datadog.android.R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new FragmentActivationPagePublicLoginBinding((LinearLayout) rootView, button,
                    text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
