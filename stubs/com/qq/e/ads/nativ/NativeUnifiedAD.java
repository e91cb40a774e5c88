// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Loads self-render native ads: each one is the stand-in's plain ad. */
public class NativeUnifiedAD {

    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private final String token;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
        StandIn.watchActivities(context);
    }

    /**
     * Ignores posId and token and always delivers max(1, count) copies of one plain ad; the real
     * SDK fetches ads for the placement over the network.
     */
    public void loadData(final int count) {
        final AdError error = StandIn.loadError();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                int ecpm = StandIn.ecpm();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new PlainNativeUnifiedADData(context, ecpm));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
