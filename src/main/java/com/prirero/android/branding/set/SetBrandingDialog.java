/*
 * Shows a dialog where the user types a branding text and acts as the view half of a presenter
 * pair. OK and Cancel clicks go to its BrandingContract.Presenter. The presenter calls back to set
 * the title and subtitle, toggle the input field and progress bar, enable or disable both buttons,
 * show a toast and dismiss the dialog. Each submitted text is sent together with whatever view
 * listener was registered beforehand.
 */
package com.prirero.android.branding.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import o.BrandingContract;
import o.BrandingPresenter;
import com.google.android.material.textfield.TextInputEditText;

public class SetBrandingDialog extends DialogFragment implements BrandingContract.View {

    private TextView subtitleTextView;
    private TextInputEditText brandingTextInputEditText;
    private ProgressBar progressBar;
    private Button okButton;
    private Button cancelButton;

    /**
     * Built by the no-argument constructor or injected by the testing constructor; every click and
     * the view-ready signal go through it.
     */
    private BrandingContract.Presenter userActionListener;
    /**
     * Stays null unless registerBrandingViewListener is called before OK is pressed, and is passed
     * as is to submitBranding.
     */
    private BrandingContract.View.ViewListener brandingViewListener;

    public static SetBrandingDialog newInstance() {
        return new SetBrandingDialog();
    }

    public SetBrandingDialog() {
        // The framework recreates a DialogFragment through its public no-argument constructor, so
        // a recreated dialog gets a fresh BrandingPresenter bound to the new instance.
        this.userActionListener = new BrandingPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View content = inflater.inflate(R.layout.set_branding_dialog, container, false);

        subtitleTextView = content.findViewById(R.id.subtitleTextView);
        brandingTextInputEditText = content.findViewById(R.id.brandingTextInputEditText);
        progressBar = content.findViewById(R.id.progressBar);
        okButton = content.findViewById(R.id.ok);
        cancelButton = content.findViewById(R.id.cancel);

        // Listeners are attached and onViewReady is called only after every view field is looked
        // up, so presenter callbacks made during onViewReady can reach the subtitle, input and
        // buttons.
        initListeners();
        // Back presses and outside touches do not close the dialog; it goes away through
        // closeView.
        setCancelable(false);
        userActionListener.onViewReady();

        return content;

    }

    private void initListeners() {

        okButton.setOnClickListener(view -> confirm());
        cancelButton.setOnClickListener(view -> cancel());

    }


    public void confirm() {

        // The raw text is read as typed, so an empty field yields an empty string; no trimming or
        // checks happen here.
        String brandingTypedByUser = brandingTextInputEditText.getText().toString();

        userActionListener.submitBranding(brandingTypedByUser, brandingViewListener);
    }


    public void cancel() {
        userActionListener.onCancel();
    }


    @Override
    public void setTitle(String title) {
        // Unlike the visibility methods below, this runs on the caller's thread and needs
        // getDialog() to be non-null, so it must be called once the dialog exists.
        getDialog().setTitle(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    public void registerBrandingViewListener(ViewListener viewListener) {
        brandingViewListener = viewListener;
    }

    @Override
    public void showToastMessage(String message) {
        // Posting to the UI thread, here and in the show, hide, enable and disable methods, lets
        // the presenter call them from any thread.
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void closeView() {
        dismiss();
    }

    @Override
    public void showInputText() {
        getActivity().runOnUiThread(() -> brandingTextInputEditText.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideInputText() {
        getActivity().runOnUiThread(() -> brandingTextInputEditText.setVisibility(View.GONE));
    }

    @Override
    public void showProgressBar() {
        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideProgressBar() {
        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }

    @Override
    public void disableButtons() {
        getActivity().runOnUiThread(() -> {
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
        });
    }

    @Override
    public void enableButtons() {
        getActivity().runOnUiThread(() -> {
            okButton.setEnabled(true);
            cancelButton.setEnabled(true);
        });
    }

    /* for testing only */
    public static SetBrandingDialog newInstanceForTesting(BrandingContract.Presenter presenter) {
        return new SetBrandingDialog(presenter);
    }

    /* for testing only */
    public SetBrandingDialog(BrandingContract.Presenter presenter) {
        // No BrandingPresenter is created, so a test fully controls the presenter.
        this.userActionListener = presenter;
    }

}
