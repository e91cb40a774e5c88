/*
 * An endless long iterator: each nextLong returns the current value, then replaces it with the
 * generator applied to it. For example, starting at 1 with x*2 gives 1, 2, 4, 8.
 */
package unnamed;

import com.annimon.stream.function.LongUnaryOperator;
import com.annimon.stream.iterator.PrimitiveIterator;

public class LongSequenceIterator extends PrimitiveIterator.OfLong {
    private final LongUnaryOperator generator;
    private long current;

    public LongSequenceIterator(long startValue, LongUnaryOperator generator) {
        this.generator = generator;
        this.current = startValue;
    }

    @Override
    public boolean hasNext() {
        // There is no end, so callers must limit how many values they take.
        return true;
    }

    @Override
    public long nextLong() {
        long next = current;
        current = generator.applyAsLong(next);
        return next;
    }
}
