/*
 * Declares callbacks that report an ad's show, click and error events, plus a prefix string
 * decoded once when the interface is initialized.
 */
package unnamed;

public interface AdEventReporter {

    String REPORT_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    int reportShow(String str, String str2, String str3, boolean z, boolean z2);

    void reportClick(String str, String str2, String str3);

    void reportError(String tag, String str, String msg, int code, String str4);
}
