/*
 * Binds the standard-plus activation layout: inflate inflates a fixed resource and passes the view
 * to bind, which needs four children. bind also treats the root ConstraintLayout as both the root
 * and the linearLayout field. getRoot returns that root directly, with no check before it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentActivationPageStandardPlusBinding {
    private final ConstraintLayout rootView;

    public final ImageView accountLogo;

    public final TextInputLayout activationTextInputLayout;

    public final TextView instructionsTextView;

    /**
     * The same object as rootView, because bind passes the root for both parameters.
     */
    public final ConstraintLayout linearLayout;

    public final TextInputLayout paxFieldTextInputLayout;

    public final View getRoot() {
        return getTypedRoot();
    }

    private FragmentActivationPageStandardPlusBinding(ConstraintLayout rootView, ImageView accountLogo, TextInputLayout activationTextInputLayout, TextView instructionsTextView, ConstraintLayout linearLayout, TextInputLayout paxFieldTextInputLayout) {
        this.rootView = rootView;
        this.accountLogo = accountLogo;
        this.activationTextInputLayout = activationTextInputLayout;
        this.instructionsTextView = instructionsTextView;
        this.linearLayout = linearLayout;
        this.paxFieldTextInputLayout = paxFieldTextInputLayout;
    }

    public final ConstraintLayout getTypedRoot() {
        return this.rootView;
    }

    public static FragmentActivationPageStandardPlusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentActivationPageStandardPlusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so attaching happens only through addView; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(2131624083, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentActivationPageStandardPlusBinding bind(View rootView) {
        // id is updated before each lookup, so if instructionsTextView is missing, the message
        // ends with that view's resource name.
        int id = R.id.accountLogo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.accountLogo);
        if (imageView != null) {
            id = R.id.activationTextInputLayout;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.activationTextInputLayout);
            if (textInputLayout != null) {
                id = R.id.instructionsTextView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.instructionsTextView);
                if (textView != null) {
                    // The root must be a ConstraintLayout, or the cast throws ClassCastException
                    // before paxFieldTextInputLayout is checked.
                    ConstraintLayout baseFrameLayout = (ConstraintLayout) rootView;
                    id = R.id.paxFieldTextInputLayout;
                    TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.paxFieldTextInputLayout);
                    if (textInputLayout2 != null) {
                        return new FragmentActivationPageStandardPlusBinding(baseFrameLayout, imageView, textInputLayout, textView, baseFrameLayout, textInputLayout2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
