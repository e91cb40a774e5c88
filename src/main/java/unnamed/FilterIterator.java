package unnamed;

import com.annimon.stream.iterator.IndexedIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A filter iterator which only emits elements matching the given predicate.
 *
 * @param <T> the element type
 */
public class FilterIterator<T> implements Iterator<T> {
    private final IndexedIterator<? extends T> source;
    private final IntObjPredicate<? super T> predicate;

    private boolean peeked;
    private T nextValue;
    private boolean hasNextValue;

    /**
     * Create a new filter iterator that wraps the given iterator.
     *
     * @param source    the source iterator to filter
     * @param predicate the predicate to test the index and value against
     */
    public FilterIterator(IndexedIterator<? extends T> source, IntObjPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        if (!peeked) {
            advance();
            peeked = true;
        }
        return hasNextValue;
    }

    @Override
    public T next() {
        if (!peeked) hasNextValue = hasNext();
        if (!hasNextValue) throw new NoSuchElementException();
        peeked = false;
        return nextValue;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }

    private void advance() {
        while (source.hasNext()) {
            int index = source.getIndex();
            T next = nextValue = source.next();
            if (predicate.test(index, next)) {
                hasNextValue = true;
                return;
            }
        }
        hasNextValue = false;
    }
}
