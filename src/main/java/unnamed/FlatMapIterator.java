package unnamed;

import java.util.Iterator;

public class FlatMapIterator<T> extends LazyIterators.Computing {
    private final Iterator<? extends T> sourceIterator;
    private final Mapper<? super T, ? extends ChildIterable> mapper;
    private ChildIterators.Cursor currentIterator;

    public FlatMapIterator(Iterator<? extends T> source, Mapper<? super T, ? extends ChildIterable> mapper) {
        this.sourceIterator = source;
        this.mapper = mapper;
    }

    @Override
    public void computeNext() {
        // First, continue with current child iterator if available
        if (currentIterator != null && currentIterator.hasNext()) {
            nextValue = currentIterator.next();
            hasNextValue = true;
            return;
        }

        // Otherwise, advance to next source element and map it
        while (sourceIterator.hasNext()) {
            if (currentIterator == null || !currentIterator.hasNext()) {
                T element = sourceIterator.next();
                ChildIterable childIterable = mapper.apply(element);
                if (childIterable != null) {
                    currentIterator = childIterable.iterator();
                }
            }

            if (currentIterator != null && currentIterator.hasNext()) {
                nextValue = currentIterator.next();
                hasNextValue = true;
                return;
            }
        }

        hasNextValue = false;
    }
}
