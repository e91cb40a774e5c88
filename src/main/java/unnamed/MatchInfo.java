package unnamed;

/** What RequestTracker asks about once: an owner and a test name. */
public class MatchInfo {

    public String owner;
    public String testName;

    /**
     * Leaves owner and testName null, and toString then prints them as null.
     */
    public MatchInfo() {
    }

    public MatchInfo(String owner, String testName) {
        this.owner = owner;
        this.testName = testName;
    }

    @Override
    public String toString() {
        return "MatchInfo{owner=" + owner + ", testName=" + testName + "}";
    }
}
