/*
 * Storage name constant, decoded when the interface first initializes.
 */
package unnamed;

public interface StorageConstants2 {
    String STORAGE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
}
