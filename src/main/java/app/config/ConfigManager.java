/*
 * Loads typed config lists by code. It keeps them in a static in-memory map shared by all
 * instances and, for types flagged for disk caching, also as JSON in preferences. loadConfig
 * checks memory, then disk, then the network. fetchConfigs sends all codes in one request,
 * converts each returned value list into the type's bean class, and updates both caches before
 * signalling the callback on the main thread. getLastConfig reads the last cached entry without
 * any network call.
 */
package app.config;

import android.text.TextUtils;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.ConfigBean;
import com.soltevik.bkgc.entity.config.IConfigVersion;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.ListTypeImpl;

import app.api.ApiCallback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.base.BaseManager;

import app.http.ApiClient;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConfigManager extends BaseManager {


    public ConfigManager() {
        super(1);
    }


    /**
     * Keyed by config code, with the typed lists stored by fetchConfigs as values. Being static,
     * every ConfigManager instance reads and writes the same map.
     */
    public final static HashMap<String, Object> configCache = new HashMap<>();

    /**
     * Returns null when the code has not been fetched in this process or its value is not a List.
     * Lists stored by fetchConfigs are non-empty, because empty results are skipped there.
     */
    public final <T> List<T> getMemoryConfig(ConfigType type) {
        Object objList = configCache.get(type.getCode());
        if (objList != null && objList instanceof List) {
            return (List<T>) objList;
        }
        return null;
    }

    public final Gson gson = new Gson();

    /**
     * Only types with diskCache set are read. A missing or blank preference value, or JSON that
     * fails to parse, yields null rather than an exception.
     */
    public final <T> List<T> getDiskConfig(ConfigType type) {
        if (!type.isDiskCache()) {
            return null;
        }
        String json = PrefsUtil.getString2(App.instance, type.getCode(), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<T> list = (List<T>) gson.fromJson(json, new ListTypeImpl(type.getClazz()));
                return list;
            } catch (JsonParseException e) {
                return null;
            }
        }
        return null;
    }


    public final ConfigApi configApi = ApiClient.getInstance().create(ConfigApi.class);


    /**
     * Memory wins over disk. A disk read does not fill the memory map, so repeated calls reparse
     * the stored JSON until a fetch succeeds.
     */
    public final <T> T getLastConfig(ConfigType type) {
        List<T> whiteList = getMemoryConfig(type);
        //从磁盘取
        if (whiteList == null) {
            whiteList = getDiskConfig(type);
        }
        // The last element is returned, so for a list [a, b, c] the result is c; a null or empty
        // list gives null.
        if (whiteList != null && !whiteList.isEmpty()) {
            return whiteList.get(whiteList.size() - 1);
        }
        return null;
    }


    /**
     * With no codes the method returns at once and never calls the callback. Otherwise the
     * callback is called after success or failure, even when nothing was cached.
     */
    public final void fetchConfigs(final ConfigCallback callback, String... configCodes) {
        if (configCodes.length == 0) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (String s : configCodes) {
            code.append(s).append(",");
        }
        // Drops the trailing comma: codes 407001 and 407002 become "407001,407002".
        code.deleteCharAt(code.length() - 1);
        Observable<BaseResponseBean<Map<String, ConfigBean>>> originObservable = configApi.getConfigs(code.toString());
        // The request runs on the IO scheduler and results arrive on the Android main thread, so
        // the cache updates and callbacks below happen there.
        Observable<BaseResponseBean<Map<String, ConfigBean>>> withTransform = originObservable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        ApiCallback<BaseResponseBean<Map<String, ConfigBean>>> apiCallback = new ApiCallback<BaseResponseBean<Map<String, ConfigBean>>>() {
            @Override
            public final void onSuccess(BaseResponseBean<Map<String, ConfigBean>> object) {
                Map<String, ConfigBean> data = object.getData();
                if (data == null) {
                    if (callback != null) {
                        callback.onConfigLoaded();
                    }
                    return;
                }
                Set<String> keySet = data.keySet();
                for (String key : keySet) {
                    ConfigBean configBean = data.get(key);
                    // A code returned with a null bean is treated as removed and leaves both the
                    // memory map and preferences.
                    if (configBean == null) {
                        configCache.remove(key);
                        PrefsUtil.removeValue(App.instance, key);
                        continue;
                    }

                    List<Object> paramValue = configBean.getParamValue();
                    // An empty value list leaves any data already cached for that code untouched.
                    if (paramValue == null || paramValue.isEmpty()) {
                        continue;
                    }
                    // Maps the returned key back to its ConfigType; codes with no matching
                    // constant are ignored.
                    ConfigType findReqType = null;
                    for (ConfigType type : ConfigType.values()) {
                        if (type.getCode().equals(key)) {
                            //tag是请求数组中的类型，与返回的类型相同
                            findReqType = type;
                            break;
                        }
                    }
                    if (findReqType == null) {
                        continue;
                    }
                    List list = null;
                    //返回的是json格式
                    String json = gson.toJson(configBean.getParamValue());
                    //因为是Object类型，所以再转成对应实体类型
                    try {
                        // The values arrive as generic objects, so they are serialized back to
                        // JSON and reparsed with the type's bean class. A parse failure leaves
                        // list null, and the code is skipped.
                        list = (List) gson.fromJson(json, new ListTypeImpl(findReqType.getClazz()));
                    } catch (JsonParseException e) {
                    }
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    // Only the first element receives the server's config version.
                    Object first = list.get(0);
                    if (first instanceof IConfigVersion) {
                        ((IConfigVersion) first).setConfigVersion(configBean.getConfigVersion());
                    }
                    configBean.setParamValue(list);
                    // Disk stores the JSON of the untyped values, which getDiskConfig later parses
                    // with the same bean class; memory always receives the typed list.
                    if (findReqType.isDiskCache()) {
                        PrefsUtil.putValue(App.instance, key, json);
                    }
                    configCache.put(key, list);
                }
                if (callback != null) {
                    callback.onConfigLoaded();
                }
            }

            // Failure still signals the callback so callers waiting on a load can proceed; the
            // caches stay unchanged.
            @Override
            public final void onFailure(String message, int code) {
                if (callback != null) {
                    callback.onConfigLoaded();
                }
            }
        };
        withTransform.subscribe(apiCallback);
        addSubscription(apiCallback);
    }

    /**
     * On a cache hit, callback is called directly, so it must be non-null there; on a full miss it
     * is handed to fetchConfigs.
     */
    public final void loadConfig(ConfigType type, ConfigCallback callback) {
        List whiteList = getMemoryConfig(type);
        if (whiteList != null) {
            callback.onConfigLoaded();
            return;
        }
        whiteList = getDiskConfig(type);
        // Disk data is reported as ready at once, then a fetch with no callback refreshes both
        // caches in the background.
        if (whiteList != null) {
            callback.onConfigLoaded();
            fetchConfigs(null, type.getCode());
            return;
        }
        fetchConfigs(callback, type.getCode());
    }


}
