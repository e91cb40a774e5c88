/*
 * Countdown that writes each tick's value into its TextView through a format string, and hides the
 * view once the count drops below zero.
 */
package unnamed;

import android.widget.TextView;

/**
 * 用倒计时的文字组件
 */
public class CountdownTextView extends CountdownBase {


    public CountdownTextView(TextView targetView) {
        super(targetView);
    }

    /**
     * 定时
     */
    @Override
    public void onTick(int va) {
        TextView view = getTextView();
        if (view != null) {
            view.setText(String.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), va));
        }
        // A negative value is still formatted into the text first, then the view is hidden.
        if (va < 0) {
            ViewUtils.hide(view);
        }
    }

}
