package home;

import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import java.util.List;

/**
 * Adds the try-out entry at the end of the home list and shows the list.
 */
public final class TryOutMerger {
    public final HomeFragment fragment;
    public final List<HomeListConfigBean.ListBean> list;

    public TryOutMerger(HomeFragment fragment, List<HomeListConfigBean.ListBean> list) {
        this.fragment = fragment;
        this.list = list;
    }

    /** A null item (no try-out config) shows the list as it is. */
    public void append(HomeListConfigBean.ListBean item) {
        if (item != null) {
            list.add(item);
        }
        fragment.adapter.setItems(list);
    }
}
