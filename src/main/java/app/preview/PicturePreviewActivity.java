/*
 * Shows a full-screen, swipeable preview of pictures passed in the launching intent: a parcelable
 * list under list, a start position under index, and optionally a bitmap fetched over a
 * RemoteBitmap binder and inserted at bitmapIndex. The pictures list it builds is shared with
 * PicturePagerAdapter, which renders the pages, and PageIndexListener, which updates the counter.
 * The layout draws under a transparent status bar, so the counter and close button are pushed down
 * by the status bar height.
 */
package app.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.PicturePreviewBean;

import java.util.ArrayList;

import app.bitmap.RemoteBitmap;
import app.ui.BaseActivity;
import app.callback2.ClickHandler;
import app.util.StringUtils;

public final class PicturePreviewActivity extends BaseActivity {

    public ArrayList<PicturePreviewBean> pictures;
    public Bitmap bitmap;
    public int index;

    public ViewPager viewPager;
    public static final int DEFAULT_INDEX = 0;
    public TextView indexText, saveButton;
    public View closeButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", DEFAULT_INDEX);
            pictures = intent.getParcelableArrayListExtra("list");
        }
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            IBinder bitmapBinder = bundle.getBinder("bitmapBinder");
            if (bitmapBinder != null) {
                RemoteBitmap remoteBitmap = RemoteBitmap.Stub.asInterface(bitmapBinder);
                try {
                    bitmap = remoteBitmap.getBitmap();
                } catch (RemoteException e) {

                }
                if (bitmap != null) {
                    int bitmapIndex = getIntent().getIntExtra("bitmapIndex", DEFAULT_INDEX);
                    PicturePreviewBean video = new PicturePreviewBean();
                    video.setBitmap(bitmap);
                    // bitmapIndex must lie between 0 and the list size or add throws; with three
                    // pictures, 3 appends at the end while 4 crashes.
                    pictures.add(bitmapIndex, video);
                }
            }
        }

        viewPager = findViewById(R.id.view_pager);
        indexText = findViewById(R.id.tv_index);
        closeButton = findViewById(R.id.iv_close);
        saveButton = findViewById(R.id.tv_save_pic);

        if (pictures == null || pictures.isEmpty()) {
            finish();
        } else {
            // The range is checked after the bitmap insert, so index addresses the final list; an
            // out-of-range value such as 5 with three pictures falls back to the first page.
            if (index < 0 || index >= pictures.size()) {
                index = 0;
            }
            // A limit equal to the list size keeps every page alive, so pages are not destroyed
            // while swiping.
            viewPager.setOffscreenPageLimit(pictures.size());
            indexText.setText(getString(R.string.backslash, index + 1, pictures.size()));
            viewPager.setAdapter(new PicturePagerAdapter(this));
            viewPager.setCurrentItem(index, false);
            viewPager.addOnPageChangeListener(new PageIndexListener(this));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indexText.getLayoutParams();
            params.topMargin += StringUtils.getStatusBarHeight(this);
            indexText.setLayoutParams(params);

            params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            params.topMargin += StringUtils.getStatusBarHeight(this);
            closeButton.setLayoutParams(params);
        }

        // These listeners are attached even when finish was called above for an empty list.
        closeButton.setOnClickListener(v -> finish());
        saveButton.setOnClickListener(new ClickHandler(this, 12));
        // 设置状态栏透明
        int currentapiVersion = Build.VERSION.SDK_INT;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Letting content draw under the status bar is what makes the top margin shifts above
            // necessary.
            decorView.setSystemUiVisibility(option);
        }
    }
}
