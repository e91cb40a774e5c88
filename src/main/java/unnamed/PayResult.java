package unnamed;

/** Event posted on the event bus when a WeChat pay ends. */
public class PayResult {
    /**
     * A plain mutable event. Whoever posts it fills in the code and message.
     */
    public int code;
    public String message;
}
