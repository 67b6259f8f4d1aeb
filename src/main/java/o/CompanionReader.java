/*
 * Serializes a RecordData into a RecordWriter by calling begin, mark, writeStart, writeRange and
 * writeEnd in that fixed order.
 */
package o;

public final class CompanionReader implements RecordWriter.Serializer<RecordData> {
    @Override
    public final void serialize(final RecordWriter lowerCasePropertyNamesStrategy, final RecordData usKeyboard) {
        lowerCasePropertyNamesStrategy.begin();
        // The mark is taken before writeStart and handed to writeRange.
        final int mark = lowerCasePropertyNamesStrategy.mark();
        lowerCasePropertyNamesStrategy.writeStart(usKeyboard);
        lowerCasePropertyNamesStrategy.writeRange(usKeyboard, mark);
        lowerCasePropertyNamesStrategy.writeEnd(usKeyboard);
    }
}
