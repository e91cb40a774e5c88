package unnamed;

public interface AdErrorCodes {

    int MAX_RETRY_COUNT = 10;
    int ERROR_NETWORK = 5;
    int ERROR_NO_FILL = 6;
    int ERROR_PARSE = 7;
    int ERROR_INTERNAL = 10029;
    int ERROR_TIMEOUT = 10030;

}
