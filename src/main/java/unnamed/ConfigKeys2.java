/*
 * Groups four string keys, each computed by StringDecoder when the interface is initialized;
 * interface fields are implicitly public, static and final.
 */
package unnamed;

/***
 * 常量key
 */
public interface ConfigKeys2 {

    String KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_D = StringDecoder.decode(new byte[]{}, new byte[]{});

}
