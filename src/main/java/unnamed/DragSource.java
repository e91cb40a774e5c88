package unnamed;

/** The drag-start side of {@link ItemDragListener}. */
public interface DragSource {
}
