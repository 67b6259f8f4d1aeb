package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirero.android.models.ActivationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.ApiConfig;
import stubs.StubServer;

/** The landing page's activation configuration comes from the event server, in the device's language. */
@RunWith(RobolectricTestRunner.class)
public class ActivationConfigTest {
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
    public void loadsTheStoredConfigurationAndTranslatesItsTexts() throws Exception {
        server.collection("login_conf").put("en", "{"
                + "\"pages\":[{\"type\":\"standard\",\"title\":\"activation.email_login_screen.title\"}],"
                + "\"left_footer\":{\"title\":\"Help\",\"type\":\"email\",\"email\":\"help@example.org\"},"
                + "\"show_foss\":true,"
                + "\"i18n\":{\"activation\":{\"welcome_screen\":{\"welcome_title\":{\"en\":\"Welcome to the event\",\"de\":\"Willkommen\"}}}}}");

        ActivationInfo info = Feature.load();

        assertEquals(1, info.pages.size());
        assertEquals(ActivationInfo.Type.Standard.id, info.pages.get(0).type);
        assertEquals(ActivationInfo.Footer.FooterType.Email, info.leftFooter.type);
        assertTrue(info.showFoss);
        assertEquals("Welcome to the event", Feature.translate("activation.welcome_screen.welcome_title"));
        assertEquals("activation.missing", Feature.translate("activation.missing"));
    }
}
