/*
 * Shows a horizontal list of recommended circle experts inside a home row. Each bind creates a new
 * adapter that maps Expert items to their item layout and component. A tap opens one of two circle
 * pages by templateType, passing the expert id, and records a tracking event.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.utils.UMUtil;

public class MainFirstCircleExpertComponent extends BaseComponent<BaseViewHolder, MainFirstSickFriendsData>
        implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstSickFriendsData data) {
        RecyclerView container = holder.getView(R.id.list_container_circle_expert);
        // The adapter is an anonymous subclass of BaseAdapter built fresh on every bind, so
        // nothing carries over from a previous bind.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(
                Expert.class,
                R.layout.item_main_first_circle_expert,
                new ItemCircleExpertComponent()
        );
        container.setAdapter(adapter);
        // data.circles is added after the adapter is attached, and each element is expected to be
        // an Expert to match the type registered above.
        adapter.addData(data.circles);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on every item being an Expert, as registered in showDatas.
        Expert expert = (Expert) adapter.getData().get(position);
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putLong("ID", expert.id);

        // templateType 1 opens CircleIndexActivity3 and 2 opens CircleIndexActivityNew. Any other
        // value returns early, so no page opens and no event is recorded.
        if (expert.templateType == 1) {
            intent = new Intent(view.getContext(), CircleIndexActivity3.class);
        } else if (expert.templateType == 2) {
            intent = new Intent(view.getContext(), CircleIndexActivityNew.class);
        } else {
            return;
        }

        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
        UMUtil.onEvent(view.getContext(), "INDEX_CIRCLE_REC");
    }
}
