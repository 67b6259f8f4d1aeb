/*
 * Keeps an ordered list of data values and acts as a single value only when it holds exactly one
 * element, passing scalar conversions on to that element. The add methods store the shared null
 * value in place of Java null.
 */
package app;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValueList extends DataValue implements Iterable<DataValue>
{
    public final List<DataValue> items;
    
    public ValueList() {
        this.items = new ArrayList<DataValue>();
    }
    
    /**
     * n sets only the initial capacity. The list starts empty, so size returns 0.
     */
    public ValueList(final int n) {
        this.items = new ArrayList<DataValue>(n);
    }
    
    public final void addString(final String s) {
        this.items.add((s == null) ? NullValue.INSTANCE : new PrimitiveValue(s));
    }
    
    public final void addMode(final DataValue dataValue) {
        DataValue value;
        if ((value = dataValue) == null) {
            value = NullValue.INSTANCE;
        }
        this.items.add(value);
    }
    
    public final int size() {
        return this.items.size();
    }
    
    @Override
    public final Iterator<DataValue> iterator() {
        // Returns the backing list's iterator, so removing through it changes this list.
        return this.items.iterator();
    }
    
    @Override
    public final Number asNumber() {
        // A list holding just PrimitiveValue("5") passes the call on to that element, while an
        // empty list or a list of two or more elements throws IllegalStateException.
        if (this.items.size() == 1) {
            return this.items.get(0).asNumber();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public final String asString() {
        if (this.items.size() == 1) {
            return this.items.get(0).asString();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public final long asLong() {
        if (this.items.size() == 1) {
            return this.items.get(0).asLong();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public final int asInt() {
        if (this.items.size() == 1) {
            return this.items.get(0).asInt();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public final boolean asBoolean() {
        if (this.items.size() == 1) {
            return this.items.get(0).asBoolean();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Equality goes element by element in order, so [a, b] and [b, a] differ. hashCode uses
        // the same list, so equal lists hash alike.
        return o == this || (o instanceof ValueList && ((ValueList)o).items.equals(this.items));
    }
    
    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }
}
