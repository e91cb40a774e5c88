/*
 * A function from an int to a result, with factories that adapt a ThrowableIntFunction by catching
 * whatever it throws and returning a fallback value instead.
 */
package unnamed;

import com.annimon.stream.function.ThrowableIntFunction;

public interface IntResultFunction<R> {

    public class FallbackFunctions{
        private FallbackFunctions(){}

        public static <R> IntResultFunction<R> of(ThrowableIntFunction<? extends R, Throwable> socketSupplier) {
            return ofWithDefault(socketSupplier, null);
        }

        public static <R> IntResultFunction<R> ofWithDefault(ThrowableIntFunction<? extends R, Throwable> socketSupplier, R defaultSocket) {
            return new IntResultFunction<R>(){
                @Override
                public R apply(int port) {
                    try {
                        // Any Throwable, Errors included, is caught here. of() passes null as the
                        // fallback, so its callers must check the result for null.
                        return socketSupplier.apply(port);
                    } catch (Throwable throwable) {
                        return defaultSocket;
                    }
                }
            };
        }
    }

    R apply(int socket);
}
