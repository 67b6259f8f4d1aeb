package common;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import shared.Logger;

import java.util.Collections;
import java.util.Map;

public class PrireRoUri {

    /**
     * On parse failure the flag is set on the returned Empty instance too.
     */
    public static PrireRoUri parse(final String originalUri, boolean beforeStart) {
        PrireRoUri info = PrireRoUri.parse(originalUri);
        info.beforeStart = beforeStart;
        return info;
    }

    public static PrireRoUri parse(final String originalUri) {
        try {
            Uri uri = Uri.parse(originalUri);
            // The query is cut from the raw string, so it keeps its original encoding and includes
            // any fragment after it.
            int firstQuestionMarkIndex = originalUri.indexOf("?");

            PrireRoUri info = new PrireRoUri();
            info.url = uri;
            info.scheme = uri.getScheme();
            info.action = uri.getAuthority();

            String queryParams = null;

            if (firstQuestionMarkIndex > 0)
                queryParams = originalUri.substring(firstQuestionMarkIndex + 1);

            info.queryParams = queryParams != null ? queryParams.trim() : null;
            // The function reads its parameters from the value of "params=", still URL-encoded.
            info.rawParameters = info.queryParams != null && info.queryParams.startsWith("params=")
                    ? info.queryParams.substring("params=".length()) : info.queryParams;

            return info;
        } catch (Exception e) {
            // Parsing failures are logged and yield an empty uri
            Logger.log(LOG_TAG, "Caught exception while trying to parse uri", e);
            // Any exception yields an Empty whose fields are all null. Its createFunction returns
            // an EmptyFunction instead of failing.
            return new Empty();
        }
    }

    public static PrireRoUri fromMap(Map params) {
        try {
            PrireRoUri info = new PrireRoUri();
            // The scheme is always "prirero" here, and rootUri and queryParams stay null.
            info.scheme = "prirero";

            Object method = params.get("method");
            info.action = method == null ? "" : method.toString();

            Map map = CouchTyper.Companion.toMap(params.get("params"), CouchTyper.FAIL.LOG);
            // A null map becomes an empty map, so a successful result always has non-null params.
            info.parameters = map == null ? Collections.emptyMap() : map;
            return info;
        } catch (Exception e) {
            Logger.log(LOG_TAG, "Caught exception while trying to parse uri", e);
            return new Empty();
        }
    }

    public PrireRoFunction toFunction() {
        return PrireRoFunction.create(this);
    }

    public Uri url;

    /** Authority represents the Host path for the uri */
    public String action;

    /** Scheme of the uri */
    public String scheme;

    /** Everything after '?' */
    public String queryParams;

    /** The value of the "params" query parameter, still URL-encoded */
    public String rawParameters;

    /** Contains the params if the uri was built with {@link #fromMap(Map)} */
    public Map<String, Object> parameters;

    /** Whether the uri was parsed before start */
    public boolean beforeStart;

    static final class Empty extends PrireRoUri {
        private Empty() {
        }

        @Override
        public final PrireRoFunction toFunction() {
            // The instance initializer binds the returned function to this Empty uri.
            return new EmptyFunction() {{ setUri(Empty.this); }};
        }
    }

    private static String LOG_TAG = "PrireRoUri";

    @Override
    public String toString() {
        return "PrireRoUri{" +
                "mAuthority='" + action + '\'' +
                ", mBeforeStart=" + beforeStart +
                ", mQueryParams='" + queryParams + '\'' +
                ", mParams=" + parameters +
                ", mRootUri=" + url +
                ", mScheme='" + scheme + '\'' +
                '}';
    }

}
