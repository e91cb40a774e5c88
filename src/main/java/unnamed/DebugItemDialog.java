/*
 * A Dialog whose constructor passes only the context to the base class and which keeps an
 * item-click listener set through setListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.talratra.guang.debugtools.model.subitem.ExpandItem;

import java.util.List;

public class DebugItemDialog extends Dialog {

    public DebugItemDialog(Context context, String title, List<ExpandItem> data) {
        super(context);
    }

    private OnItemClickListener listener;

    /**
     * Callback that receives the chosen ExpandItem.
     */
    public interface OnItemClickListener {
        void onItemClick(ExpandItem expandItem);

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
