/*
 * Lets the user view and change their avatar and nickname. initView fills both from the stored
 * login and wires the two rows to click listeners. An image returned through onActivityResult
 * under request 17 or 18 is compressed, turned 90 degrees for 18, written to the cache directory,
 * shown at once and uploaded through helper with an AvatarUploadListener. updateAccount sends a
 * new avatar or nickname to the server and, on success, writes it back into the stored login,
 * updates the view and posts event 3 on EventBus. start opens the screen from any context.
 */
package com.soltevik.bkgc.ui.persionalinfor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.request.ModifyAccountParams;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.IoUtil;
import com.soltevik.bkgc.util.ImageCompressor;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import avatar.AvatarUploadListener;
import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;
import app.util.StringUtils;
import app.event.EventBus;
import app.rx.SchedulerTransformer;
import app.media.ImageUtils;
import app.api.ApiCallback;

import java.io.File;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity {

    public static final int NO_FLAG = 0;
    public ImageView avatarView;
    public TextView nicknameView;
    public RelativeLayout headLayout;
    public RelativeLayout nicknameLayout;

    /**
     * Image location used when a result for request 17 or 18 arrives with no intent, so it has to
     * be set before such a request is started.
     */
    public Uri photoUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        initView();
    }

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_my_information);
    }


    private void initView() {
        avatarView = (ImageView) findViewById(R.id.iv_head);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        // Without a stored login the avatar and nickname views keep whatever the layout gives
        // them.
        LoginBean login = LoginManager.getInstance().loadLogin();
        if (login != null) {
            String headImageUrl = login.getAccount().getAvatar();
            if (!TextUtils.isEmpty(headImageUrl)) {
                ImageUtils.loadImageScaled(avatarView, headImageUrl, StringUtils.dp2px(this, 17.5f), 0);
            } else {
                avatarView.setImageResource(R.mipmap.ic_head_default);
            }
            String nickname = login.getAccount().getNickName();
            if (!TextUtils.isEmpty(nickname)) {
                nicknameView.setText(nickname);
            }
        }

        headLayout.setOnClickListener(new ViewClickListener(this, 9));
        nicknameLayout.setOnClickListener(new DialogClickListener(this, 7));
    }

    public final void updateAccount(String avatar, String nickName) {
        // Nothing is sent when both values are empty, and TextUtils.isEmpty counts null as empty.
        if (TextUtils.isEmpty(avatar) && TextUtils.isEmpty(nickName)) return;
        ModifyAccountParams parmas = new ModifyAccountParams();
        parmas.setAvatar(avatar);
        parmas.setNickName(nickName);
        ApiCallback<BaseResponseBean> callback = new ApiCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                // The avatar branch wins: if both values are given, both go into the request, but
                // only the avatar is written into the stored login and shown.
                if (!TextUtils.isEmpty(avatar)) {
                    LoginBean login = LoginManager.getInstance().loadLogin();
                    login.getAccount().setAvatar(avatar);
                    LoginManager.getInstance().saveLogin(login);
                    ToastUtils.showToast(PersonalInformationActivity.this, "上传成功");
                    ImageUtils.loadImageScaled(avatarView, avatar, 0, 0);
                } else if (!TextUtils.isEmpty(nickName)) {
                    LoginBean login = LoginManager.getInstance().loadLogin();
                    login.getAccount().setNickName(nickName);
                    LoginManager.getInstance().saveLogin(login);
                    ToastUtils.showToast(PersonalInformationActivity.this, "修改成功");
                    nicknameView.setText(nickName);
                }
                // Reached after either branch, but only on success, so a failed request posts
                // nothing.
                EventBus.post(3);
            }

            @Override
            public void onError(String errorMsg, int msgCode) {
                ToastUtils.showToast(PersonalInformationActivity.this, errorMsg);
            }
        };
        helper.api.modifyAccountInfo(parmas).compose(new SchedulerTransformer<>()).subscribe(callback);
        helper.addSubscription(callback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results other than RESULT_OK are ignored.
        if ((requestCode == 17 || requestCode == 18) && resultCode == RESULT_OK) {
            Uri[] uris = null;
            if (data == null) {
                uris = new Uri[]{photoUri};
            } else {
                Uri uri = null;
                String uriStr = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // 选择的是多个图片
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uri = clipData.getItemAt(i).getUri();
                        uris[i] = uri;
                    }
                }
                // A data string replaces any clip list, so the single-item form takes priority
                // when both are present.
                if (uriStr != null) {
                    uris = new Uri[]{Uri.parse(uriStr)};
                }
            }

            // Neither source gave a URI, so there is nothing to process.
            if (uris == null || uris.length == 0) return;

            // Only the first URI is used even when several images were picked.
            File file = IoUtil.uriToFile(uris[0], this);
            // A URI that cannot be turned into an existing file ends the handling without any
            // message.
            if (file == null || (file != null && !file.exists())) return;
            byte[] imgByte = ImageCompressor.compressImage(file);
            // The cache file name joins SystemClock.currentThreadTimeMillis() with the suffix
            // _comp.jpeg.
            File imageFile = new File(getCacheDir(), "" + SystemClock.currentThreadTimeMillis() + "_comp.jpeg");
            // The compressed bytes, not the original file, are decoded, so the rotated and written
            // image is the compressed one.
            Bitmap bm = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            if (requestCode == 18) {
                Matrix m = new Matrix();
                m.postRotate(90);
                // Rotation swaps width and height, so a 400 by 300 bitmap comes out as 300 by 400.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            }
            ImageUtils.writeBitmapToFile(bm, imageFile);
            // The local copy is shown before the upload starts.
            ImageUtils.loadImageFile(avatarView, imageFile, StringUtils.dp2px(this, 35));
            helper.uploadFile(imageFile, new AvatarUploadListener(this));
        }
    }

    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
