package unnamed;

/**
 * What the main page loads: the page for a new user and the page for everyone else.
 */
public class MainPageConfig {

    /**
     * Either URL may be null, since nothing here sets a default.
     */
    public String newUserUrl;

    public String defaultUrl;
}
