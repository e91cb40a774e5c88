package unnamed;

/**
 * An error of an ad request: a code and a message.
 */
public class AdRequestError {
    private int code;
    private String message;

    /**
     * Leaves code 0 and message null until the setters run.
     */
    public AdRequestError() {
    }

    public AdRequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
