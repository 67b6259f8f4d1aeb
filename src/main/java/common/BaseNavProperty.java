package common;

import o.DurationProperty;

/**
 * Properties of navigation events (nav_evt): which nav was shown, for how long, in which document,
 * and how its data source was loaded.
 */
public class BaseNavProperty extends DurationProperty {

    public String id;
    public String documentId;
    public String documentType;
    public String pageName;
    public String dsType;
    public String asPath;
    public String requestUrl;
    public boolean doNotTrack;
    public boolean skipTracking;

    public void setNavId(String navId) {
        this.id = navId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
