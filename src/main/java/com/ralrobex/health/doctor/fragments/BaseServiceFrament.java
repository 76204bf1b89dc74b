/*
 * Base fragment whose layout comes from setOnLayout(), as a layout id or a ready View, with
 * ButterKnife bound to it as soon as the view is created. onViewCreated then calls initView before
 * initNetData, so network setup can rely on the views prepared there. onDestroyView releases the
 * bindings.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseServiceFrament extends LazyLoadFragment {


    protected View mView;

    protected Unbinder unbinder;

    protected abstract Object setOnLayout();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initNetData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object object = setOnLayout();

        if (object instanceof Integer) {
            mView = inflater.inflate((int) object, container, false);
        } else if (object instanceof View) {
            mView = (View) object;
        } else {
            throw new RuntimeException("function setOnLayout is return only int or View");
        }
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    protected abstract void initView(@NonNull View view);

    protected void initNetData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this relies on that method having run.
        unbinder.unbind();
    }
}
