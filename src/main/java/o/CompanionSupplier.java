package o;

/**
 * Source of ReaderCompanion instances; subclasses decide how each one is built.
 */
abstract class CompanionSupplier {
    /**
     * Creates a {@link ReaderCompanion}.
     */
    abstract ReaderCompanion createCompanion();
}
