/*
 * Loads an image source into an ImageView with Glide, using animated GIF decoding when the
 * source's text form ends in "gif" and a static ARGB_8888 bitmap otherwise.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

//Glide工具类
public class UtilsGlide {

    /**
     * 判断是否是Gif图后加载图片
     */
    public static void setImage(final Context context, final Object string, ImageView imageView) {
        // The test runs on toString() of any source object and is case-sensitive, so a name ending
        // in "GIF" takes the bitmap path.
        if (string.toString().endsWith("gif")) {
            setGlide(context, string, imageView);
        } else {
            Glide.with(context)
                    .load(string)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(imageView);
        }
    }


    /**
     * 以Gif方式加载图片
     */
    public static void setGlide(final Context context, final Object object, ImageView imageView) {
        // SOURCE disk caching keeps the original downloaded bytes, so the animation can be decoded
        // again from the cache.
        Glide.with(context)
                .load(object)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
