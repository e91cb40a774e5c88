/*
 * Defines a one-boolean callback and a helper that forwards each result to two callbacks.
 */
package unnamed;

public interface BooleanCallback {

    void onResult(boolean whetherFromForeground);

    class Combiner {

        private Combiner() {
        }

        /**
         * Calls first, then second, with the same value; if first throws, second is not called.
         */
        public static BooleanCallback combine(final BooleanCallback first, final BooleanCallback second) {
            return new BooleanCallback() {
                @Override
                public void onResult(boolean whetherFromForeground) {
                    first.onResult(whetherFromForeground);
                    second.onResult(whetherFromForeground);
                }
            };
        }

    }

}
