package unnamed;

/** A step the anti-addiction logout runs once the user confirms (AppLifecycleManager.setAdListener). */
public interface Action {
    /**
     * Takes and returns nothing, so any failure has to be handled inside.
     */
    void execute();
}
