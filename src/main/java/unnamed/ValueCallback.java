package unnamed;

public interface ValueCallback extends AdEventListener4 {
    void accept(Object s);
}
