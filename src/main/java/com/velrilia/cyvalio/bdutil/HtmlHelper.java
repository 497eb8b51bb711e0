/*
 * Renders HTML with inline images into a TextView. Html.fromHtml calls the ImageGetter once per
 * img tag while parsing, and each call starts its own Glide load. The returned UrlDrawable is the
 * object the text keeps, so filling its inner drawable later changes what is drawn. A null html
 * just clears the text.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * <p>描述：显示带图片的 html 文本</p>
 * Each &lt;img&gt; gets an empty placeholder drawable at once; Glide loads the picture, scales it
 * to the TextView's width and the text is set again so the layout makes room for it.
 */
public class HtmlHelper {

    @SuppressWarnings("deprecation")
    public static void setHtmlTextWithImg(final Context context, String html, final TextView textView) {
        if (html == null) {
            textView.setText("");
            return;
        }
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final UrlDrawable urlDrawable = new UrlDrawable();
                Glide.with(context).asBitmap().load(MyUtil.getHttpUrl(source)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Fits the image to the content width between the paddings. Before the
                        // view is laid out that width is 0 or less, so the bitmap's own width is
                        // used.
                        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (width <= 0) {
                            width = resource.getWidth();
                        }
                        // Keeps the aspect ratio: a 1000x600 bitmap at width 500 gets height 300.
                        // The long product keeps large sizes from overflowing int.
                        int height = (int) ((long) resource.getHeight() * width / resource.getWidth());
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                        drawable.setBounds(0, 0, width, height);
                        urlDrawable.mDrawable = drawable;
                        urlDrawable.setBounds(0, 0, width, height);
                        // Setting the same text again makes the TextView measure and draw with the
                        // new bounds. Until then the placeholder has empty bounds, takes no room
                        // and draws nothing.
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return urlDrawable;
            }
        }, null));
    }

    /**
     * 图片加载完成前的占位，加载后绘制真正的图片
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable mDrawable;

        @SuppressWarnings("deprecation")
        UrlDrawable() {
            super();
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
}
