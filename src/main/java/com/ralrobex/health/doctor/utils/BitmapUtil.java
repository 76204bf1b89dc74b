/*
 * Helpers for Android bitmaps. They write a bitmap into the shared image gallery through
 * MediaStore, flatten a bitmap onto white, decode scaled-down copies of image files and write them
 * back as JPEG, and take a screenshot of an activity. getJustSizeFileByView and getServerSizeFile
 * each decode a subsampled bitmap, through fileToBitmap or directly, and pass it to bitmap2File.
 * bitmap2File writes the JPEG to the caller's path and logs its size through getSize. The helpers
 * are static and keep no mutable state between calls.
 */
package com.ralrobex.health.doctor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * bitmap相关工具类
 */
public class BitmapUtil {
    /**
     * 保存图片到相册
     * @param mContext 上下文
     * @param bmp 需要保存的图片数据
     * @param imgName 图片名称
     */
    public static void saveImageToGallery(Context mContext, Bitmap bmp, String imgName) {
        // The display name joins a fixed prefix, the caller's name and the current epoch
        // milliseconds with underscores, e.g. imgName "qr" at 123456 gives prefix_qr_123456, so
        // repeated saves get distinct names.
        saveImageToGallery2(mContext, bmp, "人民好医生"+"_"+imgName+"_"+System.currentTimeMillis());
    }

    /**
     * 图片保存至相册
     * @param context
     * @param image
     */
    public static void saveImageToGallery2(Context context, Bitmap image, String name) {
        Long current = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        // name is used as the format pattern, so the formatted time is only inserted where name
        // holds a %s; a name without one passes through unchanged.
        String fileName =String.format(name,sdf.format(new Date(current)));

        ContentValues values = new ContentValues();
        // On Android 10 and later the image goes under Pictures in a fixed app-named subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "人民好医生");
        }
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        // MediaStore date columns are in seconds, so the milliseconds are divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, current / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, current / 1000);
        // On Android 10 and later the row starts pending, which hides it from other apps while the
        // bytes are written, with an expiry one day ahead so the system can drop it if it is never
        // finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES, (current + DateUtils.DAY_IN_MILLIS) / 1000);
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        }

        ContentResolver resolver = context.getContentResolver();
        // insert creates the gallery row and returns its content Uri; a null result means no row,
        // and the method returns without writing or reporting anything.
        final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }

        try {
            // try-with-resources closes the stream before the pending flag is cleared, so the row
            // is only published after the PNG is fully written; a false from compress becomes an
            // IOException to share the cleanup path.
            try (OutputStream fos = resolver.openOutputStream(uri)) {
                if (!image.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("Failed to compress");
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // values is cleared so the update touches only the pending flag and the expiry,
                // publishing the image and keeping the system from removing it.
                values.clear();
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                values.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES);
                resolver.update(uri, values, null, null);
            }

        } catch (IOException e) {
            // Failures are only logged; the caller gets no signal.
            Log.d("Exception11", e.toString());

            // On Android 10 itself the failed row is not deleted here and stays pending until the
            // expiry set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null);
            }
        }

    }


    /**
     * 在白色背景上绘制bitmap
     *
     * @param bitmap 目标bitmap,传入null时返回null
     * @return 白色背景的新bitmap
     */
    public static Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // An ARGB_8888 bitmap of the same size is filled white first, so transparent pixels of the
        // source come out white when the source is drawn over it at the origin; the source bitmap
        // is left untouched.
        Bitmap bmpOnWhite = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpOnWhite);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return bmpOnWhite;
    }

    /**
     * 从本地资源加载bitmap
     * @param context 上下文
     * @param resourceId 资源id
     * @return 返回由资源解码出的bitmap
     */
    public static Bitmap loadBitmapFromLocal(Context context, int resourceId){
        return BitmapFactory.decodeResource(context.getResources(),resourceId);
    }

    /**
     * 根据view大小进行压缩
     * @param path
     * @param view
     */
    public static File getJustSizeFileByView(String path, View view, String filePath) {
        // Returns null when the source is missing. The view must already be measured, since its
        // measured width and height are the target that drives fileToBitmap's sample size, and the
        // result is written to filePath.
        if (!new File(path).exists()) {
            return null;
        }
        BitmapSize bitmapSize = new BitmapSize();
        bitmapSize.width = view.getMeasuredWidth();
        bitmapSize.height = view.getMeasuredHeight();

        return bitmap2File(fileToBitmap(path, bitmapSize), filePath);
    }

    /**
     * Size limit in bytes, 2 MiB (2,097,152), which sets the sample size in getServerSizeFile.
     */
    public static final long SERVER_SIZE = 2 * 1024 * 1024;

    /**
     * 根据服务器要求压缩图片大小
     * @param path
     */
    public static File getServerSizeFile(String path, String filePath) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This bounds-only decode reads no pixels; only the file length on disk feeds the ratio
        // below.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        long fileSize = file.length();
        LogUtil.d("原图大小", file.getName() + "==> " + getSize(fileSize));

        // The sample size is the file size over SERVER_SIZE, rounded up: a 5 MiB file gives
        // ceil(2.5) = 3, while a 1.5 MiB file gives 1 and the original path is returned as is,
        // without anything being written to filePath.
        double ratio = Math.ceil(fileSize / (double) SERVER_SIZE);
        if (ratio > 1) {
            opts.inSampleSize = (int) ratio;
            opts.inJustDecodeBounds = false;

        }else {
            opts.inSampleSize = 1;
            return new File(path);
        }
        File sourceFile = new File(path);
        Matrix m = new Matrix();
        int degree = 0;
        FileOutputStream outputStream = null;
        //由于不需要抛出FileNotException，只打印输出
        try {

            // EXIF orientation picks the path: 90, 180 and 270 become a rotation matrix, and any
            // other orientation value, mirrored ones included, leaves degree at 0.
            ExifInterface exifInterface = new ExifInterface(path);
            ///以下是取得图片的旋转角度
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    m.postRotate(degree);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    m.postRotate(degree);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    m.postRotate(degree);
                    break;
            }
            if (degree != 0) {
                //这里进行拉伸压缩，旋转后的图片覆盖原文件
                opts.inJustDecodeBounds = false;
                // For a rotated image the subsampled pixels are rotated and written back over the
                // source file as JPEG quality 70, and the source File is returned instead of one
                // at filePath.
                Bitmap temBmp = BitmapFactory.decodeFile(path, opts);
                Bitmap bmp = Bitmap.createBitmap(temBmp, 0, 0, temBmp.getWidth(), temBmp.getHeight(), m, true);
                outputStream = new FileOutputStream(sourceFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                outputStream.flush();
                bmp.recycle();
                return sourceFile;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //这里进行拉伸压缩
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        return bitmap2File(bmp, filePath);
    }

    /**
     * 设置要显示的bitmap的实际大小
     */
    public static class BitmapSize {
        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public BitmapSize() {
        }

        public int width;
        public int height;
    }

    /**
     * @param path
     * @param size 根据自定义高度进行压缩
     */
    public static Bitmap fileToBitmap(String path, BitmapSize size) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int widthOld = options.outWidth;
        int heightOld = options.outHeight;
        // Each ratio is source over target, clamped to at least 1, and the smaller one is
        // truncated to the sample size: a 4000x3000 image with a 1000x1000 target gives ratios 4
        // and 3, so inSampleSize is 3; an image smaller than the target is decoded at full size.
        float widthRatio = widthOld * 1.0f / size.width;
        float heightRatio = heightOld * 1.0f / size.height;
        float zoom;
        zoom = widthRatio < 1 ? 1 : widthRatio;
        zoom = Math.min(zoom, heightRatio < 1 ? 1 : heightRatio);
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) zoom;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 将bitmap压缩后保存到文件并返回该文件
     *
     * @param bmp
     */

    public static File bitmap2File(Bitmap bmp, String filePath) {
        // Any existing file at filePath is deleted and recreated so the new JPEG replaces it; the
        // quality is fixed at 70.
        File file = new File(filePath);
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 70, bos)) {
                    throw new IOException("Failed to compress");
                }
                bos.flush();
            }
        } catch (Exception e) {
            // Write errors are printed and the partial file is removed, so the callers' exists()
            // checks and the upload skip it.
            e.printStackTrace();
            file.delete();
            return file;
        }
        // Only reached on success, so the logged size is that of the compressed JPEG on disk.
        LogUtil.d("压缩之后大小", file.getName() + "==> " + getSize(file.length()));
        return file;
    }

    /**
     * Picks the largest binary unit the value reaches and truncates by integer division: 1,572,864
     * bytes gives "1M", and 1023 gives "1023B".
     */
    static String getSize(long bytes) {
        String fileSizeString;

        if (bytes >= 0x40000000) {
            fileSizeString = new Long(bytes / 0x40000000) + "G";
        } else if (bytes >= 0x100000) {
            fileSizeString = new Long(bytes / 0x100000) + "M";
        } else if (bytes >= 1024) {
            fileSizeString = new Long(bytes / 1024) + "K";
        } else {
            fileSizeString = bytes + "B";
        }
        return fileSizeString;
    }

    /**
     * 活动截图
     * @return 当前屏幕截图
     */
    public static Bitmap activityScreenShot(Activity activity){
        // The decor view's drawing cache holds the whole window. The top of the visible display
        // frame is taken as the status bar height and cropped off. The crop width and height come
        // from the default display, so the cache is expected to be at least that large.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

}
