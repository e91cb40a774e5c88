/*
 * Groups eight String constants, each produced by StringDecoder when the interface is first
 * initialized; as interface fields they are implicitly public, static and final.
 */
package unnamed;

public interface RomPropertyKeys {

    String KEY_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_FOUR = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_FIVE = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_SIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_SEVEN = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_EIGHT = StringDecoder.decode(new byte[]{}, new byte[]{});

}
