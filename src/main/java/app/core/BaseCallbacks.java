package app.core;

import app.download.a_2;

/**
 * Both a_2 callbacks are final and empty, so subclasses cannot react to them.
 */
public abstract class BaseCallbacks implements a_2 {

    @Override
    public final void a() {
    }

    @Override
    public final void b(int i) {
    }
}
