/*
 * Decides whether a feature is switched on, first from a component-level override and then from
 * the app channel. It also supplies a fixed whitelist and a blacklist check on
 * AppConfigConstants.configMode.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwitchUtils {

    /**
     * Builds a new mutable list on each call, so callers may change it without affecting later
     * results.
     */
    public static List<String> getWhitelist() {
        List<String> whitelist = new ArrayList<>();
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return whitelist;
    }

    /**
     * A name found in the list returns false and anything else returns true; with the list empty
     * as written, the loop body is skipped and the result is always true.
     */
    public static boolean isBlocked() {
        String appName = AppConfigConstants.configMode;
        List<String> blacklist = Arrays.asList();
        for (String item : blacklist) {
            if (appName.equals(item)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + appName
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + appName
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    public static boolean isEnabledBySwitch() {
        // A non-null override from the switch config wins outright, whether true or false, before
        // the channel is looked at.
        Boolean enabled = ComponentManager.Companion.getInstance().getSwitchConfig().getEnabledOverride();
        if (enabled != null) {
            return enabled;
        }

        // Otherwise the switch is on only when the channel equals one of four decoded values;
        // equals is called on the decoded value, so a null channel just fails each match.
        String channel = ChannelManager.getChannel(AppHelper.getApplication());
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }
        return false;
    }

}
