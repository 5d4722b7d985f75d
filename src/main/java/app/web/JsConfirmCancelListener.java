/*
 * Negative-button handler for a script confirm dialog: cancelling the result makes the page's
 * confirm() return false; a null result is ignored.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null) {
            result.cancel();
        }
    }
}
