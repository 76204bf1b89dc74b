/*
 * Popup with one clickable view that, when tapped, reports the stored comment ids, list position
 * and data to a registered callback and then closes. Only show stores the values the callback
 * receives, so the other two show methods report whatever the last show call left, or nulls and
 * zero if there was none.
 */
package com.ralrobex.health.doctor.view.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;

public class DeletePop extends PopupWindow implements View.OnClickListener ,PopupWindow.OnDismissListener{
    private View mView;
    private OnDeleteComment mOnDeleteComment;
    private String id;
    private String pid;
    private int position;
    /**
     * Half the screen width in pixels, computed once in the constructor; show centers the popup on
     * it.
     */
    private int mWidthLocation;//宽度中点  x坐标
    private AnserAndReplyData deleteData;

    /**
     * 添加回调
     *
     */
    public interface OnDeleteComment {
         void deleteComment(String commentIds, String pid, int position, AnserAndReplyData deleteData);
    }

    /**
     * 设置点击监听  回调
     * @param mOnDeleteComment
     */
    public void setOnDeleteComment(OnDeleteComment mOnDeleteComment) {
        this.mOnDeleteComment = mOnDeleteComment;
    }

    public DeletePop(Context mContext) {
        this.mView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete, null, false);
        mView.setOnClickListener(this);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setContentView(mView);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWidthLocation = outMetrics.widthPixels / 2;
    }

    /**
     * 显示
     *
     * @param parent
     * @param x
     * @param y
     * @param pid
     */
    public void show(View parent, int x, int y, String id, String pid, int position,AnserAndReplyData deleteData) {

        // Measures unconstrained so the popup's own size is known before placing it; e.g. on a
        // 1080-pixel-wide screen a 200-wide popup gets x = 540 - 100 = 440, and with y = 900 and
        // height 120 its top is 780, so its bottom edge meets y.
        mView.measure(0, 0);
        this.id = id;
        this.pid = pid;
        this.position = position;
        this.deleteData = deleteData;
        int measuredHeight = mView.getMeasuredHeight();
        this.showAtLocation(parent, Gravity.TOP | Gravity.START, mWidthLocation - mView.getMeasuredWidth() / 2, y - measuredHeight);
        this.update();
    }

    public void  showInTopAndCenter(View parent){
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        mView.measure(0, 0);
        // Lifts the popup by its own height so it sits just above the parent's top edge on screen.
        showAtLocation(parent, Gravity.TOP|Gravity.CENTER_HORIZONTAL, xy[0], xy[1]-mView.getMeasuredHeight());
    }

    public void  showInTopAndCenterToDialog(View parent){
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        mView.measure(0, 0);
        // Unlike showInTopAndCenter, the popup's top lines up with the parent's top instead of
        // sitting above it.
        showAtLocation(parent, Gravity.TOP|Gravity.CENTER_HORIZONTAL, xy[0], xy[1]);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap only closes the popup.
        if (mOnDeleteComment != null) {
            mOnDeleteComment.deleteComment(id, pid, position,deleteData);
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        dismiss();
    }
}
