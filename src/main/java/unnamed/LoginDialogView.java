package unnamed;

/** What the login controller tells an anti-addiction login dialog. */
public interface LoginDialogView extends ComponentListener {
    /**
     * Close and release are separate callbacks, and an implementation must handle each one.
     */
    void onClose();

    void onRelease();
}
