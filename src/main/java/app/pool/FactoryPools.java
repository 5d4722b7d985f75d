package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Builds pools that fall back to a factory when empty and pass every returned object through a
 * resetter.
 */
public final class FactoryPools {
    /**
     * Creates a new non thread safe {@link e0.d_2} of the given size with the given
     * factory used to create new objects and an empty {@link Resetter}.
     *
     * @param <T>         The type of objects that will be stored in the pool.
     * @param size        The maximum number of instances to be stored in the pool before discarding.
     * @param factory     The factory to use to create new instances.
     * @see e0.d_2
     */
    public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SimplePool<T>(size);
        // This unchecked cast is harmless because NO_OP_RESETTER never touches its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;

        return new ResettablePool<T>(pool, factory, resetter);
    }

    /**
     * Creates new instances for a pool.
     *
     * @param <T> The type of object that will be produced by this factory.
     */
    public interface Factory<T> {
        /**
         * Returns a new instance to be used by a {@link e0.d_2}.
         */
        T create();
    }

    /**
     * Resets instances so that they can be reused.
     *
     * @param <T> The type of object that will be reset by this factory.
     */
    public interface Resetter<T> {
        /**
         * Reset the given instance so that it can be used again by
         * a {@link e0.d_2}.
         *
         * @param object The object to reset.
         */
        void reset(T object);
    }

    /**
     * It is stateless and ignores its argument, so one instance serves every element type.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Implemented by classes that are pooled through this class. The returned
     * {@link PoolState} records whether the object is currently in the pool.
     */
    public interface Poolable {
        /**
         * Must return a PoolState.DefaultPoolState, because ResettablePool casts to it to set the
         * pooled flag.
         */
        PoolState getPoolState();
    }


    public static final class ResettablePool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettablePool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            // Null from the backing pool means no instance is available, so a new one is created.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The guard means the class-name string is built only when verbose logging is on.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            // The flag is cleared on every handout, whether the instance is new or reused.
            if (result instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) result).getPoolState()).pooled = false;
            }
            return result;
        }

        @Override
        public final boolean release(T instance) {
            // The flag is set before the reset. pool.a's result is returned unchanged.
            if (instance instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).pooled = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

    }

    private static final String TAG = "FactoryPools";
}
