/*
 * Checks a first launch against the server that StubServerRule starts for each test. The test
 * seeds a minimal login configuration and starts the activity. It then checks the current
 * navigation destination, the fragment actually hosted and the two strings the landing page took
 * from that configuration.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirero.sanofi17.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.PrireRoApplication;

/** A fresh install starts PrireRoActivity and shows the landing page with the content it got from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    @Rule
    public final StubServerRule rule = new StubServerRule();

    @Test
    public void freshInstallShowsTheLandingPage() {
        // Only the button title and the footer title are configured here, and the assertions at
        // the end expect exactly these strings.
        rule.getServer().collection("login_conf").put("en", "{\"pages\":[{\"type\":\"standard\"}],"
                + "\"left_footer\":{\"title\":\"Help\",\"type\":\"email\",\"email\":\"help@example.org\"},"
                + "\"i18n\":{\"activation\":{\"welcome_screen\":{\"welcome_button_title\":\"Get started\"}}}}");
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        PrireRoActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof PrireRoApplication);
        assertEquals(R.id.fragment_landing, activity.getNavController().getCurrentDestination().getId());
        // The navigation host fragment sits in main_constraint_layout. The primary navigation
        // fragment of its child manager is the page on screen.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("LandingPageFragment", shown.getClass().getSimpleName());
        // The button and the footer show what the landing page got from the server.
        TextView button = activity.findViewById(R.id.button);
        // The button's text is read only after the looper has run until the button is visible,
        // since its title comes from the configuration fetched from the server.
        WaitsKt.waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Get started", button.getText().toString());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.left_footer)).getText().toString());
    }
}
