package unnamed;

/**
 * 请求校验
 */
public abstract class RequestValidator {

    /**
     * 校验
     */
    public abstract boolean validate(UpdateInfo request) throws Exception;
}
