/*
 * Shows RankDeptComponent rows at key 0 and an empty state at key 1, registering both with the
 * inherited componentsManager before handing over the list.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.RankDeptComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class RankDeptAdapter extends
		AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {
	private static final int VIEW_TYPE_DEPT = 0;
	private static final int VIEW_TYPE_NO_DATA = 1;

	public RankDeptAdapter(Activity context, List<RecyclerViewItemData> data) {
		super();
		// The empty state uses item_no_datas, not the item_no_datas2 layout passed by
		// MainVideoAdapter, MeQuestionAdapter and SearchAdapter; it is registered first even
		// though its key is 1.
		componentsManager
				.addComponent(
						VIEW_TYPE_NO_DATA,
						new NoDatasComponent(context,
								R.layout.item_no_datas, NoData.class))
				.addComponent(VIEW_TYPE_DEPT, new RankDeptComponent(context));
		setItems(data);
	}
}
