/*
 * Receives results that the WeChat app returns through the IWXAPI event handler, and closes itself
 * after each response. onCreate builds the API object and hands it the launching intent.
 * onNewIntent does the same for an intent delivered to an existing instance, so onResp runs for
 * each delivered result. A mini-program launch result passes the pending payment stored in
 * ListenerHolder to a DialogDismissTask and then clears the holder.
 */
package com.soltevik.bkgc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltevik.bkgc.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.listeners.ListenerHolder;

import app.pay.DialogDismissTask;
import app.pay.MiniProgramCallback;


public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        
        // For type 5, only a success code shows a toast; any other code closes the activity
        // silently.
        if(resp.getType()==5){
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast(this, "支付成功");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { 
            WXLaunchMiniProgram.Resp launchMiniProgramResp = ((WXLaunchMiniProgram.Resp) resp);
            // Hand the pending payment back to its callback, then clear it
            ListenerHolder.Listener listener = ListenerHolder.listener;
            if (listener != null) {
                // The stored listener must be a MiniProgramCallback; any other type throws
                // ClassCastException here.
                MiniProgramCallback callback = (MiniProgramCallback) listener;
                // Back from the mini program: read the order's state once (unless a check is
                // already running). Only the server's state decides paid or unpaid.
                new DialogDismissTask(callback.payer, callback.payId, callback.orderId).run();
            }
            // Cleared even when already null, so a later mini-program response finds no listener
            // and only finishes.
            ListenerHolder.listener = null;
        } 
        // Runs for every response type, including the ones not handled above.
        finish(); 
    }
 
}
