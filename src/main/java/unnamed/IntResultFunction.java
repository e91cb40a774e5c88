package unnamed;

public interface IntResultFunction<R> {

    public class FallbackFunctions{
        private FallbackFunctions(){}

        public static <R> IntResultFunction<R> of(ThrowingFunction<? extends R, Throwable> socketSupplier) {
            return ofWithDefault(socketSupplier, null);
        }

        public static <R> IntResultFunction<R> ofWithDefault(ThrowingFunction<? extends R, Throwable> socketSupplier, R defaultSocket) {
            return new IntResultFunction<R>(){
                @Override
                public R apply(int port) {
                    try {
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
