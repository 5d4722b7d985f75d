package home;

import com.soltevik.bkgc.entity.config.TryOutBean;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import app.config.ConfigCallback;
import app.config.ConfigType;

/**
 * The try-out config has arrived: HomeFragment builds the try-out entry from its cover and it is
 * merged into the home list (the list shows without it when the config is still missing).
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
        merger.append(fragment.tryOutItem(tryOut));
    }
}
