/*
 * Shows QuestionComponent rows at key 0 and a load-more footer at key 1, both registered with the
 * inherited componentsManager before the list is set.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.QuestionComponent;
import com.ralrobex.health.doctor.base.AbsComponentAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class QuestionAdapter extends AbsComponentAdapter<List<RecyclerViewItemData>> {
    private static final int ViEW_TYPE_QUESTION = 0;
    private static final int ViEW_TYPE_LOAD = 1;
    public QuestionAdapter(Activity activity, List<RecyclerViewItemData> datas) {
        super();
        // Unlike MeQuestionAdapter, no empty-state component is registered here.
        componentsManager.addComponent(ViEW_TYPE_QUESTION, new QuestionComponent(activity))
                .addComponent(ViEW_TYPE_LOAD,new LoadMoreAdapterComponent(activity));
        setItems(datas);
    }
}
