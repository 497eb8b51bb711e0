/*
 * Turns a content or file Uri into a decoded Bitmap, a File or an absolute path. getFilePathByUri
 * goes through getFileByUri, which uses a file Uri's path directly and asks the content provider
 * for the MediaStore DATA column. It falls back to copyToCache when that column is missing or
 * empty, or names a file that does not exist. Every failure ends in null rather than an exception.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * <p>描述：Uri 转 Bitmap / File / 路径</p>
 */
public class FileByUri {

    /**
     * Uri 转 Bitmap，失败返回 null
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            // Decodes the whole image at full size. A null stream or any exception gives null, and
            // BitmapFactory itself returns null for data it cannot decode.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uri 转 File：file:// 直接取路径；content:// 先查 MediaStore 的 DATA 列，
     * 查不到（如文档选择器返回的 Uri）时把内容拷贝到缓存目录。失败返回 null。
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The DATA path is used only if that file is really there; otherwise the content is
        // copied, so callers still get a local file.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return new File(path);
        }
        return copyToCache(context, uri);
    }

    /**
     * Uri 转文件路径，失败返回 null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        File file = getFileByUri(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }

    private static File copyToCache(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // Each call makes a new file named by the current time, and its extension is always
            // .jpg whatever the content. MyFileUtils.copy closes the stream.
            File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
            MyFileUtils.copy(in, file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
