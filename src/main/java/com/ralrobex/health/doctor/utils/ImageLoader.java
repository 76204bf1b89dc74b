package com.ralrobex.health.doctor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picking images from the gallery (result code 1, read with Matisse.obtainResult), taking a photo
 * (result code 24), and turning a picked Uri into a file path for upload.
 */
public class ImageLoader {

    public static final int REQUEST_CODE_CHOOSE = 1;
    public static final int REQUEST_CODE_CAPTURE = 24;

    /**
     * Opens the image picker. countable allows several images; the callers trim the result to
     * maxCount. The system picker has no camera tile, so capture is not offered here: photos are
     * taken through loadCapture.
     */
    public static void load(Activity activity, int maxCount, boolean countable, boolean capture) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, countable && maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    /**
     * Starts the camera; the returned helper knows the file the photo is written to.
     */
    public static MediaStoreCompat loadCapture(Activity activity) {
        MediaStoreCompat mediaStoreCompat = new MediaStoreCompat(activity);
        mediaStoreCompat.dispatchCaptureIntent(activity, REQUEST_CODE_CAPTURE);
        return mediaStoreCompat;
    }

    /**
     * A file path for the Uri: the path itself for file: Uris, the media store's path when it has
     * one, else a copy of the content in the cache folder. Null when the content cannot be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("ImageLoader", e.toString());
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("ImageLoader", e.toString());
            return null;
        }
    }
}
