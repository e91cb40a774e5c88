/*
 * Base for a chain of URL interceptors: a URL is claimed when this link's shouldHandle accepts it,
 * otherwise the question passes to each following link in turn.
 */
package unnamed;

import android.content.Context;

public abstract class BaseUrlInterceptor implements ChainInterceptor {

    public ChainInterceptor next;

    @Override
    public boolean shouldIntercept(Context context, String url) {
        if (shouldHandle(context, url)) {
            return true;
        }
        if (next != null) {
            return next.shouldIntercept(context, url);
        }
        // No link in the chain accepted the URL.
        return false;
    }

    @Override
    public ChainInterceptor getNext() {
        return next;
    }

    @Override
    public void setNext(ChainInterceptor next) {
        this.next = next;
    }

    public abstract boolean shouldHandle(Context context, String url);

}
