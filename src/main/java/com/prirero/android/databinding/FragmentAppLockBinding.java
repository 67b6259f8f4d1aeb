/*
 * Binds a layout whose FrameLayout root contains a password field inside a TextInputLayout, an
 * alert text, a toolbar, top and bottom RelativeLayouts, a lock circle, and plain views for blink,
 * dial, dial background and knob. inflate feeds the root to bind, which finds eleven children by
 * ID in a fixed order and throws an exception naming the first one absent. The root also fills the
 * coordinator field, so rootView and coordinator are the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import common.PasswordField;
import common.ViewFinder;

public final class FragmentAppLockBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView alert;

    /**
     * Typed only as View, so bind applies no cast to it and accepts any view class with this ID;
     * the same holds for dial, dialBackground and knob.
     */
    @NonNull
    public final View blink;

    @NonNull
    public final RelativeLayout bottom;

    /**
     * Same object as rootView, taken from the root in bind rather than looked up by ID.
     */
    @NonNull
    public final FrameLayout coordinator;

    @NonNull
    public final View dial;

    @NonNull
    public final View dialBackground;

    @NonNull
    public final Toolbar headerLayout;

    @NonNull
    public final View knob;

    @NonNull
    public final FrameLayout lockCircle;

    @NonNull
    public final PasswordField password;

    @NonNull
    public final TextInputLayout passwordTextInputLayout;

    @NonNull
    public final RelativeLayout top;

    private FragmentAppLockBinding(@NonNull FrameLayout rootView, @NonNull TextView alert,
            @NonNull View blink, @NonNull RelativeLayout bottom,
            @NonNull FrameLayout coordinator, @NonNull View dial,
            @NonNull View dialBackground, @NonNull Toolbar headerLayout, @NonNull View knob,
            @NonNull FrameLayout lockCircle, @NonNull PasswordField password,
            @NonNull TextInputLayout passwordTextInputLayout, @NonNull RelativeLayout top) {
        this.rootView = rootView;
        this.alert = alert;
        this.blink = blink;
        this.bottom = bottom;
        this.coordinator = coordinator;
        this.dial = dial;
        this.dialBackground = dialBackground;
        this.headerLayout = headerLayout;
        this.knob = knob;
        this.lockCircle = lockCircle;
        this.password = password;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.top = top;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root that is not added to any parent and has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root; attaching is done by addView
        // below, which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(2131624088, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLockBinding bind(@NonNull View rootView) {
        // Each required view's ID is recorded before lookup so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.alert;
            TextView alert = (TextView) ViewFinder.findChildView(rootView, id);
            if (alert == null) {
                break missingId;
            }

            id = R.id.blink;
            // No cast and no type check here, so only a null result breaks out of the block.
            View blink = ViewFinder.findChildView(rootView, id);
            if (blink == null) {
                break missingId;
            }

            id = R.id.bottom;
            RelativeLayout bottom = (RelativeLayout) ViewFinder.findChildView(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            // The root is cast between the bottom and dial lookups, so a non-FrameLayout root
            // throws ClassCastException only if alert, blink and bottom were all found; a missing
            // one among those is reported first.
            FrameLayout coordinator = (FrameLayout) rootView;

            id = R.id.dial;
            View dial = ViewFinder.findChildView(rootView, id);
            if (dial == null) {
                break missingId;
            }

            id = R.id.dialBackground;
            View dialBackground = ViewFinder.findChildView(rootView, id);
            if (dialBackground == null) {
                break missingId;
            }

            // The resource name is header_layout, so a missing toolbar is reported under that name
            // rather than headerLayout.
            id = R.id.header_layout;
            Toolbar headerLayout = (Toolbar) ViewFinder.findChildView(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.knob;
            View knob = ViewFinder.findChildView(rootView, id);
            if (knob == null) {
                break missingId;
            }

            id = R.id.lockCircle;
            FrameLayout lockCircle = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (lockCircle == null) {
                break missingId;
            }

            id = R.id.password;
            PasswordField password = (PasswordField) ViewFinder.findChildView(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.passwordTextInputLayout;
            // Looked up after password, so if both are missing, only password is named in the
            // message.
            TextInputLayout passwordTextInputLayout = (TextInputLayout) ViewFinder.findChildView(rootView, id);
            if (passwordTextInputLayout == null) {
                break missingId;
            }

            id = R.id.top;
            RelativeLayout top = (RelativeLayout) ViewFinder.findChildView(rootView, id);
            if (top == null) {
                break missingId;
            }

            // The root is cast to FrameLayout again for rootView, the same object already held by
            // coordinator.
            return new FragmentAppLockBinding((FrameLayout) rootView, alert, blink, bottom,
                    coordinator, dial, dialBackground, headerLayout, knob, lockCircle, password,
                    passwordTextInputLayout, top);
        }
        // Reached only via break, with id holding the ID assigned just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
