/*
 * Stand-in for the TongDun device fingerprint SDK (cn.tongdun.android.shell), which is not served.
 * The options built by FMAgent.Builder.
 */
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public class TDOption {
    final boolean production;
    final boolean installPackageListEnabled;
    final boolean sensorEnabled;
    final FMCallback callback;

    TDOption(boolean production, boolean installPackageListEnabled, boolean sensorEnabled, FMCallback callback) {
        this.production = production;
        this.installPackageListEnabled = installPackageListEnabled;
        this.sensorEnabled = sensorEnabled;
        this.callback = callback;
    }
}
