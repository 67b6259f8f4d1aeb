/*
 * Shows a non-cancelable dialog with no title and the compressing_video_dialog layout, styled as a
 * light Material dialog; newInstance only constructs it.
 */
package com.prirero.android.fragments.dialogs.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

public class CompressingVideoDialog extends DialogFragment {

    public static CompressingVideoDialog newInstance() {
        return new CompressingVideoDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches no longer close it, so whoever shows it must dismiss
        // it.
        setCancelable(false);
        //noinspection ConstantConditions
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.compressing_video_dialog, container, false);
    }
}
