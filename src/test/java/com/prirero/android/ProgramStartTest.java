package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.prirero.sanofi17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.ApiConfig;
import common.PrireRoApplication;
import stubs.StubServer;

/** A fresh install starts PrireRoActivity and shows the landing page. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        ApiConfig.setUrl(server.url());
    }

    @After
    public void stopServer() {
        server.close();
    }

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
