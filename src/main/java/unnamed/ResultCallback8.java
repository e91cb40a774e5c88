/*
 * Reports an operation's outcome as success, or as failure with an integer code and a message.
 */
package unnamed;

public interface ResultCallback8 {
    void onSuccess();

    void onFailure(int code, String msg);

    interface ResultCode {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
    }
}
