package app.ui;

/**
 * 通用回调接口
 *
 * @param <T> 回调值的类型
 */
public interface ResultCallback<T> {
    /**
     * This is a single-method interface, so a lambda can supply it.
     */
    void accept(T value);
}
