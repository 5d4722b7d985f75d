/*
 * Toggles the recommendation switch on the settings screen, updates its icon and saves the new
 * value.
 */
package app.logout;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.util.PrefsUtil;

import app.ui.widget.DebouncedClickListener;

public final class RecommendSwitchAction extends DebouncedClickListener {
    public final SettingActivity activity;

    @Override
    public final void onDebouncedClick() {
        SettingActivity settingActivity = activity;
        // The flag flips first, and both the icon and the stored value read it afterwards: true
        // becomes false, shows ic_switch_n and saves false under sp_recomm_switch.
        settingActivity.recommSwitchOn = !settingActivity.recommSwitchOn;
        settingActivity.ivRecommSwitch.setImageResource(settingActivity.recommSwitchOn ? R.mipmap.ic_switch_s : R.mipmap.ic_switch_n);
        PrefsUtil.putValue(activity.getSafeContext(), "sp_recomm_switch", activity.recommSwitchOn);
    }

    public RecommendSwitchAction(SettingActivity activity) {
        this.activity = activity;
    }
}
