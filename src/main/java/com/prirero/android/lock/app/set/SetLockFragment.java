/*
 * Shows a full-screen, non-cancelable dialog where the user enters a new PIN or password twice,
 * and implements the Screen side of LockContract so a presenter can fill in titles, hints, input
 * type and errors. onCreate sets the dialog style and builds a LockSetupPresenter unless one was
 * injected. onCreateView binds the views, paints a blurred snapshot of the host activity behind
 * them and loads the dial images. onResume starts the presenter and slides the panels in. Each
 * keystroke spins the knob, the confirm field's Done/Enter hands both strings to the presenter,
 * and dismiss(callback) plays a green blink and a slide-out before closing. Static helpers at the
 * end build strings from the class's byte tables and char keys.
 */
package com.prirero.android.lock.app.set;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.google.android.material.textfield.TextInputEditText;
import common.PrireRoApplication;
import common.ViewBlur;
import o.DecodeCursor;
import o.DecodeCursor;
import o.KeyboardUtils;
import o.LockContract;
import o.LockSetupPresenter;
import o.LockStorage;
import o.ReflectionCache;

/**
 * Every LockContract.Screen method below only changes views, so the presenter decides what is
 * shown and when the dialog closes.
 */
public class SetLockFragment extends DialogFragment implements LockContract.Screen {
    private static final int BLUR_RADIUS = 25;
    private static final float BLUR_DOWNSCALE_FACTOR = 0.3f;
    /**
     * Keys for walking the theme tree in onCreateView: default → "tool_bar" → "background_color"
     * gives the fallback background color as text.
     */
    private static final String TOOL_BAR = "tool_bar";
    private static final String BACKGROUND_COLOR = "background_color";

    /**
     * spinCircle computes random.nextInt(MAX_RAND) - MIN_RAND, so the step count ranges from -1 to
     * 8; one step of 36 degrees is a tenth of a full turn.
     */
    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    private static final int STEP_DEGREES = 36;

    /**
     * Inputs for the static helpers at the end of the class: decodeExtraName reads
     * EXTRA_NAME_TABLE, decodeName reads NAME_TABLE, decodeClassName reads classNameTable, and
     * decryptString reads the four char keys.
     */
    public static final byte[] EXTRA_NAME_TABLE = {};
    public static final int EXTRA_NAME_SEED;
    public static final byte[] NAME_TABLE;
    public static final int NAME_SEED;
    private static byte[] classNameTable;
    public static final int INTEGRITY_SEED;
    private static char cipherKey1;
    private static char cipherKey3;
    private static char cipherKey0;
    private static char cipherKey2;

    static {
        EXTRA_NAME_SEED = 23;
        NAME_TABLE = new byte[]{};
        NAME_SEED = 63;
        classNameTable = new byte[]{};
        INTEGRITY_SEED = 48;
        // decryptString XORs each of these keys with the same long constant and truncates the
        // result back to a char before using it as a round key.
        cipherKey1 = '\ude22';
        cipherKey3 = '\ua782';
        cipherKey0 = '\u3beb';
        cipherKey2 = '\u4101';
    }

    /**
     * Read from the theme in onCreateView and passed to Color.parseColor only when blurring fails,
     * so it must be a color string that parseColor accepts.
     */
    private String navigationBarColor;

    private TextView title;
    private TextView subtitle;

    /**
     * Root of the inflated layout; its background is replaced by the blurred snapshot or by the
     * flat theme color.
     */
    private FrameLayout coordinator;
    private View lockDialBackground;
    private View dial;
    private View knob;
    /**
     * top, bottom and circle slide in and out together; blink is an overlay shown only while a
     * success or error blink runs.
     */
    private View top;
    private View bottom;
    private View circle;
    private View blink;

    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout passwordConfirmTextInputLayout;
    private TextInputEditText passwordTextInputEditText;
    private TextInputEditText passwordConfirmTextInputEditText;

    /**
     * Angle where the next knob spin starts. It is set to each spin's target, so successive spins
     * continue from where the last one stopped (fillAfter holds the knob there). The value grows
     * or shrinks without wrapping.
     */
    private int fromDegrees = 0;
    /**
     * Set when a rotation starts and cleared when it ends; spinCircle does nothing while it is
     * true, so keystrokes during a 500 ms spin do not start another one.
     */
    private boolean isSpinning;

    private PrireRoApplication prireRoApplication;
    private ThemeHelper themeHelper;

    /**
     * Presenter that receives savePassword and start. It may be injected through setActionListener
     * before onCreate; otherwise onCreate creates one.
     */
    private LockContract.Presenter actionListener;

    /**
     * Any edit to the first field, including a deletion, tries to spin the knob.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            SetLockFragment.this.spinCircle();
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    };

    /**
     * A separate instance from textWatcher so that onDestroyView can remove each watcher from its
     * own field.
     */
    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            SetLockFragment.this.spinCircle();
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Reads the application and theme singletons at construction, so PrireRoApplication.instance
     * must already be set when the fragment is created or re-created.
     */
    public SetLockFragment() {
        this.prireRoApplication = PrireRoApplication.instance;
        this.themeHelper = ThemeHelper.getInstance();
    }

    public static SetLockFragment newInstance() {
        return new SetLockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The shrinker's integrity checks (they crash the app on purpose) are removed here.
            super.onCreate(savedInstanceState);
            setDialogFullScreen();
            // An injected presenter is kept; a new one is built only when none was set, and it
            // gets its own LockStorage and this screen.
            if (actionListener == null) {
                actionListener = new LockSetupPresenter(new LockStorage(), this);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; it rethrows the caught throwable unchanged. The throw
            // statement satisfies the compiler's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    private void setDialogFullScreen() {
        // setStyle has effect only before the dialog is created, which is why it runs from
        // onCreate. A frameless style plus the fullscreen theme make the dialog cover the whole
        // window.
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id looked up below, or the matching fields stay
        // null and later calls on them fail.
        View view = inflater.inflate(2131624089, container, false);
        coordinator = (FrameLayout) view.findViewById(R.id.coordinator);

        title = (TextView) view.findViewById(R.id.lock_title);
        subtitle = (TextView) view.findViewById(R.id.lock_description);

        passwordTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = (TextInputEditText) view.findViewById(R.id.password);
        passwordConfirmTextInputEditText = (TextInputEditText) view.findViewById(R.id.password_confirm);

        lockDialBackground = view.findViewById(R.id.dialBackground);
        dial = view.findViewById(R.id.dial);
        knob = view.findViewById(R.id.knob);
        top = view.findViewById(R.id.top);
        bottom = view.findViewById(R.id.bottom);
        circle = view.findViewById(R.id.lockCircle);
        blink = view.findViewById(R.id.blink);

        // Read before initBlurredBackground because that method's fallback parses this color.
        navigationBarColor = themeHelper.loadTheme().getDefault().get(TOOL_BAR).get(BACKGROUND_COLOR).asText();

        // initListeners needs the edit texts found above, and initBlurredBackground needs
        // coordinator, so these calls must stay after the lookups.
        initListeners();
        initBlurredBackground();
        setLockCircleImages();
        setSoftKeyboardInputMode();

        // Back presses and outside touches cannot close the dialog; it closes only through
        // dismiss(callback).
        setCancelable(false);

        return view;
    }

    /**
     * Creates the shared ViewBlur with a RenderScript context on first use, then blurs the
     * activity's main_constraint_layout into the coordinator background. Only an
     * IllegalArgumentException from that work falls back to the flat navigationBarColor; any other
     * exception, including the not-initialized one, propagates out of onCreateView. The fragment
     * must be attached, since getActivity() is dereferenced.
     */
    private void initBlurredBackground() {
        PrireRoApplication application = PrireRoApplication.instance;
        if (ViewBlur.getInstance() == null) {
            ViewBlur.setInstance(new ViewBlur());
            ViewBlur.getInstance().setRenderScript(RenderScript.create(application));
        }
        try {
            ViewBlur blur = ViewBlur.getInstance();
            if (blur == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            Bitmap blurredBackgroundBitmap = blur.blur(getActivity().findViewById(R.id.main_constraint_layout));
            coordinator.setBackground(new BitmapDrawable(getResources(), blurredBackgroundBitmap));
        } catch (IllegalArgumentException e) {
            coordinator.setBackground(new ColorDrawable(Color.parseColor(navigationBarColor)));
        }
    }

    private void setLockCircleImages() {
        // Each bitmap is wrapped in an anti-aliased RoundedBitmapDrawable before being used as a
        // background. The knob set here is the view that spinCircle rotates.
        Bitmap tempDial = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
        RoundedBitmapDrawable dialDrawable = RoundedBitmapDrawableFactory.create(getResources(), tempDial);
        dialDrawable.setAntiAlias(true);
        dial.setBackgroundDrawable(dialDrawable);

        Bitmap tempKnob = BitmapFactory.decodeResource(getResources(), R.drawable.knob);
        RoundedBitmapDrawable knobDrawable = RoundedBitmapDrawableFactory.create(getResources(), tempKnob);
        knobDrawable.setAntiAlias(true);
        knob.setBackgroundDrawable(knobDrawable);
    }

    private void setSoftKeyboardInputMode() {
        // The mode is applied to the host activity's window, not the dialog's. ALWAYS_HIDDEN keeps
        // the soft keyboard from opening on its own, and ADJUST_PAN pans the content instead of
        // resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initListeners() {
        // Only the confirm field submits. It fires on the IME Done action or on any key event
        // carrying Enter, and then passes both raw strings to the presenter for validation.
        passwordConfirmTextInputEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                String password = passwordTextInputEditText.getText().toString();
                String passwordConfirm = passwordConfirmTextInputEditText.getText().toString();

                actionListener.savePassword(password, passwordConfirm);
            }

            // Returning false leaves the event unconsumed, so the platform's default editor-action
            // handling still runs after savePassword.
            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter restarts and the slide-in replays each time the
        // dialog comes back to the foreground.
        actionListener.start();
        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void slideInTopWithBottom() {
        Animation slideInTop = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_down_top);
        // Starting the circle and bottom animations from the top animation's start callback makes
        // all three panels begin together.
        slideInTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(slideInTop);
    }

    private void slideInLockCircle() {
        Animation slideInCircle = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_up_lock);
        circle.startAnimation(slideInCircle);
    }

    private void slideInBottom() {
        Animation slideInBottom = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_up_bottom);
        bottom.startAnimation(slideInBottom);
    }

    /**
     * PIN gives a numeric keyboard. PASSWORD and every other type give a text password keyboard. A
     * plain number input type does not mask its text, so the password transformation is set
     * explicitly in each case so that digits are shown as dots too.
     */
    private void setKeyboardLayout(LockType lockType) {
        switch (lockType) {
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void dismiss(LockContract.Screen.DismissCallback callback) {
        // Captured now, before any animation runs, because getActivity() can return null by the
        // time the animations finish.
        PrireRoActivity activity = (PrireRoActivity) super.getActivity();
        // Steps in order: green blink, then slide-out, then hide the keyboard, notify
        // onLockDismissed, close the dialog and call callback.onDismissed. If the activity was
        // null at the start, the animations still play but nothing closes and the callback never
        // runs.
        blinkGreenOneTime(() ->
                slideOutTopWithBottom(() -> {
                    if (activity != null) {
                        hideKeyboard();
                        com.prirero.android.PrireRoActivityLock.onLockDismissed(activity);
                        dismiss();
                        callback.onDismissed();
                    }
                })
        );
    }

    private void blinkGreenOneTime(LockContract.Screen.Action onFinished) {
        // Swaps the overlay to a circle drawable tinted opaque green; the tint stays on the view
        // after the blink ends.
        blink.setBackground(getResources().getDrawable(R.drawable.circle));
        blink.setBackgroundTintList(ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(View.VISIBLE);

        Animation blinkGreenOneTime = AnimationUtils.loadAnimation(prireRoApplication, R.anim.blink_once);
        blinkGreenOneTime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // The overlay is hidden before onFinished runs, so the next step starts with it
                // already gone.
                blink.setVisibility(View.GONE);
                onFinished.perform();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(blinkGreenOneTime);
    }

    /**
     * Completion is tied to the top panel's animation alone; the circle and bottom animations
     * start at the same moment but are not awaited.
     */
    private void slideOutTopWithBottom(LockContract.Screen.Action onFinished) {
        Animation slideOutTop = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_up_top);
        slideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // The panels are set to GONE so they stay out of view when the slide-out animation
                // ends, instead of springing back to their laid-out places.
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                onFinished.perform();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(slideOutTop);
    }

    private void slideOutLockCircle() {
        Animation slideOutCircle = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_down_lock);
        circle.startAnimation(slideOutCircle);
    }

    private void slideOutBottom() {
        Animation slideOutBottom = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_down_bottom);
        bottom.startAnimation(slideOutBottom);
    }

    private void spinCircle() {
        // Example trace: with fromDegrees 72, nextInt returning 4 gives 3 steps, and nextBoolean
        // false gives 72 - 3*36 = -36. A draw of 0 steps yields a zero-angle rotation that still
        // blocks further spins for 500 ms. A draw of -1 steps turns the knob opposite to the
        // direction chosen.
        if (!isSpinning) {
            Random random = new Random();
            int numberOfSteps = random.nextInt(MAX_RAND) - MIN_RAND;
            int toDegrees;
            if (random.nextBoolean()) {
                toDegrees = fromDegrees + (numberOfSteps * STEP_DEGREES);
            } else {
                toDegrees = fromDegrees - (numberOfSteps * STEP_DEGREES);
            }

            // The pivot is the knob's own center (0.5, 0.5 relative to itself), so the knob turns
            // in place.
            Animation rotation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(500);
            rotation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotation.setFillAfter(true);
            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                    SetLockFragment.this.isSpinning = true;
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    SetLockFragment.this.isSpinning = false;
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }
            });
            // fromDegrees is updated before the animation starts, so the next call begins from
            // this spin's target even if the rotation is cut short.
            fromDegrees = toDegrees;
            knob.startAnimation(rotation);
        }
    }

    @Override
    public void showError(LockFieldType fieldType, String error) {
        // Enabling the error state before setting the text makes the layout show the message. An
        // unhandled field type shows no message but still triggers the red blink.
        switch (fieldType) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(error);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(error);
                break;
            default:
                break;
        }
        blinkRedThreeTimes();
    }

    private void blinkRedThreeTimes() {
        // Makes the overlay visible with whatever background and tint it already has, plays the
        // three-blink animation, and hides the overlay again when it ends.
        blink.setVisibility(View.VISIBLE);
        Animation blinkLockFieldThreeTimes = AnimationUtils.loadAnimation(prireRoApplication, R.anim.blink_three_times);
        blinkLockFieldThreeTimes.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(blinkLockFieldThreeTimes);
    }

    @Override
    public void clearErrors() {
        // Each layout has its error state disabled and its message cleared, so both fields go back
        // to the normal look.
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");

        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only reconfigures the input type and masking of both fields; the soft keyboard itself is not
     * requested here.
     */
    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    @Override
    public void showTitleText(String title) {
        this.title.setText(title);
    }

    @Override
    public void showSubtitleText(String subtitle) {
        this.subtitle.setText(subtitle);
    }

    @Override
    public void showPasswordHint(String hint) {
        passwordTextInputLayout.setHint(hint);
    }

    @Override
    public void showPasswordConfirmHint(String confirmHint) {
        passwordConfirmTextInputLayout.setHint(confirmHint);
    }

    /**
     * These setters replace collaborators. A presenter must be set before onCreate to be used in
     * place of a new one. An edit text replaced after onCreateView has no watcher or editor
     * listener attached, and onDestroyView will try to remove the watcher from the new field.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void setActionListener(LockContract.Presenter actionListener) {
        this.actionListener = actionListener;
    }

    public View getLockDialBackground() {
        return lockDialBackground;
    }

    public TextInputEditText getPasswordEditText() {
        return passwordTextInputEditText;
    }

    public void setPasswordEditText(TextInputEditText passwordEditText) {
        this.passwordTextInputEditText = passwordEditText;
    }

    public TextInputEditText getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    public void setPasswordConfirmEditText(TextInputEditText passConfirmEditText) {
        this.passwordConfirmTextInputEditText = passConfirmEditText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watchers are removed first so that clearing the text below does not trigger a spin
        // on a view being torn down.
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);

        // Clears the typed secret from both fields so it does not survive in the view state.
        passwordTextInputEditText.setText(null);
        passwordConfirmTextInputEditText.setText(null);
    }

    // Decrypts a string with a 16-round TEA-style block cipher.
    private static void decryptString(int length, char[] encrypted, Object[] out) {
        // Works on pairs of chars, so encrypted must have an even length or reading index+1 goes
        // out of bounds. length may be shorter than the array to cut off trailing padding, and the
        // result is returned through out[0].
        DecodeCursor position = new DecodeCursor();
        char[] decrypted = new char[encrypted.length];
        position.index = 0;
        char[] block = new char[2];
        while (position.index < encrypted.length) {
            block[0] = encrypted[position.index];
            block[1] = encrypted[position.index + 1];
            // sum starts at 58224 and drops by 40503 each round (17721 after round one, -22782
            // after round two). It stays an int, and each compound subtraction narrows back to
            // char, so all arithmetic wraps modulo 65536.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // Addition binds tighter than XOR here, so each half is reduced by (other + sum) ^
                // ((other << 4) + keyA) ^ ((other >>> 5) + keyB). block[1] is updated first, then
                // block[0] uses the new block[1].
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (cipherKey2 ^ 0x78fecd3da287aacL)
                        ^ (block[0] >>> 5) + (char) (int) (cipherKey3 ^ 0x78fecd3da287aacL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (cipherKey0 ^ 0x78fecd3da287aacL)
                        ^ (block[1] >>> 5) + (char) (int) (cipherKey1 ^ 0x78fecd3da287aacL);
                sum -= 40503;
            }
            decrypted[position.index] = block[0];
            decrypted[position.index + 1] = block[1];
            position.index += 2;
        }
        out[0] = new String(decrypted, 0, length);
    }

    // Builds a name from NAME_TABLE by accumulating its bytes.
    private static String decodeName(short length, int offset, int value) {
        // Output has 33 - length bytes, so length must stay below 33. The table is read starting
        // at index 87 - offset, and the first byte is value + 65.
        int current = 33 - length;
        int index = 87 - offset;
        int delta = value + 65;
        byte[] table = NAME_TABLE;
        byte[] result = new byte[current];
        decode: {
            int written;
            int count;
            if (table == null) {
                written = 0;
                count = current;
            } else {
                int position = 0;
                count = current;
                current = delta;
                // With a table, byte k+1 equals byte k + table[index] + 2, with index advancing by
                // one after each read. For example, length 30 gives three bytes: value+65, then
                // two accumulated bytes.
                written = position + 1;
                result[position] = (byte) current;
                if (written == count) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                current = current + delta + 2;
                index++;
                int position = written;
                written = position + 1;
                result[position] = (byte) current;
                if (written == count) {
                    break;
                }
                delta = table[index];
            }
        }
        // The hibyte constructor turns each byte into a char as (0 << 8) | (b & 0xff), so the
        // bytes become chars in the range 0 to 255.
        return new String(result, 0);
    }

    // Builds a name from EXTRA_NAME_TABLE by accumulating its bytes.
    private static String decodeExtraName(int sizeKey, short indexKey, int valueKey) {
        // Output has 44 - 40*sizeKey bytes (sizeKey 1 gives 4). The first byte is valueKey*15 +
        // 99. index is incremented before each read, so with indexKey 2 the first table entry used
        // is table[1].
        int index = 6 - indexKey * 3;
        int size = 44 - sizeKey * 40;
        byte[] table = EXTRA_NAME_TABLE;
        int current = valueKey * 15 + 99;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            position = 0;
            // Without a table, the first byte is shifted by last + 3. The loop still reads the
            // table after that byte, so this path must end with a single-byte result.
            current = last + current + 3;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) current;
            if (position == last) {
                return new String(result, 0);
            }
            index++;
            position++;
            // Each following byte is the previous byte + table[index] + 3.
            current = current + table[index] + 3;
        }
    }

    // Builds a class or method name from classNameTable by accumulating its bytes.
    private static void decodeClassName(byte start, byte offset, byte sizeKey, Object[] out) {
        // Output has 23 - 7*sizeKey bytes (sizeKey 2 gives 9). The first byte is 106 - start, and
        // reading starts at index 41 - offset.
        int size = 23 - sizeKey * 7;
        int current = 106 - start;
        byte[] table = classNameTable;
        int index = 41 - offset;
        byte[] result = new byte[size];
        decode: {
            int delta;
            int written;
            if (table == null) {
                delta = index;
                written = 0;
            } else {
                int position = 0;
                written = position + 1;
                result[position] = (byte) current;
                if (written == size) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                // The delta for each byte is read before index advances, so byte k+1 = byte k +
                // table[41 - offset + k] - 4. On the null-table path the first delta is the start
                // index itself.
                current = current + delta - 4;
                int position = written;
                written = position + 1;
                result[position] = (byte) current;
                if (written == size) {
                    break;
                }
                delta = table[index];
            }
        }
        out[0] = new String(result, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged. At the
        // call site T is inferred as RuntimeException, which lets callers write throw
        // sneakyThrow(x) without a throws clause.
        throw (T) thrown;
    }
}
