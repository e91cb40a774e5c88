/*
 * Decides, from the app's distribution channel, the configured build mode and the device
 * manufacturer, whether the app runs in a restricted setting or on an eligible device. It also
 * maps the build mode to a brand label and a channel name. Every value it compares against comes
 * from StringDecoder.decode, either once at class load or on each call, so results follow whatever
 * that decoder returns. Channel checks read ChannelManager.getChannel on every call rather than
 * caching it. isRestrictedEnvironment chains the list checks in a fixed order and stops at the
 * first hit. The only state is static: three channel constants and a list filled once in the
 * static initializer.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceChecker {

    /**
     * Decoded once when the class initializes. isMatchingChannel compares against it, and
     * getKnownNames appends it.
     */
    public static final String primaryChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read only by matchesTertiaryChannel, which compares the current channel against this value.
     */
    public static final String secondaryChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read only by matchesSecondaryChannel.
     */
    public static final String tertiaryChannel = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Filled only by the static block below and read only through contains in
     * isRestrictedEnvironment. getKnownNames builds its own list and does not expose this one.
     */
    private static final List<String> knownNames = new ArrayList<>();

    static {
        // Entries are added in order. Duplicates would be kept, but contains needs only one equal
        // entry to report a match.
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a fresh two-element list on each call, with the channel name derived from the build
     * mode first and primaryChannel second. Callers can change it without touching knownNames.
     */
    public static List<String> getKnownNames() {
        List<String> names = new ArrayList<>();
        // The application context is passed in, but getChannelName decides only from
        // AppConfigConstants.configMode and never reads its argument.
        names.add(getChannelName(AppHelper.getApplication()));
        names.add(primaryChannel);
        return names;
    }

    /**
     * Returns true at the first check that matches, in this order: knownNames membership, then
     * isFourthSource, isSpecialSource, isFifthSource, isThirdSource and isOtherSource. Each check
     * fetches the channel again. For example, a channel absent from knownNames but listed in
     * isSpecialSource returns true after isFourthSource has returned false.
     */
    public static boolean isRestrictedEnvironment(Context ctx) {
        if (knownNames.contains(ChannelManager.getChannel(ctx))) {
            return true;
        }
        if (isFourthSource(ctx)) {
            return true;
        }
        boolean isRestrictedModel = isSpecialSource(ctx);
        if (isRestrictedModel) return true;
        boolean isRestrictedBrand = isFifthSource(ctx);
        if (isRestrictedBrand) return true;
        boolean isRestrictedManufacturer = isThirdSource(ctx);
        if (isRestrictedManufacturer) return true;
        boolean isRestrictedPlatform = isOtherSource(ctx);
        if (isRestrictedPlatform) return true;
        // Reached only when the channel matched none of the lists.
        return false;
    }

    /**
     * The decoded value is the receiver of equals, so a null Build.MANUFACTURER yields false
     * instead of throwing.
     */
    public static boolean isTargetManufacturer() {
        boolean ret = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
        return ret;
    }

    /**
     * Reads AppConfigConstants.configMode, not a Build field, and returns true if it equals any of
     * four decoded values, tested in order. A null configMode gives false, because equals is
     * called on the decoded strings.
     */
    public static boolean isTargetBrand() {
        String brand = AppConfigConstants.configMode;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return true;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return true;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return true;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return true;
        }
        return false;
    }

    /**
     * True only when all four conditions hold: target build mode, a cached flag in AppSettings, a
     * channel in the isSpecialSource list, and the target manufacturer.
     */
    public static boolean isEligibleDevice(Context ctx) {
        boolean hasFlag = AppSettings.getInstance().hasCachedFlag();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + isTargetBrand() + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasFlag + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSpecialSource(ctx) + StringDecoder.decode(new byte[]{}, new byte[]{}) + isTargetManufacturer();
        // The && chain short-circuits, so when isTargetBrand is false the flag, channel and
        // manufacturer tests below are not evaluated.
        if (isTargetBrand() && hasFlag
                && isSpecialSource(ctx) && isTargetManufacturer()
        ) {
            return true;
        }
        return false;
    }

    /**
     * Maps configMode to a label through seven ordered comparisons, and the first equal value
     * decides the result. Any other mode, including null, reaches the default at the end.
     */
    public static String getDeviceBrand() {
        String brand = AppConfigConstants.configMode;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The fallback label for a build mode that matched none of the seven values.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Every listed comparison leaves the chain with an empty body and reaches return true. Only
     * the else branch returns false. Because equals is called on the fetched channel,
     * ChannelManager.getChannel must return non-null here or a NullPointerException is thrown.
     */
    public static boolean isSpecialSource(Context ctx) {
        String channel = ChannelManager.getChannel(ctx);
        // any listed channel falls through to a match
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else {
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String exBuildModel = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        return true;
    }

    /**
     * Same shape as isSpecialSource but with its own eight decoded channel values. A null channel
     * throws rather than returning false, since the channel is the receiver of equals.
     */
    public static boolean isOtherSource(Context ctx) {
        String channel = ChannelManager.getChannel(ctx);
        // any listed channel falls through to a match
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else {
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String exBuildProduct = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        return true;
    }

    /**
     * The constant is the receiver of equals, so a null channel gives false here.
     * isMatchingChannel instead throws on a null channel.
     */
    public static boolean matchesTertiaryChannel(Context context) {
        boolean result = secondaryChannel.equals(ChannelManager.getChannel(context));
        return result;
    }

    /**
     * Never reads ctx. The result depends only on configMode, checked against seven decoded values
     * in order, with a decoded default when none is equal.
     */
    public static String getChannelName(Context ctx) {
        String result;
        String buildDevice = AppConfigConstants.configMode;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(buildDevice)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return result;
    }

    /**
     * Follows the same pattern over a separate set of eight decoded values.
     * isRestrictedEnvironment reaches it only after the fourth, special and fifth lists have
     * failed.
     */
    public static boolean isThirdSource(Context ctx) {
        String channel = ChannelManager.getChannel(ctx);
        // any listed channel falls through to a match
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else {
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String exManufacturer = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        return true;
    }

    public static boolean isMatchingChannel(Context context) {
        // Here equals is called on the fetched channel, so a null channel throws a
        // NullPointerException instead of returning false.
        boolean result = ChannelManager.getChannel(context).equals(primaryChannel);
        return result;
    }

    /**
     * Asks the ComponentManager singleton for its current component on every call and returns its
     * isEnabled value without caching it.
     */
    public static boolean isComponentEnabled() {
        return ComponentManager.Companion.getInstance().getComponent().isEnabled();
    }

    /**
     * Compares the current channel with tertiaryChannel, with the constant as receiver, so a null
     * channel yields false.
     */
    public static boolean matchesSecondaryChannel(Context context) {
        boolean result = tertiaryChannel.equals(ChannelManager.getChannel(context));
        return result;
    }

    /**
     * Checked second in isRestrictedEnvironment, right after knownNames membership. A match in any
     * of its eight comparisons falls out of the chain and returns true.
     */
    public static boolean isFourthSource(Context ctx) {
        String channel = ChannelManager.getChannel(ctx);
        // any listed channel falls through to a match
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else {
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String exDevice = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        return true;
    }

    /**
     * Same structure over another eight decoded values. In isRestrictedEnvironment it runs after
     * isSpecialSource and before isThirdSource, and a null channel throws here as well.
     */
    public static boolean isFifthSource(Context ctx) {
        String channel = ChannelManager.getChannel(ctx);
        // any listed channel falls through to a match
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        } else {
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String exBuildBrand = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        return true;
    }
}
