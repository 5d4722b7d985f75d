/*
 * Holds one lazily built object with double-checked locking on a volatile field. get always stores
 * a new BroadcastLogger, while getOrCreate stores what create returns; whichever runs first wins,
 * and later calls to either return that object.
 */
package logging;

public abstract class LazyValue {

    /** 存储的实际对象 */
    public volatile Object value;

    /**
     * 获取值方法。如果值尚未初始化，则直接实例化一个BroadcastLogger，不经过create()
     *
     * @return 存储的数据对象
     */
    public final Object get(Object... args) {
        // The check without the lock keeps the usual path lock-free; the volatile field makes the
        // stored object visible to other threads.
        if (value == null) {
            // 加锁后再次检查
            synchronized (this) {
                if (value == null) {
                    // 实例化一个BroadcastLogger来存储
                    value = new BroadcastLogger();
                }
            }
        }
        return value;
    }

    /**
     * 由子类创建对象
     *
     * @return Object
     */
    public abstract Object create(Object... args);

    /**
     * 如果没有value数据值，则通过子类的create()创建一个
     *
     * @return 存储的数据值
     */
    public final Object getOrCreate(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }
}
