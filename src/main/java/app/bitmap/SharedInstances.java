package app.bitmap;

/**
 * 共享的单例实例。
 */
public final class SharedInstances implements n6.b_2, m8.c_2 {

    /**
     * Each field holds its own instance, so the three are never the same object.
     */
    public static final SharedInstances first = new SharedInstances();

    public static final SharedInstances second = new SharedInstances();

    public static final SharedInstances third = new SharedInstances();
}
