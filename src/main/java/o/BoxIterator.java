/*
 * A container of child boxes that also works as an iterator over a data source. hasNext and next
 * share a one-slot lookahead in nextBox: hasNext parks a box there and next hands it back and
 * clears it. The EOF sentinel marks the end, and once set it keeps hasNext false. getBoxes returns
 * the bare list when there is no source or the end has been reached, and otherwise returns a
 * ListDecorator over the list and this iterator. Size, write and add operations all go through
 * getBoxes.
 */
package o;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class BoxIterator implements BoxTypes.Container, Iterator, Closeable
{

    /**
     * End of file.
     */
    private static final BoxElement EOF = new AbstractBox("eof ")
    {
        @Override
        protected final void getContent(ByteBuffer byteBuffer)
        {
        }

        @Override
        protected final void readDetails(ByteBuffer content)
        {
        }

        @Override
        protected final long getContentSize()
        {
            return 0L;
        }
    };

    static
    {
        // Runs once, when the class is first loaded.
        ClassRegistry.register(BoxIterator.class);
    }

    private DataSources.DataSource boxReader;
    /**
     * Next Box.
     */
    private BoxElement nextBox = null;

    /**
     * readNext tries the source only while this is below zero and a source is set; after a read it
     * holds the source's position.
     */
    private long position = 0L;
    /**
     * Boxes in this container.
     */
    private List<BoxElement> boxes = new ArrayList<BoxElement>();
    /**
     * Source the boxes are read from.
     */
    public DataSources.DataSource dataSource;

    @Override
    public Object next()
    {
        // Goes straight to readNext, so at the end this throws NoSuchElementException rather than
        // returning null.
        return readNext();
    }

    public final List<BoxElement> getBoxes()
    {
        return (dataSource == null || nextBox == EOF) ? boxes: new ListDecorator<BoxElement>(boxes, this);
    }

    protected final long getBoxesSize()
    {
        long size = 0L;

        for (int i = 0; i < getBoxes().size(); i++) {
            // Each child's full size is added, header included, as its own getSize reports it.
            size += ((BoxElement)boxes.get(i)).getSize();
        }

        return size;
    }

    public final void addBox(BoxElement box)
    {

        if (box != null)
        {
            // The current view is copied into a new ArrayList before the append, so the new box
            // lands in the bare list; a null box is ignored.
            boxes = new ArrayList<BoxElement>(getBoxes());
            boxes.add(box);
        }
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext()
    {
        if (nextBox == EOF)
        {
            return false;
        }
        else if (nextBox != null)
        {
            return true;
        }
        else
        {
            try
            {
                // A box fetched here is parked so that the following next returns it; running out
                // sets EOF instead.
                nextBox = readNext();
                return true;
            }
            catch (NoSuchElementException e)
            {
                nextBox = EOF;
                return false;
            }
        }
    }

    private BoxElement readNext()
    {
        if (nextBox != null && nextBox != EOF)
        {
            // A parked box is returned only once, and the slot is cleared for the next fetch.
            BoxElement next = nextBox;
            nextBox = null;
            return next;
        }
        else if (dataSource == null || position >= 0L)
        {
            // Setting EOF here keeps later hasNext calls false without touching the source again.
            nextBox = EOF;
            throw new NoSuchElementException();
        }
        else
        {
            try
            {
                // The lock on the shared source keeps the read and the position snapshot together
                // for the same box.
                synchronized (dataSource)
                {
                    BoxElement b = boxReader.readBox();
                    position = dataSource.position();
                    return b;
                }
            }
            catch (EOFException e)
            {
                // End of file and any other I/O failure both end iteration with the same
                // exception.
                throw new NoSuchElementException();
            }
            catch (IOException e)
            {
                throw new NoSuchElementException();
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        // Children are joined with semicolons after the class name, as in Box[a;b].
        for (int i = 0; i < boxes.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(((BoxElement) boxes.get(i)).toString());
        }

        sb.append("]");
        return sb.toString();
    }

    public final void writeBoxes(WritableByteChannel writableByteChannel)
            throws IOException
    {
        for (BoxElement i : getBoxes())
        {
            i.writeTo(writableByteChannel);
        }
    }

    @Override
    public void close()
            throws IOException
    {
        // This requires a source to be set; with none, the call throws a NullPointerException.
        dataSource.close();
    }
}
