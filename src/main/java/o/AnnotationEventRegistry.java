package o;

/**
 * Registers listeners for annotation creation mode, editing mode and update events.
 */
public interface AnnotationEventRegistry {

    /**
     * Each add method has a matching remove method taking the same listener type.
     */
    void addOnAnnotationCreationModeChangeListener(CreationModeListener creationModeChangeListener);

    void addOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener creationModeSettingsListener);

    void addOnAnnotationEditingModeChangeListener(EditingModeListener editModeChangeListener);

    void addOnAnnotationUpdatedListener(AnnotationUpdates.OnAnnotationUpdatedListener annotationUpdatedListener);

    void removeOnAnnotationCreationModeChangeListener(CreationModeListener creationModeChangeListener);

    void removeOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener creationModeSettingsListener);

    void removeOnAnnotationEditingModeChangeListener(EditingModeListener editModeChangeListener);

    void removeOnAnnotationUpdatedListener(AnnotationUpdates.OnAnnotationUpdatedListener annotationUpdatedListener);

    /**
     * Invoked when annotation creation mode is entered, changed or exited.
     */
    interface CreationModeListener {
        /**
         * Each callback receives the controller for the current creation mode.
         */
        void onChangeAnnotationCreationMode(AnnotationCreationController controller);

        void onEnterAnnotationCreationMode(AnnotationCreationController controller);

        void onExitAnnotationCreationMode(AnnotationCreationController controller);
    }

    /**
     * Invoked when the annotation creation mode settings change.
     */
    interface CreationModeSettingsListener {
        void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller);
    }

    /**
     * Invoked when an annotation is deselected.
     */
    interface OnAnnotationDeselectedListener {
        /**
         * The reselected flag tells the listener whether the deselection is part of a reselection.
         */
        void onAnnotationDeselected(PdfAnnotation annotation, boolean reselected);
    }

    /**
     * Invoked when annotation editing mode is entered, changed or exited.
     */
    interface EditingModeListener {
        /**
         * Each callback receives the controller for the current editing mode.
         */
        void onChangeAnnotationEditingMode(AnnotationEditingController controller);

        void onEnterAnnotationEditingMode(AnnotationEditingController controller);

        void onExitAnnotationEditingMode(AnnotationEditingController controller);
    }

    /**
     * Invoked when an annotation is about to be selected and once it is selected.
     */
    interface OnAnnotationSelectedListener {
        void onAnnotationSelected(PdfAnnotation annotation, boolean isCreated);

        /**
         * Called before selection completes; the boolean result is this listener's answer for the
         * annotation.
         */
        boolean onPrepareAnnotationSelection(SelectionController controller, PdfAnnotation annotation, boolean isCreated);
    }
}
