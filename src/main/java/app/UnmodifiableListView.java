/*
 * List that forwards every call to a Collections.unmodifiableList view of the given list. Reads
 * reflect later changes to the underlying list. Mutating calls, through this class or its
 * iterators and sublists, throw UnsupportedOperationException. RandomAccess is declared whatever
 * kind of list is wrapped.
 */
package app;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListView<E> implements List<E>, RandomAccess {
  private final List<E> delegate;

  public UnmodifiableListView(List<E> delegate) {
    // Only the view is stored, so this class cannot change the list it was given.
    this.delegate = Collections.unmodifiableList(delegate);
  }

  public final int size() {
    return delegate.size();
  }

  public final boolean isEmpty() {
    return delegate.isEmpty();
  }

  public final boolean contains(Object o) {
    return delegate.contains(o);
  }

  public final Iterator<E> iterator() {
    // The iterator comes from the unmodifiable view, so its remove throws.
    return delegate.iterator();
  }

  public final Object[] toArray() {
    return delegate.toArray();
  }

  public final <T> T[] toArray(T[] a) {
    return delegate.toArray(a);
  }

  /**
   * Like every mutator here, this throws UnsupportedOperationException from the unmodifiable view
   * instead of changing the list.
   */
  public final boolean add(E e) {
    return delegate.add(e);
  }

  public final boolean remove(Object o) {
    return delegate.remove(o);
  }

  public final boolean containsAll(Collection<?> c) {
    return delegate.containsAll(c);
  }

  public final boolean addAll(Collection<? extends E> c) {
    return delegate.addAll(c);
  }

  public final boolean addAll(int index, Collection<? extends E> c) {
    return delegate.addAll(index, c);
  }

  public final boolean removeAll(Collection<?> c) {
    return delegate.removeAll(c);
  }

  public final boolean retainAll(Collection<?> c) {
    return delegate.retainAll(c);
  }

  public final void clear() {
    delegate.clear();
  }

  /**
   * Follows the List contract, so it is true for any list holding equal elements in the same
   * order.
   */
  public final boolean equals(Object o) {
    return delegate.equals(o);
  }

  public final int hashCode() {
    return delegate.hashCode();
  }

  public final E get(int index) {
    return delegate.get(index);
  }

  public final E set(int index, E element) {
    return delegate.set(index, element);
  }

  public final void add(int index, E element) {
    delegate.add(index, element);
  }

  public final E remove(int index) {
    return delegate.remove(index);
  }

  public final int indexOf(Object o) {
    return delegate.indexOf(o);
  }

  public final int lastIndexOf(Object o) {
    return delegate.lastIndexOf(o);
  }

  public final ListIterator<E> listIterator() {
    return delegate.listIterator();
  }

  public final ListIterator<E> listIterator(int index) {
    return delegate.listIterator(index);
  }

  /**
   * The sublist is also unmodifiable and stays backed by the underlying list.
   */
  public final List<E> subList(int fromIndex, int toIndex) {
    return delegate.subList(fromIndex, toIndex);
  }
}
