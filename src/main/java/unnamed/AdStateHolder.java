/*
 * Mutable record of one ad's load progress: its id, source URL, percent, message and a state code
 * of idle, loading or done.
 */
package unnamed;

public class AdStateHolder {

    /**
     * 加载中状态
     */
    public static final int STATE_LOADING = 1;
    /**
     * 加载完成状态
     */
    public static final int STATE_DONE = 2;
    /**
     * 空闲状态
     */
    public static final int STATE_IDLE = 0;

    private String adId;
    /**
     * Starts idle; reset only returns the state to idle and leaves id, URL, percent and message as
     * they were.
     */
    private int state = STATE_IDLE;
    private String sourceUrl;
    private int percent;
    private String message;

    public void reset() {
        state = STATE_IDLE;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Accepts any int; nothing checks it against the three STATE constants.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * True only for STATE_LOADING, so both done and idle give false.
     */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getState() {
        return state;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getAdId() {
        return adId;
    }
}
