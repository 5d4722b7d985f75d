/*
 * Shows the profile screen: avatar, name, credit balance and a column of menu rows, each wired to
 * its own action object. Row visibility comes from three places: an internal-build check, the
 * cached app config, and the account's kol flag. updateUserInfo draws from the locally saved
 * login. loadAccountInfo fetches the server's account, writes it into the saved login and redraws,
 * so the screen shows stored data first and refreshed data after. Reloads run on view creation and
 * on becoming visible, and also on resume after event code 1 or 3 sets needRefresh.
 */
package com.soltevik.bkgc.ui.home.mine;

import app.annotation.TrackPage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.DigitalHumanRepository;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.media.ImageUtils;
import app.ui.mine.BuyAction;
import app.ui.mine.ContactServiceAction;
import app.ui.mine.MyDigitalAction;
import app.ui.mine.OrderAction;
import app.ui.mine.PersonalInfoAction;
import app.ui.mine.PromotionAction;
import app.ui.mine.ReportAction;
import app.ui.mine.SettingAction;
import app.ui.mine.UpdateCheckAction;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.entity.response.AccountInfo;
import com.soltevik.bkgc.entity.response.CreditDetailBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.soltevik.bkgc.widget.MineItemView;

import app.api.ApiCallback;
import app.rx.SchedulerTransformer;

import app.event.MessageEvent;

import app.util.StringUtils;

@TrackPage
public class MineFragment extends BaseFragment {
    public ImageView avatarView;
    public TextView nameView;
    public MineItemView myInfoItem;
    public MineItemView promotionItem;
    public LinearLayout promotionLayout;
    public MineItemView myIpItem;
    public MineItemView myOrderItem;
    public MineItemView connectUsItem;
    public MineItemView settingItem;
    public MineItemView reportItem;
    public MineItemView versionItem;
    /**
     * Created in onViewCreated and read only there, for its cached app config.
     */
    public ConfigManager cache;
    public ImageView headBgView;

    public TextView topUpView;
    public TextView creditView;
    /**
     * Set by onEvent and cleared by onResume after the reload starts.
     */
    public boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_head);
        nameView = view.findViewById(R.id.tv_name);

        myInfoItem = view.findViewById(R.id.item_my_info);
        promotionLayout = view.findViewById(R.id.ll_promotion);
        promotionItem = view.findViewById(R.id.item_promotion);
        myIpItem = view.findViewById(R.id.item_my_ip);

        connectUsItem = view.findViewById(R.id.item_connect_us);
        settingItem = view.findViewById(R.id.item_setting);
        reportItem = view.findViewById(R.id.item_report);
        versionItem = view.findViewById(R.id.item_version);

        // Both start hidden; updateUserInfo shows them only for logged-in kol accounts.
        promotionItem.setVisibility(View.GONE);
        promotionLayout.setVisibility(View.GONE);

        headBgView = view.findViewById(R.id.iv_head_bg);
        myOrderItem = view.findViewById(R.id.item_my_order);
        topUpView = view.findViewById(R.id.tv_topup);
        creditView = view.findViewById(R.id.tv_credit_num);
        // Only internal builds show the IP and order rows.
        if (AppInfoUtil.isInternalBuild(getContext())) {
            myIpItem.setVisibility(View.VISIBLE);
            myOrderItem.setVisibility(View.VISIBLE);
        } else {
            myIpItem.setVisibility(View.GONE);
            myOrderItem.setVisibility(View.GONE);
        }

        myInfoItem.setIconAndTitle(R.mipmap.ic_persion_info, "我的资料");
        promotionItem.setIconAndTitle(R.mipmap.ic_promotion, "我的推广");
        myIpItem.setIconAndTitle(R.mipmap.ic_my_ip, "我的专属IP");
        myOrderItem.setIconAndTitle(R.mipmap.ic_my_order, "我的订单");
        connectUsItem.setIconAndTitle(R.mipmap.ic_connecnt_us, "联系客服");
        settingItem.setIconAndTitle(R.mipmap.ic_setting, "设置");
        reportItem.setIconAndTitle(R.mipmap.ic_report, "举报");
        String versionLabel = AppInfoUtil.getVersionLabel(getContext());
        // The version row is filled field by field because, unlike the other rows, it also shows
        // right-hand text.
        versionItem.iconView.setImageResource(R.mipmap.ic_version);
        versionItem.titleText.setText("版本号");
        versionItem.rightText.setText(versionLabel);
        versionItem.rightText.setVisibility(View.VISIBLE);
        cache = new ConfigManager();
        // Only the cached config is read, with no fresh load, so a null or non-AppConfigBean value
        // hides both rows below.
        Object object = cache.getLastConfig(ConfigType.APP_CONFIG);
        if (object instanceof AppConfigBean && ((AppConfigBean)object).getContent_us() != null) {
            connectUsItem.setVisibility(View.VISIBLE);
        } else {
            connectUsItem.setVisibility(View.GONE);
        }
        // The report row needs both a non-empty title and non-empty content, while the contact row
        // only needs non-null content.
        if (object instanceof AppConfigBean && !TextUtils.isEmpty(((AppConfigBean)object).getReport_title()) && !TextUtils.isEmpty(((AppConfigBean)object).getReport_content())) {
            reportItem.setVisibility(View.VISIBLE);
        } else {
            reportItem.setVisibility(View.GONE);
        }

        // Runs before the listeners are attached, so the first frame reflects the saved login.
        updateUserInfo();
        // One action instance is shared by the avatar, the name and the info row, so all three
        // respond the same way.
        PersonalInfoAction personalInfoAction = new PersonalInfoAction(this);
        avatarView.setOnClickListener(personalInfoAction);
        nameView.setOnClickListener(personalInfoAction);
        myInfoItem.setOnClickListener(personalInfoAction);
        promotionItem.setOnClickListener(new PromotionAction(this));
        myIpItem.setOnClickListener(new MyDigitalAction(this));
        myOrderItem.setOnClickListener(new OrderAction(this));
        connectUsItem.setOnClickListener(new ContactServiceAction(this));
        settingItem.setOnClickListener(new SettingAction(this));
        reportItem.setOnClickListener(new ReportAction(this));
        versionItem.setOnClickListener(new UpdateCheckAction(this));
        topUpView.setOnClickListener(new BuyAction(this));
        loadAccountInfo();
        loadCredit();
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Event types 1 and 3 only mark the account info as stale; the reload is deferred to onResume().
        if (event.code == 1
                || event.code == 3) {
            needRefresh = true;
        }
    }

    public void updateUserInfo() {
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginBean.AccountBean accountBean = LoginManager.getInstance().loadLogin().getAccount();
            // Loads the avatar at 84dp, with the default head image as the fallback.
            ImageUtils.loadImageScaled(avatarView, accountBean.getAvatar(), StringUtils.dp2px(getContext(), 84.0F), R.mipmap.ic_head_default);
            // With no nickname, the name is a fixed prefix plus the last four characters of the
            // account id; for example, id "1234567" gives the prefix followed by "4567".
            nameView.setText(TextUtils.isEmpty(accountBean.getNickName()) ? ("爆款用户" + accountBean.getId().substring(accountBean.getId().length() - 4)) : accountBean.getNickName());
            // A null kol flag is treated as false.
            Boolean isKol = accountBean.isKol();
            if (isKol != null && isKol) {
                promotionItem.setVisibility(View.VISIBLE);
                promotionLayout.setVisibility(View.VISIBLE);
            } else {
                promotionItem.setVisibility(View.GONE);
                promotionLayout.setVisibility(View.GONE);
            }
            headBgView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setImageResource(R.mipmap.ic_head_default);
            nameView.setText("登录/注册");
            promotionItem.setVisibility(View.GONE);
            promotionLayout.setVisibility(View.GONE);
            headBgView.setVisibility(View.GONE);
        }
    }

    public void loadAccountInfo() {
        // Logged out, no request is made; the screen is only redrawn in the logged-out state.
        if (!LoginManager.getInstance().isLoggedIn()) {
            updateUserInfo();
            return;
        }
        DigitalHumanRepository repository = helper;
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Copies the kol flag, avatar, id and nickname into the saved login and saves it,
                // so later updateUserInfo calls see the server values. A null saved login or null
                // data leaves the screen as it was.
                AccountInfo info = (AccountInfo) ((BaseResponseBean) o).getData();
                LoginBean loginBean = LoginManager.getInstance().loadLogin();
                if (loginBean != null && info != null) {
                    LoginBean.AccountBean accountBean = loginBean.getAccount();
                    accountBean.setKol(info.isKol());
                    accountBean.setAvatar(info.getAvatar());
                    // The numeric id is stored as text, which is the form updateUserInfo slices
                    // for the fallback name.
                    accountBean.setId(String.valueOf(info.getId()));
                    accountBean.setNickName(info.getNickName());
                    LoginManager.getInstance().saveLogin(loginBean);
                    updateUserInfo();
                }
            }

            @Override
            public void onError(String e, int code) {
                // On failure, the screen is redrawn from whatever login is saved locally.
                updateUserInfo();
            }
        };
        // The request is composed with SchedulerTransformer, and the same callback is registered
        // with the repository through addSubscription.
        repository.api.getAccountInfo().compose(new SchedulerTransformer<>()).subscribe(callback);
        repository.addSubscription(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared after the reload starts, so several events before one resume
            // cause a single reload.
            loadAccountInfo();
            needRefresh = false;
        }
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, both the account and the credit are fetched again.
        loadAccountInfo();
        loadCredit();
    }

    public void loadCredit() {
        // Logged out, the credit text keeps whatever it last showed.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        helper.getCreditDetail(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResponseBean data = (BaseResponseBean) o;
                // Shows the available credit count, or "--" when the response has no data; an
                // error leaves the previous text in place.
                if (data != null && data.getData() != null) {
                    creditView.setText(String.valueOf(((CreditDetailBean) data.getData()).getCreditAvailableCount()));
                } else {
                    creditView.setText("--");
                }
            }

            @Override
            public void onError(String e, int code) {

            }
        });
    }
}
