/*
 * Adapter for a circle's introduction page. It shows a header bound to Expert data, a title row
 * with a divider line, plain line separators, post cards, doctor entries and a load-more footer.
 * All six are registered in one chain in addItems.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.LineAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorFindAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIntroHeaderComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class CircelIntroduceAdapter extends BaseServiceAdapter {

    public CircelIntroduceAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // The header and the title use the literal keys 28 and 27 rather than named constants. For
        // the title, setShowLine(true) is applied first, and its return value is what gets
        // registered.
        componentsManager
                .addComponent(28, new CircleIntroHeaderComponent(context, R.layout.item_circle_intro_header, Expert.class))
                .addComponent(27, new MainFirstTitleAdapterComponent(context).setShowLine(true))
                .addComponent(VIEW_TYPE_LINE, new LineAdapterComponent(context))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_TYPE_MAIN_CARD, new MainCardComponent(context, R.layout.item_card, MainCardData.class))
                .addComponent(ViEW_TYPE_ITEM_DOCTOR, new DoctorFindAdapterComponent(context));

    }
}
