/*
 * Binds a post picture into the img_pic view by loading it with Glide as a bitmap from the image
 * base URL plus the bean's path. When the bitmap arrives, the listener computes one uniform scale
 * that makes the picture cover the view's padded area. It stores that matrix as a tag on the view
 * and applies it, and later loads into the same view reuse the stored matrix instead of computing
 * a new one. The adjust-view-bounds flag is set through the chainable setter and copied onto the
 * view on every bind.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.HostManager;

public class ShowPicCommponent extends BaseComponent<BaseViewHolder, PostPicBean> {
    /**
     * Applied to the ImageView on each bind, so it must be set before rows are bound to take
     * effect.
     */
    private boolean isAdjustViewBounds;

    @Override
    public void showDatas(BaseViewHolder holder, PostPicBean bean) {
        ImageView imageView = holder.getView(R.id.img_pic);
        imageView.setAdjustViewBounds(isAdjustViewBounds);
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(HostManager.HostList.ImageBaseUrl + bean.picPath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (target instanceof ImageViewTarget) {
                            AppCompatImageView imageView = (AppCompatImageView) ((ImageViewTarget) target).getView();
                            Matrix matrix = null;
                            // The matrix is computed only the first time a given view receives a
                            // bitmap, so a recycled view keeps the scale from its first picture.
                            if (imageView.getTag(R.id.img_pic) == null) {
                                int picWidth = resource.getWidth();
                                int picHeight = resource.getHeight();
                                int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                                int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                                float scale;
                                // Compares the two aspect ratios by cross-multiplying. For
                                // example, a 400x200 bitmap in a 300x300 area gives 120000 >
                                // 60000, so the height ratio 1.5 is chosen and the scaled 600x300
                                // image fills the height and overflows the width.
                                if (picWidth * viewHeight > viewWidth * picHeight) {
                                    scale = (float) viewHeight / (float) picHeight;
                                } else {
                                    scale = (float) viewWidth / (float) picWidth;
                                }
                                matrix = new Matrix();
                                matrix.setScale(scale, scale);
                                imageView.setTag(R.id.img_pic, matrix);
                            } else {
                                matrix = (Matrix) imageView.getTag(R.id.img_pic);
                            }
                            imageView.setImageMatrix(matrix);
                        }
                        // Returning false lets Glide still put the bitmap into the view after the
                        // matrix has been set.
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.people)
                        .error(R.drawable.people))
                .into(imageView);
    }

    public boolean isAdjustViewBounds() {
        return isAdjustViewBounds;
    }

    public ShowPicCommponent setAdjustViewBounds(boolean adjustViewBounds) {
        isAdjustViewBounds = adjustViewBounds;
        return this;
    }
}
