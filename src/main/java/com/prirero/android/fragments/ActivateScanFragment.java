/*
 * Turns a scanned barcode string into either an activation code or an invitation (token plus
 * email), and hands the result to one of two abstract callbacks that subclasses implement.
 * runScanEvents chooses the path by checking formats in order: invitation links first, then links
 * in the app's own scheme, then generic URLs whose code parameter getCodeFromUrl extracts.
 * Anything it does not recognise is passed on unchanged as the code. The screen uses the
 * activation layout, and setNavMenu titles the action bar with a translated string.
 */
package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.prirero.sanofi17.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import core.ActivateScanNavView;
import o.AppConfigProvider;
import o.Feature;
import shared.Logger;

/**
 * Scan fragment used during the activation step (signing in).
 */
public abstract class ActivateScanFragment extends ScanNavFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before inflateFragmentView runs; onResume still shows the support action bar.
        hasToolbar = false;
        View fragmentView = inflateFragmentView(inflater, container, R.layout.fragment_scan_activation);

        // Create the nav view
        navView = new ActivateScanNavView(this, navDoc, fragmentView);

        return fragmentView;
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public void onResume() {
        // The flag is set before the superclass resume logic runs.
        isActivationScanFragment = true;

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        super.onResume();
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(Feature.translate("instantiation.scan.title"));
        }
    }

    @Override
    protected void runScanEvents(String barCode) {
        AppConfigProvider scheme = AppConfigProvider.DEFAULT;
        // Invitation links are checked before every other format; if either query parameter is
        // missing, the raw barcode falls through to onActivationCodeScanned unchanged.
        if (barCode.contains("invite")) {
            String invitationEmail = Uri.parse(barCode).getQueryParameter("email");
            String invitationToken = Uri.parse(barCode).getQueryParameter("invitationToken");
            if (invitationEmail != null && invitationToken != null) {
                onInvitationEmailScanned(invitationToken, invitationEmail);
                return;
            }
        } else if (barCode.startsWith(scheme.getScheme())) {
            // Strips the "<scheme>://act?" prefix, so "<scheme>://act?XYZ" becomes "XYZ"; replace
            // removes every occurrence, not only a leading one.
            barCode = barCode.replace(scheme.getScheme() + "://act?", "");
        } else {
            // A null result keeps the full scanned text as the code.
            String code = getCodeFromUrl(barCode);
            if (code != null) {
                barCode = code;
            }
        }
        onActivationCodeScanned(barCode);
    }

    /**
     * Handle an activation code being returned by the scan
     *
     * @param code User activation code
     */
    public abstract void onActivationCodeScanned(String code);

    /**
     * Handle an invitation email being scanned.
     */
    public abstract void onInvitationEmailScanned(String token, String email);

    /**
     * Get the activation code out of a url
     *
     * @param url Scanned code url
     * @return actual activation code
     */
    protected String getCodeFromUrl(String url) {
        try {
            URL qrcode = new URL(url);
            String query = qrcode.getQuery();
            if (query == null) {
                return null;
            }
            String[] pairs = query.split("&");
            final Map<String, String> parameters = new HashMap<>();
            for (String pair : pairs) {
                // A pair without a value, such as "flag" or "code=", has no index 1 and throws, so
                // the whole lookup returns null; a value containing '=' is cut at that sign, and
                // repeated keys keep the last value.
                parameters.put(pair.split("=")[0], pair.split("=")[1]);
            }
            return parameters.get("code");
        } catch (Exception e) {
            // Text that is not a URL with a protocol, such as a bare code, also ends here and
            // returns null.
            Logger.error(TAG, "Impossible to parse url with activation code", e);
            return null;
        }
    }
}
