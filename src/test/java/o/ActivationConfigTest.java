/*
 * Puts an English login configuration in the stub server's login_conf collection, loads it with
 * Feature.load and checks the parsed pages, footer type and FOSS flag. It then checks
 * Feature.translate: a key found in the i18n tree gives its English text, and an unknown key comes
 * back unchanged.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirero.android.StubServerRule;
import com.prirero.android.models.ActivationInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The landing page's activation configuration comes from the event server, in the device's language. */
@RunWith(RobolectricTestRunner.class)
public class ActivationConfigTest {
    @Rule
    public final StubServerRule rule = new StubServerRule();

    @Test
    public void loadsTheStoredConfigurationAndTranslatesItsTexts() throws Exception {
        // The entry is keyed "en", matching Robolectric's default English locale.
        rule.getServer().collection("login_conf").put("en", "{"
                + "\"pages\":[{\"type\":\"standard\",\"title\":\"activation.email_login_screen.title\"}],"
                + "\"left_footer\":{\"title\":\"Help\",\"type\":\"email\",\"email\":\"help@example.org\"},"
                + "\"show_foss\":true,"
                + "\"i18n\":{\"activation\":{\"welcome_screen\":{\"welcome_title\":{\"en\":\"Welcome to the event\",\"de\":\"Willkommen\"}}}}}");

        ActivationInfo info = Feature.load();

        assertEquals(1, info.pages.size());
        assertEquals(ActivationInfo.Type.Standard.id, info.pages.get(0).type);
        assertEquals(ActivationInfo.Footer.FooterType.Email, info.leftFooter.type);
        assertTrue(info.showFoss);
        // The key holds both an en and a de text; the device language picks the English one.
        assertEquals("Welcome to the event", Feature.translate("activation.welcome_screen.welcome_title"));
        assertEquals("activation.missing", Feature.translate("activation.missing"));
    }
}
