package app.function;

/**
 * A deferred computation with no arguments (the Kotlin {@code () -> T} shape); EventWorker runs it.
 */
public interface Thunk<T> {
    T invoke();
}
