/*
 * Shows a non-cancelable dialog that lists legal requirements and tells a listener once every
 * requirement is accepted. The requirements arrive as a serialized list in the fragment arguments.
 * PrireRoPolicyCreator builds the policy view from that list and reports checkbox clicks back
 * here, which turns the OK button on or off by reading each requirement's isAccepted flag. On OK
 * with all flags set, the accepted ids are stored through the legal requirements manager, the
 * listener is notified and the dialog closes; cancel and back only dismiss. The listener is set
 * only through newInstance and cleared in onDestroyView.
 */
package com.prirero.android.legalrequirements.dialog;

import common.ServiceLocator;



import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import o.DecodeCursor;
import o.TranslationSource;
import o.ViewNameProvider;

public class EventPolicyDialog extends DialogFragment
        implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener, ViewNameProvider {
    /**
     * Argument key for a serializable ArrayList of LegalRequirement, which onCreate reads back.
     */
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";

    private final TranslationSource translator = ServiceLocator.getTranslator();
    /**
     * Starts empty so the checks have a list when no arguments are given. onCreate may replace it
     * with null if the key is absent, and hasPrireRoPolicies tests for that.
     */
    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    private LinearLayout prireRoPolicyLayout;
    private Button cancelButton;
    private Button okButton;
    /**
     * Kept only in memory, not in the arguments, so a fragment rebuilt with the no-argument
     * constructor has none.
     */
    private PolicyDialogListener policyDialogListener;

    /**
     * Factory through which a caller's listener reaches the fragment.
     */
    public static EventPolicyDialog newInstance(PolicyDialogListener policyDialogListener) {
        EventPolicyDialog fragment = new EventPolicyDialog();
        fragment.setPolicyDialogListener(policyDialogListener);
        return fragment;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            // Unchecked cast: callers must put an ArrayList of LegalRequirement under
            // LEGAL_REQUIREMENTS_ARG.
            legalRequirements = (ArrayList<LegalRequirement>) getArguments()
                    .getSerializable(LEGAL_REQUIREMENTS_ARG);
        }

        setCancelable(false);
        // Recreated by the fragment manager, the dialog has lost the listener its OK calls, so it closes.
        if (policyDialogListener == null) {
            dismiss();
        }
    }

    private static long xorKey = -1171818620573995813L;

    public static final int encodedKeyOffset = 77;

    public static final int encodedKeyMask = 183;

    public static final int encodedSize = 69;

    public static final byte[] encodedStringTable = new byte[]{};

    public static final byte[] encodedEmptyBytes = new byte[0];

    private static byte[] encodedBytes = {};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is handled here because setCancelable(false) makes the default back handling ignore
        // the key. Back therefore dismisses the dialog, while touches outside it still do nothing.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the ScrollView policy_container. The policy layout,
        // with the bottom bar appended, goes inside it so both scroll together.
        View contentView = inflater.inflate(2131624052, container, false);
        // Must run before the addView calls because it is what assigns prireRoPolicyLayout. It
        // assigns it only when at least one requirement exists.
        createPrireRoPolicyViewIfNecessary();
        ScrollView policyContainer = contentView.findViewById(R.id.policy_container);
        prireRoPolicyLayout.addView(initBottomBar());
        policyContainer.addView(prireRoPolicyLayout);
        // Runs after initBottomBar, which assigns the two button fields these listeners are
        // attached to.
        initListeners();
        return contentView;
    }

    private void initListeners() {
        cancelButton.setOnClickListener(view -> dismiss());
        okButton.setOnClickListener(view -> {
            // Acceptance is checked again on click rather than relying on the button's enabled
            // state. When a requirement is still unaccepted, a translated toast appears and the
            // dialog stays open.
            if (areAllPrireRoPolicesAccepted()) {
                storeEventLegalRequirementsAcceptedIds();
                // The listener is called before dismiss because the teardown that follows ends in
                // onDestroyView setting the field to null.
                policyDialogListener.onAllPoliciesAccepted();
                dismiss();
            } else {
                Toast.makeText(
                        getActivity(),
                        translator.translate("login.legal_requirements.error"),
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        // Collects the ids whose flag is set. For example, a accepted, b not and c accepted gives
        // {a, c}. The HashSet collapses duplicate ids. Because this runs only after the
        // all-accepted check, the set holds every requirement's id.
        List<String> acceptedIds = legalRequirements.stream()
                .filter(requirement -> requirement.isAccepted)
                .map(requirement -> requirement.id)
                .collect(Collectors.toList());
        ServiceLocator.legalRequirementsManager().storeEventLegalRequirementsAcceptedIds(
                new HashSet<>(acceptedIds)
        );
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (hasPrireRoPolicies()) {
            PrireRoPolicyCreator prireRoPolicyCreator =
                    new PrireRoPolicyCreator(
                            (PrireRoActivity) getActivity(),
                            this);
            // The cast relies on createPrireRoPolicyView returning a LinearLayout, which is needed
            // so the bottom bar can be added beneath it.
            prireRoPolicyLayout =
                    (LinearLayout)
                            prireRoPolicyCreator.createPrireRoPolicyView(legalRequirements);
        }
    }

    private View initBottomBar() {
        // Assigns both button fields that initListeners and
        // enableOkButtonWhenAllRequirementsAreChecked use. Only the cancel label is set from a
        // translation here.
        View bottomBarView = getLayoutInflater().inflate(2131624053, null);
        cancelButton = bottomBarView.findViewById(R.id.cancel_button);
        cancelButton.setText(translator.translate("general.cancel"));
        okButton = bottomBarView.findViewById(R.id.ok_button);
        return bottomBarView;
    }

    private boolean hasPrireRoPolicies() {
        // Checks for null as well, since the list is null when the arguments lack the key.
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        // Called by PrireRoPolicyCreator after a checkbox click, so the OK state follows the flags
        // as they stand after that click.
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        // Example: flags true, true gives an enabled button. Flags true, false gives a disabled
        // one.
        if (areAllPrireRoPolicesAccepted()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private boolean areAllPrireRoPolicesAccepted() {
        // Scans the whole list without stopping early. Flags true, false, true give false, and an
        // empty list gives true.
        boolean isAccepted = true;
        for (LegalRequirement legalRequirement : legalRequirements) {
            if (!legalRequirement.isAccepted) {
                isAccepted = false;
            }
        }
        return isAccepted;
    }

    @Override
    public void onDestroyView() {
        // Drops the reference to the caller's listener so the fragment holds it no longer than its
        // view.
        setPolicyDialogListener(null);
        super.onDestroyView();
    }

    @Override
    public String getViewName() {
        // Fixed name reported through ViewNameProvider.
        return "policy-dialog";
    }

    private static String decodeMemberName(byte base, byte offset, byte length) {
        int index = offset + 4;
        int value = 119 - base;
        byte[] table = encodedStringTable;
        int size = length + 4;
        byte[] decoded = new byte[size];
        int position = -1;
        int last = size - 1;
        if (table == null) {
            value = value + -last + 2;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }
            value = value + -table[index] + 2;
        }
    }

    private static String decodeLookupName(int offsetKey, int lengthKey, int seedKey) {
        int seed = 114 - seedKey * 15;
        int value = offsetKey * 3 + 4;
        int size = lengthKey * 61 + 4;
        byte[] table = encodedEmptyBytes;
        byte[] decoded = new byte[size];
        decoding: {
            int delta;
            int position;
            int cursor;
            if (table == null) {
                delta = seed;
                position = 0;
                cursor = value;
            } else {
                int first = 0;
                position = first + 1;
                decoded[first] = (byte) seed;
                if (position == size) {
                    break decoding;
                }
                delta = table[value];
                cursor = value;
                value = seed;
            }
            while (true) {
                cursor++;
                int current = position;
                value = value + delta + 2;
                position = current + 1;
                decoded[current] = (byte) value;
                if (position == size) {
                    break;
                }
                delta = table[cursor];
            }
        }
        return new String(decoded, 0);
    }

    private static void writeString(short offset, byte lengthKey, int seed, Object[] result) {
        int start = seed + 97;
        int value = offset + 4;
        int size = 23 - lengthKey * 7;
        byte[] table = encodedBytes;
        byte[] decoded = new byte[size];
        decoding: {
            int delta;
            int position;
            int cursor;
            if (table == null) {
                delta = start;
                position = 0;
                cursor = value;
            } else {
                int first = 0;
                position = first + 1;
                decoded[first] = (byte) start;
                if (position == size) {
                    break decoding;
                }
                delta = table[value];
                cursor = value;
                value = start;
            }
            while (true) {
                cursor++;
                int current = position;
                value = value + delta - 4;
                position = current + 1;
                decoded[current] = (byte) value;
                if (position == size) {
                    break;
                }
                delta = table[cursor];
            }
        }
        result[0] = new String(decoded, 0);
    }

    private static void readString(int key, char[] chars, Object[] result) {
        DecodeCursor decoder = new DecodeCursor();
        char[] charArray = DecodeCursor.prepare(xorKey ^ 0x1bd8c383114e4d56L, chars, key);
        decoder.position = 4;
        while (decoder.position < charArray.length) {
            decoder.index = decoder.position - 4;
            charArray[decoder.position] = (char) (int) (charArray[decoder.position]
                    ^ charArray[decoder.position % 4]
                    ^ decoder.index * (xorKey ^ 0x1bd8c383114e4d56L));
            decoder.position++;
        }
        result[0] = new String(charArray, 4, charArray.length - 4);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Callback made once when OK is pressed with every requirement accepted, after the ids are
     * stored and before the dialog dismisses.
     */
    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }
}
