package com.talratra.guang.debugtools.model.subitem;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;

/** One row of a debug-panel page, bound to its settings object. */
public abstract class DebugModelItem<T extends IDebugModelItemSetting> {
    protected T setting;

    /**
     * Returns this so the call can be chained. The setting stays null until this is called.
     */
    public DebugModelItem<T> setIDebugModelItemSetting(T setting) {
        this.setting = setting;
        return this;
    }

    public T getIDebugModelItemSetting() {
        return setting;
    }
}
