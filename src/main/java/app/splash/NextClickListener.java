package app.splash;

import android.view.View;

import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.util.PrefsUtil;

/**
 * The "继续" / "立即体验" button of the intro pages: moves to the next page, and on the last one
 * marks the intro as seen (pref sp_banner_show) and goes Home.
 */
public final class NextClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public NextClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int current = activity.splashBanner.getCurrentItem();
        if (current < activity.splashBanner.getItemCount() - 1) {
            activity.splashBanner.setCurrentItem(current + 1);
            return;
        }
        PrefsUtil.putValue(activity, "sp_banner_show", Boolean.TRUE);
        HomeActivity.start(activity, activity.intentData);
        activity.finish();
    }
}
