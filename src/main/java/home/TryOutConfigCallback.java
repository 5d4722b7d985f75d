package home;

import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.entity.config.TryOutBean;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import app.config.ConfigCallback;
import app.config.ConfigType;

/**
 * The try-out config has arrived: the try-out entry is built from its cover and merged into the
 * home list (the list shows without it when the config is still missing).
 */
public final class TryOutConfigCallback implements ConfigCallback {
    public final HomeFragment fragment;
    public final TryOutMerger merger;

    public TryOutConfigCallback(HomeFragment fragment, TryOutMerger merger) {
        this.fragment = fragment;
        this.merger = merger;
    }

    @Override
    public void onConfigLoaded() {
        TryOutBean tryOut = (TryOutBean) fragment.cache.getLastConfig(ConfigType.TRY_OUY_LIST);
        if (tryOut == null) {
            merger.append(null);
            return;
        }
        HomeListConfigBean.ListBean tryOutItem = new HomeListConfigBean.ListBean();
        tryOutItem.setId("999");
        tryOutItem.setName("免费试用");
        tryOutItem.setType("try_out");
        tryOutItem.setImg_cover(tryOut.getCover());
        tryOutItem.setTxt_id(null);
        tryOutItem.setShow_new(false);
        merger.append(tryOutItem);
    }
}
