/*
 * Builds a login_evt event whose LoginProperty records the activation type, identifier, login
 * state and an optional numeric code.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

public class LoginEvent extends Event implements AnalyticEvent {

    private static final String LOGIN_EVENT = "login_evt";

    public LoginEvent(ActivationInfo.Type type, final String identifier, LoginProperty.State state) {
        // Shorter form for logins without a code; it passes null, which is stored as the
        // property's code.
        this(type, identifier, state, null);
    }

    public LoginEvent(ActivationInfo.Type type, String identifier, LoginProperty.State state, Integer code) {
        super(LOGIN_EVENT);

        initProperty(type, identifier, state, code);
    }

    /**
     * Each value is copied as given, including nulls.
     */
    private void initProperty(ActivationInfo.Type type, String identifier, LoginProperty.State state, Integer code) {
        LoginProperty property = new LoginProperty();
        property.setType(type);
        property.setIdentifier(identifier);
        property.setState(state);
        property.setCode(code);
        super.setProperty(property);
    }
}
