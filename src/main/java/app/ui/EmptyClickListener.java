package app.ui;

import android.view.View;

/**
 * Clicks on this listener change nothing. Share INSTANCE rather than creating new copies.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        // 只读取 BaseDialog 的静态字段，不做其他处理
        int defaultValue = BaseDialog.DEFAULT_VALUE;
    }
}
