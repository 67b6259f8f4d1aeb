package common;

/**
 * Properties of ShareDocumentEvent: the shared document's id.
 */
public class ShareProperties extends EventProperties {

    public String documentId;

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
