/*
 * Subclasses load each banner page's picture from a path of any type into its ImageView.
 */
package com.selrotec.zxgpcgb.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 每一页的图片加载方式,由使用者实现。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
