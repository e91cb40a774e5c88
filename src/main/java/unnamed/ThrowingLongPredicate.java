package unnamed;

/**
 * Functional interface for a predicate which accepts a long and may throw.
 * @param <E> the type of exception the check may throw
 */
public interface ThrowingLongPredicate<E extends Throwable> {

    boolean checkValue(long value) throws E;

}
