/*
 * Callback that receives progress strings and then a completion signal, with or without a message.
 */
package unnamed;

public interface ProgressCallback {

    void setProgressData(String data);

    void complete();

    void complete(String message);
}
