package app.event;

/**
 * The subscriber side of an activity: BaseActivity implements it, and pages annotated with
 * {@link app.annotation.TrackPage} are kept in {@link EventBus#activities}.
 */
public interface PageCallback extends EventSubscriber {
}
