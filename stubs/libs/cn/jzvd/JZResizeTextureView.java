// Stand-in for JiaoZiVideoPlayer 6.x (cn.jzvd.JZResizeTextureView): the video surface, sized by
// JZVideoPlayer's display type (0 keeps the video's shape inside the player, 1 fills the player).
package cn.jzvd;

import android.content.Context;
import android.view.TextureView;

public class JZResizeTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public JZResizeTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE == JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER
                && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
