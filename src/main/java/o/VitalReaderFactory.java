/*
 * Factory that ignores its parameters and builds a VitalReader over the reader context's source.
 */
package o;

public final class VitalReaderFactory implements InstanceFactory {
    @Override // o.InstanceFactory
    public final Object create(ReaderContext readerContext, FactoryParameters parameters) {
        return new VitalReader(readerContext.source);
    }
}
