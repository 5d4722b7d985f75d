/*
 * Shows a dialog with the report title and text taken from the fragment's cached app config. The
 * click does nothing when no config is cached or when either field is missing.
 */
package app.ui.mine;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.ui.home.mine.MineFragment;

import app.config.ConfigType;
import app.dialog.MessageDialog;
import app.ui.widget.DebouncedClickListener;

public final class ReportAction extends DebouncedClickListener {
    public final MineFragment fragment;

    public ReportAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        // This reads from the fragment's own cache rather than from the ConfigManager singleton.
        AppConfigBean appConfigBean = (AppConfigBean) fragment.cache.getLastConfig(ConfigType.APP_CONFIG);
        if (appConfigBean == null) {
            return;
        }
        String reportTitle = appConfigBean.getReport_title();
        String reportContent = appConfigBean.getReport_content();

        // TextUtils.isEmpty is true for both null and an empty string, so a config with a title
        // but content "" shows no dialog.
        if (TextUtils.isEmpty(reportTitle) || TextUtils.isEmpty(reportContent)) {
            return;
        }
        MessageDialog dialog = new MessageDialog(fragment.getContext());
        dialog.setContent(appConfigBean.getReport_title(), appConfigBean.getReport_content());
        dialog.show();
    }
}
