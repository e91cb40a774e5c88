/*
 * Builds debug model items: createItem lets the subclass construct the item, then attaches the
 * same setting object to it, so subclasses need not set it themselves.
 */
package unnamed;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

public abstract class DebugItemFactory<T extends IDebugModelItemSetting> {

    public DebugModelItem createItem(T data) {
        DebugModelItem<T> item = buildItem(data);
        item.setIDebugModelItemSetting(data);
        return item;
    }

    public abstract DebugModelItem<T> buildItem(T iDebugModelItemSetting);
}
