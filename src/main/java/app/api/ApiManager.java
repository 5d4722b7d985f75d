/*
 * Builds one FaceAiApi service from an ApiClient set up with the application instance and a base
 * URL, and shares a single manager through a holder class.
 */
package app.api;

import com.soltevik.bkgc.App;

import api.FaceAiApi;

import app.base.BaseManager;
import app.http.ApiClient;

public final class ApiManager extends BaseManager {
    public FaceAiApi service;

    public ApiManager() {
        super(1);
        ApiClient client = new ApiClient();
        client.init(App.instance, "https://api.example");
        service = client.create(FaceAiApi.class);
    }

    public static final class ServiceHolder {
        /**
         * The JVM initialises this holder class once, on its first use, so the shared manager is
         * built lazily and only once, even across threads.
         */
        public static final ApiManager instance = new ApiManager();
    }
}
