/*
 * Stand-in for the TongDun device fingerprint SDK (cn.tongdun.android.shell), which is not served.
 * Answers as a device without the fingerprint service: no token, so the token is "" both from
 * onEvent and in the callback given at init.
 */
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {
    public static void init(Context context, TDOption tdOption) {
        if (tdOption != null && tdOption.callback != null) {
            tdOption.callback.onEvent("");
        }
    }

    public static String onEvent(Context context) {
        return "";
    }

    public static class Builder {
        private boolean production;
        private boolean installPackageListEnabled = true;
        private boolean sensorEnabled = true;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            this.installPackageListEnabled = false;
            return this;
        }

        public Builder disableSensor() {
            this.sensorEnabled = false;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackageListEnabled, sensorEnabled, callback);
        }
    }
}
