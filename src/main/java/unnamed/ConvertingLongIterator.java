package unnamed;

public class ConvertingLongIterator extends LongIterableBase.LongIterator {
    private final LongConverter converter;
    private final LongIterableBase.ObjectIterator iterator;

    public ConvertingLongIterator(LongIterableBase.ObjectIterator objectIterator, LongConverter longConverter) {
        this.iterator = objectIterator;
        this.converter = longConverter;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public long nextLong() {
        return this.converter.convert(this.iterator.next());
    }
}
