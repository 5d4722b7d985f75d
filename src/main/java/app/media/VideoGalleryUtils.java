/*
 * Copies a video file into the gallery. From Android Q on, it inserts a MediaStore row under
 * DCIM/<package>, streams the file into it, clears the pending flag, and sends a scan broadcast.
 * Below Q, it copies into the public DCIM/<package> directory and requests a media scan. Both
 * paths report success as a boolean and log failures rather than throwing.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public final class VideoGalleryUtils {
    
    public static boolean saveVideoToGallery(Context context, String videoPath) {
        // Null and empty paths both return false.
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ContentResolver resolver = context.getContentResolver();
                File file = new File(videoPath);
                // One timestamp is reused for all three date columns.
                ContentValues values = buildVideoValues(context, file, System.currentTimeMillis());
                
                // 插入MediaStore记录
                Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                
                // 文件复制（适配Android 10+）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                    try (OutputStream outputStream = resolver.openOutputStream(insertUri)) {
                        Files.copy(file.toPath(), outputStream);
                    }
                }
                
                // 更新状态并通知媒体库
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                // The values were cleared, so this update changes only IS_PENDING.
                context.getContentResolver().update(insertUri, values, null, null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        
        // 兼容Android 10以下
        File destinationFile = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM), 
            context.getPackageName() + File.separator + new File(videoPath).getName()
        );
        
        if (!destinationFile.getParentFile().exists()) {
            // mkdir creates only the package directory under DCIM.
            destinationFile.getParentFile().mkdir();
        }
        
        // 文件复制
        try (FileInputStream inputStream = new FileInputStream(videoPath);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
            
            byte[] buffer = new byte[1024];
            int bytesRead;
            
            // Stops when read returns -1 at end of file. Example: a 2500-byte file is copied as
            // 1024, 1024 and 452 bytes.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            
            // 通知媒体库更新
            MediaScannerConnection.scanFile(
                context, new String[]{destinationFile.getAbsolutePath()}, 
                new String[]{"video/*"}, 
                MediaScanCompletionListener.INSTANCE
            );
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e("VideoUtil", "err", t);
        }
        
        return false;
    }
    
    /**
     * SIZE comes from File.length(), which is 0 for a missing file. The MIME type is always
     * video/mp4, whatever the extension.
     */
    public static ContentValues buildVideoValues(
        Context context, File videoFile, long currentTime) {
        
        ContentValues values = new ContentValues();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, 
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTime);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTime);
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        
        return values;
    }
}
