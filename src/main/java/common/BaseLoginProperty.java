package common;

/**
 * Properties of login and PIN activation events: who logged in (identifier or app branding) and
 * the HTTP error code of a failed attempt.
 */
public class BaseLoginProperty extends EventProperties {

    public String identifier;
    public String appBranding;
    public Integer errorCode;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAppBranding(String appBranding) {
        this.appBranding = appBranding;
    }

    public void setCode(Integer code) {
        this.errorCode = code;
    }
}
