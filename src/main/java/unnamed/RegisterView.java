package unnamed;

/** What the register controller tells the anti-addiction register dialog. */
public interface RegisterView {
    /**
     * Each method is one signal; onAction and onEvent also carry the controller's message text.
     */
    void onClose2();

    void onAction(String message);

    void onEvent(String message);

    void onRelease();

    void onComplete();

    void onReady();
}
