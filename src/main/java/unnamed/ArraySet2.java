/*
 * Wraps an existing array as a read-only Set: size is the array length and iteration walks the
 * array in index order. No uniqueness check is made, so duplicate elements are counted and visited
 * each time.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class ArraySet2<T> extends AbstractSet<T> {

    /**
     * Held by reference and not copied, so later writes to the array show through the set.
     */
    T[] items;

    public ArraySet2(T[] items) {
        this.items = items;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayIterator<T>(items);
    }

    @Override
    public int size() {
        return items.length;
    }

    private static final class ArrayIterator<T> implements Iterator<T> {

        private final T[] array;

        int position;

        public ArrayIterator(T[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return position != array.length;
        }

        @Override
        public T next() {
            T v = array[position];
            position++;
            return v;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }
}
