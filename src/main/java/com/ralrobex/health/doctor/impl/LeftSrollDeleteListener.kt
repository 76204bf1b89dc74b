/*
 * Closes rows that have been slid sideways to reveal a delete image. It watches RecyclerView
 * touches but never claims them, because every path returns false. On ACTION_DOWN it scans the
 * visible rows in order. It animates the first row it finds with a nonzero scrollX back to 0 over
 * 500 ms. The exception is a touch that lands inside that row's img_delete_article, which leaves
 * the row open.
 */
package com.ralrobex.health.doctor.impl

import android.animation.ObjectAnimator
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrobex.health.doctor.R

class LeftSrollDeleteListener : RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            Log.d("onInterceptTouchEvent", String.format("e.x= %d", e.x.toInt()))
            // This cast assumes a LinearLayoutManager, and the !! below throws if the RecyclerView
            // has no layout manager set.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val firstPosition    = linearLayoutManager!!.findFirstVisibleItemPosition()
            val lastPosition = linearLayoutManager!!.findLastVisibleItemPosition()
            for (position in firstPosition..lastPosition) {
                // If a visible position has no bound view holder, the whole scan stops and no row
                // is closed.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: return false
                val itemView = viewHolder.itemView
                val scrollX = viewHolder.itemView.scrollX
                // A scrollX of 0 means the row is at rest. Any other value means it is slid open
                // and gets reset.
                if (Math.abs(scrollX) > 0) {
                    val imgDelArticle = itemView.findViewById<ImageView>(R.id.img_delete_article)
                    if (imgDelArticle != null) {
                        // Ignore touches that land on the delete button itself
                        val location: IntArray? = IntArray(2)
                        imgDelArticle.getLocationOnScreen(location)
                        val trueLeft = location!![0]
                        val trueRight = trueLeft + imgDelArticle.measuredWidth
                        val trueTop = location[1]
                        val trueBottom = trueTop + imgDelArticle.measuredHeight
                        Log.d("onInterceptTouchEvent", String.format("trueLeft=%d, trueTop=%d, trueRight=%d, trueBottom=%d",
                                trueLeft, trueTop, trueRight, trueBottom))
                        Log.d("onInterceptTouchEvent", String.format("e.x= %d, e.y=%d", e.x.toInt(), e.y.toInt()))
                        Log.d("onInterceptTouchEvent", String.format("e.rawX= %d, e.rawY=%d", e.rawX.toInt(), e.rawY.toInt()))
                        // Both rawX/rawY and getLocationOnScreen use screen coordinates. The
                        // strict comparisons treat the image's exact edges as outside. For
                        // example, with left 900 and width 120, right is 1020, so rawX 950 counts
                        // as inside and rawX 900 does not.
                        if (e.rawX < trueRight && e.rawX > trueLeft && e.rawY > trueTop && e.rawY < trueBottom) {
                            return false
                        }
                    }
                    val animator = ObjectAnimator.ofInt(itemView, "scrollX", scrollX, 0)
                    animator.duration = 500
                    // Each animated value is also applied through scrollTo, so the row moves to
                    // the same offset the "scrollX" property animation sets.
                    animator.addUpdateListener { valueAnim ->
                        viewHolder.itemView.scrollTo(valueAnim.animatedValue as Int, 0)
                    }
                    animator.start()
                    return false
                }
                if (position == lastPosition) {
                    return false
                }
            }
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
