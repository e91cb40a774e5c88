/*
 * Wraps an AdStrategyConfig and reports ready only when the config exists and its isUserMustang
 * flag is true.
 */
package unnamed;

public class AppInfoHolder {

    private final AdStrategyConfig info;

    public AppInfoHolder(AdStrategyConfig info) {
        this.info = info;
    }

    public AdStrategyConfig getInfo() {
        return info;
    }


    public boolean isReady() {
        return getInfo() != null && getInfo().isUserMustang;
    }

}
