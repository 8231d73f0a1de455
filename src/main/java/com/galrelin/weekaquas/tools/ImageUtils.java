/*
 * Loads images into ImageViews through Glide, showing a placeholder drawable while loading and on
 * failure, optionally center-cropped with rounded corners, and also loads GIF resources;
 * drawableToBitmap renders a Drawable onto a new ARGB bitmap.
 */
package com.galrelin.weekaquas.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galrelin.weekaquas.R;

/**
 * 图片加载
 */
public class ImageUtils {


    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.xx_list_img).error(R.mipmap.xx_list_img).into(imageView);
    }

    public static void loadImage(Context context, String url, int palceHolder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(palceHolder).error(palceHolder).into(imageView);
    }

    /**
     * The radius is in dp and converted to pixels; CenterCrop runs before RoundedCorners, so the
     * corners are cut from the already cropped image.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int raduis) {
        Glide.with(context).load(url).placeholder(R.mipmap.xx_list_img).error(R.mipmap.xx_list_img)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(raduis)))).into(imageView);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, so the drawable needs a positive
        // intrinsic width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap before draw, or the drawable paints at whatever bounds it
        // already had.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}
