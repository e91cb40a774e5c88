/*
 * OkHttp interceptor that reads a cache-type request header before proceeding and picks how the
 * response is returned.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ren.yale.android.cachewebviewlib.CacheType;

public class CacheHeaderInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheType = request.header(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response originalResponse = chain.proceed(request);
        // Only a header equal to NORMAL's ordinal as decimal text returns the response itself; a
        // missing or other value returns a rebuilt copy.
        if(!TextUtils.isEmpty(cacheType) && cacheType.equals(CacheType.NORMAL.ordinal()+"")) {
            return originalResponse;
        } else {
            return originalResponse.newBuilder().build();
        }

    }
}
