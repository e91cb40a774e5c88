/*
 * Links interceptors into a chain where each decides whether to handle a URL.
 */
package unnamed;

import android.content.Context;

public interface ChainInterceptor {
    ChainInterceptor getNext();
    void setNext(ChainInterceptor next);
    boolean shouldIntercept(Context activity, String url);
}
