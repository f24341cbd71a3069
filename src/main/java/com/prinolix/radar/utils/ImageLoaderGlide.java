package com.prinolix.radar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinolix.radar.R;

import b.a.a.c.b1;
import b.b.a.b_2;
import b.b.a.k;
import b.b.a.q.n;
import b.b.a.q.p.j;
import b.b.a.q.r.d.l;
import b.b.a.q.r.f.c_2;
import b.b.a.u.i;
import b.b.a.u.n.f_2;

public class ImageLoaderGlide {

    public static final String TAG = "ImageLoaderGlide";

    public static void setImage(Context mContext, String bannerUrl, ImageView imageView) {
        // A null context or view is logged and ignored rather than thrown; a null bannerUrl is
        // passed on unchecked.
        if (mContext == null || imageView == null) {
            LogUtil.e(TAG, "setImage: mContext == null || imageView == null");
            return;
        }


        // A destroyed Activity is rejected here and only logged, so nothing is requested for a
        // screen that is already gone.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            LogUtil.e(TAG, "setImage: activity.isDestroyed()");
            return;
        }

        b_2
                .e(mContext)
                .a(bannerUrl)
                .a(c_2
                        .d()
                        .c()
                )
                .a(new i()
                        .a(j.e)
                        .e(R.color.transparent)
                )
                .a(imageView);

    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(ImageView imageView, String url, int defaultResId) {
        // No null check here: a null imageView throws before anything is requested.
        b_2.e(imageView.getContext())
                .a(url)
                .e(defaultResId)
                .b(defaultResId)
                .a(
                        new i().b(
                                new n[]{new l(), new b.b.a.q.r.d.n()}
                        )
                )
                .a(imageView);

    }

    /**
     * 加载图片
     */
    public static void loadImage(final ImageView imageView, String url) {
        // The view is sized to the bitmap itself, so its own layout width and height are
        // overwritten on every successful load.
        b_2.e(imageView.getContext())
                .a()
                .a(url)
                .b(new b.b.a.u.m.n<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();

                        if (b1.b() <= 720) {//处理小分辨率手机的展示
                            // Divides before multiplying, so sizes shrink to two thirds rounded
                            // down: 301x151 becomes 200x100.
                            imageWidth = imageWidth / 3 * 2;
                            imageHeight = imageHeight / 3 * 2;
                        }

                        LogUtil.e("onResourceReady", "imageWidth=" + imageWidth + "" + "imageHeight=" + imageHeight + "ScreenUtils=" + b1.b());

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // A view without a parent can have null layout params; then only the
                        // bitmap is set, at the view's current size.
                        if (layoutParams != null) {
                            layoutParams.width = imageWidth;
                            layoutParams.height = imageHeight;
                            imageView.setLayoutParams(layoutParams);
                        }

                        imageView.setImageBitmap(resource);
                    }
                });
    }
}
