/*
 * Builds a map of app and device details, filled once at construction from AppInfo, DeviceUtils,
 * LocaleUtils and Build. Keys stay in a fixed order because LinkedHashMap keeps insertion order,
 * and the values are not refreshed later.
 */
package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import common.AppInfo;
import android.os.Build;

import o.DeviceUtils;
import o.LocaleUtils;

public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

    public ActivationRenderValues() {
        String appId = AppInfo.getAppId();
        String brandingId = AppInfo.getInstance().brand();
        String deviceModel = DeviceUtils.getModel();
        String osName = "android";
        String osVersion = Build.VERSION.RELEASE;
        // A fixed literal rather than a runtime lookup, so it stays the same whatever build is
        // installed.
        String appVersion = "2.19.1+2";
        String deviceId = AppInfo.getInstance().getDeviceId();
        String systemLanguage = LocaleUtils.getSystemLanguage();
        String systemLocale = LocaleUtils.getLocale().toString();

        put("app_id", appId);
        put("branding_id", brandingId);
        put("device_model", deviceModel);
        put("os", osName);
        put("os_version", osVersion);
        put("app_version", appVersion);
        put("device_id", deviceId);
        put("system_lang", systemLanguage);
        put("system_locale", systemLocale);
    }
}
