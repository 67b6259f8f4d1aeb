package o;

import common.PrireRoApplication;

/**
 * The app as the server's mail requests name it (the app-lock reset, the e-mail activation): its
 * branding and the URL scheme the mailed links open the app with.
 */
public interface AppConfigProvider {

    String getBranding();

    String getScheme();

    /**
     * The installed app: the brand this build is made for, and its application id as the scheme.
     */
    AppConfigProvider DEFAULT = new AppConfigProvider() {
        @Override
        public String getBranding() {
            return PrireRoApplication.getInstance().brandingName();
        }

        @Override
        public String getScheme() {
            return PrireRoApplication.getInstance().getPackageName();
        }
    };
}
