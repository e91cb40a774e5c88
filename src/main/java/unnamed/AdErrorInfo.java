/*
 * Pairs an int error code with a message, built empty or from both values, and formats them in
 * toString.
 */
package unnamed;

public class AdErrorInfo {
    private int code;
    private String message;

    public AdErrorInfo() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The message is joined by string concatenation, so a null message appears as the text null.
     */
    public String toString() {
        return StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }) + code + StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }) + message + "'}";
    }

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
