/*
 * Presents a list whose contents come from an iterator, filling the backing list lazily. get, the
 * iterator and size all append to the same items list and advance the same shared source. Elements
 * pulled by one are therefore visible to the others, and each source element is read only once,
 * keeping the order the source produced.
 */
package o;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.logging.Logger;

// Copies elements from the source iterator into the backing list only as they are needed.
public class ListDecorator<E>
extends AbstractList<E> {
    private static final Logger logger = Logger.getLogger(ListDecorator.class.getName());
    List<E> items;
    Iterator<E> source;

    public ListDecorator(List<E> list, Iterator<E> iterator) {
        this.items = list;
        this.source = iterator;
    }

    @Override
    public E get(int index) {
        // Each recursive call appends one element until items is large enough; for example, with 2
        // buffered elements and index 4, three elements are appended and the last is returned.
        if (this.items.size() > index) {
            return this.items.get(index);
        }
        if (this.source.hasNext()) {
            this.items.add(this.source.next());
            return this.get(index);
        }
        // Thrown when the source runs out before the index is reached.
        throw new NoSuchElementException();
    }

    @Override
    public Iterator<E> iterator() {
        final ListDecorator<E> listDecorator = this;
        return new Iterator<E>(){
            private int position;
            {
                this.position = 0;
            }

            @Override
            public boolean hasNext() {
                // True while buffered elements remain past position or the source can still supply
                // more.
                boolean hasMore = (this.position < listDecorator.items.size() || listDecorator.source.hasNext()) ? true : false;
                return hasMore;
            }

            @Override
            public E next() {
                int current;
                // Fills items up to position; if the source is exhausted, source.next throws from
                // here.
                while ((current = this.position) >= listDecorator.items.size()) {
                    listDecorator.items.add(listDecorator.source.next());
                }
                int previous = this.position;
                this.position = previous + 1;
                return listDecorator.items.get(current);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        logger.fine("potentially expensive size() call");
        logger.fine("blowup running");
        // Drains the whole source into items first, so the first call costs a full pass and later
        // calls only read the list's size.
        while (this.source.hasNext()) {
            this.items.add(this.source.next());
        }
        return this.items.size();
    }
}
