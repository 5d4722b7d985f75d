/*
 * Lists each fetchable config with its server code, the bean class its values are parsed into, and
 * whether the JSON is saved to preferences. fetchConfigs matches returned keys against these
 * codes, so each code must stay unique.
 */
package app.config;

import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.entity.config.CloneZenviRenConfigBean;
import com.soltevik.bkgc.entity.config.CloneTxtConfigBean;
import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.entity.config.PayTxtConfigBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.config.TryOutBean;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;
import com.soltevik.bkgc.entity.config.UpdateConfigBean;
import com.soltevik.bkgc.entity.config.VideoActivityTagBean;

/**
 * UPDATE_MANUAL and UPDATE_AUTO share UpdateConfigBean but use different codes. Types with false
 * as the last argument live only in the static memory map and are gone when the process ends.
 */
public enum ConfigType {
    //首页类型列表
    HOME_LIST("407001", HomeListConfigBean.class, true),
    //分类列表
    CATEGORY_LIST("407002", TxtVoiceCategoryConfigBean.class, true),
    //试用列表
    TRY_OUY_LIST("407003", TryOutBean.class, true),
    //字幕设置
    SUBTITLE_CONFIG("407004", SubtitleConfigBean.class, true),
    //应用配置
    APP_CONFIG("407007", AppConfigBean.class, true),
    //支付配置
    PAY_TXT_CONFIG("407008", PayTxtConfigBean.class, true),
    //克隆前文本配置
    CLONE_TXT("407009",CloneTxtConfigBean.class, true),
    //检查更新-主动
    UPDATE_MANUAL("407010", UpdateConfigBean.class, false),
    //检查更新-被动
    UPDATE_AUTO("407011", UpdateConfigBean.class, false),
    //自定义分类列表
    CUSTOM_CATEGORY_LIST("407013", TxtVoiceCategoryConfigBean.class, false),
    //视频活动类型
    VIDEO_ACTIVITY_TAG("407014", VideoActivityTagBean.class, false),
    //克隆前自定义文本配置
    CLONE_CUS_TXT("407012", CloneZenviRenConfigBean.class, false);
    /**
     * Server code used as the request value, the memory map key and the preference key.
     */
    private String code;
    /**
     * Element class handed to ListTypeImpl when parsing the value list.
     */
    private Class clazz;
    //是否写入磁盘缓存
    private boolean diskCache;

    private ConfigType(String code, Class clazz, boolean diskCache) {
        this.code = code;
        this.clazz = clazz;
        this.diskCache = diskCache;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getCode() {
        return code;
    }

    public boolean isDiskCache() {
        return diskCache;
    }
}
