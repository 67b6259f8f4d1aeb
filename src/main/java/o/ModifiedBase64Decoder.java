package o;

public final class ModifiedBase64Decoder implements Decoder {
    @Override
    public final void decode(final DecodeCursor dataSocket) {
        final StringBuilder sb = new StringBuilder();
        while (dataSocket.position < dataSocket.input.length() - dataSocket.trailingCount) {
            final char char1 = dataSocket.input.charAt(dataSocket.position);
            // For example, ' ' stays 32 and '?' stays 63, while 'A' becomes 1 and '^' becomes 30,
            // so each buffered value fits in 6 bits.
            if (char1 >= ' ' && char1 <= '?') {
                sb.append(char1);
            }
            else if (char1 >= '@' && char1 <= '^') {
                sb.append((char)(char1 - '@'));
            }
            else {
                DecoderUtils.reportInvalid(char1);
            }
            ++dataSocket.position;
            if (sb.length() < 4) {
                continue;
            }
            final String decodeGroup = decodeGroup(sb);
            dataSocket.output.append(decodeGroup);
            sb.delete(0, 4);
            // This stops at a group boundary and leaves the current mode, as the finally block
            // also does.
            if (DecoderUtils.countAvailable(dataSocket.input, dataSocket.position, 4) != 4) {
                dataSocket.mode = 0;
                break;
            }
        }
        // After this append the buffer length is one more than the number of pending input
        // characters, which is n below.
        sb.append('\u001f');
        try {
            // Finish decoding the remaining characters
            final int length = sb.length();

            if (length == 0) {
                return;
            }

            // Length 1 means nothing is pending; this returns early only when the input is used up
            // and at most two slots remain before the mark limit.
            if (length == 1) {
                dataSocket.setMark(dataSocket.output.length());
                final int limit = dataSocket.markState.limit;
                final int written = dataSocket.output.length();
                // Nothing left to read and at most two slots remain
                if (dataSocket.input.length() - dataSocket.trailingCount - dataSocket.position == 0 && limit - written <= 2) {
                    return;
                }
            }

            // There can be a maximum of 4 characters per group.
            if (length > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }

            final int n = length - 1;
            final String decodeGroup2 = decodeGroup(sb);
            // Check if this is the last group (i.e. no additional data follows).
            boolean b = true;
            // b, which means stepping back, stays true only when the input is used up and at most
            // two characters are pending.
            if (dataSocket.position < dataSocket.input.length() - dataSocket.trailingCount || n > 2) {
                b = false;
            }

            if (n <= 2) {
                dataSocket.setMark(dataSocket.output.length() + n);

                // With at least three slots left under the mark limit, the partial group is
                // written instead of being stepped back over.
                if (dataSocket.markState.limit - dataSocket.output.length() >= 3) {
                    dataSocket.setMark(dataSocket.output.length() + decodeGroup2.length());
                    b = false;
                }
            }
            if (b) {
                dataSocket.markState = null;
                // This drops the mark and moves the position back by n, leaving those characters
                // unconsumed.
                dataSocket.position -= n;
            }
            else {
                dataSocket.output.append(decodeGroup2);
            }
        }
        finally {
            // Runs on every exit from the try, including the early returns.
            dataSocket.mode = 0;
        }
    }
    
    private static String decodeGroup(final CharSequence charSequence) {
        final int length = charSequence.length();
        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        // For example, 'A','B','C','D' buffer as 1,2,3,4, so n = 262144+8192+192+4 = 270532 =
        // 0x0420C4, which gives the characters 0x04, 0x20 and 0xC4.
        final int n = (charSequence.charAt(0) << 18) + (((length >= 2) ? charSequence.charAt(1) : '\0') << 12) + (((length >= 3) ? charSequence.charAt(2) : '\0') << 6) + ((length >= 4) ? charSequence.charAt(3) : '\0');
        final char c = (char)(n >> 16 & 0xFF);
        final char c2 = (char)(n >> 8 & 0xFF);
        final char c3 = (char)(n & 0xFF);
        final StringBuilder sb = new StringBuilder(3);
        sb.append(c);
        // One buffered value gives one output character, two give two, and three or four give
        // three.
        if (length >= 2) {
            sb.append(c2);
        }
        if (length >= 3) {
            sb.append(c3);
        }
        return sb.toString();
    }
}
