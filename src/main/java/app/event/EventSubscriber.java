package app.event;

/**
 * Receives every event posted on the {@link EventBus} while it is registered, on the main thread.
 */
public interface EventSubscriber {
    void onEvent(MessageEvent event);
}
