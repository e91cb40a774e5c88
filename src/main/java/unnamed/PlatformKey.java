/*
 * Holds a single string key, with Lombok-generated accessors alongside an explicit setter.
 */
package unnamed;

import lombok.Data;

@Data
public class PlatformKey {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
