package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.LongPredicate;

public interface IntLongPredicate {

    /**
     * Evaluates this predicate on the given arguments.
     *
     * @param value     the first input argument
     * @param transform the second input argument
     * @return {@code true} if the input arguments match the predicate,
     * otherwise {@code false}
     */
    boolean test(int value, long transform);

    /**
     * Converters {@linkplain LongSource} to {@code IntLongPredicate}.
     */
    class Adapter {
        private Adapter() {
        }

        /**
         * Returns an {@code IntLongPredicate} instance from given {@code source}.
         */
        public static IntLongPredicate adapt(LongPredicate source) {
            Objects.requireNonNull(source);
            return new IntLongPredicate() {
                @Override
                public boolean test(int value, long transform) {
                    return source.test(transform);
                }
            };
        }
    }
}
