package o;

public final class PackedCharEncoder extends TripletEncoder {
    @Override
    public final void encode(EncodingState value) {
        StringBuilder charBuffer = new StringBuilder();
        while (value.pos < value.message.length() - value.skipAtEnd) {
            char c = value.message.charAt(value.pos);
            int i = value.pos;
            value.pos = i + 1;
            encodeChar(c, charBuffer);
            if (charBuffer.length() % 3 != 0) {
                continue;
            }
            writeTriplet(value, charBuffer);
            int lookAheadMode = EncodingHelper.lookAhead(value.message, value.pos, 3);
            if (lookAheadMode != 3) {
                value.nextMode = lookAheadMode;
                break;
            }
        }
        handleEnd(value, charBuffer);
    }

    // Maps a character to its value in this encoder's character set.
    @Override
    final int encodeChar(char value, StringBuilder builder) {
        if (value == '\r') {
            builder.append('\u0000');
        } else if (value == '*') {
            builder.append('\u0001');
        } else if (value == '>') {
            builder.append('\u0002');
        } else if (value == ' ') {
            builder.append('\u0003');
        } else if (value >= '0' && value <= '9') {
            builder.append((char) ((value - '0') + 4));
        } else if (value >= 'A' && value <= 'Z') {
            builder.append((char) ((value - 'A') + 14));
        } else {
            EncodingHelper.reportIllegalChar(value);
        }
        return 1;
    }

    @Override
    final void handleEnd(EncodingState this_, StringBuilder buffer) {
        this_.updateSymbol(this_.codewords.length());
        int dataCapacity = this_.symbol.capacity;
        int codewordCount = this_.codewords.length();
        int count = buffer.length();
        if (count == 2) {
            this_.codewords.append("\u00fe");
            this_.pos -= 2;
        } else {
            if (count != 1) {
                return;
            }
            this_.pos--;
            if (dataCapacity - codewordCount > 1) {
                this_.codewords.append("\u00fe");
            }
        }
        this_.nextMode = 0;
    }

    @Override
    public final int getMode() {
        return 3;
    }
}
