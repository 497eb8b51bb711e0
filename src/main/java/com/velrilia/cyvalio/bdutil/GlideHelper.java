/*
 * Static helpers that start Glide loads of a URL or Uri into an ImageView, each choosing its
 * placeholder and error images, disk caching and a crop or corner transformation. Each builds one
 * or two RequestOptions and applies them in order before into(). Loads run asynchronously and the
 * methods return nothing, so callers see no success or failure.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velrilia.cyvalio.R;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <p>描述：封装glide请求管理类</p>
 */
public class GlideHelper {

    /**
     * 加载普通网络图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadImage(Context context, String url, ImageView iv) {

        // No placeholder, error image or cache options, so Glide's defaults apply.
        Glide.with(context).load(url).into(iv);
    }


    /**
     * 加载普通网络图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadImage(Context context, String url, int mResId, ImageView iv) {
        // mResId serves as both placeholder and error image; DiskCacheStrategy.ALL caches both the
        // source and the transformed image.
        RequestOptions options = new RequestOptions()
                .placeholder(mResId)//加载成功前占位图
                .error(mResId)//加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(context).load(url).apply(options).into(iv);
    }

    //给bitmap上色
    public static void loadShadowImage(Context context, String url, ImageView iv) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)//加载成功前占位图
                .error(R.color.white);//加载错误之后的错误图

        // A ColorFilterTransformation tints the loaded bitmap; the placeholder and error image
        // from the first options are plain white.
        RequestOptions options2 = RequestOptions.bitmapTransform(new ColorFilterTransformation(0x7900CCCC))
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(context).load(url).apply(options).apply(options2).into(iv);
    }


    //加载圆形图片
    public static void loadCircleImage(Context context, String url, ImageView iv) {
        // Crops to a circle, showing the R.mipmap.morentouxiang resource while loading and on
        // failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.mipmap.morentouxiang)//加载成功前占位图
                .error(R.mipmap.morentouxiang)//加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(context).load(url).apply(options).into(iv);
    }
    //加载圆角图片
    public static void loadCornerImage(Context context, String url, ImageView iv , int radio){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.white)//加载成功前占位图
                .error(R.color.white);//加载错误之后的错误图

        // RoundedCornersTransformation takes radius radio, a margin of 10 and rounds all four
        // corners.
        RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(radio,10, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(context).load(url).apply(options).apply(options2).into(iv);
    }


    //具有圆角的centerCrop图形
    public static void centerCropAndRoundCornerImg(Context context, String url,ImageView iv, int radio) {
        // The only transformation here is a GlideRoundTransform built from context and radio; no
        // placeholder or cache settings are given.
        RequestOptions myOptions = new RequestOptions()
                .transform(new GlideRoundTransform(context, radio));
        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .into(iv);


    }

    /**
     * Matches loadCornerImage except that mResId replaces white as the placeholder and error
     * image.
     */
    public static void loadRoundCornerImage_2(Context context, String url, ImageView iv , int mResId ,int radio){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(mResId)//加载成功前占位图
                .error(mResId);//加载错误之后的错误图

        RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(radio,10, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(context).load(url).apply(options).apply(options2).into(iv);
    }

    public static void setGlideUri(Context context, ImageView icon, Uri url) {

        // A null context ends the call silently, before Glide is reached.
        if (context == null) {
            return;
        }
        // Any exception while building or starting the load is swallowed and the method returns
        // normally.
        try {
            // skipMemoryCache(true) keeps the result out of the memory cache, so each display
            // decodes again from disk or source.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .skipMemoryCache(true)//不缓存在内存上
                    .centerCrop()
                    .error(R.mipmap.moren)
                    .placeholder(R.mipmap.moren)
                    .centerCrop();


            // Fixed radius 45 with no margin on all corners; the load uses asBitmap, so the image
            // is decoded as a Bitmap.
            RequestOptions secOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(45,0, RoundedCornersTransformation.CornerType.ALL))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .apply(secOptions)
                    .into(icon);
        } catch (Exception e) {

        }
    }
}
