package unnamed;

/** One group of a drag-and-drop list, as {@link ItemDragListener} reports it. */
public class DragGroup {
}
