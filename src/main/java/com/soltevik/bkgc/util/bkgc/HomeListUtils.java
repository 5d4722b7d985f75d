/*
 * Looks up the txt_id of a home-list entry in the latest HOME_LIST config by matching each entry's
 * numeric id, and returns an empty string when the config, its list or a match is missing.
 */
package com.soltevik.bkgc.util.bkgc;

import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.util.TextUtil;

import app.config.ConfigType;

import java.util.List;

public final class HomeListUtils {

    /**
     * 根据首页列表配置中的id获取对应的txt_id
     *
     * @param imgId 列表项id
     */
    public static String getTxtIdById(int imgId) {
        // Reads the most recent HOME_LIST config from the shared config store.
        HomeListConfigBean homeListConfig = (HomeListConfigBean) ConfigManager.ConfigManagerHolder.INSTANCE.store.getLastConfig(ConfigType.HOME_LIST);
        if (homeListConfig == null) {
            return "";
        }
        List<HomeListConfigBean.ListBean> imgDataList = homeListConfig.getList();
        if (imgDataList != null && !imgDataList.isEmpty()) {
            for (HomeListConfigBean.ListBean bean : imgDataList) {
                // Entry ids are strings, and one that fails to parse is given -1; the first
                // matching entry wins, so imgId 5 over ids "3","5" returns the second entry's
                // txt_id.
                int id = TextUtil.parseIntOrDefault(bean.getId(), -1);
                if (id == imgId) {
                    return bean.getTxt_id();
                }
            }
        }
        return "";
    }

}
