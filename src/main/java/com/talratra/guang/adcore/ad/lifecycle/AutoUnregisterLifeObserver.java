package com.talratra.guang.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** An observer that is told the lifecycle it is bound to and leaves it when that lifecycle is destroyed. */
public class AutoUnregisterLifeObserver implements DefaultLifecycleObserver {
    private Lifecycle lifecycle;

    /**
     * Must be the lifecycle this observer was added to. While it is null, onDestroy does not
     * remove the observer.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            // Cleared, so a later onDestroy call does nothing.
            lifecycle = null;
        }
    }
}
