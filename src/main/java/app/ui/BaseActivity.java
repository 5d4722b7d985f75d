/*
 * Base for the app's screens. onCreate sets the status bar colors, registers annotated pages with
 * the event bus and creates a repository that onDestroy disposes. setContentView wraps subclass
 * layouts in a title bar whenever getTitleBean returns data, and setTitle writes into whichever
 * tv_title view is present. dispatchTouchEvent hides the keyboard when a press lands outside the
 * focused text field. Subclasses override getTitleBean, isBuyPage and onEvent to change this
 * behavior.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.util.StatusBarUtils;

import java.util.Objects;

import api.DigitalHumanRepository;
import app.annotation.TrackPage;
import app.cache.CryptoUtil;
import app.event.EventBus;
import app.event.MessageEvent;
import app.event.PageCallback;
import app.util.StringUtils;

public abstract class BaseActivity extends AppCompatActivity implements PageCallback {
    /**
     * Created in every onCreate and disposed in onDestroy; it is null before onCreate runs.
     */
    public DigitalHumanRepository helper;

    /**
     * 如果 Activity 没有处于 finishing 状态则返回 Activity 本身，
     * 否则返回 Application 的 Context 对象
     */
    public final Context getSafeContext() {
        Context context;
        // While the activity is finishing, the Application context is returned instead. Callers
        // may therefore receive a context that is not an Activity.
        if (!isFinishing()) {
            context = this;
        } else {
            context = getApplication();
        }
        return context;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        View view = getCurrentFocus();
        // Only ACTION_DOWN with an EditText holding focus is checked; all other events pass
        // straight through.
        if (ev != null && view != null && ev.getAction() == MotionEvent.ACTION_DOWN && view instanceof EditText) {
            View fv = view;
            int[] location = new int[]{0, 0};
            fv.getLocationInWindow(location);
            // Builds the field's bounds from its window position and size. For example, a field at
            // (40, 300) sized 200 by 60 spans x 40 to 240 and y 300 to 360, so a press at y 400
            // hides the keyboard.
            int left = location[0], top = location[1], right = left + fv.getWidth(), bootom = top + fv.getHeight();
            if (ev.getX() < left || ev.getX() > right || ev.getY() < top || ev.getY() > bootom) {
                CryptoUtil.hideKeyboard(fv);
            }
        }
        // The event is always handed on to normal dispatch, whether or not the keyboard was
        // hidden.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed color below applies only below API 23; from 23 the bar is black and the
        // light-status-bar flag is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //版本号小于M=23  即Android6.0（M）以下版本
            getWindow().setStatusBarColor(-8026747);
        } else {
            //版本号大于或等于M  即Android6.0（M）及以上版本
            //设置状态栏为黑色
            getWindow().setStatusBarColor(Color.BLACK);
            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Only classes annotated with TrackPage join the event bus's activity list, and onDestroy
        // removes them under the same check, so the two checks must stay matched.
        if (getClass().isAnnotationPresent(TrackPage.class)) {
            EventBus eventBus = EventBus.getInstance();
            Objects.requireNonNull(eventBus);
            eventBus.activities.add(this);
        }
        helper = new DigitalHumanRepository();
        // Passes whether this is the purchase page and whether it is the login screen, each
        // decided by an instanceof check.
        StatusBarUtils.applyStatusBar(this, isBuyPage(), this instanceof LoginActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(TrackPage.class)) {
            EventBus eventBus = EventBus.getInstance();
            Objects.requireNonNull(eventBus);
            eventBus.activities.remove(this);
        }
        if (helper != null) {
            helper.dispose();
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to a MessageEvent.
     */
    @Override
    public void onEvent(MessageEvent event) {

    }

    public boolean isBuyPage() {
        return this instanceof BuyActivity;
    }

    @Override
    public final void setTitle(int id) {
        // Resolves the resource id to text and routes it through the CharSequence overload, so
        // both overloads update the same view.
        setTitle(getString(id));
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Looks up tv_title in the whole content, which covers both the wrapped title bar and a
        // layout with its own view of that id. When neither exists, the title is silently dropped.
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public final void setContentView(int id) {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The decor view serves only as the parent for layout params and is not attached (false).
        // Routing through setContentView(View) means resource layouts get the title-bar wrapping
        // too.
        View contentView = LayoutInflater.from(this).inflate(id, decorView, false);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // Null is the default from getTitleBean and means no title bar.
        TitleBean data = getTitleBean();

        // 不能创建包含标题栏的 Activity 直接调用原生的 setContent 即可
        if (data == null) {
            super.setContentView(view);
            return;
        }

        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        RelativeLayout mRootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_title, decorViewGroup, false);

        // 添加返回按钮的点击事件
        ImageView mBackImageView = mRootView.findViewById(R.id.iv_back);
        TextView mTitleTextView = mRootView.findViewById(R.id.tv_title);
        // ViewClickListener kind 0 finishes this activity when the back arrow is clicked.
        mBackImageView.setOnClickListener(new ViewClickListener(this, 0));

        // 获得设置的标题
        if (data.getTitle() != 0) {
            mTitleTextView.setText(getString(data.getTitle()));
        }

        // 如果资源布局文件不为空则把它加进来
        if (data.getRightLayoutRes() != 0) {
            // The right view is aligned to the end edge of the bar and fills its height.
            View rightView = LayoutInflater.from(this).inflate(data.getRightLayoutRes(), decorViewGroup, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            mRootView.addView(rightView, layoutParams);
        }

        // 左边的布局资源
        if (data.getLeftLayoutRes() != 0) {
            // The left view is placed after the back arrow and also fills the bar's height.
            View leftView = LayoutInflater.from(this).inflate(data.getLeftLayoutRes(), decorViewGroup, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.END_OF, R.id.iv_back);
            mRootView.addView(leftView, layoutParams);
        }

        // Stacks the bar above the page in a new vertical container, which becomes the real
        // content view; the login screen gets no background color.
        LinearLayout mContainer = new LinearLayout(this);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.addView(mRootView);
        mContainer.addView(view);
        if (!(this instanceof LoginActivity)){
            mContainer.setBackgroundColor(getResources().getColor(R.color.cx_00));
        }
        super.setContentView(mContainer);
    }

    /**
     * 获取Activity标题的Bean类
     *
     * @return {@link TitleBean}
     */
    public TitleBean getTitleBean() {
        return null;
    }

    /**
     * Sets tv_bar to the status-bar height and shows it, doing nothing when the layout lacks that
     * view. It must run after setContentView, because it looks the view up.
     */
    public final void setupStatusBarSpace() {
        View placeFakeStatusBar = findViewById(R.id.tv_bar);
        if (placeFakeStatusBar == null) return;
        ViewGroup.LayoutParams layoutParams = placeFakeStatusBar.getLayoutParams();
        layoutParams.height = StringUtils.getStatusBarHeight(this);
        placeFakeStatusBar.setVisibility(View.VISIBLE);
        placeFakeStatusBar.setLayoutParams(layoutParams);
    }
}
