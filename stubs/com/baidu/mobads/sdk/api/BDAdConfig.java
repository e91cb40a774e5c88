// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private final Context context;
    private final String appName;
    private final String appsid;

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.appName = builder.appName;
        this.appsid = builder.appsid;
    }

    /** Starts the stand-in SDK: it is initialised at once. */
    public void init() {
        StandIn.appName = appName;
        StandIn.appSid = appsid;
        StandIn.initialized = true;
        StandIn.watchActivities(context);
    }

    public static class Builder {

        private String appName;
        private String appsid;

        public Builder() {
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
