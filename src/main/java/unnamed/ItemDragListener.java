/*
 * Declares callbacks, on top of DragSource and DragObserver, for dragging items and groups. They
 * cover selection, moving, animation progress and removal, and each reports its target group and
 * position as integers.
 */
package unnamed;

/**
 * 作用：拖动监听
 */
public interface ItemDragListener extends DragSource, DragObserver {

    void onItemSelected(DragItem item, boolean isForeColor);

    void onGroupSelected(DragGroup group, boolean isForeColor);

    void onItemMoved(DragItem item, int pairGroup, int newIndex);

    void onItemAnimated(DragItem item, boolean isMoved, float percentage, int toGroup, int toGroupIndex, int toAbsoluteIndex);

    void onItemRemoved(DragItem item, int pairGroup, int lastIndex);

    void onGroupMoved(DragGroup group, int nowGroup, int nowPos);

    void onGroupAnimated(DragGroup group, boolean isMoved, float percentage, int toGroup, int toGroupIndex, int toAbsoluteIndex);

    void onGroupRemoved(DragGroup group, int nowGroup, int nowPos);
}
