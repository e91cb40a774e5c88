/*
 * A tracker whose name is the path URL that the base class's buildPathUrl builds from a fixed
 * decoded key.
 */
package unnamed;

import android.content.Context;

public final class ChannelNameProvider extends AbstractEventTracker {

    private static final String CHANNEL_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ChannelNameProvider(Context context) {
        super(context);
    }

    @Override
    public String getTrackerName() {
        return buildPathUrl(CHANNEL_KEY);
    }
}
