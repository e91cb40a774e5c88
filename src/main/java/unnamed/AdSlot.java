package unnamed;

/**
 * What an AdViewFactory is asked to make a view for (the factory interface has no implementation in the app).
 */
public class AdSlot {
}
