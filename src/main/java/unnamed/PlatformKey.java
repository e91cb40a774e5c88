package unnamed;

import lombok.Data;

@Data
public class PlatformKey {
    private String key;
}
