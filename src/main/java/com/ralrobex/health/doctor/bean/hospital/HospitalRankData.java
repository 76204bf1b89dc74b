/*
 * Holds one ranking response as two lists of the same hospital type, read only through getters.
 * Each hospital also carries two transient fields that the screen fills in for its list rows.
 */
package com.ralrobex.health.doctor.bean.hospital;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * A department's hospital ranking: the ranked hospitals (prizeList) and the nominated ones
 * (nominateList).
 */
public class HospitalRankData {
    /**
     * Has no initializer, so it stays null unless filled from outside; callers check before
     * iterating.
     */
    private List<PrizeListBean> prizeList;
    private List<PrizeListBean> nominateList;

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public List<PrizeListBean> getNominateList() {
        return nominateList;
    }

    /**
     * A hospital of the ranking. isShowRankNum and onItemClickListener are set by the screen.
     */
    public static class PrizeListBean implements RecyclerViewItemData {
        private long hid;
        private String hname;
        private String levelName;
        private String address;
        private String logo;

        /**
         * transient keeps these view-only fields out of the serialized form, so they exist only in
         * memory.
         */
        public transient boolean isShowRankNum;
        public transient OnItemClickListener<PrizeListBean> onItemClickListener;

        public long getHid() {
            return hid;
        }

        public String getHname() {
            return hname;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getAddress() {
            return address;
        }

        public String getLogo() {
            return logo;
        }
    }
}
