/*
 * Turns an image file into JPEG bytes aimed at 5 MB or less. It encodes once at full quality and
 * re-decodes at half size if that exceeds 20 MB. It then re-encodes at a quality chosen by size
 * band, and finally lowers quality in a loop.
 */
package com.soltevik.bkgc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public final class ImageCompressor {

    public static byte[] compressImage(File imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 20 * 1024 KB is 20 MB. inSampleSize 2 halves width and height, leaving a quarter of the
        // pixels.
        if (baos.toByteArray().length / 1024 > 20 * 1024) {
            // 缩小一下原图，避开OOM
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(isBm, null, bmOptions);
        }
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The KB bands pick a single re-encode: for example, 4500 KB is re-encoded at quality 20,
        // while 1500 KB is kept as is.
        if (baos.toByteArray().length / 1024 > 5000) {
            baos.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        } else if (baos.toByteArray().length / 1024 > 4000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        } else if (baos.toByteArray().length / 1024 > 3000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } else if (baos.toByteArray().length / 1024 > 2000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }
        options = 90;
        // Tries qualities 90, 80 and so on down to 0, so at most ten passes; the result can still
        // exceed 5 MB.
        while (baos.toByteArray().length / 1024 > 5 * 1024) {  //循环判断如果压缩后图片是否大于5M,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10

            if (options < 0) {
                break;
            }

        }

        return baos.toByteArray();

    }
}
