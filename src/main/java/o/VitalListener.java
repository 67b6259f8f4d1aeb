/*
 * SpanReader that builds a Markwon LinkSpan from the context's theme and destination plus the
 * string stored under CoreProps.AudioAttributesCompatParcelizer; a missing value throws
 * NullPointerException naming that prop.
 */
package o;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

public final class VitalListener
implements SpanReader {
    @Override
    public Object readSpan(ReaderContext readerContext, PropStore props) {
        LinkTheme linkTheme = readerContext.theme;
        NoOpVitalMonitor prop = CoreProps.AudioAttributesCompatParcelizer;
        Object object = props.getProp(prop);
        if (object == null) {
            throw new NullPointerException(prop.name);
        }
        return new LinkSpan(linkTheme, (String)object, readerContext.destination);
    }
}
