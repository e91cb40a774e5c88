/*
 * Holds two shared string constants, each produced by StringDecoder at class initialization.
 */
package unnamed;

public interface LogConstants {
    String PRIMARY_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SECONDARY_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

}
