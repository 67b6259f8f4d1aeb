/*
 * Binds a diagnostic notice row of three text views (title, subtitle and date-time) under a
 * LinearLayout root. inflate creates the row and passes it to bind. bind finds the views in the
 * order date-time, subtitle, title, and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowDiagnosticNoticesBinding {
    public final TextView noticeDateTime;
    public final TextView noticeSubtitle;
    public final TextView noticeTitle;
    private final LinearLayout rootView;

    public final View getRoot() {
        return getRootView();
    }

    private RowDiagnosticNoticesBinding(LinearLayout rootView, TextView noticeDateTime, TextView noticeSubtitle, TextView noticeTitle) {
        this.rootView = rootView;
        this.noticeDateTime = noticeDateTime;
        this.noticeSubtitle = noticeSubtitle;
        this.noticeTitle = noticeTitle;
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }

    public static RowDiagnosticNoticesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The row is attached through addView only when attachToParent is true, and that case requires
     * a non-null viewGroup.
     */
    public static RowDiagnosticNoticesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624365, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId is updated before each lookup. If notice_date_time is found but notice_subtitle is
     * not, the message names notice_subtitle and notice_title is never looked up.
     */
    public static RowDiagnosticNoticesBinding bind(View view) {
        int missingId = R.id.notice_date_time;
        TextView noticeDateTime = (TextView) ViewFinder.findChildViewById(view, missingId);
        if (noticeDateTime != null) {
            missingId = R.id.notice_subtitle;
            TextView noticeSubtitle = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (noticeSubtitle != null) {
                missingId = R.id.notice_title;
                TextView noticeTitle = (TextView) ViewFinder.findChildViewById(view, missingId);
                if (noticeTitle != null) {
                    // The root is cast only once all three lookups succeed. A root that is not a
                    // LinearLayout throws ClassCastException here.
                    return new RowDiagnosticNoticesBinding((LinearLayout) view, noticeDateTime, noticeSubtitle, noticeTitle);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
