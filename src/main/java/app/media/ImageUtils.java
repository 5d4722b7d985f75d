/*
 * Static Glide helpers that load URLs or files into ImageViews, and savers that write a bitmap as
 * a full-quality JPEG. saveBitmap picks its storage path by platform level: a DCIM file plus a
 * scanner broadcast below API 29, or a pending MediaStore entry from API 29 on.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.IoUtil;
import com.soltevik.bkgc.util.StatusBarUtils;
import com.soltevik.bkgc.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.transform.ImageTransformation;

public final class ImageUtils {
    
    /**
     * 加载图片
     */
    public static void loadImage(ImageView imageView, String url) {
        if(imageView == null || url == null) return;
        
        // Glide.with(imageView) ties the request to the view's lifecycle.
        Glide.with(imageView)
            .load(url)
            .transform(new ImageTransformation(15, 4))
            .into(imageView);
    }
    
    /**
     * 加载图片文件
     */
    public static void loadImageFile(ImageView imageView, File file, int radius) {
        if(imageView == null) return;
        
        RequestBuilder<Drawable> request = Glide.with(imageView).as(Drawable.class).load(file);
        request.into(imageView);
        
        // Rounding is applied to the view through StatusBarUtils after the load starts. A radius
        // of 0 or less leaves the corners unchanged.
        if(radius > 0) {
            StatusBarUtils.setRoundCorner(imageView, radius);
        }
    }
    
    /**
     * 保存图片到相册
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, boolean isShowTip) {
        // Writes DCIM/<package>/<current millis>.jpg, then broadcasts a scan request so the
        // gallery lists the file.
        if(Build.VERSION.SDK_INT < 29) {    // 低于29
            try {
                File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File appDir = new File(picDir, context.getPackageName());
                if(!appDir.exists()) {
                    // The mkdirs result is ignored. If the directory is missing, FileOutputStream
                    // throws, and the outer catch returns false without a toast.
                    appDir.mkdirs();
                }
                File file = new File(appDir, System.currentTimeMillis() +".jpg");
                FileOutputStream fileStream = new FileOutputStream(file);
                boolean isSuccess = false;
                BufferedOutputStream stream = null;
                try {
                    stream = new BufferedOutputStream(fileStream);
                    // A compress exception is swallowed and leaves isSuccess false, so the failure
                    // toast still shows. The finally block closes the stream either way.
                    isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } catch (Exception e) {
                } finally {
                    IoUtil.closeQuietly(stream);
                }
                if(isSuccess) {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.parse("file://"+file.getAbsolutePath()));
                    context.sendBroadcast(intent);
                }
                if(isShowTip) {
                    ToastUtils.showResToast(context, (isSuccess) ? R.string.save_image_success : R.string.save_image_fail);
                }
                return isSuccess;
            } catch (Exception e) {
                // This path returns false without a toast, even when isShowTip is true.
                return false;
            }
        } else {  // Android >= 29 使用 MediaStore
            // The row is inserted with IS_PENDING 1, which hides it from other apps until the
            // update below sets it to 0.
            boolean isSuccess = false;
            try {
                String fileName = System.currentTimeMillis() + "";
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName); // 文件名
                values.put(MediaStore.Images.ImageColumns.TITLE, fileName); // 文件标题
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName); // 文件描述
                values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth()); // 文件宽度
                values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight()); // 文件高度
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg"); // 文件格式
                // DATE_ADDED and DATE_MODIFIED are in seconds, while DATE_TAKEN is in
                // milliseconds.
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000); // 文件添加时间
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis()); // 文件拍摄时间
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000); // 文件修改时间
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1); // 标记为等待写入
                
                // 插入数据
                ContentResolver resolver = context.getContentResolver();
                Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Turns a failed insert into the IOException path, so it gets the failure toast
                // and a false result.
                if(insertUri == null) throw new IOException("insert returned null");
                
                // 写入文件
                try (OutputStream outputStream = resolver.openOutputStream(insertUri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                // Clears the values so the update changes only SIZE and IS_PENDING.
                values.clear();
                
                // 获取文件大小
                InputStream inputStream = resolver.openInputStream(insertUri);
                int length = inputStream.available();
                inputStream.close();
                values.put(MediaStore.Images.ImageColumns.SIZE, length);
                
                // 标记为写入完成
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                resolver.update(insertUri, values, null, null);
                isSuccess = true;
            } catch (IOException e) {
            }
            
            if(isShowTip) {
                ToastUtils.showResToast(context, (isSuccess) ? R.string.save_image_success : R.string.save_image_fail);
            }
            return isSuccess;
        }
    }
    
    /**
     * 加载图片（支持GIF）
     */
    public static void loadImageScaled(ImageView imageView, String url, int radius, int errorResId) {
        // Names ending in .gif in any case, such as "a.GIF", are loaded as animated GIFs after the
        // view is laid out. That branch ignores radius and errorResId.
        if(imageView == null || url == null) return;
        
        // 处理GIF特殊情况
        if(url.toLowerCase().endsWith(".gif")) {
            imageView.post(() -> Glide.with(imageView).asGif().load(url).into(imageView));
            return;
        }
        
        // 普通图片加载
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView)
                                      .load(url);
        
        // Passing 0 means no placeholder and no error drawable. skipMemoryCache(false) keeps the
        // memory cache in use in both branches.
        if(errorResId != 0) {
            requestBuilder = requestBuilder
                                 .skipMemoryCache(false)
                                 .placeholder(errorResId)
                                 .error(errorResId);
        } else {
            requestBuilder = requestBuilder.skipMemoryCache(false);
        }
        
        requestBuilder.into(imageView);
        
        if(radius > 0) {
            StatusBarUtils.setRoundCorner(imageView, radius);
        }
    }
    
    /**
     * 写入Bitmap到文件
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, File outputFile) {
        // Returns true whenever the stream opens and closes without an IOException. A null bitmap
        // returns false before any file is touched.
        if(bitmap != null) {
            try {
                FileOutputStream fout = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Implementations can receive null, and ImageSaveCallback handles that case.
     */
    public interface ImageSaveListener {
        void onBitmapReady(Bitmap bitmap);
    }
}
