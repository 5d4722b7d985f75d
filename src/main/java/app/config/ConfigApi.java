/*
 * Declares the Retrofit GET endpoint for client configs: one query parameter carries comma-joined
 * codes, and the reply wraps a code-to-config map.
 */
package app.config;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.ConfigBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.Map;

public interface ConfigApi {

    /**
     * 参数code之间用","分隔开
     */
    @GET("/face-ai/common/config/client/getConfigs/V2")
    Observable<BaseResponseBean<Map<String, ConfigBean>>> getConfigs(@Query("paramCodes") String paramCodes);

}
