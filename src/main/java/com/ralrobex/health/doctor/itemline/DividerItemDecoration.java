/*
 * Draws a vertical timeline down the left of a RecyclerView: each visible row gets an icon centred
 * on its height, joined by line segments to its neighbours. getItemOffsets reserves a strip and a
 * gap below each row, and onDraw paints into that space using the same 50 px values, so the two
 * must stay in step.
 */
package com.ralrobex.health.doctor.itemline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.LogUtil;

/**
 * 自定义subitem 引导线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Bitmap mIcon;
    private Paint mPaint;
    private int itemView_leftinterval; // itemview 左边的的padding
    private int itemView_bottominterval; // itemview 底边的padding

    public DividerItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setColor(0xFFFFA000);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        itemView_leftinterval = 50;
        itemView_bottominterval = 50;
        // Decoded once here and reused on every draw; it is drawn from x = 0, so an icon wider
        // than the 50 px left offset would overlap the row.
        mIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_no_pass);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The left offset is the timeline strip; the bottom offset is the gap the lower segment
        // crosses to reach the next row's top.
        super.getItemOffsets(outRect, view, parent, state);
            /*
            这里定义 条目的左边距和底边距
             */
        outRect.set(itemView_leftinterval,0,0,itemView_bottominterval);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

            /*
            逐个绘制可见的条目.
             */
        int childCount = parent.getChildCount();
        // Indices count visible children only, so the first and last rows on screen lose their
        // outer segment even when more rows exist off-screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
                /*
                分隔竖线 计算
                 */
            int onDrawTop = (child.getHeight() / 2) - (mIcon.getHeight() / 2);
            LogUtil.d("onDrawItem","onDrawTop==> " + onDrawTop);
            LogUtil.d("onDrawItem","getTop==> " + child.getTop());
            // Half the icon width puts the line through the icon's centre; a 200 px row with a 40
            // px icon gives onDrawTop = 100 - 20 = 80, so both segments meet at top + 100.
            int lineX = mIcon.getWidth() / 2;
            if (i != 0){
                // 从条目顶部画到图标中心
                c.drawLine(lineX,child.getTop(),lineX,child.getTop() + onDrawTop + mIcon.getHeight() /2,mPaint);
            }
            if (i != childCount -1){
                // 从图标中心画到条目底部再加上底边距
                c.drawLine(lineX, mIcon.getHeight() /2  + onDrawTop + child.getTop(),lineX,child.getBottom() + itemView_bottominterval,mPaint);
            }
            /*
                图
             */
            c.drawBitmap(mIcon, (float) 0, (float) (child.getTop() + onDrawTop), mPaint);
        }
    }
}
