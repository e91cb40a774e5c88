/*
 * Supplies the debug panel's editable-information item as an anonymous DebugModelItem subclass
 * that adds nothing of its own.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

/** The debug panel's editable-information item. */
public final class InformationEdit {

    private InformationEdit() {
    }

    public static DebugModelItem createItem(Activity activity) {
        return new DebugModelItem<IDebugModelItemSetting>() {
        };
    }
}
