package unnamed;

/** An error report (type and message) sent with {@link AdStatReporter#reportObject}. */
public class ErrorReport extends AbstractBaseAd {

    /**
     * Plain public fields, null until set.
     */
    public String errorType;
    public String errorMessage;
}
