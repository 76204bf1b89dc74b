// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which this build does not take from a registry:
// a plain picker that opens the system image picker and hands back the picked images as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * The settings of one pick. The system picker has no theme, crop or compress step, so those settings are
 * accepted and left unused; the kind (images) and single or multiple choice shape the request.
 */
public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final int chooseMode;
    private int selectionMode = PictureConfig.SINGLE;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean drag) {
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        return this;
    }

    public PictureSelectionModel cropImageWideHigh(int width, int height) {
        return this;
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE);
        return intent;
    }

    /** Opens the picker; the result comes to the caller's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        if (selector.activity != null) {
            selector.activity.startActivityForResult(pickIntent(), requestCode);
        } else {
            selector.fragment.startActivityForResult(pickIntent(), requestCode);
        }
    }

    /** Opens the picker; the picked images (or the cancel) go to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        FragmentManager manager;
        Activity activity = selector.activity;
        if (activity instanceof FragmentActivity) {
            manager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else if (selector.fragment != null) {
            manager = selector.fragment.getChildFragmentManager();
        } else {
            throw new IllegalStateException("a listener needs a FragmentActivity or a Fragment");
        }
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        fragment.intent = pickIntent();
        manager.beginTransaction().add(fragment, ResultFragment.class.getName()).commitNow();
    }

    /** A fragment without a view that starts the picker and turns its result into the listener's call. */
    public static class ResultFragment extends Fragment {
        OnResultCallbackListener<LocalMedia> listener;
        Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated without its caller: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != PictureConfig.CHOOSE_REQUEST) {
                return;
            }
            java.util.List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (resultCode == Activity.RESULT_OK && !result.isEmpty()) {
                listener.onResult(result);
            } else {
                listener.onCancel();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
