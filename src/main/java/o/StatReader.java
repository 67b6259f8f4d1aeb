/*
 * Each createCompanion call asks the stored factory for a new companion, built from the stored
 * context and a fresh ReaderConfig.
 */
package o;

final class StatReader extends CompanionSupplier {
    private ReaderCompanion.Factory parcelizer;
    private ReaderContext readerContext;

    StatReader(ReaderCompanion.Factory parcelizer, ReaderContext readerContext) {
        this.parcelizer = parcelizer;
        this.readerContext = readerContext;
    }

    @Override
    final ReaderCompanion createCompanion() {
        return parcelizer.create(this.readerContext, new ReaderConfig());
    }
}
