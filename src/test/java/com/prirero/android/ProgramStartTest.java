package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.prirero.sanofi17.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.PrireRoApplication;

/** A fresh install starts PrireRoActivity and shows the landing page. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    @Rule
    public final StubServerRule rule = new StubServerRule();

    @Test
    public void freshInstallShowsTheLandingPage() {
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        PrireRoActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof PrireRoApplication);
        assertEquals(R.id.fragment_landing, activity.getNavController().getCurrentDestination().getId());
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("LandingPageFragment", shown.getClass().getSimpleName());
    }
}
