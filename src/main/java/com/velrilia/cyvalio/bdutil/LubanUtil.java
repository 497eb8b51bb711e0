/*
 * Compresses an image file on a background thread and reports through LubanInterface on the main
 * thread. pressImg posts onStart, queues compress on a single-thread executor and posts onSuccess
 * or onError back through the same main Handler. Compressions therefore run one at a time in call
 * order, and onStart always comes before the result. The singleton shares that executor and
 * Handler across all callers.
 */
package com.velrilia.cyvalio.bdutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.interf.LubanInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>描述：图片压缩（平台自带 BitmapFactory 采样 + JPEG 质量压缩）</p>
 * Works like Luban: files up to 100 KB are returned as they are; larger ones are decoded with a
 * power-of-two sample size (long side at most 1280 px) and written as JPEG at quality 60 into
 * the cache dir. Compression runs off the main thread; every callback arrives on the main thread,
 * and a failure always ends in onError (the callers then upload the original).
 */
public class LubanUtil {

    private static final long IGNORE_SIZE = 100 * 1024;
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String TARGET_DIR = "luban_disk_cache";

    private static LubanUtil mInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private LubanUtil() {
    }

    public static synchronized LubanUtil getInstance() {
        if (mInstance == null) {
            mInstance = new LubanUtil();
        }
        return mInstance;
    }

    public void pressImg(final File file, final LubanInterface listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(file);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File compress(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("image file not found");
        }
        // Small files come back unchanged, as the very same File object, without being read.
        if (file.length() <= IGNORE_SIZE) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass reads just the size without allocating pixels, so the sample size
        // can be chosen first. A size of 0 or less means the file could not be read as an image.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file.getName());
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits: for 4000x3000 the long side goes 4000,
        // 2000, then 1000. sampleSize ends at 4 and the decoded bitmap is about 1000x750.
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + file.getName());
        }
        File dir = new File(MyApplication.getInstance().getCacheDir(), TARGET_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // The stream is closed and the bitmap recycled even if writing throws, so the pixel
            // memory is released right after the JPEG is written.
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
