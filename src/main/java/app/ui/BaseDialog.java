/*
 * Base for full-screen dialogs. The constructor inflates the subclass layout from getLayoutId into
 * the fl_content_root frame of the shared dialog_base layout. It then stretches the window to
 * match its parent, using the gravity from getGravity. Clicks on the outer background go to a
 * DialogClickListener. The content view gets its own click listener, which makes it clickable, so
 * taps inside the content do not fall through to the background.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.soltevik.bkgc.R;

public abstract class BaseDialog extends Dialog {

    /**
     * 点击外部是否可以dismiss对话框
     * 默认可以dismiss
     */
    public boolean canceledOnTouchOutside = true;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseDialog(Context context) {
        super(context, R.style.baseDialog);
        // Both calls run inside the super constructor chain, so overrides of getLayoutId and
        // getGravity execute before subclass fields are initialized and must not depend on them.
        setContentView(getLayoutId());
        setupWindow(getWindow());
    }

    public abstract int getLayoutId();

    public void setupWindow(Window window) {
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = getGravity();
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * @return 窗口的gravity
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Keeps the value passed to the framework mirrored in the public field.
        this.canceledOnTouchOutside = cancel;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public final void setContentView(int resId) {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Passing the decor view as parent with attachToRoot false lets the layout's root params
        // be resolved without attaching it.
        View view = LayoutInflater.from(getContext()).inflate(resId, decorView, false);
        setContentView(view);
    }

    @Override
    public final void setContentView(@NonNull View view) {
        // 外层为铺满屏幕的dialog_base布局，内容view加入其中
        super.setContentView(R.layout.dialog_base);
        View rootView = findViewById(R.id.view_root_bg);
        rootView.setOnClickListener(new DialogClickListener(this, 0));// 内容区域外背景的点击监听
        FrameLayout layoutContentRoot = findViewById(R.id.fl_content_root);
        layoutContentRoot.addView(view);
        view.setOnClickListener(EmptyClickListener.INSTANCE);// 内容区域的点击监听

    }
}
