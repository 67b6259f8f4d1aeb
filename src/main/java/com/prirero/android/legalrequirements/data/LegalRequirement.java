package com.prirero.android.legalrequirements.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One legal requirement of a brand or event (GET legal/requirements/{brand}[/{shortCode}]): a
 * check box text, the label of the document link and the document's URL. isAccepted is the
 * user's choice on this device; it travels with the object into the policy dialogs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LegalRequirement implements Serializable {
    public String id = "";
    public String text = "";
    public String linkLabel = "";
    public String link;
    @JsonIgnore
    public boolean isAccepted;
}
