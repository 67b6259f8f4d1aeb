package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import common.AppInfo;
import common.BrandingInfo;
import common.DeviceInfo;
import o.SdkConfig;

/**
 * Keys are snake_case, and LinkedHashMap keeps insertion order, so iteration always runs from
 * app_id first to system_locale last.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

    public ActivationRenderValues() {
        String appId = AppInfo.getAppId();
        String brandingId = BrandingInfo.INSTANCE.getBrandingId();
        String deviceModel = DeviceInfo.getDeviceModel();
        String osName = DeviceInfo.getOsName();
        String osVersion = DeviceInfo.getOsVersion();
        String appVersion = "2.19.1+2";
        String deviceId = SdkConfig.getDeviceId();
        String systemLanguage = DeviceInfo.getSystemLanguage();
        String systemLocale = DeviceInfo.getSystemLocale();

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
