/*
 * Flattens a source iterator lazily: each source element is mapped to a Stream, and all of that
 * stream's items are yielded before the next element is pulled. It follows the LsaExtIterator
 * protocol, where nextIteration sets next and hasNext for the base class to hand out. For example,
 * if a maps to 1 and 2, b to an empty stream and c to 3, the output is 1, 2, 3.
 */
package unnamed;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.iterator.LsaExtIterator;

import java.util.Iterator;

public class FlatMapIterator<T> extends LsaExtIterator {
    private final Iterator<? extends T> sourceIterator;
    private final Function<? super T, ? extends Stream> mapper;
    /**
     * Child iterator for the most recently mapped element. It is kept between calls so the rest of
     * that stream is yielded before the source advances.
     */
    private Iterator currentIterator;

    public FlatMapIterator(Iterator<? extends T> source, Function<? super T, ? extends Stream> mapper) {
        this.sourceIterator = source;
        this.mapper = mapper;
    }

    @Override
    public void nextIteration() {
        // First, continue with current child iterator if available
        if (currentIterator != null && currentIterator.hasNext()) {
            next = currentIterator.next();
            hasNext = true;
            return;
        }

        // Otherwise, advance to next source element and map it
        while (sourceIterator.hasNext()) {
            // A null result from the mapper leaves the old, exhausted iterator in place, so this
            // test pulls the next element instead of stopping. Empty streams are skipped the same
            // way.
            if (currentIterator == null || !currentIterator.hasNext()) {
                T element = sourceIterator.next();
                Stream childIterable = mapper.apply(element);
                if (childIterable != null) {
                    currentIterator = childIterable.iterator();
                }
            }

            if (currentIterator != null && currentIterator.hasNext()) {
                next = currentIterator.next();
                hasNext = true;
                return;
            }
        }

        // Reached only when both the source and the current child iterator are exhausted.
        hasNext = false;
    }
}
