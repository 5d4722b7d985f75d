/*
 * On click, asks the fragment's config cache to fetch the config chosen by the
 * ConfigType.UPDATE_MANUAL code, passing a MultiCallbackDispatcher built from this action and the
 * value 6.
 */
package app.ui.mine;

import com.soltevik.bkgc.ui.home.mine.MineFragment;

import app.config.ConfigType;
import app.listeners.MultiCallbackDispatcher;
import app.ui.widget.DebouncedClickListener;

public final class UpdateCheckAction extends DebouncedClickListener {
    public final MineFragment fragment;

    public UpdateCheckAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        fragment.cache.fetchConfigs(new MultiCallbackDispatcher(this, 6), ConfigType.UPDATE_MANUAL.getCode());
    }
}
