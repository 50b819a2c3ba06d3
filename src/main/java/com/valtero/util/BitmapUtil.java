/*
 * Bitmap and avatar file helpers: fixed cache paths in the app's files directory, writing and
 * deleting those files, JPEG encoding, shrinking an image to a size limit by lowering quality, and
 * cropping to a circle. File errors are printed rather than thrown, so callers get no sign that a
 * save failed.
 */
package com.valtero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;

import com.valtero.app.AppMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /** 用户头像的本地缓存文件 */
    public static String getAvatarPath() {
        // Lives in the app's internal files directory, so no external storage is needed.
        return new File(AppMain.getApp().getFilesDir(), "avatar.jpg").getPath();
    }

    /** 照片简历照片的本地缓存文件 */
    public static String getZLZWPhotoPath() {
        return new File(AppMain.getApp().getFilesDir(), "zlzw_photo.jpg").getPath();
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Overwrites any existing file at path; the stream is closed in finally even when the write
     * fails.
     */
    public static void saveAvatar(byte[] data, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void clearAvatar(String path) {
        File file = new File(path);
        // Whether the delete succeeded is not reported.
        if (file.exists())
            file.delete();
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, so the bytes can be much larger than the
        // on-screen image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 逐步降低JPEG质量，直到不超过maxKb千字节（质量最低为10）
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes use whole kilobytes by integer division, so 100.9 KB counts as 100. When the first
        // pass fits, the same bitmap object is returned.
        if (out.size() / 1024 <= maxKb)
            return bitmap;
        // Drops quality 10 points at a time; for example, 500 KB at quality 100 with a 100 KB
        // limit tries 90, 80 and so on, and stops at quality 10 even if the size is still too
        // large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is a new bitmap decoded from the compressed bytes, so it carries the JPEG
        // quality loss.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 截取中间的正方形并裁成圆形
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // For example, 400x300 gives a 300x300 output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the image by half of its extra width and height, so for 400x300 it moves 50
        // pixels left and the centre square fills the circle.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only the circle is painted, leaving the corners of the ARGB_8888 output transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
