package app.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the repositories and managers: keeps the requests they start so that the owning screen
 * can cancel them all at once with dispose().
 */
public class BaseManager {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BaseManager() {
    }

    /**
     * The int is the class id of R8's class merging; it carries no meaning.
     */
    public BaseManager(int unused) {
    }

    public final void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels every registered request; later registrations are disposed at once.
     */
    public final void dispose() {
        disposables.dispose();
    }
}
