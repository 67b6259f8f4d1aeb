/*
 * Builds an activate_evt analytics event whose default properties carry the activation id, source
 * and method passed in.
 */
package com.prirero.android.utils.analytics.events;

public class ActivationEvent extends Event implements AnalyticEvent {

    private static final String ACTIVATION_EVENT = "activate_evt";

    public ActivationEvent(String activationId, String source, String method) {
        super(ACTIVATION_EVENT);

        getProperty().setActivationId(activationId);
        getProperty().setSource(source);
        getProperty().setMethod(method);
    }
}
