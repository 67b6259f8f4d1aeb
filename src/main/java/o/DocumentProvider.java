package o;

/**
 * Gives access to both a document and its image document source.
 */
public interface DocumentProvider {
  /**
   * Gets the document associated with this provider.
   *
   * @return The document.
   */
  DocumentHandle getDocument();

  /**
   * Gets the image document source associated with this provider.
   *
   * @return The image document source.
   */
  ImageDocumentSource getImageDocumentSource();
}
