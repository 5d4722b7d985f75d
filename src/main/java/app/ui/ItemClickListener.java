package app.ui;

/**
 * 单项RecyclerView的点击回调
 *
 * @param <T> item实现类参数
 */
public interface ItemClickListener<T> {
    /**
     * Called with the clicked item and its index in the list.
     */
    void onItemClick(T data, int position);
}
