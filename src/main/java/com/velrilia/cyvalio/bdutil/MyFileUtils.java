/*
 * File helpers for finding an image's extension from its header and for copying a file or a stream
 * into a file. The File overload prepares the target directory and hands an open stream to the
 * stream overload, which owns that stream and closes it.
 */
package com.velrilia.cyvalio.bdutil;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>描述：文件工具类</p>
 */
public class MyFileUtils {

    /**
     * 图片文件的扩展名（含"."）。
     * Glide's cache files have no extension, so the type is read from the image header; ".jpg"
     * when it cannot be told.
     */
    public static String getImageFileExt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Examples: image/png gives .png and image/jpeg is shortened to .jpg. A file BitmapFactory
        // cannot read leaves outMimeType null and falls back to .jpg.
        String mimeType = options.outMimeType;
        if (mimeType != null && mimeType.startsWith("image/")) {
            String ext = mimeType.substring("image/".length());
            if ("jpeg".equals(ext)) {
                ext = "jpg";
            }
            return "." + ext;
        }
        return ".jpg";
    }

    /**
     * 拷贝文件，目标目录不存在时创建
     */
    public static void copy(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        copy(new FileInputStream(src), dst);
    }

    /**
     * 把输入流写入文件，并关闭输入流
     */
    public static void copy(InputStream in, File dst) throws IOException {
        try {
            // An existing target is overwritten. The output is closed before the input, and both
            // are closed even when a read or write throws.
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
