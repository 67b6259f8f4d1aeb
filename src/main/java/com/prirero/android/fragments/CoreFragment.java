/*
 * Builds each screen's view from a content layout id and, unless turned off, wraps it in a
 * ConstraintLayout under a themed toolbar that becomes the activity's support action bar. The
 * toolbar, nav-icon and home flags are read in onCreate from saved state first, or else from the
 * arguments, and are written back in onSaveInstanceState so they survive recreation. onCreateView
 * hands off to inflateFragmentView, which sets the toolbar field; setTitle, inflateMenu and
 * clearMenu do nothing while that field is null, and onDestroyView clears it. executeEvents
 * renders navigation event targets and runs the resulting actions against this fragment.
 */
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

import shared.Logger;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.MiscUtilsKt;
import androidx.appcompat.app.ActionBar;
import shared.TemplateRenderer;
import o.TranslationSource;
import o.ViewNameProvider;

/**
 * getViewName from ViewNameProvider returns an empty string here, so subclasses that need a real
 * name must override it.
 */
public abstract class CoreFragment extends Fragment implements ViewNameProvider {

    protected static final String TAG = CoreFragment.class.getSimpleName();
    /**
     * Set only by inflateFragmentView when hasToolbar is true. It is null otherwise and after
     * onDestroyView, which is why every toolbar helper checks it first.
     */
    public Toolbar toolbar;
    public String title;
    /**
     * These defaults hold only until onCreate, which replaces them from the "with_toolbar",
     * "show_nav_back" and "is_home" keys when saved state or arguments exist.
     */
    public boolean hasToolbar = true;
    public boolean hasNavIcon = true;
    /**
     * Off by default; a subclass sets it to true to send lifecycle messages to Logger.
     */
    protected boolean logLifecycle = false;
    /**
     * Changed only by onPictureInPictureModeChanged and read through getIsInPictureInPicture.
     */
    private boolean isInPictureInPicture = false;
    public boolean isHome = false;

    /**
     * Stays 0 when the no-argument constructor is used, and then inflateFragmentView returns null,
     * so such subclasses must build their own view.
     */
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
        // Runs after super. The event is skipped when there is no context or when a subclass's
        // createFirebaseAnalyticsBundle returns null.
        sendFirebaseAnalytics();
    }

    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle bundle = createFirebaseAnalyticsBundle();
        if (context != null && bundle != null) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * Subclasses may override this to add parameters, or return null to send no screen-view event.
     * The default uses the runtime class's simple name for both fields, so each subclass reports
     * its own name rather than CoreFragment.
     */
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

    /**
     * Returns null for layout id 0. With hasToolbar false, the layout is inflated into container
     * without attaching. Otherwise a new container holds the toolbar above the content, and that
     * container is returned instead of the inflated layout.
     */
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
            ConstraintLayout mainContainer = new ConstraintLayout(requireContext());
            mainContainer.setId(R.id.fragment_toolbar_layout_id);
            mainContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Makes the whole container move as one unit in fragment transitions instead of its
            // children animating separately.
            mainContainer.setTransitionGroup(true);

            // Inflated with no parent, so its own layout params are replaced just below.
            toolbar = (Toolbar) inflater.inflate(2131624427, null);
            toolbar.setId(R.id.fragment_toolbar_id);

            // Toolbar is pinned to the top of the parent
            ConstraintLayout.LayoutParams toolbarRL = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
            // 0 is ConstraintLayout's parent id, so this pins the toolbar's top to the container's
            // top.
            toolbarRL.topToTop = 0;
            toolbar.setLayoutParams(toolbarRL);
            setupToolbarColor(toolbar);
            mainContainer.addView(toolbar);

            // Load View and add it into layout container
            View view = inflater.inflate(contentLayoutId, null);

            // Set view layout: below the toolbar down to the bottom of the parent
            ConstraintLayout.LayoutParams viewRL = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                                         0);
            // A height of 0 means match-constraint. Together with the top-to-toolbar-bottom and
            // bottom-to-parent constraints, the content fills exactly the space left under the
            // toolbar.
            viewRL.topToBottom = toolbar.getId();
            viewRL.bottomToBottom = 0;
            view.setLayoutParams(viewRL);
            // Only ViewGroups have a transition-group flag, so a plain View is added as it is.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setTransitionGroup(true);
            }
            // Add view to layout
            mainContainer.addView(view);

            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);

            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);

            // By now the toolbar is the support action bar, and the up arrow follows hasNavIcon.
            // setSupportActionBar must come before getSupportActionBar, or the latter has no bar
            // to return. The title is then reset to empty through setTitle().
            Themer.INSTANCE.applyNavigationIcon(toolbar);
            setTitle();
            return mainContainer;
        }
        else
            return inflater.inflate(contentLayoutId, container, false);
    }

    /**
     * Contrast mode is any appearance other than Default. In that mode the background uses
     * Background3 and the title uses Primary, with white and black as fallbacks. Otherwise the
     * colors come from the theme's navigation_bar directives, falling back to white for both.
     */
    protected void setupToolbarColor(Toolbar toolbar) {
        ThemeHelper th = ThemeHelper.getInstance();
        ContrastModeHelper cmh = ServiceLocator.contrastModeHelper();
        boolean contrast = cmh.appearance != ContrastModeHelper.Appearance.Default;
        JsonNode navDirectives = th.getTheme().getDefault().path("navigation_bar");
        Themer.INSTANCE.updateFallback(navDirectives);
        toolbar.setBackgroundColor(contrast ? cmh.getColor(ContrastModeColor.Background3,
                                                        Color.WHITE) : th.colorOrDefault(navDirectives.path("background_color").asText(),
                                                                                               Color.WHITE));
        toolbar.setTitleTextColor(contrast ? cmh.getColor(ContrastModeColor.Primary,
                                                         Color.BLACK) : th.colorOrDefault(navDirectives.path("title").path("font_color").asText(),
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
        super.onCreate(savedInstanceState);
        logLifecycle("lifecycle onCreate : ");

        // Saved state takes priority, and the early return keeps the arguments from overriding
        // restored values. A missing key yields true, true and false.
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
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Includes this fragment's toString so that instances can be told apart in the log.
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

        // The menu is cleared and the click listener dropped before the reference is released.
        // Setting the field to null makes the toolbar helpers do nothing until a new view is
        // built.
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
        // The keys must match those read in onCreate, or restored fragments fall back to the
        // defaults.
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

    /**
     * Logs with an empty tag, and only when the logLifecycle flag is set.
     */
    private void logLifecycle(String message) {
        if (logLifecycle) {
            Logger.log("", message);
        }
    }

    public TranslationSource getTrHelper() {
        return ServiceLocator.translationHelper();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    /**
     * A null filter means events of every type run.
     */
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
                        // Unchecked cast: if the "action" value is not a Map, the
                        // ClassCastException is caught and logged below.
                        MiscUtilsKt.actionFromMap((Map) context.get("action")).build().execute(this);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "Unable to execute event!", e);
                }
            }
        }
    }

    /**
     * Clears the toolbar title by setting it to an empty string.
     */
    public void setTitle() {
        setTitle("");
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected View inflateThemedView(ViewGroup container, LayoutInflater inflater, int layout, int theme, boolean attachToRoot) {
        // Wraps the activity in a theme overlay so the cloned inflater styles only this layout
        // with the given theme.
        Context context = (new ContextThemeWrapper(getActivity(), theme));
        LayoutInflater themedInflater = inflater.cloneInContext(context);
        return themedInflater.inflate(layout, container, attachToRoot);
    }

    /**
     * True only while the fragment is attached to its activity and not detached.
     */
    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    protected JsonNode getNavThemeDirectives() {
        // Returns the whole default theme node, not the navigation_bar child that
        // setupToolbarColor reads.
        return ThemeHelper.getInstance().getTheme().getDefault();
    }

    /**
     * Hides the action bar's custom view with GONE rather than removing it, and does nothing when
     * any part of the chain is missing.
     */
    protected void clearCustomActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                if (supportActionBar.getCustomView() != null) {
                    supportActionBar.getCustomView().setVisibility(View.GONE);
                }
            }
        }
    }

    public FragmentManager getActivityFragmentManager() {
        // Returns null when the fragment has no activity, so callers must check the result.
        if(getActivity() == null)
            return null;
        return getActivity().getSupportFragmentManager();
    }

    /**
     * Returns null without a toolbar. Toolbar.inflateMenu adds to any items already present, so
     * calling clearMenu first avoids duplicate entries.
     */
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
        // Keeps the mode so that later code can query it through getIsInPictureInPicture.
        this.isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }

    @NonNull
    @Override
    public String getViewName() {
        return "";
    }

}
