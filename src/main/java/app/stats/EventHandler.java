package app.stats;

/**
 * The receiver an EventTracker is given through setHandler. Nothing in the tree calls it, so it
 * declares no methods.
 */
public interface EventHandler {
}
