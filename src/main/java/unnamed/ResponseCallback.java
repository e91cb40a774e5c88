package unnamed;

/** Result callback of {@link BaseApiClient#getRequest}/{@link BaseApiClient#postRequest}. */
public interface ResponseCallback<T> {
    /**
     * It has one method, so callers can pass a lambda.
     */
    void onResponse(T response);
}
