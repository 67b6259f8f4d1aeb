// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The library is
// served but can't start here: it needs firebase-installations, which no registry serves, and a
// Firebase project configuration that the app doesn't ship. Crash reporting is a service this build
// doesn't rebuild: the members the app calls keep the user id and custom keys in memory; nothing is
// sent anywhere.
package com.google.firebase.crashlytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = Collections.synchronizedMap(new HashMap<>());
    private volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
