/*
 * Selection listener whose prepare hook returns true for every call and whose selection callback
 * does nothing; subclasses may override either.
 */
package o;

public class DefaultAnnotationSelectionListener implements AnnotationSelection.Listener {

    @Override
    public boolean onPrepareAnnotationSelection(SelectionController controller, DocumentAnnotation pdfAnnotation, boolean skipIfAlreadyDone) {
        return true;
    }

    @Override
    public void onAnnotationSelected(DocumentAnnotation pdfAnnotation, boolean annotationCreated) {}

}
