package unnamed;

/**
 * An app-install task: the package an ad click should install, when it was clicked, and the ad position it came from.
 */
public class AppTaskRequest {

    /**
     * Public and reassignable, while packageName and clickTime are private and have no setters, so
     * only those two stay as constructed.
     */
    public AdPositionConfig positionConfig;
    private String packageName;
    private long clickTime;

    public AppTaskRequest(String packageName, long clickTime, AdPositionConfig positionConfig) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.positionConfig = positionConfig;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
