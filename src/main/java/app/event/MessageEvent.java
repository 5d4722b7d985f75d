package app.event;

/**
 * One event on the {@link EventBus}: an int code (1 login state changed, 2 unlocked, 3 profile
 * updated, ...) and an optional payload.
 */
public class MessageEvent {
    public final int code;
    public final Object data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageEvent{code=" + code + ", data=" + data + '}';
    }
}
