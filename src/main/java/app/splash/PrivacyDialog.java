package app.splash;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.TextUtil;

import app.callback.CallbackRouter;
import app.ui.BaseDialog;
import app.ui.Callback;

/**
 * Privacy dialog of the first start. Agreeing reports true to {@link #callback}, refusing reports
 * false; the privacy-policy link in the text opens the web page (CallbackRouter default kind).
 */
public class PrivacyDialog extends BaseDialog {

    public Callback<Boolean> callback;

    public PrivacyDialog(Activity activity) {
        super(activity);
        // Only the two buttons close it: no outside tap, no back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView content = findViewById(R.id.tv_content);
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.privacy_dialog_content));
        int linkColor = activity.getResources().getColor(R.color.cx_01f1b5);
        text.append(TextUtil.makeClickableSpan(activity.getString(R.string.privacy_dialog_terms), linkColor,
                () -> WebActivity.startUserAgreement(getContext())));
        text.append(activity.getString(R.string.privacy_dialog_and));
        text.append(TextUtil.makeClickableSpan(activity.getString(R.string.privacy_dialog_policy), linkColor,
                new CallbackRouter(this, 0)));
        text.append(activity.getString(R.string.privacy_dialog_end));
        content.setText(text);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onResult(true);
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onResult(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy;
    }
}
