package com.talratra.guang.pack;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Watches the process lifecycle for the anti-addiction SDK and tells whether the app is in the foreground. */
public class AntiHelper implements DefaultLifecycleObserver {
    private static final AntiHelper INSTANCE = new AntiHelper();
    /**
     * volatile so a read from another thread sees the latest lifecycle change. The flag stays
     * false until the first onStart.
     */
    private volatile boolean foreground;

    public static AntiHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        foreground = true;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }
}
