/*
 * Sets a numeric level once, when the object is built, and answers threshold checks against it.
 * The constructor calls detectLevel, which decodes a config value and compares it against six
 * decoded candidates. The first match sets the level to a value from 7 down to 2. With no match,
 * or a null value, the level stays at maxLevel.
 */
package unnamed;

public class AdLevelDetector {
    private final int maxLevel = 100;
    private int level = maxLevel;
    private final boolean verboseLogging = false;
    private final boolean ready = true;

    public AdLevelDetector() {
        detectLevel();
    }

    /**
     * Synchronized on the instance. Candidates are tried in order, so only the first equal one
     * sets the level.
     */
    private synchronized void detectLevel() {
        String configValue = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (configValue != null) {
            if (configValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = 7;
            } else if (configValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = 6;
            } else if (configValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = 5;
            } else if (configValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = 4;
            } else if (configValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = 3;
            } else if (configValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = 2;
            }
        }
    }

    public final boolean isLevelAtLeast(int minLevel) {
        // True when the argument is at least the stored level. With level 5, isLevelAtLeast(6)
        // gives true and isLevelAtLeast(4) gives false. With the default 100, only 100 and above
        // pass.
        return minLevel >= level;
    }

    public final boolean isLegacyMode() {
        return false;
    }

    public final boolean isEnabled() {
        return true;
    }
}
