// Stand-in for China Mobile's one-key login SDK (not served, sign-in): receives the result of a token request.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {

    void onGetTokenComplete(int requestCode, JSONObject result);
}
