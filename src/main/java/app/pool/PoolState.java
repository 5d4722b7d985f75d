package app.pool;

/**
 * Whether a pooled object is currently in its pool (Glide's StateVerifier). FactoryPools'
 * ResettablePool sets the flag when an object is released and clears it when it is handed out.
 */
public abstract class PoolState {

    public static final class DefaultPoolState extends PoolState {
        /** True while the object sits in the pool, so it must not be used. */
        public volatile boolean pooled;
    }
}
