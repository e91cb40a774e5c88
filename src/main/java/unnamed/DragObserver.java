package unnamed;

/** The drag-progress side of {@link ItemDragListener}. */
public interface DragObserver {
}
