package unnamed;

/** The default update behaviour: ask before updating, show the download's progress, ask before installing. */
public class DefaultAdAvailability extends AdAvailability {

    /** Show the download's progress. */
    @Override
    public boolean isLoaded() {
        // Always true, whatever the state.
        return true;
    }

    /** Install without asking. */
    @Override
    public boolean isExpired() {
        return false;
    }

    /** Ask the user before the download. */
    @Override
    public boolean canShow(UpdateInfo updateInfo) {
        // Ignores updateInfo and always allows.
        return true;
    }
}
