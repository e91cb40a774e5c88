/*
 * Creates a LoaderCallback request for a URL and maps a status string to an int code.
 */
package unnamed;

public interface RequestFactory {
    LoaderCallback newRequest(String url);

    int getStatusCode(String status);
}
