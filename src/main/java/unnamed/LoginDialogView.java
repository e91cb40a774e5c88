package unnamed;

/** What the login controller tells an anti-addiction login dialog. */
public interface LoginDialogView {
    void onClose();

    void onRelease();
}
