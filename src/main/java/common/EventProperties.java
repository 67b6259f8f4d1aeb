package common;

/**
 * Properties of an analytics event. Every event carries the common keys env, eid, pid and branding
 * (read by the trackers when the event is sent); subclasses add their own keys. Activation events also set
 * activationId, source and method on the default properties.
 */
public abstract class EventProperties {

    public String env;
    public String eid;
    public String pid;
    public String branding;
    public String activationId;
    public String source;
    public String method;

    public String env() {
        return env;
    }

    public String eid() {
        return eid;
    }

    public String pid() {
        return pid;
    }

    public String branding() {
        return branding;
    }

    public void setActivationId(String activationId) {
        this.activationId = activationId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
