package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * A province of the assets file Area.json, with its cities and their districts:
 * [{"provinceName":..,"mallCityList":[{"cityName":..,"mallAreaList":[{"areaName":..}]}]}].
 * Provinces and cities are also rows of the picker lists.
 */
public class Area implements RecyclerViewItemData {
    private String provinceName;
    private List<MallCityListBean> mallCityList;

    public String getProvinceName() {
        return provinceName;
    }

    public List<MallCityListBean> getMallCityList() {
        return mallCityList;
    }

    public static class MallCityListBean implements RecyclerViewItemData {
        private String cityName;
        private List<MallAreaListBean> mallAreaList;

        public String getCityName() {
            return cityName;
        }

        public List<MallAreaListBean> getMallAreaList() {
            return mallAreaList;
        }

        public static class MallAreaListBean {
            private String areaName;

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
