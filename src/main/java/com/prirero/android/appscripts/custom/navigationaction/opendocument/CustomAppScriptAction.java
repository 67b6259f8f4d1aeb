package com.prirero.android.appscripts.custom.navigationaction.opendocument;

import java.util.Map;

/** An open-document script that an event action of its fp_type answers on the device. */
public abstract class CustomAppScriptAction {

    /** The script's answer, or null when it is left to the server. */
    public abstract Map<String, Object> getResponse();
}
