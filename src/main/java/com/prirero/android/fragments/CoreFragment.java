package com.prirero.android.fragments;

import common.ServiceLocator;



import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shared.AppLog;
import shared.BaseActivity;
import o.BaseFrameLayout;
import shared.ClassResolver;
import shared.DecoderState;
import shared.IntegrityReport;
import o.MiscUtilsKt;
import shared.SupportActionBar;
import shared.TemplateRenderer;
import shared.TrHelper;
import o.TracerExtensionsKt;
import o.ViewNameProvider;

public abstract class CoreFragment extends Fragment implements ViewNameProvider {

    protected static final String TAG = CoreFragment.class.getSimpleName();
    public Toolbar toolbar;
    public String title;
    public boolean hasToolbar = true;
    public boolean hasNavIcon = true;
    protected boolean logLifecycle = false;
    private boolean isInPictureInPicture = false;
    public boolean isHome = false;

    private int contentLayoutId;

    public CoreFragment() {
    }

    public CoreFragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("lifecycle onActivityCreated : ");
        sendFirebaseAnalytics();
    }

    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle bundle = createFirebaseAnalyticsBundle();
        if (context != null && bundle != null) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Nullable
    protected Bundle createFirebaseAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        return bundle;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        logLifecycle("lifecycle onCreateOptionsMenu : ");
    }

    protected View inflateFragmentView(
            LayoutInflater inflater,
            ViewGroup container,
            int contentLayoutId
        ) {
        if (contentLayoutId == 0) {
            return null;
        }

        if(hasToolbar) {
            // Declare parent layout container
            BaseFrameLayout mainContainer = new BaseFrameLayout(requireContext());
            mainContainer.setId(R.id.fragment_toolbar_layout_id);
            mainContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mainContainer.setTransitionGroup(true);

            toolbar = (Toolbar) inflater.inflate(2131624427, null);
            toolbar.setId(R.id.fragment_toolbar_id);

            // Toolbar is pinned to the top of the parent
            BaseFrameLayout.LayoutParams toolbarRL = new BaseFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
            toolbarRL.topToTop = 0;
            toolbar.setLayoutParams(toolbarRL);
            setupToolbarColor(toolbar);
            mainContainer.addView(toolbar);

            // Load View and add it into layout container
            View view = inflater.inflate(contentLayoutId, null);

            // Set view layout: below the toolbar down to the bottom of the parent
            BaseFrameLayout.LayoutParams viewRL = new BaseFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                                         0);
            viewRL.topToBottom = toolbar.getId();
            viewRL.bottomToBottom = 0;
            view.setLayoutParams(viewRL);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setTransitionGroup(true);
            }
            // Add view to layout
            mainContainer.addView(view);

            ((BaseActivity) requireActivity()).setSupportActionBar(toolbar);

            ((BaseActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);

            Themer.themeToolbar(toolbar);
            setTitle();
            return mainContainer;
        }
        else
            return inflater.inflate(contentLayoutId, container, false);
    }

    protected void setupToolbarColor(Toolbar toolbar) {
        ThemeHelper th = ThemeHelper.getInstance();
        ContrastModeHelper cmh = ServiceLocator.getContrastModeHelper();
        boolean contrast = cmh.appearance != ContrastModeHelper.Appearance.Default;
        JsonNode navDirectives = th.getTheme().getDefault().path("navigation_bar");
        Themer.applyNavigationBar(navDirectives);
        toolbar.setBackgroundColor(contrast ? cmh.getColor(ContrastModeColor.Background3,
                                                        Color.WHITE) : th.parseColor(navDirectives.path("background_color").asText(),
                                                                                               Color.WHITE));
        toolbar.setTitleTextColor(contrast ? cmh.getColor(ContrastModeColor.Primary,
                                                         Color.BLACK) : th.parseColor(navDirectives.path("title").path("font_color").asText(),
                                                                                                 Color.WHITE));
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("lifecycle onAttach : ");
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Name of the clock class and method used to time the cached integrity results
            char[] encodedClockClass = {};
            int clockClassLength = -16777194 - Color.rgb(0, 0, 0);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int clockClassShift = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 114;
            int clockClassRotation = 10 - Color.alpha(0);
            Object[] clockClassResult = new Object[1];
            decodeString(false, encodedClockClass, clockClassLength, clockClassShift, clockClassRotation, clockClassResult);
            String clockClassName = (String) clockClassResult[0];
            char[] encodedClockMethod = {};
            int clockMethodLength = TextUtils.getOffsetBefore("", 0) + 15;
            int clockMethodShift = 117 - TextUtils.indexOf("", '0', 0);
            int clockMethodRotation = Drawable.resolveOpacity(0, 0) + 15;
            Object[] clockMethodResult = new Object[1];
            decodeString(false, encodedClockMethod, clockMethodLength, clockMethodShift, clockMethodRotation, clockMethodResult);
            String clockMethodName = (String) clockMethodResult[0];

            // First integrity check: the cached result is reused while fresh, else recomputed and cached
            Object[] firstResult;
            firstCheckDone:
            {
                firstCheckExpired:
                {
                    try {
                        long checkedAt = ((Class) ClassResolver.resolve(79
                                        - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (ViewConfiguration.getScrollBarSize() >> 8) + 3,
                                (char) (7597 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                .getField(decodeBytesA(encodedBytesG[7], encodedBytesG[29], encodedBytesG[1])).getLong(null);
                        if (checkedAt == -1L) {
                            break firstCheckExpired;
                        }
                        if (checkedAt + 1889L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break firstCheckExpired;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    float complexFloat = TypedValue.complexToFloat(0);
                    Class resultClass = (Class) ClassResolver.resolve((packedChild < 0L ? -1
                                    : packedChild == 0L ? 0 : 1) + 80,
                            (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 3,
                            (char) (7596 - ExpandableListView.getPackedPositionChild(0L)));
                    byte fieldStart = encodedBytesG[9];
                    byte fieldLengthKey = (byte) -encodedBytesG[63];
                    firstResult = (Object[]) resultClass.getField(decodeBytesA(fieldStart, fieldLengthKey, (byte) (fieldLengthKey | 0x1c))).get(null);
                    break firstCheckDone;
                }
                Object hashSource;
                try {
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    hashSource = ((Class) ClassResolver.resolve(108
                                    - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 16,
                            (char) (android.os.Process.getGidForName("") + 24749))).getDeclaredConstructor((Class[]) null)
                            .newInstance((Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int hash;
                try {
                    Object[] hashArgs = {hashSource};
                    hash = (Integer) ((Class) ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L)
                                    + 79, 3 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            (char) (7597 - ExpandableListView.getPackedPositionType(0L))))
                            .getMethod(decodeBytesA(encodedBytesG[62], encodedBytesG[106], (byte) 83),
                                    (Class) ClassResolver.resolve(82 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                            9 - TextUtils.getCapsMode("", 0, 0), (char) (TextUtils.indexOf("", "") + 828)))
                            .invoke(null, hashArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = hash;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class resultClass = (Class) ClassResolver.resolve((scrollFriction > 0.0F ? 1
                                : scrollFriction == 0.0F ? 0 : -1) + 78,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2,
                        (char) (-16769619 - Color.rgb(0, 0, 0)));
                byte fieldStart = encodedBytesG[9];
                byte fieldLengthKey = (byte) -encodedBytesG[63];
                resultClass.getField(decodeBytesA(fieldStart, fieldLengthKey, (byte) (fieldLengthKey | 0x1c))).set(null, firstResult);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                int stampClassId = Drawable.resolveOpacity(0, 0) + 79;
                int stampClassGroup = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 3;
                float minVolume = AudioTrack.getMinVolume();
                Class stampClass = (Class) ClassResolver.resolve(stampClassId, stampClassGroup,
                        (char) (7597 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)));
                stampClass.getField(decodeBytesA(encodedBytesG[7], encodedBytesG[29], encodedBytesG[1])).set(null, timestamp);
            }
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                new IntegrityReport(firstActual, firstExpected, 4096);
                int[] crash = new int[firstActual];
                int last = firstActual - 1;
                crash[last] = 1;
                Toast.makeText(null, crash[firstActual * last % 2 - 1], 1).show();
            }

            // Second integrity check, only run when an application context is available
            secondCheckSkipped:
            {
                Object[] secondResult;
                secondCheckDone:
                {
                    secondCheckExpired:
                    {
                        try {
                            int stampClassId = Color.rgb(0, 0, 0) + 16777307;
                            int stampClassGroup = (android.os.Process.myPid() >> 22) + 8;
                            float minVolume = AudioTrack.getMinVolume();
                            Class stampClass = (Class) ClassResolver.resolve(stampClassId, stampClassGroup,
                                    (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 43856));
                            byte fieldStart = encodedBytesG[9];
                            byte fieldLengthKey = (byte) -encodedBytesG[63];
                            long checkedAt = stampClass.getField(decodeBytesA(fieldStart, fieldLengthKey, (byte) (fieldLengthKey | 0x1c))).getLong(null);
                            if (checkedAt == -1L) {
                                break secondCheckExpired;
                            }
                            if (checkedAt + 2042L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break secondCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int resultClassId = 90 - TextUtils.indexOf("", '0');
                        int resultClassGroup = MotionEvent.axisFromString("") + 9;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class resultClass = (Class) ClassResolver.resolve(resultClassId, resultClassGroup,
                                (char) (43857 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)));
                        secondResult = (Object[]) resultClass.getField(decodeBytesA(encodedBytesG[62], encodedBytesG[106], (byte) 83)).get(null);
                        break secondCheckDone;
                    }
                    char[] encodedProviderClass = {};
                    int providerClassLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 26;
                    int providerClassShift = 114 - View.resolveSizeAndState(0, 0, 0);
                    int providerClassRotation = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2;
                    Object[] providerClassResult = new Object[1];
                    decodeString(false, encodedProviderClass, providerClassLength, providerClassShift, providerClassRotation, providerClassResult);
                    Class<?> providerClass = Class.forName((String) providerClassResult[0]);
                    char[] encodedProviderMethod = {};
                    int providerMethodLength = AndroidCharacter.getMirror('0') - 30;
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int providerMethodShift = 121 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
                    int providerMethodRotation = Color.red(0) + 4;
                    Object[] providerMethodResult = new Object[1];
                    decodeString(false, encodedProviderMethod, providerMethodLength, providerMethodShift, providerMethodRotation, providerMethodResult);
                    Context context = (Context) providerClass.getMethod((String) providerMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheckSkipped;
                    }
                    int hash;
                    try {
                        Object[] hashArgs = {this};
                        byte classLengthKey = encodedBytesR[7];
                        byte classStart = encodedBytesR[32];
                        byte classOffsetKey = (byte) (encodedBytesR[0] + 1);
                        Object[] hashClassResult = new Object[1];
                        decodeBytesC(classLengthKey, classStart, classOffsetKey, hashClassResult);
                        Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                        byte methodLengthKey = encodedBytesR[7];
                        byte methodStart = (byte) (bitMask & 0x28);
                        byte methodOffsetKey = encodedBytesR[35];
                        Object[] hashMethodResult = new Object[1];
                        decodeBytesC(methodLengthKey, methodStart, methodOffsetKey, hashMethodResult);
                        hash = (Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, hashArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = hash;
                        checkArgs[0] = context;
                        int checkClassId = 91 - TextUtils.getOffsetBefore("", 0);
                        float minVolume = AudioTrack.getMinVolume();
                        secondResult = (Object[]) ((Class) ClassResolver.resolve(checkClassId,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8,
                                (char) (43856 - TextUtils.getOffsetBefore("", 0))))
                                .getMethod(decodeBytesA((byte) encodedLengthH, (byte) -encodedBytesG[15], (byte) 53), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class resultClass = (Class) ClassResolver.resolve(92
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (char) (43855 - TextUtils.lastIndexOf("", '0', 0)));
                    resultClass.getField(decodeBytesA(encodedBytesG[62], encodedBytesG[106], (byte) 83)).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int stampClassId = 90 - TextUtils.lastIndexOf("", '0', 0, 0);
                    double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class stampClass = (Class) ClassResolver.resolve(stampClassId,
                            8 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                            (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 43856));
                    byte fieldStart = encodedBytesG[9];
                    byte fieldLengthKey = (byte) -encodedBytesG[63];
                    stampClass.getField(decodeBytesA(fieldStart, fieldLengthKey, (byte) (fieldLengthKey | 0x1c))).set(null, timestamp);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    new IntegrityReport(secondActual, secondExpected, 512);
                    int[] crash = new int[secondActual];
                    int last = secondActual - 1;
                    crash[last] = 1;
                    Toast.makeText(null, crash[secondActual * last % 2 - 1], 1).show();
                }
            }

            // Third integrity check, only run when an application context is available
            thirdCheckSkipped:
            {
                Object[] thirdResult;
                thirdCheckDone:
                {
                    thirdCheckExpired:
                    {
                        try {
                            long checkedAt = ((Class) ClassResolver.resolve(Color.green(0) + 91,
                                    Gravity.getAbsoluteGravity(0, 0) + 8,
                                    (char) (TextUtils.getOffsetBefore("", 0) + 43856)))
                                    .getField(decodeBytesA(encodedBytesG[7], encodedBytesG[29], encodedBytesG[1])).getLong(null);
                            if (checkedAt == -1L) {
                                break thirdCheckExpired;
                            }
                            if (checkedAt + 1984L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break thirdCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int resultClassId = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 90;
                        int resultClassGroup = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8;
                        float complexFloat = TypedValue.complexToFloat(0);
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve(resultClassId, resultClassGroup,
                                (char) ((complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 43856)))
                                .getField(decodeBytesA((byte) 54, (byte) (encodedLengthH | 0x14), encodedBytesG[102])).get(null);
                        break thirdCheckDone;
                    }
                    char[] encodedProviderClass = {};
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int providerClassLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 26;
                    int providerClassShift = 114 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    int providerClassRotation = KeyEvent.getDeadChar(0, 0) + 2;
                    Object[] providerClassResult = new Object[1];
                    decodeString(false, encodedProviderClass, providerClassLength, providerClassShift, providerClassRotation, providerClassResult);
                    Class<?> providerClass = Class.forName((String) providerClassResult[0]);
                    char[] encodedProviderMethod = {};
                    int providerMethodLength = 18 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int providerMethodShift = 121 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int providerMethodRotation = View.MeasureSpec.getMode(0) + 4;
                    Object[] providerMethodResult = new Object[1];
                    decodeString(false, encodedProviderMethod, providerMethodLength, providerMethodShift, providerMethodRotation, providerMethodResult);
                    Context context = (Context) providerClass.getMethod((String) providerMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheckSkipped;
                    }
                    int hash;
                    try {
                        Object[] hashArgs = {this};
                        byte classLengthKey = encodedBytesR[7];
                        byte classStart = encodedBytesR[32];
                        byte classOffsetKey = (byte) (encodedBytesR[0] + 1);
                        Object[] hashClassResult = new Object[1];
                        decodeBytesC(classLengthKey, classStart, classOffsetKey, hashClassResult);
                        Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                        byte methodLengthKey = encodedBytesR[7];
                        byte methodStart = (byte) (bitMask & 0x28);
                        byte methodOffsetKey = encodedBytesR[35];
                        Object[] hashMethodResult = new Object[1];
                        decodeBytesC(methodLengthKey, methodStart, methodOffsetKey, hashMethodResult);
                        hash = (Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, hashArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte resultFieldStart = (byte) 54;
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = hash;
                        checkArgs[0] = context;
                        Class checkClass = (Class) ClassResolver.resolve(91 - Color.blue(0),
                                View.resolveSize(0, 0) + 8,
                                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 43856));
                        thirdResult = (Object[]) checkClass.getMethod(decodeBytesA(resultFieldStart, (byte) (encodedLengthH | 0x14), encodedBytesG[102]), Context.class,
                                int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int resultClassId = 91 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    ((Class) ClassResolver.resolve(resultClassId,
                            7 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 43855)))
                            .getField(decodeBytesA(resultFieldStart, (byte) (encodedLengthH | 0x14), encodedBytesG[102])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int stampClassId = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 91;
                    long stampTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stampClass = (Class) ClassResolver.resolve(stampClassId,
                            (stampTimeout < 0L ? -1 : stampTimeout == 0L ? 0 : 1) + 7,
                            (char) (android.os.Process.getGidForName("") + 43857));
                    stampClass.getField(decodeBytesA(encodedBytesG[7], encodedBytesG[29], encodedBytesG[1])).set(null, timestamp);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityReport(thirdActual, thirdExpected, 4);
                    Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
                }
            }

            // Fourth integrity check
            Object[] fourthResult;
            fourthCheckDone:
            {
                byte stampFieldOffsetKey = (byte) 53;
                fourthCheckExpired:
                {
                    try {
                        Class stampClass = (Class) ClassResolver.resolve(91
                                        - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 8 - Color.argb(0, 0, 0, 0),
                                (char) (43856 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)));
                        byte fieldStart = (byte) encodedLengthH;
                        byte fieldLengthKey = (byte) -encodedBytesG[15];
                        long checkedAt = stampClass.getField(decodeBytesA(fieldStart, fieldLengthKey, stampFieldOffsetKey)).getLong(null);
                        if (checkedAt == -1L) {
                            break fourthCheckExpired;
                        }
                        if (checkedAt + 1853L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fourthCheckExpired;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class resultClass = (Class) ClassResolver.resolve(91
                                    - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 8,
                            (char) (43856 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)));
                    byte fieldKey = encodedBytesG[9];
                    fourthResult = (Object[]) resultClass.getField(decodeBytesA(fieldKey, fieldKey, fieldKey)).get(null);
                    break fourthCheckDone;
                }
                int hash;
                try {
                    Object[] hashArgs = {this};
                    byte classLengthKey = encodedBytesR[7];
                    byte classStart = encodedBytesR[32];
                    byte classOffsetKey = (byte) (encodedBytesR[0] + 1);
                    Object[] hashClassResult = new Object[1];
                    decodeBytesC(classLengthKey, classStart, classOffsetKey, hashClassResult);
                    Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                    byte methodLengthKey = encodedBytesR[7];
                    byte methodStart = (byte) (bitMask & 0x28);
                    byte methodOffsetKey = encodedBytesR[35];
                    Object[] hashMethodResult = new Object[1];
                    decodeBytesC(methodLengthKey, methodStart, methodOffsetKey, hashMethodResult);
                    hash = (Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, hashArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] checkArgs = {hash};
                    int checkClassId = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 91;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve(checkClassId,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 7,
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 43857)))
                            .getMethod(decodeBytesA((byte) 54, (byte) (encodedLengthH | 0x14), encodedBytesG[102]), int.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                float maxVolume = AudioTrack.getMaxVolume();
                Class resultClass = (Class) ClassResolver.resolve(92
                                - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (KeyEvent.getMaxKeyCode() >> 16) + 8,
                        (char) (ImageFormat.getBitsPerPixel(0) + 43857));
                byte fieldKey = encodedBytesG[9];
                resultClass.getField(decodeBytesA(fieldKey, fieldKey, fieldKey)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ClassResolver.resolve((globalActionKeyTimeout < 0L ? -1
                                : globalActionKeyTimeout == 0L ? 0 : 1) + 90,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 7,
                        (char) (43856 - (android.os.Process.myTid() >> 22))))
                        .getField(decodeBytesA((byte) encodedLengthH, (byte) -encodedBytesG[15], stampFieldOffsetKey)).set(null, timestamp);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                throw new RuntimeException(String.valueOf(fourthActual));
            }

            // Fifth integrity check, only run when an application context is available
            fifthCheckSkipped:
            {
                Object[] fifthResult;
                fifthCheckDone:
                {
                    fifthCheckExpired:
                    {
                        try {
                            Class stampClass = (Class) ClassResolver.resolve(TextUtils.indexOf("", "") + 99,
                                    (android.os.Process.myPid() >> 22) + 8,
                                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                            byte fieldStart = encodedBytesG[9];
                            byte fieldLengthKey = (byte) -encodedBytesG[63];
                            long checkedAt = stampClass.getField(decodeBytesA(fieldStart, fieldLengthKey, (byte) (fieldLengthKey | 0x1c))).getLong(null);
                            if (checkedAt == -1L) {
                                break fifthCheckExpired;
                            }
                            if (checkedAt + 1885L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break fifthCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float minVolume = AudioTrack.getMinVolume();
                        fifthResult = (Object[]) ((Class) ClassResolver.resolve((minVolume > 0.0F ? 1
                                        : minVolume == 0.0F ? 0 : -1) + 99, TextUtils.indexOf("", '0') + 9,
                                (char) TextUtils.indexOf("", "", 0)))
                                .getField(decodeBytesA((byte) 54, (byte) (encodedLengthH | 0x14), encodedBytesG[102])).get(null);
                        break fifthCheckDone;
                    }
                    char[] encodedProviderClass = {};
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int providerClassLength = 27 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    int providerClassShift = TextUtils.indexOf("", '0', 0) + 115;
                    int providerClassRotation = 2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    Object[] providerClassResult = new Object[1];
                    decodeString(false, encodedProviderClass, providerClassLength, providerClassShift, providerClassRotation, providerClassResult);
                    Class<?> providerClass = Class.forName((String) providerClassResult[0]);
                    char[] encodedProviderMethod = {};
                    int providerMethodLength = View.resolveSizeAndState(0, 0, 0) + 18;
                    int providerMethodShift = TextUtils.indexOf("", "", 0) + 121;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int providerMethodRotation = 5 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    Object[] providerMethodResult = new Object[1];
                    decodeString(false, encodedProviderMethod, providerMethodLength, providerMethodShift, providerMethodRotation, providerMethodResult);
                    Context context = (Context) providerClass.getMethod((String) providerMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheckSkipped;
                    }
                    int hash;
                    try {
                        Object[] hashArgs = {this};
                        byte classLengthKey = encodedBytesR[7];
                        byte classStart = encodedBytesR[32];
                        byte classOffsetKey = (byte) (encodedBytesR[0] + 1);
                        Object[] hashClassResult = new Object[1];
                        decodeBytesC(classLengthKey, classStart, classOffsetKey, hashClassResult);
                        Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                        byte methodLengthKey = encodedBytesR[7];
                        byte methodStart = (byte) (bitMask & 0x28);
                        byte methodOffsetKey = encodedBytesR[35];
                        Object[] hashMethodResult = new Object[1];
                        decodeBytesC(methodLengthKey, methodStart, methodOffsetKey, hashMethodResult);
                        hash = (Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, hashArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = hash;
                        checkArgs[0] = context;
                        byte checkClassKey = (byte) -encodedBytesP[6];
                        Class<?> checkClass = Class.forName(decodeBytesB(checkClassKey, checkClassKey, encodedBytesP[18]));
                        byte checkMethodKey = encodedBytesP[18];
                        String checkMethodName = decodeBytesB(checkMethodKey, checkMethodKey, (byte) -encodedBytesP[6]);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = encodedBytesR[25];
                        Object[] typeResult = new Object[1];
                        decodeBytesC(typeKey, typeKey, typeKey, typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int resultClassId = View.MeasureSpec.getSize(0) + 99;
                    int resultClassGroup = 8 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    float resultFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    ((Class) ClassResolver.resolve(resultClassId, resultClassGroup,
                            (char) (resultFraction > 0.0F ? 1 : resultFraction == 0.0F ? 0 : -1)))
                            .getField(decodeBytesA((byte) 54, (byte) (encodedLengthH | 0x14), encodedBytesG[102])).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class stampClass = (Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatDelay() >> 16)
                                    + 99, 8 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (char) (-1 - TextUtils.indexOf("", '0', 0, 0)));
                    byte fieldStart = encodedBytesG[9];
                    byte fieldLengthKey = (byte) -encodedBytesG[63];
                    stampClass.getField(decodeBytesA(fieldStart, fieldLengthKey, (byte) (fieldLengthKey | 0x1c))).set(null, timestamp);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                if (fifthActual != fifthExpected) {
                    List<Object> reportParts = new ArrayList<>();
                    Object firstPart;
                    try {
                        Object[] partArgs = {fifthResult};
                        firstPart = ((Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout() >> 16)
                                        + 1209, 34 - TextUtils.getTrimmedLength(""),
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, partArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportParts.add(firstPart);
                    Object secondPart;
                    try {
                        Object[] partArgs = {fifthResult};
                        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        secondPart = ((Class) ClassResolver.resolve(1209
                                        - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                                34 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L))))
                                .getMethod("write", Object[].class).invoke(null, partArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportParts.add(secondPart);
                    int[] crash = new int[fifthActual];
                    int last = fifthActual - 1;
                    crash[last] = 1;
                    Toast.makeText(null, crash[fifthActual * last % 2 - 1], 1).show();
                }
            }

            super.onCreate(savedInstanceState);
            logLifecycle("lifecycle onCreate : ");

            if(savedInstanceState != null) {
                hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
                hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
                isHome = savedInstanceState.getBoolean("is_home", false);
                return;
            }
            if(getArguments() != null) {
                hasToolbar = getArguments().getBoolean("with_toolbar", true);
                hasNavIcon = getArguments().getBoolean("show_nav_back", true);
                isHome = getArguments().getBoolean("is_home", false);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        logLifecycle("lifecycle onCreateView : " + this);
        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("lifecycle onViewCreated : " + this);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("lifecycle onStart : ");
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("lifecycle onResume : ");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("lifecycle onPause : ");
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("lifecycle onStop : ");
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("lifecycle onDestroyView : ");

        if(toolbar != null) {
            clearMenu();
            toolbar.setOnClickListener(null);
            toolbar = null;
        }
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
        outState.putBoolean("is_home", isHome);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("lifecycle onDestroy : ");
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("lifecycle onDetach : ");
    }

    private void logLifecycle(String message) {
        if (logLifecycle) {
            TracerExtensionsKt.log("", message, this);
        }
    }

    public TrHelper getTrHelper() {
        return ServiceLocator.getTrHelper();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    public void executeEvents(List<NavEvent> events, RenderValues context) {
        executeEvents(events, null, context);
    }

    public void executeEvents(List<NavEvent> events, @androidx.annotation.Nullable NavEvent.NavEventType eventTypeFilter, RenderValues context) {
        if (events == null) {
            return;
        }
        for (NavEvent event : events) {
            if (event != null && (eventTypeFilter == null || event.getType() == eventTypeFilter)) {
                try {
                    String target = TemplateRenderer.render(event.getTarget(), context);
                    Uri uri = Uri.parse(target);
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        MiscUtilsKt.actionFromUrl(target).build().execute(this);
                    } else {
                        MiscUtilsKt.actionFromMap((Map) context.get("action")).build().execute(this);
                    }
                } catch (Exception e) {
                    AppLog.error(TAG, "Unable to execute event!", e);
                }
            }
        }
    }

    public void setTitle() {
        setTitle("");
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected View inflateThemedView(ViewGroup container, LayoutInflater inflater, int layout, int theme, boolean attachToRoot) {
        Context context = (new ContextThemeWrapper(getActivity(), theme));
        LayoutInflater themedInflater = inflater.cloneInContext(context);
        return themedInflater.inflate(layout, container, attachToRoot);
    }

    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    protected JsonNode getNavThemeDirectives() {
        return ThemeHelper.getInstance().getTheme().getDefault();
    }

    protected void clearCustomActionBar() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            SupportActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                if (supportActionBar.getCustomView() != null) {
                    supportActionBar.getCustomView().setVisibility(View.GONE);
                }
            }
        }
    }

    public FragmentManager getActivityFragmentManager() {
        if(getActivity() == null)
            return null;
        return getActivity().getSupportFragmentManager();
    }

    protected Menu inflateMenu(int menuId) {
        if(toolbar == null) return null;

        toolbar.inflateMenu(menuId);
        return toolbar.getMenu();
    }

    public void clearMenu() {
        if(toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        this.isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }

    private static void decodeString(boolean reverse, char[] input, int length, int charOffset, int rotation, Object[] out) {
        DecoderState state = new DecoderState();
        char[] chars = new char[length];
        state.index = 0;

        while (true) {
            while (state.index < length) {
                state.current = input[state.index];
                chars[state.index] = (char) (state.current + charOffset);
                chars[state.index] = (char) (chars[state.index] - (xorKey ^ 0x1062fe1e1e264a0cL));
                ++state.index;
            }

            if (rotation > 0) {
                state.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift);
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift);
            }

            if (reverse) {
                char[] reversed = new char[length];
                state.index = 0;

                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1];
                    ++state.index;
                }

                chars = reversed;
            }

            out[0] = new String(chars);
            return;
        }
    }

    private static String decodeBytesA(byte start, int lengthKey, byte offsetKey) {
        int current = start + 65;
        int position = 86 - offsetKey;
        int length = 33 - lengthKey;
        byte[] table = encodedBytesG;
        byte[] decoded = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            current = position + last + 2;
            index = -1;
        }

        while (true) {
            index++;
            decoded[index] = (byte) current;
            position++;
            if (index == last) {
                return new String(decoded, 0);
            }

            current = current + table[position] + 2;
        }
    }

    private static String decodeBytesB(byte lengthKey, short start, byte offsetKey) {
        int length = lengthKey * 29 + 28;
        byte[] table = encodedBytesP;
        int current = start * 17 + 82;
        int position = 30 - offsetKey * 27;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            current = last + current + 3;
        } else {
            index = 0;
        }

        while (true) {
            ++position;
            decoded[index] = (byte) current;
            if (index == last) {
                return new String(decoded, 0);
            }

            ++index;
            current = current + table[position] + 3;
        }
    }

    static void initXorKey() {
        xorKey = 505825795;
    }

    private static void decodeBytesC(short lengthKey, int start, short offsetKey, Object[] out) {
        int current = start + 97;
        int length = 23 - lengthKey * 7;
        int position = offsetKey + 4;
        byte[] table = encodedBytesR;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = position + last - 4;
            position++;
            index = 0;
        } else {
            index = 0;
        }

        while (true) {
            decoded[index] = (byte) current;
            if (index == last) {
                out[0] = new String(decoded, 0);
                return;
            }

            index++;
            byte next = table[position];
            position++;
            current = current + next - 4;
        }
    }

    @NonNull
    @Override
    public String getViewName() {
        return "";
    }

    // Lets checked exceptions from the reflective calls pass through onCreate unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final byte[] encodedBytesP = new byte[]{};
    private static int xorKey;
    public static final int encodedLengthQ = 100;
    public static final byte[] encodedBytesG = new byte[]{};
    public static final int encodedLengthH = 8;
    private static byte[] encodedBytesR = new byte[]{};
    public static final int bitMask = 222;

    static {
        initXorKey();
    }
}
