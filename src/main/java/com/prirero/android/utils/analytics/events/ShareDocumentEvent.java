/*
 * Builds a share_document_evt event carrying the shared document's id, taken from its analytic
 * params.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import shared.LogExtensionsKt;
import common.ShareProperties;

public class ShareDocumentEvent extends Event {

    private static final String SHARE_DOCUMENT_EVENT = "share_document_evt";

    public ShareDocumentEvent(DocumentNavDoc navDocument) {
        super(SHARE_DOCUMENT_EVENT);

        initProperty(navDocument);
    }

    private void initProperty(DocumentNavDoc navDocument) {
        ShareProperties property = new ShareProperties();

        // A null document or missing params still yields an event with ShareProperties, only
        // without a document id; a warning is logged only for a null document.
        if (navDocument != null) {
            if (navDocument.getAnalyticParams() != null) {
                property.setDocumentId(((String) navDocument.getAnalyticParams().get("document_id")));
            }

        } else {
            LogExtensionsKt.logWarning("navDocument is NULL");
        }

        super.setProperty(property);
    }
}
