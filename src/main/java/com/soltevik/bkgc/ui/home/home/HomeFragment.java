/*
 * Builds the home screen: a cover image from the app config and a two-column staggered list that
 * combines the home-list config with the signed-in user's digital-human records. Taps on list
 * entries are routed to a login prompt, a purchase flow, or one of several creation screens.
 * loadData refreshes the screen and runs on view creation, on becoming visible, and on event codes
 * 1, 2 and 10. When logged in it fetches the user's digitals through MyDigitalsCallback; otherwise
 * it calls loadList with null. loadList and showList use cached config when it is present and load
 * it asynchronously when it is not. showList always stores the digitals on the adapter, which
 * onItemClick later queries by position.
 */
package com.soltevik.bkgc.ui.home.home;

import app.annotation.TrackPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.DispatchingClickListener;
import app.listeners.LoginManager;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.ui.widget.SpacingItemDecoration;
import app.media.ImageUtils;
import app.pay.PayTextHelper;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.entity.config.TryOutBean;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.SelectMusicFigureActivity;
import com.soltevik.bkgc.util.TextUtil;

import app.api.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import app.event.MessageEvent;

import app.util.StringUtils;

import home.BuyCallback;
import home.HomeAdapter;
import home.MyDigitalsCallback;
import home.TryOutConfigCallback;
import home.TryOutMerger;

@TrackPage
public class HomeFragment extends BaseFragment {
    /**
     * Serves the cover and all list config reads; its pending loads are held in disposables, which
     * onDestroyView clears.
     */
    public final ConfigManager cache = new ConfigManager();
    public ImageView coverImage;
    public HomeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the next two lines, because it creates the adapter that the
        // click listener and the list loads write into.
        initViews(view);
        loadData();
        adapter.itemClickListener = this::onItemClick;
        coverImage.setOnClickListener(new DispatchingClickListener(this, 9));
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Each of these three codes triggers a full reload of both the digitals and the list; any
        // other code is ignored.
        if (event.code == 2
                || event.code == 1
                || event.code == 10) {
            loadData();
        }
    }

    public void initViews(View view) {
        coverImage = view.findViewById(R.id.home_cover);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Two vertical columns, so entries of differing heights pack into a staggered grid.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new HomeAdapter());
        // Converts 15dp to pixels and uses that value as the vertical spacing between items, with
        // no horizontal spacing.
        int with_top_bottom = StringUtils.dp2px(getContext(), 15.0F);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, with_top_bottom));
        // The cached cover is drawn at once if it is non-empty; the fresh load on the next
        // statement then redraws it through onAppConfig.
        AppConfigBean appConfigBean = (AppConfigBean) cache.getLastConfig(ConfigType.APP_CONFIG);
        if (appConfigBean != null && !TextUtils.isEmpty(appConfigBean.getHome_cover_275())) {
            ImageUtils.loadImageScaled(coverImage, appConfigBean.getHome_cover_275(), 0, 0);
        }
        cache.loadConfig(ConfigType.APP_CONFIG, () -> onAppConfig((AppConfigBean) cache.getLastConfig(ConfigType.APP_CONFIG)));
    }

    /**
     * Unlike the cached path, this does not check for an empty cover URL and only skips a null
     * config.
     */
    private void onAppConfig(AppConfigBean config) {
        if (config != null) {
            ImageUtils.loadImageScaled(coverImage, config.getHome_cover_275(), 0, 0);
        }
    }

    /**
     * Logged-out users get the login prompt and nothing else. try_out entries open generation in
     * try-out mode. Every other entry is judged by the user's records at that position: no
     * records, or records that are expired or used up, lead to the purchase flow. Valid records
     * lead to a creation screen chosen by the id and the type, and by whether an AI video exists
     * for the position.
     */
    public void onItemClick(HomeListConfigBean.ListBean item, int position) {
        if (!com.soltevik.bkgc.util.bkgc.LoginManager.getInstance().isLoggedIn()) {
            LoginManager.InstanceHolder.INSTANCE.showLogin(getActivity());
            return;
        }
        if (TextUtils.equals(item.getType(), "try_out")) {
            Context context = getContext();
            // A missing or non-numeric id becomes 0.
            int tryOutId = TextUtil.parseIntOrDefault(item.getId(), 0);
            String coverUrl = item.getImg_cover();
            if (context != null) {
                Intent intent = new Intent(context, GenerateActivity.class);
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("p_is_tryout", true);
                intent.putExtra("p_digital_id", tryOutId);
                intent.putExtra("p_url_cover", coverUrl);
                context.startActivity(intent);
            }
            return;
        }
        List<MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean> records = adapter.getRecords(position);
        int digitalID = TextUtil.parseIntOrDefault(adapter.items.get(position).getId(), 0);
        // With no records, the purchase flow runs with false; the expired or used-up branch below
        // passes true.
        if (records == null || records.isEmpty()) {
            PayTextHelper.createDigitalHuman(getActivity(), digitalID, false, new BuyCallback(this, position));
        } else {
            Long endTime = null;
            long totalCount = 0;
            long usedCount = 0;
            // Totals are added only from records that raise the running latest end time. For
            // example, with end times 100 (total 5, used 2), then 50 (total 3), then 200 (total 4,
            // used 4), the result is endTime 200, total 9 and used 6, and the second record is
            // skipped. The first record is always taken, even when its end time is null.
            for (int i = 0; i < records.size(); i++) {
                MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean record = records.get(i);
                if (endTime == null || (record.getEndTime() != null && record.getEndTime() > endTime)) {
                    endTime = record.getEndTime();
                    if (record.getTotalCount() != null) {
                        totalCount += record.getTotalCount();
                    }
                    if (record.getUsedCount() != null) {
                        usedCount += record.getUsedCount();
                    }
                }
            }
            // A total of 0 means no usage cap applies, so only the end time is checked. With total
            // 9 and used 6, the item counts as used up only after the end time has passed.
            if ((endTime != null && endTime < System.currentTimeMillis())
                    || (totalCount != 0 && usedCount >= totalCount)) {
                PayTextHelper.createDigitalHuman(getActivity(), digitalID, true, new BuyCallback(this, position));
            } else {
                // Prefixing "" turns a null id into the text "null" instead of throwing, so only
                // an id that reads exactly "16" takes this branch.
                if (("" + item.getId()).equals("16")) {
                    helper.listCustomAiVideos(TextUtil.parseIntOrDefault(item.getId(), 0), new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            BaseResponseBean data = (BaseResponseBean) o;
                            // If any custom AI videos exist, the detail screen opens; if the list
                            // is empty, null, or the request fails, the custom photo screen opens.
                            if (data != null && data.getData() != null && ((ArrayList) data.getData()).size() > 0) {
                                CustomPhotoDetailActivity.start(getContext(), TextUtil.parseIntOrDefault(item.getId(), 0), adapter.getDigitalName(position));
                            } else {
                                CustomPhotoActivity.start(getContext(), TextUtil.parseIntOrDefault(item.getId(), 0));
                            }
                        }

                        @Override
                        public void onError(String e, int code) {
                            CustomPhotoActivity.start(getContext(), TextUtil.parseIntOrDefault(item.getId(), 0));
                        }
                    });
                } else {
                    // Without an AI video at this position, the user goes to a picking screen
                    // first; with one, its id and cover are passed straight to the next screen.
                    MyDigitalsBean.AiVideoDtoListBean ai = adapter.getAiVideo(position);
                    if (ai == null) {
                        if (TextUtils.equals(item.getType(), "faceFusionFace")) {
                            Context context = getContext();
                            String figureId = item.getId();
                            if (context != null) {
                                Intent intent = new Intent(context, SelectMusicFigureActivity.class);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                // The music picker reads "p_id" and QuaveToActivity reads
                                // "p_digital_id", both as the raw string id.
                                intent.putExtra("p_id", figureId);
                                context.startActivity(intent);
                            }
                        } else {
                            Context context = getContext();
                            String figureId = item.getId();
                            if (context != null) {
                                Intent intent = new Intent(context, QuaveToActivity.class);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                intent.putExtra("p_digital_id", figureId);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        if (TextUtils.equals(item.getType(), "faceFusionFace")) {
                            SelectVideoActivity.start(getContext(), TextUtil.parseIntOrDefault(item.getId(), 0), ai.getId(), ai.getPlatformCoverUrl());
                        } else {
                            GenerateActivity.launch(getContext(),
                                    TextUtil.parseIntOrDefault(item.getId(), 0), ai.getPlatformCoverUrl(), item.getTxt_id());
                        }
                    }
                }
            }
        }
    }

    /**
     * A load can still end with no config, so null is passed through, and showList treats it as an
     * empty list.
     */
    public void loadList(MyDigitalsBean digitals) {
        HomeListConfigBean config = (HomeListConfigBean) cache.getLastConfig(ConfigType.HOME_LIST);
        if (config == null) {
            cache.loadConfig(ConfigType.HOME_LIST, () -> {
                HomeListConfigBean loaded = (HomeListConfigBean) cache.getLastConfig(ConfigType.HOME_LIST);
                showList(loaded == null ? null : loaded.getList(), digitals);
            });
        } else {
            showList(config.getList(), digitals);
        }
    }

    /**
     * Copies the config list so that appending the try-out entry never changes the cached config
     * list.
     */
    public void showList(List<HomeListConfigBean.ListBean> beans, MyDigitalsBean digitals) {
        ArrayList<HomeListConfigBean.ListBean> listBans = new ArrayList<>();
        if (beans != null) {
            listBans.addAll(beans);
        }
        // Only users with no digital records get the try-out entry, which the merger appends
        // either from cached try-out config or after loading it. Users with records get the plain
        // config list.
        if (digitals == null || digitals.getAccountDigitalHumanDtoPage() == null
                || digitals.getAccountDigitalHumanDtoPage().getRecords() == null
                || digitals.getAccountDigitalHumanDtoPage().getRecords().isEmpty()) {
            TryOutMerger merger = new TryOutMerger(this, listBans);
            TryOutBean tryOut = (TryOutBean) cache.getLastConfig(ConfigType.TRY_OUY_LIST);
            if (tryOut == null) {
                cache.loadConfig(ConfigType.TRY_OUY_LIST, new TryOutConfigCallback(this, merger));
            } else {
                merger.append(tryOutItem(tryOut));
            }
        } else {
            adapter.setItems(listBans);
        }

        // Set on both paths, including to null, so that position lookups in onItemClick always use
        // the latest fetch.
        adapter.digitals = digitals;
        adapter.notifyDataSetChanged();
    }

    /** The home list's try-out entry, with the cover of the try-out config. */
    public HomeListConfigBean.ListBean tryOutItem(TryOutBean tryOut) {
        HomeListConfigBean.ListBean tryOutItem = new HomeListConfigBean.ListBean();
        // onItemClick parses this id, so try-out generation receives the digital id 999.
        tryOutItem.setId("999");
        tryOutItem.setName("免费试用");
        tryOutItem.setType("try_out");
        tryOutItem.setImg_cover(tryOut.getCover());
        tryOutItem.setTxt_id(null);
        tryOutItem.setShow_new(false);
        return tryOutItem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops config loads that are still pending so their callbacks do not run against views
        // that are gone.
        cache.disposables.clear();
    }

    @Override
    public void onVisible() {
        loadData();
    }

    public void loadData() {
        // Logged-out users skip the network request and see the config list with the try-out
        // entry.
        if (com.soltevik.bkgc.util.bkgc.LoginManager.getInstance().isLoggedIn()) {
            helper.listMyDigitals(10, new MyDigitalsCallback(this));
        } else {
            loadList(null);
        }
    }
}
