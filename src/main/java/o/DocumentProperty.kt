/*
 * Extends BaseProperty with a nullable document id, which updateDocumentId overwrites.
 */
package o

class DocumentProperty : BaseProperty() {

    var documentId: String? = null

    fun updateDocumentId(id: String) {
        documentId = id
    }
}
