/*
 * Hosts the three main pages in a pager with a matching tab bar, both built from tabItems.
 * HomePagerAdapter reads that list for its count and fragments, so the list must be filled before
 * the adapter is set. Tab and pager selection are kept in sync through HomeTabSelectedListener and
 * HomePageChangeListener. The activity also passes an incoming link URI to DeepLinkHandler and
 * reacts to bus events by switching pages or launching an APK install. The update check runs only
 * on the first onStart.
 */
package com.soltevik.bkgc.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.config.UpdateConfigBean;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.home.work.WorkChannelFragment;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.bkgc.UpdateManager;
import com.soltevik.bkgc.widget.CustomTabView;
import com.soltevik.bkgc.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import app.annotation.TrackPage;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.event.MessageEvent;
import app.home.HomePageChangeListener;
import app.home.HomeTabSelectedListener;
import app.link.DeepLinkHandler;
import app.ui.BaseActivity;

@TrackPage
public class HomeActivity extends BaseActivity {

    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public ArrayList<TabItem> tabItems;

    /**
     * Event code 6 selects the first page and code 19 the second. Code 7 carries a file path as a
     * String and opens the system installer for that file. Other codes are ignored.
     */
    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == 6) {
            viewPager.setCurrentItem(0);
        } else if (event.code == 19) {
            viewPager.setCurrentItem(1);
        } else if (event.code == 7 &&
                event.data instanceof String) {
            File file = new File((String) event.data);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = AppInfoUtil.getFileProviderAuthority(this);
                downloadFileUri = FileProvider.getUriForFile(this, authority, file);
            } else {
                downloadFileUri = Uri.fromFile(file);
            }
            installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            DeepLinkHandler.handle(this, uri);
        }

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(R.mipmap.ic_home_s, R.mipmap.ic_home_n, "首页", new HomeFragment()));
        tabItems.add(new TabItem(R.mipmap.ic_works_s, R.mipmap.ic_works_n, "作品库", new WorkChannelFragment()));
        tabItems.add(new TabItem(R.mipmap.ic_mine_s, R.mipmap.ic_mine_n, "我的", new MineFragment()));

        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(homePagerAdapter);
        // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive while
        // switching.
        viewPager.setOffscreenPageLimit(tabItems.size());

        for (int i = 0, size = tabItems.size(); i < size; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            CustomTabView customTabView = new CustomTabView(this);
            tab.setCustomView(customTabView);
            int iconSelected = tabItems.get(i).iconSelected;
            int iconNormal = tabItems.get(i).iconNormal;
            String title = tabItems.get(i).title;
            customTabView.selectedIconRes = iconSelected;
            customTabView.unselectedIconRes = iconNormal;
            customTabView.tabText.setText(title);
            ImageView iconView = customTabView.iconView;
            // The view is not attached yet, so this picks from its initial selected state; the
            // posted loop below sets the final state.
            iconView.setImageResource(customTabView.isSelected() ? iconSelected : iconNormal);
            // Only the first tab added is selected, which makes page 0 the starting tab.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }

        tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this));
        // Posting defers the loop until the tab layout has processed the added tabs and knows
        // which one is selected.
        tabLayout.post(() -> {
            // Shows the starting tab in its selected state and the others in the normal one.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab item = tabLayout.getTabAt(i);
                if (item != null && item.getCustomView() instanceof CustomTabView) {
                    ((CustomTabView) item.getCustomView()).updateSelectedState(i == tabLayout.getSelectedTabPosition());
                }
            }
        });

        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
    }

    public static void start(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }

    /**
     * onStart runs each time the page becomes visible; this flag limits the update check to the
     * first time for this instance.
     */
    public boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        if (started) {
            return;
        }
        // Uses the last stored UPDATE_AUTO config instead of fetching a new one.
        UpdateConfigBean updateConfigBean = (UpdateConfigBean) new ConfigManager().getLastConfig(ConfigType.UPDATE_AUTO);
        UpdateManager.checkUpdate(this, updateConfigBean);
        started = true;
    }

    @Override
    public boolean isBuyPage() {
        return true;
    }

    /**
     * Holds one tab's selected and normal icon resources, its title, and the fragment instance
     * that the adapter returns for that position.
     */
    public static final class TabItem {

        public int iconSelected;
        public int iconNormal;
        public String title;
        public BaseFragment fragment;

        public TabItem(int iconSelected,
                int iconNormal,
                String title,
                BaseFragment fragment) {
            this.iconSelected = iconSelected;
            this.iconNormal = iconNormal;
            this.title = title;
            this.fragment = fragment;
        }

    }
}
