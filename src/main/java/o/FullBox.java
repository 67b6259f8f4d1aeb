/*
 * A box whose content starts with a one-byte version and three bytes of flags. parseContent reads
 * those four bytes into the public fields, and writeContent writes them back in the same layout.
 * getVersion parses the box's details first if that has not happened yet. setFlags passes each
 * call through a join point, built once by the static initializer, before it stores the value.
 */
package o;

import java.nio.ByteBuffer;

public abstract class FullBox extends AbstractBox implements BoxTypes.Container
{

    public int version;
    public int flags;
    public static Invocation.JoinPoint setVersionJoinPoint = null;
    public static Invocation.JoinPoint setFlagsJoinPoint = null;

    public FullBox(String type)
    {
        super(type);
    }

    public final int getVersion()
    {
        if (!isParsed) {
            parseDetails();
        }
        return version;
    }

    // Creates the static join points for the intercepted setters.
    private static void initJoinPoints()
    {
        // This builds setVersion and setFlags method signatures and wraps each in a
        // method-execution join point; setFlags needs its join point to exist before it runs.
        JoinPointFactory factory = new JoinPointFactory("AbstractFullBox.java", FullBox.class);
        MethodSignature setVersionSignature = factory.makeMethodSignature("1", "setVersion",
            "com.googlecode.mp4parser.AbstractFullBox", "int", "version", "", "void");
        factory.count++;
        String fileName = factory.fileName;
        new SourceLocation(fileName, 51);
        setVersionJoinPoint = new InvocationImpl.JoinPointImpl("method-execution", setVersionSignature);
        MethodSignature setFlagsSignature = factory.makeMethodSignature("1", "setFlags",
            "com.googlecode.mp4parser.AbstractFullBox", "int", "flags", "", "void");
        factory.count++;
        fileName = factory.fileName;
        new SourceLocation(fileName, 64);
        setFlagsJoinPoint = new InvocationImpl.JoinPointImpl("method-execution", setFlagsSignature);
    }

    public final void setFlags(int flags)
    {
        // The invocation carries this box and the boxed new value to the aspect before the field
        // changes.
        Invocation invocation = JoinPointFactory.makeInvocation(setFlagsJoinPoint, this, this, Integer.valueOf(flags));
        Aspect.aspectOf();
        Aspect.invoke(invocation);
        this.flags = flags;
    }

    /**
     * Reads the version byte and the 24-bit flags.
     */
    protected final long parseContent(ByteBuffer byteBuffer)
    {
        long l;
        int rawvalue;
        // The signed byte is widened to the range 0 to 255; for example, -1 becomes version 255.
        l = byteBuffer.get();
        if (l >= 0L)
            version = (int)l;
        else
            version = (int)(l + 256L);
        // The next two bytes form the upper 16 of the 24 flag bits.
        l = (IsoTypeReader.readUInt8(byteBuffer) << 16) + (IsoTypeReader.readUInt8(byteBuffer) << 8);
        // The low byte is widened the same way; for example, a middle byte of 0x01 and a raw byte of
        // -1 give flags 0x1FF.
        rawvalue = byteBuffer.get();
        if (rawvalue >= 0)
            rawvalue = (int)l + rawvalue;
        else
            rawvalue = (int)l + (rawvalue + 256);
        flags = (int)rawvalue;
        // Reports the four bytes consumed.
        return 4L;
    }

    /**
     * Writes the version byte and the 24-bit flags.
     */
    protected final void writeContent(ByteBuffer byteBuffer)
    {
        // Only the low 8 bits of the version are written.
        byteBuffer.put((byte)version);
        // Bits above 24 are dropped: for example, 0x01ABCDEF keeps 0xABCDEF, and its top byte 0xAB
        // is written first and the low byte 0xEF last.
        int flags1 = flags & 0xffffff;
        byteBuffer.put((byte)(flags1 >> 16));
        IsoTypeWriter.writeUInt8(byteBuffer, flags1 >> 8);
        byteBuffer.put((byte)flags1);
    }

    static 
    {
        // Builds the join points when the class loads, so setFlags can use them.
        initJoinPoints();
    }
}
