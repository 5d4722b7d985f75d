/*
 * Lets the user supply a photo for the item given by digitalId, compresses it into the cache
 * directory, previews it and uploads it. start passes the id as "p_digital_id", and onCreate
 * attaches action objects to the back, upload, preview and submit views. onActivityResult accepts
 * request codes 17 and 18. It takes the camera URI when no result intent comes back, and otherwise
 * the intent's data string or clip data. Only the first URI is used. On Android 10 and later it
 * reads the EXIF orientation and rotates the bitmap before writing it. uploadFile stores the
 * returned image URL in imageUrl on success and brings back the upload button on failure.
 */
package com.soltevik.bkgc.ui.mydigital;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.MultiCallbackDispatcher;
import app.media.ImageUtils;
import app.photo.CustomPhotoFinishAction;
import app.photo.CustomPhotoReloadAction;
import app.photo.CustomPhotoRetryAction;
import app.photo.CustomPhotoUploadAction;
import app.dialog.OptionsDialog;
import app.ui.BaseActivity;

import app.annotation.TrackPage;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.util.ImageCompressor;
import com.soltevik.bkgc.util.IoUtil;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

import app.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;

@TrackPage
public class CustomPhotoActivity extends BaseActivity {

    public static final int NONE = 0;

    /**
     * Comes from the "p_digital_id" extra. A missing extra gives -1, and onCreate rejects any
     * negative value.
     */
    public int digitalId;
    /**
     * Used as the result image when the returned intent is null, which is the camera case.
     */
    public Uri cameraUri;
    public ImageView backButton;
    public ImageView uploadButton;
    public ImageView imagePreview;
    public TextView submitButton;
    /**
     * Stays null until an upload succeeds, and then holds getImg() from the response data.
     */
    public String imageUrl;

    /**
     * A null context does nothing. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * to start the screen.
     */
    public static void start(Context context, int digitalId) {
        if (context == null) return;
        final Intent intent = new Intent(context, CustomPhotoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_digital_id", digitalId);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_photo);

        backButton = findViewById(R.id.iv_back);
        uploadButton = findViewById(R.id.iv_custom_upload);
        imagePreview = findViewById(R.id.iv_custom_upload_image);
        submitButton = findViewById(R.id.tv_submit);

        digitalId = getIntent().getIntExtra("p_digital_id", -1);
        // A missing or negative id shows an error toast and calls finish(). The listener setup
        // below still runs in that case.
        if (digitalId < 0) {
            ToastUtils.showToast(this, "参数异常");
            finish();
        }

        backButton.setOnClickListener(new CustomPhotoFinishAction(this));
        uploadButton.setOnClickListener(new CustomPhotoRetryAction(this));
        imagePreview.setOnClickListener(new CustomPhotoReloadAction(this));
        submitButton.setOnClickListener(new CustomPhotoUploadAction(this));
    }

    /**
     * Creates an OptionsDialog with a MultiCallbackDispatcher built from this activity and 7 as
     * its callback, then shows it.
     */
    public final void showPhotoPicker() {
        final OptionsDialog photoPicker = new OptionsDialog(this, true);
        photoPicker.callback = new MultiCallbackDispatcher(this, 7);
        photoPicker.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 18 with RESULT_OK are handled. A cancelled pick or any other
        // code stops after the call to super.
        if ((requestCode == 17 || requestCode == 18) && resultCode == Activity.RESULT_OK) {
            Uri[] results = null;
            // 拍照
            if (data == null) {
                // The URI already stored in cameraUri stands in for the captured image.
                results = new Uri[]{cameraUri};
            }
            // 本地相册
            else {
                final String dataString = data.getDataString();
                final ClipData clipData = data.getClipData();
                // Clip data gives one URI per item, so three picked images give an array of three.
                // Only results[0] is read below.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        final ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces any clip-data array with that single URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // A null or empty array ends handling silently, as does a file from uriToFile that is
            // null or does not exist.
            if (results != null && results.length != 0) {
                final File fileFromUri = IoUtil.uriToFile(results[0], CustomPhotoActivity.this);
                if (fileFromUri == null || !fileFromUri.exists()) {
                    return;
                }

                // 图片旋转问题
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // ExifInterface's File constructor needs API 29, so older devices skip the
                    // orientation check entirely.
                    int degree = 0;
                    // Any IOException inside this block ends handling with a message, no preview
                    // and no upload.
                    try {
                        ExifInterface exifInterface = new ExifInterface(fileFromUri);
                        // A -1 result means the orientation tag is missing. Values other than the
                        // three rotations, such as normal or flipped, leave degree at 0 and take
                        // the unrotated path.
                        final int anInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                        if (anInt != -1) {
                            switch (anInt) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degree = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degree = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degree = 270;
                                    break;
                            }
                        }
                        if (degree != 0) {
                            // The compressed bytes are decoded back into a bitmap so that the
                            // bitmap can be rotated and written to a new file.
                            final byte[] bytes = ImageCompressor.compressImage(fileFromUri);

                            // The file sits in the cache directory and is named from the current
                            // thread's CPU time in milliseconds plus "_comp.jpeg".
                            final File file = new File(getCacheDir(),
                                    SystemClock.currentThreadTimeMillis() + "_comp.jpeg");

                            final Bitmap origin = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            final int width = origin.getWidth();
                            final int height = origin.getHeight();

                            final Matrix matrix = new Matrix();
                            matrix.preRotate(degree);
                            // The matrix rotates the full bitmap, with filtering on. At 90 or 270
                            // degrees the width and height swap, so a 4000x3000 source gives a
                            // 3000x4000 result.
                            final Bitmap bitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
                            ImageUtils.writeBitmapToFile(bitmap, file);

                            ImageUtils.loadImageFile(imagePreview, file, 0);
                            imagePreview.setVisibility(View.VISIBLE);
                            // INVISIBLE hides the upload button but keeps its layout space. The
                            // failure callback makes it visible again.
                            uploadButton.setVisibility(View.INVISIBLE);

                            uploadFile(file);
                        } else {
                            // With no rotation needed, the same compress, decode, write and upload
                            // steps run without a matrix.
                            final byte[] bytes = ImageCompressor.compressImage(fileFromUri);
                            final File file = new File(getCacheDir(),
                                    SystemClock.currentThreadTimeMillis() + "_comp.jpeg");
                            final Bitmap origin = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            ImageUtils.writeBitmapToFile(origin, file);

                            ImageUtils.loadImageFile(imagePreview, file, 0);
                            imagePreview.setVisibility(View.VISIBLE);
                            uploadButton.setVisibility(View.INVISIBLE);

                            uploadFile(file);
                        }
                    } catch (IOException ignore) {
                        ToastUtils.showToast(this, "图片读取失败");
                    }
                } else {
                    // Below Android 10 the image is written exactly as decoded, with no
                    // orientation correction.
                    final byte[] bytes = ImageCompressor.compressImage(fileFromUri);
                    final File file = new File(getCacheDir(),
                            SystemClock.currentThreadTimeMillis() + "_comp.jpeg");
                    final Bitmap origin = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    ImageUtils.writeBitmapToFile(origin, file);

                    ImageUtils.loadImageFile(imagePreview, file, 0);
                    imagePreview.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.INVISIBLE);

                    uploadFile(file);
                }
            }
        }
    }

    public final void uploadFile(File file) {
        // 上传图片
        LoadingDialog.show(getSafeContext(), "上传中...");
        // helper is inherited from BaseActivity. The loading dialog stays up until one of the two
        // callbacks dismisses it.
        helper.uploadFile(file, new ApiCallback() {
            @Override
            public final void onFailure(String msg, int code) {
                // Shows the message from the failure and hides the preview so that the upload
                // button can start a new pick.
                LoadingDialog.dismiss();
                ToastUtils.showAppToast(msg);
                imagePreview.setVisibility(View.INVISIBLE);
                uploadButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onSuccess(Object response) {
                // The casts require the response to be a BaseResponseBean whose data is an
                // UploadResultBean; anything else throws ClassCastException.
                BaseResponseBean result = (BaseResponseBean) response;
                LoadingDialog.dismiss();
                final UploadResultBean data = (UploadResultBean) result.getData();
                CustomPhotoActivity.this.imageUrl = data.getImg();
                submitButton.setText(getString(R.string.btn_unlock_success));
            }
        });
    }
}
