package app.core;

/**
 * Marker for pages whose lifecycle the analytics SDK follows (SimulateLaunchActivity). It declares
 * no methods.
 */
public interface PageLifecycle {
}
