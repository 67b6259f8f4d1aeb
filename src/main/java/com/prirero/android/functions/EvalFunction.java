/*
 * Runs the "js" parameter as JavaScript in the first child of a web view container in the
 * fragment's activity, trying the scan container before the general one. Any failure, such as a
 * detached fragment or a first child that is not a WebView, is caught and logged.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prirero.sanofi17.R;

import java.util.Map;

import shared.Logger;

class EvalFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> params = getParameters();
        String js = (String) params.get("js");
        try {
            ViewGroup container = (ViewGroup) fragment.getActivity().findViewById(R.id.scan_webview_container);
            if (container == null) {
                container = (ViewGroup) fragment.getActivity().findViewById(R.id.web_view_container);
            }
            // If neither container exists, nothing runs and nothing is logged.
            if (container != null) {
                final WebView mWebView = (WebView) container.getChildAt(0);
                // Loading a javascript: URL evaluates the string in the page that is already
                // loaded.
                mWebView.loadUrl("javascript:" + js);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Impossible to execute eval function: ", e);
        }
    }

}
