/*
 * Wraps Glide so callers can load images into ImageViews, or in one case fetch a Bitmap directly,
 * with a shared way of building the image source. Most loaders choose the Glide request manager
 * from a caller object (Activity, Fragment or plain Context) and turn a relative string path into
 * a full address by prefixing a base URL from HostManager. They then apply a placeholder, an error
 * image and a shape transform such as rounded corners, a circle crop, a bordered circle or a blur.
 * Several overloads only fill in defaults and delegate to the fuller loadImage or loadCircleImage.
 * Apart from the blocking bitmap fetch and the Rx-based blur, each loader ends in into(), which
 * starts the request and returns at once.
 */
package com.ralrobex.health.doctor.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds only static helpers and no fields, so each call builds its own independent Glide request.
 */
public class GlideUtils {

    /**
     * Blocks the calling thread on get() until Glide has decoded the image at its original size,
     * circle-cropped it and cached both source and result on disk.
     */
    public static Bitmap loadBitmapFromUrl(final Context context, final String url) {
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().dontAnimate())
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            // Any failure, including a thread interrupt or a failed download or decode, ends up
            // here.
            e.printStackTrace();
            // Callers must handle a null result whenever the bitmap could not be produced.
            return null;
        }
    }

    /**
     * The caller object decides which lifecycle the request follows, and isTrans chooses a corner
     * radius of 10 or 1 pixels.
     */
    public static <T> void loadImage(Object object, T imageUrl, final int errImg, final int emptyImg, boolean isTrans, final ImageView imageView) {
        RequestManager mRequestManager;
        // Activity is tested before Context because an Activity is also a Context, so this order
        // binds the request to the activity rather than to a bare context.
        if (object instanceof Activity) {
            mRequestManager = Glide.with((Activity) object);
        } else if (object instanceof Fragment) {
            mRequestManager = Glide.with((Fragment) object);
        } else if (object instanceof Context) {
            mRequestManager = Glide.with((Context) object);
        } else {
            // Any other object, null included, makes the method return without loading anything or
            // touching the view.
            return;
        }
        RequestBuilder<Drawable> mDrawableRequestBuilder;
        if (imageUrl instanceof String) {
            String url = (String) imageUrl;
            // Any string starting with "http", so "https" as well, is used unchanged.
            if (url.startsWith("http")) {
                mDrawableRequestBuilder = mRequestManager.load(imageUrl);
            } else if (url.startsWith("file")) {
                mDrawableRequestBuilder = mRequestManager.load(imageUrl);
            } else {
                // relative paths are resolved against the image server
                mDrawableRequestBuilder = mRequestManager.load(HostManager.HostList.ImageBaseUrl + imageUrl);
            }
        } else {
            // Non-string sources such as a Uri, a File or a resource id are handed to Glide as
            // they are.
            mDrawableRequestBuilder = mRequestManager.load(imageUrl);
        }
        RequestOptions options = RequestOptions
                .bitmapTransform(isTrans ? new RoundedCorners(10) : new RoundedCorners(1))
                .placeholder(emptyImg)
                .error(errImg)
                .dontAnimate();
        // Both callbacks return false, so Glide still shows the loaded image or the error drawable
        // by its default handling.
        mDrawableRequestBuilder.apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);

    }


    /**
     * Takes only a plain Context, so the request follows that context rather than an activity or
     * fragment.
     */
    public static void loadCommenImage(@NonNull Context mContext, String url, final int errImg, final int emptyImg, @NonNull final ImageView imageView) {
        RequestManager mRequestManager = Glide.with(mContext);
        RequestBuilder<Drawable> mDrawableRequestBuilder;
        if (url instanceof String) {
            // Uses the same source rule as the generic loadImage: "http" and "file" prefixes pass
            // through and anything else gets the image base URL.
            if (url.startsWith("http")) {
                mDrawableRequestBuilder = mRequestManager.load(url);
            } else if (url.startsWith("file")) {
                mDrawableRequestBuilder = mRequestManager.load(url);
            } else {
                mDrawableRequestBuilder = mRequestManager.load(HostManager.HostList.ImageBaseUrl + url);
            }
        } else {
            mDrawableRequestBuilder = mRequestManager.load(url);
        }
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(1))
                .placeholder(emptyImg)
                .centerCrop()
                .error(errImg)
                .dontAnimate();
        mDrawableRequestBuilder.apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);

    }

    /**
     * The url argument is appended to the uid-specific base URL, and the full address is logged
     * before loading.
     */
    public static void loadImageByUid(@NonNull Context mContext, String url, final int errImg, final int emptyImg, @NonNull ImageView imageView) {
        LogUtil.d("loadImageByUid",HostManager.HostList.ImageBaseUrlBuUid + url);
        // a time-based signature bypasses the cache so the latest image is always fetched
        Glide.with(MeApplication.getApplication())
                .load(HostManager.HostList.ImageBaseUrlBuUid + url)
                .apply(new RequestOptions().placeholder(emptyImg).error(errImg).circleCrop().dontAnimate()
								.signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(imageView);
    }

    /**
     * The object argument is not used; the application context is always taken, so the request is
     * not tied to any screen's lifecycle.
     */
    public static <T> void loadCircleImage(Object object, T imageTarget, final int errImg, final int emptyImg, final ImageView imageView) {
        // The target is always concatenated to the base URL, so a non-string target is converted
        // with its toString, e.g. 42 gives ImageBaseUrl followed by "42".
        Glide.with(MeApplication.getApplication())
                .load(HostManager.HostList.ImageBaseUrl + imageTarget)
                .apply(new RequestOptions().placeholder(emptyImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .error(errImg)
                        .dontAnimate())
                .into(imageView);
    }

    /**
     * Passes the same drawable as both placeholder and error image and gives no caller object,
     * which loadCircleImage ignores anyway.
     */
    public static <T> void loadCircleDoctorOrUserImage(T imageTarget, final int holderImage, final ImageView imageView) {
        loadCircleImage(null, imageTarget, holderImage, holderImage, imageView);
    }


    /**
     * Resolves the manager and source like loadImage, then gives the border width and color to
     * GlideCircleTransformWithBorder in place of rounded corners.
     */
    public static <T> void loadCircleBorderImage(Object object, T imageTarget, final int errImg, final int emptyImg, final ImageView imageView, final int mBorderWidth, final int mBorderColor) {
        RequestManager mRequestManager;
        if (object instanceof Activity) {
            mRequestManager = Glide.with((Activity) object);
        } else if (object instanceof Fragment) {
            mRequestManager = Glide.with((Fragment) object);
        } else if (object instanceof Context) {
            mRequestManager = Glide.with((Context) object);
        } else {
            return;
        }
        RequestBuilder<Drawable> mDrawableRequestBuilder;
        if (imageTarget instanceof String) {
            if (((String) imageTarget).startsWith("http")) {
                mDrawableRequestBuilder = mRequestManager.load(imageTarget);
            } else if (((String) imageTarget).startsWith("file")) {
                mDrawableRequestBuilder = mRequestManager.load(imageTarget);
            } else {
                mDrawableRequestBuilder = mRequestManager.load(HostManager.HostList.ImageBaseUrl + imageTarget);
            }
        } else {
            mDrawableRequestBuilder = mRequestManager.load(imageTarget);
        }
        // The log always prints the base URL plus the target, even when the target was an absolute
        // address loaded unchanged.
        LogUtil.d("loadCircleBorderImage", "图片地址  " + HostManager.HostList.ImageBaseUrl + imageTarget);

        // Any exception thrown while applying options or starting the request is caught and
        // dropped, leaving the view unchanged.
        try {
            mDrawableRequestBuilder.apply(new RequestOptions().transform(new GlideCircleTransformWithBorder(mBorderWidth, mBorderColor)).placeholder(emptyImg).error(errImg)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The error image is set here directly and, since false is returned, Glide
                    // also applies its own error drawable.
                    if (imageView != null) imageView.setImageResource(errImg);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The resource is set on the view directly here, and returning false lets
                    // Glide also deliver it to the target.
                    if (imageView != null) imageView.setImageDrawable(resource);
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {

        }

    }

    /**
     * Passes -1 as both the placeholder and error resource ids.
     */
    public static <T> void loadCircleImage(Object object, T imageTarget, ImageView imageView) {
        loadCircleImage(object, imageTarget, -1, -1, imageView);
    }

    public static <T> void loadImage(Object object, T imageUrl, final int errImg, final int emptyImg, final ImageView imageView) {
        loadImage(object, imageUrl, errImg, emptyImg, false, imageView);
    }

    /**
     * Uses -1 for both images and the 1-pixel corner radius.
     */
    public static <T> void loadImage(Object object, T imageUrl, ImageView imageView) {
        loadImage(object, imageUrl, -1, -1, false, imageView);
    }

    /**
     * Same as the short loadImage overload but with the 10-pixel corner radius.
     */
    public static <T> void loadCornersImage(Object object, T imageUrl, ImageView imageView) {
        loadImage(object, imageUrl, -1, -1, true, imageView);
    }

    public static <T> void loadCornersImage(Object object, T imageUrl, final int errImg, final int emptyImg, final ImageView imageView) {
        loadImage(object, imageUrl, errImg, emptyImg, true, imageView);
    }

    /**
     * Starts a rounded-corner load first and then issues a blurred, circle-cropped request into
     * the same view.
     */
    public static <T> void loadBlurImage(Object object, T imageUrl, final ImageView imageView) {
        loadImage(object, imageUrl, -1, -1, true, imageView);
        RequestManager mRequestManager;
        if (object instanceof Activity) {
            mRequestManager = Glide.with((Activity) object);
        } else if (object instanceof Fragment) {
            mRequestManager = Glide.with((Fragment) object);
        } else if (object instanceof Context) {
            mRequestManager = Glide.with((Context) object);
        } else {
            return;
        }
        RequestBuilder<Drawable> mDrawableRequestBuilder;
        if (imageUrl instanceof String) {
            String url = (String) imageUrl;
            if (url.startsWith("http")) {
                mDrawableRequestBuilder = mRequestManager.load(imageUrl);
            } else if (url.startsWith("file")) {
                mDrawableRequestBuilder = mRequestManager.load(imageUrl);
            } else {
                mDrawableRequestBuilder = mRequestManager.load(HostManager.HostList.ImageBaseUrl + imageUrl);
                LogUtil.d("mDrawableRequestBuilder", "图片地址  " + HostManager.HostList.ImageBaseUrl + imageUrl);
            }
        } else {
            mDrawableRequestBuilder = mRequestManager.load(imageUrl);
        }

        mDrawableRequestBuilder.apply(new RequestOptions().transform(new BlurTransformation(MeApplication.getApplication(), 300)).circleCrop()
                .dontAnimate()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }


    /**
     * Always prefixes the image base URL to url, unlike the loaders that accept absolute
     * addresses.
     */
    public static void loadBlurImage2(@NonNull final Context context, @NonNull final String url, @NonNull final ImageView imageView) {
        // download on an io thread and keep only the top half of the image, then blur it on the main thread
        Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
            try {
                // With override(500, 500) and centerCrop the fetched bitmap is 500 by 500, so the
                // top half cut below is 500 by 250.
                Bitmap resource = Glide.with(context)
                        .asBitmap()
                        .apply(new RequestOptions()
                                .centerCrop()
                                .override(500, 500)
                        )
                        .load(HostManager.HostList.ImageBaseUrl + url)
                        .submit()
                        .get();
                // Keeps the full width and rows from 0 to half the height, so an image of height
                // 501 yields 250 rows.
                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight() / 2);
                subscriber.onNext(bitmap);
            } catch (InterruptedException e) {
                // On interruption or a failed download nothing is emitted and the view is left
                // unchanged.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action1<Bitmap>) bitmap -> {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 does not change the output; the
                    // bytes let Glide decode the cropped bitmap through its own pipeline.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    // This second request runs on the main thread, as observeOn arranges, where
                    // into() can safely be called.
                    Glide.with(context).load(bytes)
                            .apply(new RequestOptions()
                                    .transform(new BlurTransformation(MeApplication.getApplication(), 250))
                                    .circleCrop()
                                    .dontAnimate())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The failure is marked handled, so Glide does not pass it on
                                    // to the target.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(imageView);
                });


    }


    /**
     * Despite its name this applies rounded corners of the given radius in pixels, and url is
     * always appended to the image base URL.
     */
    public static void loadCircleBorder(@NonNull final Context context, @NonNull String url, final int holdId, final int errorId, int corner, @NonNull final ImageView circle) {
        RoundedCorners roundedCorners = new RoundedCorners(corner);
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(HostManager.HostList.ImageBaseUrl + url)
                .apply(options.placeholder(holdId).error(errorId).transforms(roundedCorners))
                .into(circle);

    }

    public static void loadImage(@NonNull final Context context, @NonNull String urlString, @NonNull final ImageView imageView) {
        String url = "";
        if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
            url = urlString;
        } else {
            url = HostManager.HostList.ImageBaseUrl + urlString;
        }
        // No placeholder, error image or transform is set, so Glide's defaults apply.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }


    /**
     * Loads a resource id rather than a URL, with disk caching of both source and transformed
     * data.
     */
    public static void loadFile(@NonNull final Context context, final int resourceId, final int errImg, final int emptyImg, @NonNull final ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .apply(new RequestOptions()
                        .placeholder(emptyImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(errImg)
                        .dontAnimate())
                .into(imageView);
    }

    /**
     * Same resource load as loadFile but with no placeholder, no error image and default
     * animation.
     */
    public static void loadFileFromLocal(@NonNull final Context context, final int resourceId, @NonNull final ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }


}
