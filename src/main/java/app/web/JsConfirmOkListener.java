/*
 * Positive-button handler for a script confirm dialog: confirming makes the page's confirm()
 * return true; a null result is ignored.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmOkListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null) {
            result.confirm();
        }
    }
}
