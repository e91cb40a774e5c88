/*
 * Adapts an object Iterator into a PrimitiveIterator.OfLong by passing each element through a
 * ToLongFunction as it is requested.
 */
package unnamed;

import com.annimon.stream.function.ToLongFunction;
import com.annimon.stream.iterator.PrimitiveIterator;
import java.util.Iterator;

public class ConvertingLongIterator extends PrimitiveIterator.OfLong {
    private final ToLongFunction converter;
    private final Iterator iterator;

    public ConvertingLongIterator(Iterator objectIterator, ToLongFunction longConverter) {
        this.iterator = objectIterator;
        this.converter = longConverter;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public long nextLong() {
        // Converts lazily, one element per call; reading past the end fails in whatever way the
        // wrapped iterator's next fails.
        return this.converter.applyAsLong(this.iterator.next());
    }
}
