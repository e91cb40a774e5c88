package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.Predicate;

public interface IntObjPredicate<T> {

    /**
     * 对给定的参数进行评估此谓词。
     *
     * @param i 第一个输入参数
     * @param t 第二个输入参数
     *
     * @return  {@code true} 如果输入参数与谓词匹配，
     * 否则 {@code false}
     */
    boolean test(int i, T t);

    class IntObjPredicates {

        private IntObjPredicates() {
        }

        //  Static factories
        public static <T> IntObjPredicate<T> forPredicate(final Predicate<? super T> predicate) {
            Objects.requireNonNull(predicate);
            return new IntObjPredicate<T>() {
                @Override
                public boolean test(int i, T t) {
                    return predicate.test(t);
                }
            };
        }

    }

}
