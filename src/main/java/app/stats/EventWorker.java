/*
 * Runs posted Thunk tasks; EventReporter does all its aggregation inside them.
 */
package app.stats;

import app.function.Thunk;
import app.lang.VoidValue;

public interface EventWorker {
    void post(Thunk<VoidValue> task);
}
