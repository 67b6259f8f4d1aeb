/*
 * Turns a parsed PrireRoUri into an action object that can be run, and gives those objects shared
 * helpers for reading their input. create asks the nested enum to match the URI's scheme and
 * action to a handler class, builds that class by reflection and stores the URI on it; any failure
 * yields an EmptyFunction instead. Subclasses implement execute and read their input through
 * getParameters, which prefers already-parsed parameters and otherwise decodes the raw JSON text.
 * addParams is a static helper that fills parameter maps, nesting values one level deeper for
 * runscript calls.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.Param;
import common.PrireRoUri;
import shared.Logger;

/**
 * Base an abstract class for all Spot Me Functions
 *
 */
public abstract class PrireRoFunction {
    /**
     * A subclass that declares its own TAG hides this one only in its own code; inherited methods
     * such as showWarningLog still log under this base class name.
     */
    protected static final String TAG = PrireRoFunction.class.getSimpleName();

    /**
     * When the instance was built by create, setUri has already run, so the URI and its parameters
     * are available here.
     */
    public abstract void execute(Fragment fragment);

    /**
     * Null for instances built directly, such as the EmptyFunction fallback, which getParameters
     * treats as having no parameters.
     */
    protected PrireRoUri mUri;

    /**
     * Creates a Spot Me Function from a PrireRoUri
     *
     * @param uri it could be - prirero://http?url=http%3A%2F%2Fwww.google.com
     *            or                                      ^       ^                          ^
     *                                                 scheme  action(determines type)  parameters
     * @return Spot Me Function (will return EmptyFunction if uri is not supported)
     */
    public static PrireRoFunction create(PrireRoUri uri) {
        PrireRoFunction function;
        try {
            // newInstance needs a no-argument constructor on the handler class; any exception from
            // the lookup, the instantiation or setUri lands in the catch and yields an
            // EmptyFunction without a URI.
            PrireRoFunctionType functionType = PrireRoFunctionType.fromUri(uri);
            function = functionType.handlerClass.newInstance();
            function.setUri(uri);
        } catch (Exception e) {
            Logger.warn(TAG, "Unable to instantiate class from the uri: " + uri);
            function = new EmptyFunction();
        }

        return function;
    }

    public static Map<String, Object> addParam(Map<String, Object> paramMap, Param<String, Object> param) {
        return addParams(paramMap, Collections.singletonList(param));
    }

    /**
     * Mutates and returns the same map; a null map, null list or empty list returns the input
     * unchanged. When "method" equals runscript in any case, values go into params.params instead
     * of params. Example: {method: runScript, params: {}} plus x=1 becomes {method: runScript,
     * params: {params: {x: 1}}}, while {method: open} plus x=1 becomes {method: open, params: {x:
     * 1}}.
     */
    public static Map<String, Object> addParams(Map<String, Object> paramMap, List<Param<String, Object>> params) {
        if (paramMap != null && params != null && !params.isEmpty()) {
            boolean isRunScript = false;
            if (paramMap.get("method") != null && ((String) paramMap.get("method")).equalsIgnoreCase("runscript")) {
                if (paramMap.get("params") != null) {
                    // Only the inner map is created here, so the runscript branch expects the
                    // outer "params" map to exist already.
                    HashMap params1 = (HashMap) ((HashMap) paramMap.get("params")).get("params");
                    if (params1 == null) {
                        ((HashMap) paramMap.get("params")).put("params", new HashMap());
                    }
                }
                isRunScript = true;
            } else {
                if (paramMap.get("params") == null) {
                    paramMap.put("params", new HashMap());
                }
            }
            for (Param param : params) {
                if (isRunScript) {
                    ((HashMap) ((HashMap) paramMap.get("params")).get("params")).put(param.key, param.value);
                } else {
                    ((HashMap) paramMap.get("params")).put(param.key, param.value);
                }
            }
        }
        return paramMap;
    }

    /**
     * Extracts and casts parameters from PrireRoUri: prirero://alert/?params={title: "Hello%20world"}
     *
     * @param tClass Target class
     * @return parameters -> Map<String,Object>; also known as "prirero variable"; prirero function parameter object, etc...
     */
    public <T> T getParameters(Class<T> tClass) {
        // Returns null when there is no URI or neither parameter form is set. On a parse failure
        // it returns a default-constructed tClass, or null if that can't be built, as with an
        // interface like Map.
        T t = null;
        if (mUri != null && (mUri.parameters != null || mUri.rawParameters != null)) {
            try {
                ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();

                // Parameters that are already parsed win, and Jackson converts them to tClass
                // rather than reading text again.
                if (mUri.parameters != null) {
                    t = mapper.convertValue(mUri.parameters, tClass);
                } else {
                    // A % not followed by two hex digits becomes %25 so that URLDecoder does not
                    // reject it: raw {"v":"50%"} becomes {"v":"50%25"} and decodes back to
                    // {"v":"50%"}. URLDecoder also turns + into a space.
                    String str = URLDecoder.decode(mUri.rawParameters.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                    t = mapper.readValue(str, tClass);
                }
            } catch (Exception ex) {
                showWarningLog("Failed to parse: " + mUri.rawParameters + ex.getMessage());

                try {
                    t = tClass.newInstance();
                } catch (InstantiationException | IllegalAccessException iae) {
                    t = null;
                }
            }
        }
        return t;
    }

    /**
     * Utility method which simplifies parameters parsing in the most of the cases
     *
     * @return parameters
     */
    public Map<String, Object> getParameters() {
        // Returns the parsed map itself, so a caller that modifies it changes the URI's
        // parameters.
        if (mUri != null && mUri.parameters != null) {
            // When parameters is already present
            return mUri.parameters;
        }
        // Falls back to decoding rawParameters; since Map is an interface, a parse failure ends in
        // null rather than an empty map.
        return getParameters(Map.class);
    }

    public PrireRoUri getUri() {
        return mUri;
    }

    protected void setUri(PrireRoUri uri) {
        mUri = uri;
    }

    /**
     * True only when the URI is flagged beforeStart and the instance is neither an OpenNavFunction
     * nor an AlertFunction.
     */
    public boolean isBeforeStartFunctionWithoutUi() {
        return !(this instanceof OpenNavFunction || this instanceof AlertFunction) &&
                mUri != null && mUri.beforeStart;
    }

    @Override
    public String toString() {
        return "PrireRoFunction{" +
                "mUri=" + mUri +
                '}';
    }

    public void showWarningLog(String message) {
        Logger.warn(TAG, message);
    }

    /**
     * Enum for mapping prirero action hostname to handler class
     */
    public enum PrireRoFunctionType implements Serializable {
        Alert                     ("alert",                    AlertFunction.class              ),
        CloseFullScreen           ("closefullscreennav",       CloseFullScreenNavFunction.class ),
        CloseLastNav              ("closeLastNav",             CloseLastNavFunction.class),
        Eval                      ("eval",                     EvalFunction.class               ),
        FlushReplications         ("flushreplications",         FlushReplicationsFunction.class             ),
        FlushWebViewsPool         ("flushwebviewspool",         FlushWebViewsPoolFunction.class             ),
        HttpReq                   ("httpreq",                  HttpReqFunction.class            ),
        NativeCall                ("nativecall",               NativeCallFunction.class         ),
        OpenNav                   ("opennav",                  OpenNavFunction.class            ),
        PresentNav                ("presentnav",               PresentNavFunction.class         ),
        OpenEventsList            ("openeventslist",           OpenEventsListFunction.class),
        OpenAppSettingsFunction   ("openappsettings",          OpenAppSettingsFunction.class ),
        OpenExternalUri           ("openexternaluri",          OpenExternalUriFunction.class    ),
        PlaySound                 ("playsound",                PlaySoundFunction.class          ),
        SaveAttach                ("saveattach",               SaveAttachFunction.class         ),
        ShowNav                   ("shownav",                  ShowNavFunction.class            ),
        /**
         * Non-prirero schemes come here directly. Its empty action is also matched by the scan in
         * fromUri, and because it comes before UnknownFunction, a prirero URI with an empty action
         * resolves here.
         */
        SystemFunction            ("",                         SystemFunction.class             ),
        Vibrate                   ("vibrate",                  VibrateFunction.class            ),
        AddToCalendarFunction     ("nativecalendar",           AddToCalendarFunction.class      ),
        AddContactFunction        ("nativeaddressbook",        AddContactFunction.class         ),
        RunScriptFunction         ("runscript",                RunScriptFunction.class          ),
        OpenDocumentFunction      ("opendocument",             OpenDocumentFunction.class       ),
        SignalFunction            ("signalhandler",            SignalFunction.class             ),
        StepsFunction             ("steps",                    StepsFunction.class              ),
        PostInAppNotificationFunction ("postnotification",     PostInAppNotificationFunction.class ),
        ResetNavigation           ("resetnavigation",          ResetNavigationFunction.class    ),
        ShowLegalRequirements     ("showlegalrequirements",    ShowLegalRequirementsFunction.class),
        ShareExternal             ("shareexternal",            ShareExternalFunction.class),
        Logout                    ("logout",                   LogoutFunction.class ),
        PictureInPicture          ("startPictureInPicturePreview"           , PictureInPictureFunction.class    ),
        ActivateEvent             ("activateevent",            ActivateEventFunction.class ),
        ShowLoadingIndicator      ("showloadingindicator",     ShowLoadingIndicatorFunction.class ),
        BlockUser                 ("blockuser",                BlockUserFunction.class ),
        ShowInAppMessage          ("showinappmessage",         ShowInAppMessageFunction.class ),
        ShowSessionAttendance     ("showsessionattendance",    ShowSessionAttendanceFunction.class ),
        ShowUniversalCapture      ("showuniversalcapture",     ShowUniversalCaptureFunction.class ),
        HideUniversalCapture      ("hideuniversalcapture",     HideUniversalCaptureFunction.class ),

        /**
         * Returned for a null URI, a null scheme, a null action or an action that no constant
         * matches.
         */
        UnknownFunction           ("", EmptyFunction.class               );

        final String stringValue;
        final Class<? extends PrireRoFunction> handlerClass;

        PrireRoFunctionType(String actionStringValue, Class<? extends PrireRoFunction> handlerClass) {
            stringValue = actionStringValue;
            this.handlerClass = handlerClass;
        }

        protected static PrireRoFunctionType fromUri(PrireRoUri uri) {
            if (uri == null || uri.scheme == null) {
                return UnknownFunction;
            }
            // Any other scheme, such as https, goes to SystemFunction whatever its action.
            if (!uri.scheme.equalsIgnoreCase("prirero")) {
                return SystemFunction;
            }

            String prireroAction = uri.action;

            for (PrireRoFunctionType actionType : PrireRoFunctionType.values()) {
                if (actionType.stringValue.equalsIgnoreCase(prireroAction)) {
                    return actionType;
                }
            }

            return UnknownFunction;
        }

        public final String getStringValue() {
            return stringValue;
        }
    }
}
