/*
 * Extends NativeAdLayout with access to a single TextView and a setter for its visibility.
 */
package unnamed;

import android.widget.TextView;

public interface TextViewHolder extends NativeAdLayout {
	void setTextVisibility(int visibility);

	TextView getTextView();
}
