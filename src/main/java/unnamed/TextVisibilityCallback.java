package unnamed;

import android.widget.TextView;

/**
 * Gives the result (a View visibility) to a TextView: shows or hides a style's countdown text.
 */
public class TextVisibilityCallback implements ResultCallback4 {
    private final TextView textView;

    public TextVisibilityCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onResult(int visibility) {
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }
}
