/*
 * Sets up a list adapter for the health card screen that renders four kinds of data object. The
 * constructor maps each kind to a layout resource and to a component that fills that layout.
 */
package com.ralrobex.health.doctor.adapters;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BannerComponent;
import com.ralrobex.health.doctor.adapters.component.health_card.HealthEvaluateComponent;
import com.ralrobex.health.doctor.adapters.component.health_card.HealthServiceComponent;
import com.ralrobex.health.doctor.adapters.component.health_card.TitleComponent;
import com.ralrobex.health.doctor.bean.BannerBean;
import com.ralrobex.health.doctor.bean.health_card.HealthEvaluateBean;
import com.ralrobex.health.doctor.bean.health_card.HealthServiceBean;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;

/**
 * 健康卡适配器
 */
public class HealthCardAdapter extends BaseServiceAdapter2 {

    public HealthCardAdapter() {
        super();
        // Each call ties one bean class to its item layout and renderer; the title entries reuse
        // MainFirstTitleData but are drawn through the health-card TitleComponent.
        addItemType(BannerBean.class, R.layout.item_banner, new BannerComponent());
        addItemType(HealthServiceBean.class, R.layout.item_health_service, new HealthServiceComponent());
        addItemType(MainFirstTitleData.class, R.layout.component_main_first_title, new TitleComponent());
        addItemType(HealthEvaluateBean.class, R.layout.item_health_evaluate, new HealthEvaluateComponent());
    }
}
