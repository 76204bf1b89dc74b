/*
 * Turns AppBarLayout offset callbacks into one of four states and passes each, with the raw
 * offset, to the subclass. The only state kept is the previous offset, which decides between UP
 * and DOWN while the bar is partly open.
 */
package com.ralrobex.health.doctor.behavior;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppbarOffsetLisener implements AppBarLayout.BaseOnOffsetChangedListener {
    private int lastOffset;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The early return records the expanded offset first, so the next move is compared
        // against the fully expanded position.
        if (offset == 0) {
            onChangeStatusChanged(appBarLayout, offset, OnChangeStatus.EXPANDED);
            lastOffset = offset;
            return;
        } else if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
            onChangeStatusChanged(appBarLayout, offset, OnChangeStatus.COLLAPSED);
        } else {
            // A shrinking magnitude means the bar is opening: last -100, now -60 gives DOWN; equal
            // magnitudes fall through to UP.
            if (Math.abs(lastOffset) > Math.abs(offset))
                onChangeStatusChanged(appBarLayout, offset, OnChangeStatus.DOWN);
            else onChangeStatusChanged(appBarLayout, offset, OnChangeStatus.UP);
        }

        lastOffset = offset;
    }

    public abstract void onChangeStatusChanged(AppBarLayout appBarLayout, int offset, OnChangeStatus onChangeStatus);

    public enum OnChangeStatus {
        EXPANDED("全部展开"), COLLAPSED("折叠状态"), UP("向上滑动"), DOWN("向下滑动");

        OnChangeStatus(String label) {

        }
    }
}
