/*
 * Callback that receives one item of a DebugModelItem subtype at a time.
 */
package unnamed;

import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

public interface ItemCallback<T extends DebugModelItem> {

    void onItem(T item);
}
