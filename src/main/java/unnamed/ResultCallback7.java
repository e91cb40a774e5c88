package unnamed;

public interface ResultCallback7 {
    void onResult(boolean result, String info);
}
