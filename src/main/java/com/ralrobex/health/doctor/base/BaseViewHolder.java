package com.ralrobex.health.doctor.base;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * The app's row holder: the library holder's setters return this type, so they chain with the
 * network image setters below. Image urls go through GlideUtils (relative paths get the image
 * host).
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    @Override
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        super.setTextColor(viewId, textColor);
        return this;
    }

    @Override
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        super.setImageResource(viewId, imageResId);
        return this;
    }

    @Override
    public BaseViewHolder setGone(int viewId, boolean visible) {
        super.setGone(viewId, visible);
        return this;
    }

    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        super.setVisible(viewId, visible);
        return this;
    }

    @Override
    public BaseViewHolder addOnClickListener(int... viewIds) {
        super.addOnClickListener(viewIds);
        return this;
    }

    public BaseViewHolder setNetImageView(String url, int viewId, int errImg, int emptyImg) {
        ImageView view = getView(viewId);
        GlideUtils.loadImage(view.getContext(), url, errImg, emptyImg, view);
        return this;
    }

    /**
     * Same with rounded corners.
     */
    public BaseViewHolder setNetImageViewRec(String url, int viewId, int errImg, int emptyImg) {
        ImageView view = getView(viewId);
        GlideUtils.loadCornersImage(view.getContext(), url, errImg, emptyImg, view);
        return this;
    }

    /**
     * A round image with a ring of borderWidth dp in borderColor.
     */
    public BaseViewHolder setNetCircleBorderImageView(String url, int viewId, int errImg, int emptyImg,
                                                      int borderWidth, int borderColor) {
        ImageView view = getView(viewId);
        GlideUtils.loadCircleBorderImage(view.getContext(), url, errImg, emptyImg, view, borderWidth, borderColor);
        return this;
    }

    /**
     * A user's round avatar looked up by uid; holderImg serves as placeholder and error image.
     */
    public BaseViewHolder setNetImageViewByUid(String uid, int viewId, int holderImg) {
        ImageView view = getView(viewId);
        GlideUtils.loadImageByUid(view.getContext(), uid, holderImg, holderImg, view);
        return this;
    }
}
