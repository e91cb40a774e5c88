package unnamed;

/** An error report about a cached SDK config that could not be read, sent with {@link AdStatReporter#reportObject}. */
public class AdResultResponse extends AbstractBaseAd {

    /**
     * Public fields; reportObject serializes them with fastjson through a JsonFieldPreFilter for
     * this class.
     */
    public String adPosId;
    public String resultInfo;
    public String errorType;
}
