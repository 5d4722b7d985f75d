package app.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide event bus. Activities ({@link #activities}) and fragments ({@link #subscribers})
 * register themselves; {@link #post(MessageEvent)} hands the event to each of them on the main
 * thread, activities first, in registration order.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    /** Registered screens (BaseActivity adds and removes itself). */
    public final List<PageCallback> activities = new ArrayList<>();
    /** Registered fragments and other subscribers. */
    public final List<EventSubscriber> subscribers = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /** Posts an event that carries only a code. */
    public static void post(int code) {
        INSTANCE.post(new MessageEvent(code));
    }

    /**
     * Delivers the event to every registered activity and subscriber. Called off the main thread,
     * the delivery is posted to the main looper.
     */
    public void post(final MessageEvent event) {
        if (event == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mainHandler.post(() -> dispatch(event));
        }
    }

    private void dispatch(MessageEvent event) {
        // Copies, so a receiver may unregister (finish) while the event is delivered.
        for (PageCallback page : new ArrayList<>(activities)) {
            page.onEvent(event);
        }
        for (EventSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onEvent(event);
        }
    }
}
