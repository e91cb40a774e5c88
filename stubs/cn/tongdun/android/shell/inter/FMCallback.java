/*
 * Stand-in for the TongDun device fingerprint SDK (cn.tongdun.android.shell), which is not served.
 * Receives the device token.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String token);
}
