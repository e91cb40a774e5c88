/*
 * Wraps an ArrayList of objects that grows through add and through addAll. addAll takes an array,
 * collection, iterable or iterator and appends its elements in order. Nothing is ever removed, and
 * toArray hands out the contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ObjectList {

    private final ArrayList<Object> items;

    /**
     * capacity is only an initial size hint; a negative value makes ArrayList throw
     * IllegalArgumentException.
     */
    public ObjectList(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    public void add(Object item) {
        this.items.add(item);
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Follows ArrayList.toArray(T[]): it fills and returns out if it is big enough, otherwise it
     * returns a new array of out's runtime type.
     */
    public Object[] toArray(Object[] out) {
        return this.items.toArray(out);
    }

    /**
     * null and empty arrays add nothing. Collection is tested before Iterable because every
     * Collection is also Iterable. Any other type, including primitive arrays such as int[],
     * throws UnsupportedOperationException.
     */
    public void addAll(Object elements) {
        if (elements == null) {
            return;
        }
        if (elements instanceof Object[]) {
            Object[] array = (Object[]) elements;
            if (array.length > 0) {
                this.items.ensureCapacity(this.items.size() + array.length);
                Collections.addAll(this.items, array);
            }
        } else if (elements instanceof Collection) {
            @SuppressWarnings("unchecked")
            Collection<Object> collection = (Collection) elements;
            this.items.addAll(collection);
        } else if (elements instanceof Iterable) {
            for (Object item : (Iterable) elements) {
                this.items.add(item);
            }
        } else if (elements instanceof Iterator) {
            // Reading drains the caller's iterator, so it is exhausted afterwards.
            Iterator iterator = (Iterator) elements;
            while (iterator.hasNext()) {
                this.items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("" + elements.getClass());
        }
    }
}
