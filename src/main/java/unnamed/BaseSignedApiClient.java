package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Base of the host-app API clients: holds the app Context and the host-app queue, and the module path
 * that the signed URLs are built with ({@link DeviceInfoHelper#buildSignedParam}). A subclass names its
 * module by overriding one of {@link #getApiName}, {@link #getEndpoint} or {@link #getBaseUrl};
 * the other getters read it from there.
 */
public abstract class BaseSignedApiClient {

    protected Context context;
    protected RequestQueue requestQueue;

    public BaseSignedApiClient(Context context) {
        // The application context is kept, so the client does not hold an Activity.
        this.context = context.getApplicationContext();
        this.requestQueue = VolleyQueues.getPrimaryQueue(this.context);
    }

    /**
     * getBaseUrl reads getEndpoint, which reads this. getAppKey, getHost and getBaseEndpoint all
     * read getBaseUrl, so overriding one link changes everything after it.
     */
    public String getApiName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getEndpoint() {
        return getApiName();
    }

    public String getBaseUrl() {
        return getEndpoint();
    }

    public String getAppKey() {
        return getBaseUrl();
    }

    public String getHost() {
        return getBaseUrl();
    }

    public String getBaseEndpoint() {
        return getBaseUrl();
    }
}
