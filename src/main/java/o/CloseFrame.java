package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidFrameException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

/**
 * Payload layout is a 2-byte big-endian close code followed by a UTF-8 reason. Code 1005 stands
 * for "no code" and is sent with an empty payload.
 */
public final class CloseFrame extends BaseFramedata implements FrameDataReader {

    /** Empty payload returned when the frame carries no close code. */
    private static ByteBuffer EMPTY = ByteBuffer.allocate(0);

    /**
     * Initializes with opcode CLOSING.
     * This constructor is useful, if you send a close frame.
     */
    public CloseFrame() {
        super(Framedata.Opcode.CLOSING);
        setFin(true);
    }

    /**
     * Initializes the close frame which close code 1000 which indicates a normal closure
     * @param nothing ignored
     * @throws InvalidDataException thrown on improper values of closecode, reason and combinations thereof.
     */
    public CloseFrame( byte nothing ) throws InvalidDataException {
        super( Framedata.Opcode.CLOSING );
        setFin(true);
        setCloseData( 1000, "" );
    }

    /**
     * Initializes with opcode CLOSING and a close code and reason.
     * This constructor is useful, if you send a close frame.
     */
    public CloseFrame( int code, String reason ) throws InvalidDataException {
        super( Framedata.Opcode.CLOSING );
        setFin(true);
        setCloseData( code, reason );
    }

    /**
     * Builds the payload from a close code and reason.
     */
    private void setCloseData( int code, String reason ) throws InvalidDataException {
        // s stays empty when the code is 1015, so the reason is dropped along with the code.
        String s = "";
        if (reason == null)
            reason = s;
        // 1015 is never sent; it is replaced by 1005 without a reason
        if (code == 1015)
            code = 1005;
        else
            s = reason;
        // A 1005 frame builds no payload, so a non-empty reason has nowhere to go and is rejected.
        if (code == 1005) {
            if (s.length() > 0)
                throw new InvalidDataException(1002, "A close frame must have a closecode if it has a reason");
            return;
        }
        byte by[] = Utf8Codec.encode(s);
        // The code is written as a 4-byte big-endian int, and position 2 keeps only its low two
        // bytes. For example, 1000 (0x000003E8) becomes 0x03 0xE8.
        ByteBuffer newByteBuffer = ByteBuffer.allocate(4);
        newByteBuffer.putInt(code);
        newByteBuffer.position(2);
        ByteBuffer payload = ByteBuffer.allocate(2 + by.length);
        payload.put(newByteBuffer);
        payload.put(by);
        payload.rewind();
        super.setPayload(payload);
        // Locally built frames run the same checks as received ones, so reserved or out-of-range
        // codes throw here too.
        validateCloseCode();
        parseCloseMessage();
    }

    /**
     * Reads the close code from the payload and validates it
     * @throws InvalidFrameException invalid close codes will throw an exception instead of being ignored
     */
    private void validateCloseCode() throws InvalidFrameException {
        // If the payload has fewer than 2 bytes, closeCode stays 1005.
        int cc = 1005;
        closeCode = cc;
        ByteBuffer payload = super.getPayloadData();
        payload.mark();
        if ( payload.remaining() >= 2 ) {
            // The two bytes go into the low half of a zeroed int so they read as unsigned. A bare
            // getShort would turn codes above 32767 negative.
            ByteBuffer bb = ByteBuffer.allocate( 4 );
            bb.position( 2 );
            bb.putShort( payload.getShort() );
            bb.position( 0 );
            cc = bb.getInt();
            closeCode = cc;
            if ( cc == 1006 || cc == 1015 ||
                 cc == 1005 || cc > 4999 || cc < 1000 ||
                 cc == 1004 )
                throw new InvalidFrameException("closecode must not be sent over the wire: " + cc);
        }
        // Restores the position saved by mark, so parseCloseMessage and callers read from the same
        // place.
        payload.reset();
    }

    @Override
    public final int getCloseCode() {
        return closeCode;
    }

    /**
     * Reads the close message from the payload
     * @throws InvalidDataException invalid close frame
     */
    private void parseCloseMessage() throws InvalidDataException {
        // With no code, the whole payload is decoded as the message.
        if ( closeCode == 1005 ) {
            closeMessage = Utf8Codec.decode( super.getPayloadData() );
            return;
        }
        ByteBuffer payload = super.getPayloadData();
        int mark = payload.position();// Save the current position, to restore it later
        try {
            // Skips the 2 code bytes; the reason text starts after them.
            payload.position( payload.position() + 2 );
            closeMessage = Utf8Codec.decode( payload );
        } catch ( IllegalArgumentException e ) {
            throw new InvalidFrameException( e );//Handle wrong utf8 sequences
        } finally {
            payload.position( mark );// Restore the starting position
        }
    }

    @Override
    public final String getMessage() {
        return closeMessage;
    }

    @Override
    public final String toString() {
        return super.toString()+"code: "+closeCode;
    }

    @Override
    public final void setPayload( ByteBuffer frame ) throws InvalidDataException {
        super.setPayload(frame);
        validateCloseCode();
        parseCloseMessage();
    }

    @Override
    public final ByteBuffer getPayloadData() {
        // A 1005 frame reports an empty payload whatever bytes were set.
        if ( closeCode == 1005 )
            return EMPTY;
        else
            return super.getPayloadData();
    }

    private int closeCode;
    private String closeMessage;
}
