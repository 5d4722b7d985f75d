// Stand-in for China Unicom's one-key login SDK (not served, sign-in): receives a result as JSON text (resultCode, resultMsg, resultData).
package com.unikuwei.mianmi.account.shield;

public interface ResultListener {

    void onResult(String result);
}
