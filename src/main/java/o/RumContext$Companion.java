/*
 * Builds a JSON body holding a token plus branding and scheme read from a replaceable config
 * provider, and RSA-encrypts a message into Base64 text with a public key parsed from a string.
 * Failures are logged, not thrown: JSON errors yield null and encryption errors yield an empty
 * string. One shared instance is reached through Holder.
 */
package o;

import android.util.Base64;
import shared.Logger;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class RumContext$Companion implements TokenEncoder {
    private static final String TAG = "MailRequestManager";
    public AppConfigProvider configProvider = AppConfigProvider.DEFAULT;

    public static final class Holder {
        private static final RumContext$Companion INSTANCE = new RumContext$Companion((byte) 0);

        public static RumContext$Companion getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The byte parameter lets Holder reach the private constructor.
     */
    RumContext$Companion(byte b) {
        this();
    }

    private RumContext$Companion() {
    }

    public final JSONObject createJson(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            JSONObject put = jSONObject.put("token", str);
            JSONObject put2 = put.put("branding", this.configProvider.getBranding());
            put2.put("scheme", this.configProvider.getScheme());
            return jSONObject;
        } catch (JSONException e) {
            Logger.error(TAG, "createJson - " + e.toString());
            return null;
        }
    }

    public static String encryptMessage(SecureMessage secureMessage, String str) {
        try {
            PublicKey publicKey = RsaEncryptionHelper.parsePublicKey(str);
            // Flag 0 is Base64.DEFAULT, whose output includes line breaks.
            return Base64.encodeToString(RsaEncryptionHelper.encrypt(secureMessage.toString(), publicKey), 0);
        } catch (Exception e) {
            Logger.warn(TAG, "encryptMessage: " + e.toString());
            return "";
        }
    }
}
