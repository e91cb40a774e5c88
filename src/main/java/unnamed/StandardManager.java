/*
 * Keeps one shared list of three check items, each with a code, level, title, detail and pass
 * flag, all created unpassed. Other code marks items passed by level through markItemPassed and
 * queries them with isItemPassed. In debug mode, checkAndShowDialog records a start time on its
 * first call. On the first later call more than 20 seconds on, it shows a CheckStandardDialog
 * listing every item if any item is still unpassed. A flag saved in preferences stops this step
 * from running again once it has been handled.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 规范检查项管理，检查项未全部通过时弹出检查结果对话框
 */
public class StandardManager {
    private static volatile StandardManager instance;
    /**
     * elapsedRealtime of the first debug check, or -1 before it.
     */
    private long lastCheckTime = -1;
    /**
     * Once true, checkAndShowDialog does nothing more for this instance.
     */
    private boolean dialogShown = false;
    private List<StandardItem> items = new ArrayList<>();

    public static class StandardItem{
        private int code;
        private int level;
        private String title;
        private String detail;
        private boolean passed;
        public StandardItem(int code, int level, String title, String detail, boolean passed) {
            this.code = code;
            this.level = level;
            this.title = title;
            this.detail = detail;
            this.passed = passed;
        }

        public static int getLevel(StandardItem item) {
            return item.level;
        }

        public static boolean isPassed(StandardItem item) {
            return item.passed;
        }

        public void markPassed() {
            passed = true;
        }

        @Override
        public String toString() {
            // Gives code, title and a passed or failed marker, and adds the detail on a new line
            // only for an unpassed item.
            StringBuffer sb = new StringBuffer();
            sb.append(code)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(title)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(passed ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!passed)
                sb.append("\n ").append(detail);
            return sb.toString();
        }
    }

    public interface StandardState{

        public static final int STATE_IDLE = 0;

        public static final int STATE_PASSED = 1;

        public static final int STATE_FAILED = 2;
    }

    /**
     * Codes 1, 2 and 3 get levels 0, 1 and 2; the level is the key used by the lookup methods.
     */
    private StandardManager(){
        items.add(new StandardItem(1, 0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false));
        items.add(new StandardItem(2, 1,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false));
        items.add(new StandardItem(3, 2,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    }

    public static void checkAndShowDialog(Activity activity){
        if (AdSdkManager.isDebug()) {
            StandardManager manager = getInstance();
            if (!manager.dialogShown) {
                // The first call only records the start time; nothing is shown.
                if (manager.lastCheckTime <= 0)
                    manager.lastCheckTime = SystemClock.elapsedRealtime();
                else {
                    long curTime = SystemClock.elapsedRealtime();
                    // The step runs on the first call more than 20000 ms after the start, for
                    // example a start at 5000 ms and a call at 25001 ms.
                    if (curTime - manager.lastCheckTime > 20000) {
                        PrefsHelper rt = new PrefsHelper(
                                activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A flag saved by an earlier run suppresses the dialog here.
                        manager.dialogShown = rt.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (!manager.dialogShown) {
                            // Set before showing, so the step runs only once per instance even
                            // when every item passed.
                            manager.dialogShown = true;
                            if (!manager.allPassed()) {
                                new CheckStandardDialog(activity).show(StandardManager.describeItems());
                            }
                            // The flag is saved whether or not the dialog appeared.
                            rt.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the pass flag of the first item with this level; an unknown level counts as passed,
     * so level 5 returns true.
     */
    public static boolean isItemPassed(int level){
        StandardManager manager = getInstance();
        for (StandardItem item : manager.items) {
            if (StandardItem.getLevel(item) == level)
                return StandardItem.isPassed(item);
        }
        return true;
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static StandardManager getInstance(){
        if (instance == null)
        {
            synchronized (StandardManager.class)
            {
                if (instance == null)
                    instance = new StandardManager();
            }
        }
        return instance;
    }

    /**
     * Marks only the first item with this level; an unknown level changes nothing.
     */
    public static void markItemPassed(int level){
        StandardManager manager = getInstance();
        for (StandardItem item : manager.items) {
            if (StandardItem.getLevel(item) == level) {
                item.markPassed();
                return;
            }
        }
    }

    /**
     * Joins each item's text with newlines: one between items, none before the first or after the
     * last.
     */
    public static String describeItems(){
        StandardManager manager = getInstance();
        int index = 0;
        StringBuffer sb = new StringBuffer();
        for (StandardItem item : manager.items) {
            if (index != 0) {
                sb.append("\n");
            }
            index++;
            sb.append(item.toString());
        }
        return sb.toString();
    }

    /**
     * Iterates the singleton's list and returns true only when every item has passed.
     */
    public boolean allPassed(){
        for (StandardItem item : instance.items) {
            if (!StandardItem.isPassed(item))
                return false;
        }
        return true;
    }
}
