/*
 * A BaseTask whose log tag is the name passed to its constructor. It returns false from both
 * isEnabledFor and isDisabledFor for every type, and loadData does nothing.
 */
package unnamed;

import android.content.Context;

public class SimplePlatformAdapter extends BaseTask {
    private String platformName;

    public SimplePlatformAdapter(String name) {
        platformName = name;
    }

    @Override
    public String getLogTag() {
        return platformName;
    }

    @Override
    public boolean isEnabledFor(int type) {
        return false;
    }

    @Override
    public void loadData(Context context, AdConfig config) {
        // No implementation needed
    }

    @Override
    public boolean isDisabledFor(int type) {
        return false;
    }
}
