/*
 * Immutable node in a search over encoder states, tracking the current table state, a
 * backward-linked chain of output tokens, a count of pending raw bytes and the running bit cost.
 * Each append method returns a new EncodingState that shares the earlier chain, so many candidate
 * paths can branch from one state and be pruned with costsNoMoreThan. Pending bytes are costed in
 * bits at once but only become a ByteRunToken when flush runs. encode flushes the last run and
 * replays the chain oldest-first into a BitBuffer.
 */
package o;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Immutable encoder state: the current state, the chain of emitted tokens, the number of
 * pending binary-shift bytes and the total number of bits.
 */
final class EncodingState {

    /**
     * Shared starting point: state 0, no pending bytes and zero bits.
     */
    static final EncodingState INITIAL = new EncodingState(Token.EMPTY, 0, 0, 0);

    final int state;
    final int bits;
    /**
     * These pending bytes are already included in bits but have no token until flush.
     */
    final int bytes;
    private final Token node;

    private  EncodingState(final Token node, final int toState,
                           final int bytesSegmented, final int bitsEmitted) {
        this.node = node;
        this.state = toState;
        this.bytes = bytesSegmented;
        this.bits = bitsEmitted;
    }

    /**
     * Table entries pack the code length in the upper 16 bits and the code in the lower 16; the
     * transition is emitted only when the state changes, and pending bytes reset to zero.
     */
    final EncodingState appendCommand(final int toState, final int cmd) {
        int resultingBitCount = bits;
        Token resultingLast = node;

        if (toState != state) {
            // write the transition into the new state
            int trans = EncoderTables.TRANSITION_TABLE[state][toState];
            int transBits = trans >> 16;
            trans &= 0xffff;
            resultingLast = new BitsToken(resultingLast, trans, transBits);
            resultingBitCount += transBits;
        }

        // write the command
        int cmdBits = toState == 2 ? 4 : 5;
        resultingLast = new BitsToken(resultingLast, cmd, cmdBits);
        resultingBitCount += cmdBits;
        return new EncodingState(resultingLast, toState, 0, resultingBitCount);
    }

    /**
     * The state is kept, so the shift affects only this symbol; from state 2 the cost is 4 + 5 = 9
     * bits, otherwise 10.
     */
    final EncodingState appendSymbol(int toState, int symbol) {
        Token target = node;
        // shift code, then the 5-bit symbol
        int eBits = state == 2 ? 4 : 5;
        int transLe = EncoderTables.SHIFT_TABLE[state][toState];
        target = new BitsToken(target, transLe, eBits);
        target = new BitsToken(target, symbol, 5);
        int resultBits = bits + eBits + 5;
        return new EncodingState(target, state, 0, resultBits);
    }

    /**
     * Adds one byte to the pending run; the argument is used only as the position handed to flush
     * when the run fills.
     */
    final EncodingState advance(final int toState) {
        Token targetNode;
        int targetState, targetBits;

        targetState = state;
        targetBits = bits;
        targetNode = node;

        if (targetState == 4 || targetState == 2) {
            // leave the current state first
            int encoded = EncoderTables.TRANSITION_TABLE[targetState][0];
            int encodedLen = encoded >> 16;
            targetNode = new BitsToken(targetNode, encoded & 0xffff, encodedLen);
            targetBits += encodedLen;
            targetState = 0;
        }

        // bits for this byte; at 0, 31 and 62 pending bytes extra length bits are counted
        int emitBits = bytes != 0 && bytes != 31 ? bytes == 62 ? 9 : 8 : 18;

        EncodingState ret = new EncodingState(targetNode, targetState, bytes + 1, targetBits + emitBits);

        // Passing toState + 1 makes the run end just after this byte; for example, toState 3000
        // gives start 3001 - 2078 = 923.
        if (ret.bytes == 2078) {
            // the run is full, flush it
            ret = ret.flush(toState + 1);
        }

        return ret;
    }

    /**
     * Wraps the pending bytes ending before offset in one token, for example offset 10 with 3
     * bytes covers positions 7 to 9; bits stay unchanged because they were counted in advance.
     */
    final EncodingState flush(final int offset) {
        int ourBytes = bytes;
        if (ourBytes == 0) {
            return this;
        }
        int start = offset - ourBytes;
        Token in = node;
        Token out = new ByteRunToken(in, start, ourBytes);
        return new EncodingState(out, state, 0, bits);
    }

    /**
     * Adds the cost of switching to that.state and 10 more bits when that has a run this lacks or
     * has a longer one; for example 40 + 5 + 10 = 55 passes only if that.bits is at least 55.
     */
    final boolean costsNoMoreThan(final EncodingState that) {
        int bitsBrought = bits
                + (EncoderTables.TRANSITION_TABLE[state][that.state] >> 16);
        int die = that.bytes;
        if (die > 0 && (bytes == 0 || bytes > die)) {
            bitsBrought += 10;
        }
        return bitsBrought <= that.bits;
    }

    final BitBuffer encode(final byte[] original) {
        final Deque<Token> linkedList = new LinkedList<>();
        // Flushing at original.length makes the last pending run end at the end of the input.
        Token alsoHead = flush(original.length).node;
        // Walking previous links yields newest-first, so addFirst restores emission order.
        for (Token i = alsoHead; i != null; i = i.previous) {
            linkedList.addFirst(i);
        }
        final BitBuffer traverser = new BitBuffer();
        for (Token i : linkedList) {
            i.appendTo(traverser, original);
        }
        return traverser;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", EncoderTables.STATE_NAMES[state], bits, bytes);
    }
}
