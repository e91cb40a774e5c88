package unnamed;

import android.widget.TextView;

/**
 * Base of the countdown texts of the ad styles: each result (seconds left) it is given goes to {@link #onTick(int)},
 * which writes it into the style's TextView.
 */
public abstract class CountdownBase implements ResultCallback4 {
    private final TextView textView;

    public CountdownBase(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onResult(int secondsLeft) {
        onTick(secondsLeft);
    }

    public abstract void onTick(int secondsLeft);
}
