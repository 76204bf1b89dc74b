/*
 * Handles the ad-close confirmation dialog: confirming removes the ad's row from the fragment's
 * list and records the ad id in the cache database, while cancelling does nothing.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;

import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;

class AdCloseConfirmListener implements OnConfirmClickListener {
    final HealthScienceListWithAdsFragment fragment;

    final int position;

    final Ad ad;

    AdCloseConfirmListener(final HealthScienceListWithAdsFragment fragment, final int position, final Ad ad) {
        this.fragment = fragment;
        this.position = position;
        this.ad = ad;
    }

    @Override
    public void onConfirm(View v, View confrimView) {
        fragment.mAdapter.remove(position);
        // The id is stored as a string, the same form addAdsToList checks with isExistAdvert.
        fragment.cacheDbManger.putAdvert(ad.id + "");
    }

    @Override
    public void onCancel(View v) {

    }
}
