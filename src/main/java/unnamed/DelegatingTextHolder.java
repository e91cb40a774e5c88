/*
 * Wraps another TextViewHolder: it goes to the LoaderWrapper base, and both text-view calls are
 * forwarded to it unchanged.
 */
package unnamed;

import android.widget.TextView;

public class DelegatingTextHolder extends LoaderWrapper implements TextViewHolder {
    /**
     * This is the same object passed to super, kept with its TextViewHolder type so the forwarding
     * methods can reach it.
     */
    public final TextViewHolder delegate;

    public DelegatingTextHolder(TextViewHolder toWrap) {
        super(toWrap);

        delegate = toWrap;
    }

    @Override
    public TextView getTextView() {
        return delegate.getTextView();
    }

    @Override
    public void setTextVisibility(int visibility) {
        delegate.setTextVisibility(visibility);
    }
}
