package o;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import java.util.Collections;
import java.util.Map;

public class UriInfo {

    /**
     * On parse failure the flag is set on the returned Empty instance too.
     */
    public static UriInfo parse(final String originalUri, boolean beforeStart) {
        UriInfo info = UriInfo.parse(originalUri);
        info.beforeStart = beforeStart;
        return info;
    }

    public static UriInfo parse(final String originalUri) {
        try {
            Uri uri = Uri.parse(originalUri);
            // The query is cut from the raw string, so it keeps its original encoding and includes
            // any fragment after it.
            int firstQuestionMarkIndex = originalUri.indexOf("?");

            UriInfo info = new UriInfo();
            info.rootUri = uri;
            info.scheme = uri.getScheme();
            info.authority = uri.getAuthority();

            String queryParams = null;

            if (firstQuestionMarkIndex > 0)
                queryParams = originalUri.substring(firstQuestionMarkIndex + 1);

            info.queryParams = queryParams != null ? queryParams.trim() : null;

            return info;
        } catch (Exception e) {
            // Parsing failures are logged and yield an empty uri
            Logger.log(LOG_TAG, "Caught exception while trying to parse uri", e);
            // Any exception yields an Empty whose fields are all null. Its createFunction returns
            // an EmptyFunction instead of failing.
            return new Empty();
        }
    }

    public static UriInfo fromMap(Map params) {
        try {
            UriInfo info = new UriInfo();
            // The scheme is always "prirero" here, and rootUri and queryParams stay null.
            info.scheme = "prirero";

            Object method = params.get("method");
            info.authority = method == null ? "" : method.toString();

            Map map = CouchTyper.read(params.get("params"), CouchTyper.FAIL.LOG);
            // A null map becomes an empty map, so a successful result always has non-null params.
            info.params = map == null ? Collections.emptyMap() : map;
            return info;
        } catch (Exception e) {
            Logger.log(LOG_TAG, "Caught exception while trying to parse uri", e);
            return new Empty();
        }
    }

    public PrireRoFunction createFunction() {
        return PrireRoFunction.create(this);
    }

    public Uri rootUri;

    /** Authority represents the Host path for the uri */
    public String authority;

    /** Scheme of the uri */
    public String scheme;

    /** Everything after '?' */
    public String queryParams;

    /** Contains the params if the uri was built with {@link #fromMap(Map)} */
    public Map<String, Object> params;

    /** Whether the uri was parsed before start */
    public boolean beforeStart;

    static final class Empty extends UriInfo {
        private Empty() {
        }

        @Override
        public final PrireRoFunction createFunction() {
            // The instance initializer binds the returned function to this Empty uri.
            return new EmptyFunction() {{ setUri(Empty.this); }};
        }
    }

    private static String LOG_TAG = "PrireRoUri";

    @Override
    public String toString() {
        return "PrireRoUri{" +
                "mAuthority='" + authority + '\'' +
                ", mBeforeStart=" + beforeStart +
                ", mQueryParams='" + queryParams + '\'' +
                ", mParams=" + params +
                ", mRootUri=" + rootUri +
                ", mScheme='" + scheme + '\'' +
                '}';
    }

}
