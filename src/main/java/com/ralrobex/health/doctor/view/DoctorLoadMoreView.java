/*
 * Binds the load-more footer of a BaseQuickAdapter list to this app's layout ids and, once loading
 * has ended, shows a text chosen at construction and optionally makes that end view clickable.
 * Only the end state is customized; loading and failure keep the base class behavior.
 */
package com.ralrobex.health.doctor.view;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralrobex.health.doctor.R;

public class DoctorLoadMoreView extends LoadMoreView {


    View.OnClickListener mOnClickListener;

    /**
     * Returns this so it can be chained after the constructor when the footer is set on an
     * adapter.
     */
    public DoctorLoadMoreView setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    private String mLoadEndText;



    public DoctorLoadMoreView(String loadEndText){
        mLoadEndText = loadEndText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.doctor_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);


        // Only the end status is changed after the base class has bound the footer; other statuses
        // keep the base behavior.
        switch (getLoadMoreStatus()) {

            case STATUS_END:
                int loadEndViewId = getLoadEndViewId();
                // An id of 0 means no end view, so nothing is bound.
                if (loadEndViewId != 0) {
                    holder.setText(loadEndViewId, mLoadEndText);
                    holder.addOnClickListener(loadEndViewId);


                    //点击事件
                    View loadEndView = holder.getView(loadEndViewId);

                    // The listener is set on the view itself as well as registered with the
                    // adapter, so taps still work when no adapter child click listener exists.
                    if (loadEndView != null && mOnClickListener != null) {

                        loadEndView.setOnClickListener(mOnClickListener);
                    }
                }
                break;
            default:
                //do nothing

        }
    }



}
