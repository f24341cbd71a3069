/*
 * Loads images from a URL into ImageView widgets through Glide in three ways. One is a guarded
 * cross-fading load with a transparent placeholder. Another is a center-cropped circular load with
 * one fallback resource. The third is a raw bitmap load that resizes the view to the bitmap's
 * pixel size before showing it. Only setImage checks for a null context or view and for a
 * destroyed Activity, logging through LogUtil and returning; the other two methods take their
 * context from the view.
 */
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

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoaderGlide {

    public static final String TAG = "ImageLoaderGlide";

    public static void setImage(Context mContext, String bannerUrl, ImageView imageView) {
        if (mContext == null || imageView == null) {
            LogUtil.e(TAG, "setImage: mContext == null || imageView == null");
            return;
        }


        // Starting a Glide request for an Activity that has already been destroyed throws, so such
        // loads are logged and dropped here.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            LogUtil.e(TAG, "setImage: activity.isDestroyed()");
            return;
        }

        // AUTOMATIC lets Glide choose what to keep in the disk cache for each source. The
        // transparent placeholder keeps the view blank until the image cross-fades in.
        Glide
                .with(mContext)
                .load(bannerUrl)
                .transition(DrawableTransitionOptions
                        .withCrossFade()
                        .crossFade()
                )
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.transparent)
                )
                .into(imageView);

    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(ImageView imageView, String url, int defaultResId) {
        // CenterCrop runs before CircleCrop, so a non-square image is first cropped to fill the
        // view and then masked to a circle. The defaultResId image shows both while loading and
        // after a failure.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultResId)
                .error(defaultResId)
                .apply(
                        new RequestOptions().transform(
                                new Transformation[]{new CenterCrop(), new CircleCrop()}
                        )
                )
                .into(imageView);

    }

    /**
     * 加载图片
     */
    public static void loadImage(final ImageView imageView, String url) {
        // asBitmap makes Glide decode to a Bitmap so the callback can read its pixel width and
        // height. No placeholder or error image is set, so a failed load leaves the view as it
        // was.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();

                        // On screens 720 px wide or narrower, both sides shrink to two thirds,
                        // with the integer division done first. For example, a 1080x600 bitmap
                        // gives 1080/3*2 = 720 and 600/3*2 = 400.
                        if (ScreenUtils.getScreenWidth() <= 720) {//处理小分辨率手机的展示
                            imageWidth = imageWidth / 3 * 2;
                            imageHeight = imageHeight / 3 * 2;
                        }

                        LogUtil.e("onResourceReady", "imageWidth=" + imageWidth + "" + "imageHeight=" + imageHeight + "ScreenUtils=" + ScreenUtils.getScreenWidth());

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // A view with no layout params yet only gets the bitmap and keeps its
                        // current size.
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
