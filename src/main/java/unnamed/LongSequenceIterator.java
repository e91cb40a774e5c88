package unnamed;

public class LongSequenceIterator extends LongIterableBase.LongIterator {
    private final LongGenerator generator;
    private long current;

    public LongSequenceIterator(long startValue, LongGenerator generator) {
        this.generator = generator;
        this.current = startValue;
    }

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public long nextLong() {
        long next = current;
        current = generator.nextValue(next);
        return next;
    }
}
