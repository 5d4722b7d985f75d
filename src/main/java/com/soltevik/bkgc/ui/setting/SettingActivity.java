/*
 * Builds the settings screen: it shows or hides rows depending on login state and whether the
 * build is internal, and sets the recommendation switch icon from a stored preference. It also
 * changes the privacy row's height depending on whether the delete row is shown, then attaches a
 * listener to every interactive view. Each listener receives this activity and, for most, an
 * integer code, so the click behaviour lives in those listener classes.
 */
package com.soltevik.bkgc.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import app.callback2.ClickHandler;
import app.listeners.DispatchingClickListener;
import app.logout.LogoutAction;
import app.logout.RecommendSwitchAction;
import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;
import app.ui.callbacks.OnClickRouter;

import app.util.StringUtils;

public class SettingActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public TextView tvLogout;
    public RelativeLayout rlTerms;
    public RelativeLayout rlPrivacy;
    public RelativeLayout rlDelete;
    public ImageView ivRecommSwitch;
    /**
     * Read in onCreate from the "sp_recomm_switch" preference, with false passed as the fallback,
     * and used only to pick the switch icon here.
     */
    public boolean recommSwitchOn;
    public RelativeLayout rlInfo;
    public TextView tvIpc;

    public int unusedCounter;

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_setting);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        tvLogout = findViewById(R.id.tv_logout);
        rlTerms = findViewById(R.id.rl_terms);
        rlPrivacy = findViewById(R.id.rl_privacy);
        rlDelete = findViewById(R.id.rl_delete);
        ivRecommSwitch =findViewById(R.id.iv_recomm_switch);
        rlInfo = findViewById(R.id.rl_info);
        tvIpc =  findViewById(R.id.tv_ipc);

        // The logout text and the account info row appear together, and only for a logged-in user.
        if (LoginManager.getInstance().isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
            rlInfo.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            rlInfo.setVisibility(View.GONE);
        }

        // The params are fetched before the branches and passed back through setLayoutParams
        // below, so the height chosen in the branch is actually applied to the view.
        ViewGroup.LayoutParams layoutParams = rlPrivacy.getLayoutParams();

        // The tvIpc text is visible only on internal builds.
        if ( AppInfoUtil.isInternalBuild(getSafeContext()) ) {
            tvIpc.setVisibility(View.VISIBLE);
        } else {
            tvIpc.setVisibility(View.GONE);
        }

        recommSwitchOn = PrefsUtil.getBoolean2(getSafeContext(), "sp_recomm_switch", false);
        // ic_switch_s is shown when the stored flag is true, and ic_switch_n otherwise.
        ivRecommSwitch.setImageResource(recommSwitchOn? R.mipmap.ic_switch_s : R.mipmap.ic_switch_n);

        // The delete row needs both an internal build and a login. When it shows, the privacy row
        // shrinks to 52.5dp, otherwise it is 67.5dp, both converted through StringUtils.dp2px.
        if ( AppInfoUtil.isInternalBuild(getSafeContext()) && LoginManager.getInstance().isLoggedIn() ) {
            rlDelete.setVisibility(View.VISIBLE);
            layoutParams.height = StringUtils.dp2px(getSafeContext(), 52.5f);
        } else {
            rlDelete.setVisibility(View.GONE);
            layoutParams.height = StringUtils.dp2px(getSafeContext(), 67.5f);
        }

        rlPrivacy.setLayoutParams(layoutParams);

        // rlTerms and rlPrivacy both pass code 14, but to different listener classes, so the code
        // alone does not identify the action.
        tvIpc.setOnClickListener(new OnClickRouter(this, 12));

        rlInfo.setOnClickListener(new ClickHandler(this, 15));

        tvLogout.setOnClickListener(new DispatchingClickListener(this, 17));

        rlTerms.setOnClickListener(new ViewClickListener(this, 14));

        rlPrivacy.setOnClickListener(new DialogClickListener(this, 14));

        rlDelete.setOnClickListener(new LogoutAction(this));

        ivRecommSwitch.setOnClickListener(new RecommendSwitchAction(this));
    }
}
