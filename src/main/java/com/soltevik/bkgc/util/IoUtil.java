/*
 * Stream helpers for quiet closing, whole-file reads, and turning a Uri into a File, copying
 * content-scheme data into the app cache directory first.
 */
package com.soltevik.bkgc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtil {

    /**
     * Null entries are skipped and IOExceptions from close are ignored, so a finally block can
     * pass streams that never opened.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables.length == 0) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Reads the whole file. A read failure is printed and yields the bytes read so far.
     */
    public static byte[] readBytes(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return out.toByteArray();
    }

    /**
     * file: URIs map straight to their path without copying, and content: URIs are copied into
     * getCacheDir(). Any other scheme returns null.
     */
    public static File uriToFile(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return null;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            long currentTimeMillis = System.currentTimeMillis();
            // (random + 1) * 1000 lies in [1000, 2000); rounded, it adds 1000 to 2000 to the
            // current time to form the name. Example: 5000 ms plus 1234 gives "6234.jpg". An
            // unknown MIME type gives the extension "null".
            double random = (Math.random() + 1) * 1000;
            long mounth = Math.round(random);
            long millis = mounth + currentTimeMillis;
            String fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            String cache = millis + "." + fileType;
            try {
                InputStream is = contentResolver.openInputStream(uri);
                try {
                    File cacheFile = new File(context.getCacheDir().getAbsolutePath(), cache);
                    FileOutputStream fos = new FileOutputStream(cacheFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    try {
                        // A read error is printed, and the partly written copy is still returned.
                        while ((len = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    file = cacheFile;
                    fos.close();
                } finally {
                    closeQuietly(is);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
