/*
 * Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners, with a px radius fixed when the object is built.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * <p>描述：Glide 圆角变换，先 centerCrop 再切圆角</p>
 * The radius is given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.velrilia.cyvalio.bdutil.GlideRoundTransform";

    private final int mRadius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to px with rounding: density 3 and 8 dp give 24.5, which is truncated to 24.
        mRadius = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and the disk-cache key all depend only on the px radius, so Glide
        // reuses cached results for transforms with the same radius. ID keeps these keys apart
        // from those of other transformations.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius).getBytes(CHARSET));
    }
}
