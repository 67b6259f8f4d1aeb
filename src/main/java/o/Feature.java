package o;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.ObjectMapperFactory;
import common.PrireRoApplication;
import shared.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * This class is for handling the activation reponse from the API. It handles the translations and fallback methods
 */
public final class Feature {

    private final static PrireRoApplication appContext = PrireRoApplication.getInstance();
    private static final Translator translator = Preferences.newTranslator();
    private final static String TAG = "ActivationHelper";

    private static Map<String, Object> i18n;

    /**
     * Loads the activation data from the API, using the bundled fallback data if that fails
     */
    public static ActivationInfo load() throws IOException {
        String lang = Preferences.settings().languageCode();
        if (lang.isEmpty()) {
            lang = appContext.defaultConfigUrl();
        }

        ApiCall call = new ApiCall(RequestFactory.create(lang));

        ActivationInfo activationInfo;
        try {
            InputStream inputSteam = call.execute().body().byteStream();
            activationInfo = ObjectMapperFactory.getObjectMapper().readValue(inputSteam, ActivationInfo.class);

            inputSteam.close();

            i18n = activationInfo.i18n;

            // A response without pages counts as a failure and falls through to the bundled
            // fallback.
            if (activationInfo.pages == null) {
                throw new Exception("no pages from the api");
            }

        } catch (Exception e) {
            Logger.error(TAG, "Unable to load login config [1720]", e);
            ErrorToaster.show(1720, "activation.login_conf_failed");
            // An IOException from the fallback propagates to the caller; there is no further
            // fallback.
            activationInfo = loadFallback();
        }

        return activationInfo;
    }

    /**
     * Loads the fallback activation data bundled in the assets
     */
    public static ActivationInfo loadFallback() throws IOException {

        ActivationInfo activationInfo;

        // Cleared first so that, if the bundled asset cannot be read, translations return empty
        // rather than keeping data from an earlier load.
        i18n = null;

        InputStream inputSteam = appContext.getResources().getAssets().open("login_conf_fallback.json");

        activationInfo = ObjectMapperFactory.getObjectMapper().readValue(inputSteam, ActivationInfo.class);

        inputSteam.close();

        i18n = activationInfo.i18n;

        return activationInfo;

    }

    /**
     * Translate the key using any available activation/login data
     */
    public static String translate(String key) {
        // Stays empty until load or loadFallback has stored translations.
        String returnValue = "";
        if (i18n != null) {
            returnValue = translator.translate(key, i18n);
        }
        return returnValue;
    }

    /**
     * Translate the key, using the fallback when the key is empty or has no translation
     */
    public static String translateOr(String key, String fallback) {
        String returnValue = "";

        // With no activation data loaded, the result is empty even when a fallback is given.
        if (i18n == null) {
            return returnValue;
        }

        if (key == null || key.isEmpty()) {
            returnValue = translator.fallbackValue(fallback);
        } else {
            // A result equal to the key itself, ignoring case, is treated as having no
            // translation.
            if (translator.find(key, i18n).equalsIgnoreCase(key)) {
                returnValue = translator.fallbackOrEmpty(fallback);
            } else {
                returnValue = translator.translate(key, i18n);
            }
        }

        return returnValue;
    }
}
