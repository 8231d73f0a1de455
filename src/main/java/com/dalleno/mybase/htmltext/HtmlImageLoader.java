/*
 * Declares how images referenced in HTML are loaded. loadImage reports through Callback with
 * either a bitmap or a failure, and the loader also supplies default and error drawables and width
 * settings.
 */
package com.dalleno.mybase.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

// note:从 Html 加载图片的定义
public interface HtmlImageLoader {
    void loadImage(String url,Callback imageGetter);

    Drawable getDefaultDrawable();
    Drawable getErrorDrawable();

    boolean fitWidth();
    int getMaxWidth();

    interface Callback{
        void onLoadComplete(@NonNull Bitmap bitmap);

        void onLoadFailed();
    }
}
