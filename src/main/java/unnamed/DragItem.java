package unnamed;

/** One item of a drag-and-drop list, as {@link ItemDragListener} reports it. */
public class DragItem {
}
