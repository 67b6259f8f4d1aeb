/*
 * Collects login analytics values on top of BaseLoginProperty: the State outcome, the
 * ActivationInfo.Type and a count, each written by a final setter that stores its argument as
 * given, null included, into a public field.
 */
package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import common.BaseLoginProperty;

public final class LoginProperty extends BaseLoginProperty {
    public State state;
    public ActivationInfo.Type type;
    public Integer count;

    public final void setState(State state) {
        this.state = state;
    }

    public final void setType(ActivationInfo.Type type) {
        this.type = type;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public static enum State {
        Ok(""),
        Ko(""),
        Unknown("unknown");

        public String label;

        private State(String label) {
            this.label = label;
        }
    }
}
