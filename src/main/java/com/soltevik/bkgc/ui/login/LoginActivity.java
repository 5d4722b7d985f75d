/*
 * Runs a phone-and-code login screen and reads a source value and a launch URI from the intent
 * that started it. onCreate binds the views, moves the close button below the status bar and
 * builds the agreement line with two clickable spans. It hands clicks to listener objects built
 * from this activity and an integer. startCountdown relabels the get-code button once a second
 * through a lazily created Handler, and onDestroy clears that handler. A back press from source 1
 * opens the home screen with the same URI.
 */
package com.soltevik.bkgc.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.callbacks.OnClickRouter;
import login.ConsumeLongClickListener;
import app.callback2.ClickHandler;
import app.listeners.DispatchingClickListener;
import app.zenviren.CallbackDispatcher;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.util.TextUtil;

import app.util.StringUtils;

public class LoginActivity extends BaseActivity {
    public static final int NONE = 0;

    /**
     * 来源页面
     */
    public int fromSource = 2;
    /**
     * Holds the intent data, which is null when the screen was started without a URI. It is passed
     * on to the home screen on back press.
     */
    public Uri launchUri;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView loginButton;
    public TextView getCodeButton;
    /**
     * Holds the seconds left on the resend timer. startCountdown shows this value, then decrements
     * it, and sets it back to 60 once it reaches 0.
     */
    public int countdownSeconds = 60;
    public Handler countdownHandler;
    public TextView agreementText;
    public ImageView agreeCheckBox;
    public ImageView closeButton;
    public boolean agreed = false;

    /**
     * A null context returns without doing anything. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because Android requires it to start an activity from outside an
     * activity.
     */
    public static void start(Context context, int fromSource, Uri uri) {
        if (context == null) return;
        final Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        intent.putExtra("p_from", fromSource);
        context.startActivity(intent);
    }

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final Intent intent = getIntent();
        // A missing "p_from" extra yields 2, the same value as the field default.
        final int source = intent.getIntExtra("p_from", 2);
        fromSource = source;
        launchUri = intent.getData();

        closeButton = findViewById(R.id.iv_close);
        agreementText = findViewById(R.id.tv_agree);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        loginButton = findViewById(R.id.tv_login);
        agreeCheckBox = findViewById(R.id.iv_agree);
        // The cast requires the close button's parent to be a LinearLayout. The top margin equals
        // the status bar height, so the button sits below the bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        lp.topMargin = StringUtils.getStatusBarHeight(this);
        closeButton.setLayoutParams(lp);

        agreementText.setText(R.string.i_am_read_and_agree);
        agreementText.append(getString(R.string.app_name));
        // Context.getColor(int) exists only from API 23, so older devices use the deprecated
        // Resources.getColor.
        int color = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                getColor(R.color.cx_00) : getResources().getColor(R.color.cx_00);
        agreementText.append(TextUtil.makeClickableSpan(getString(R.string.terms_of_service), color, new CallbackDispatcher(this, 6)));
        agreementText.append(TextUtil.makeClickableSpan(getString(R.string.privacy_policy), color, new app.buy.CallbackDispatcher(this, 7)));
        // The clickable spans receive taps only with LinkMovementMethod set. The transparent
        // highlight hides the press colour on a span.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);

        closeButton.setOnClickListener(new DialogClickListener(this, 5));
        getCodeButton.setOnClickListener(new OnClickRouter(this, 6));
        loginButton.setOnClickListener(new ClickHandler(this, 9));

        agreeCheckBox.setOnClickListener(new DispatchingClickListener(this, 12));
    }

    /**
     * Trace from 60: a call shows 60, stores 59 and posts itself again one second later. The call
     * that shows 1 stores 0. The next call sees 0, resets the value to 60 and restores the label
     * without posting, so 60 down to 1 is shown over sixty ticks.
     */
    public final void startCountdown() {
        if (countdownHandler == null) {
            countdownHandler = new Handler();
        }
        if (countdownSeconds == 0) {
            countdownSeconds = 60;
            getCodeButton.setText(R.string.login_get_code);
            return;
        }
        getCodeButton.setText(getString(R.string.login_count_down, countdownSeconds));
        countdownSeconds--;
        // 每秒刷新一次倒计时
        countdownHandler.postDelayed(this::startCountdown, 1000);
    }

    @Override
    public final void onBackPressed() {
        // Only source 1 opens the home screen first. Any other source falls straight through to
        // the default back handling.
        if (fromSource == 1) {
            HomeActivity.start(LoginActivity.this, launchUri);
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on this handler, which ends the countdown chain
        // so no tick touches the views after destruction.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }
}
