package unnamed;

public interface ResultListener3 {
    void onCompleted(AdResult result);
}
