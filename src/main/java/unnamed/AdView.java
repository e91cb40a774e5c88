package unnamed;

/**
 * A view made by an AdViewFactory for an AdSlot (the factory interface has no implementation in the app).
 */
public interface AdView {
}
