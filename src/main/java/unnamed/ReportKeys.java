/*
 * Holds one string constant used as a report key name.
 */
package unnamed;

public interface ReportKeys {
    public interface Names {
        String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
